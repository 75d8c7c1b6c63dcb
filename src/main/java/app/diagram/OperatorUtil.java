/*
 * Classifies interaction operator kinds by operand count; every kind not listed, such as loop, opt
 * or break, counts as single-operand, and a null kind throws.
 */
package app.diagram;

import org.eclipse.uml2.uml.InteractionOperatorKind;

/**
 * Interaction operator kinds.
 */
public class OperatorUtil {

    /** True for operators with one operand: all but alt, par, seq and strict. */
    public static boolean isSingleOperandKind(InteractionOperatorKind kind) {
        switch (kind) {
        case ALT_LITERAL:
        case PAR_LITERAL:
        case SEQ_LITERAL:
        case STRICT_LITERAL:
            return false;
        default:
            return true;
        }
    }
}
