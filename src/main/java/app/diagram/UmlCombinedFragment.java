/*
 * Adapts a UML2 CombinedFragment to ICombinedFragment, with one test per interaction operator kind
 * plus editing of the operator and the operand list. Operands are created and deleted through
 * non-undoable commands that need an active transaction. A NoTransactionException becomes a
 * badTransaction error, and any other failure becomes a hasException error. Single-operand
 * operators are enforced both ways: switching to one trims the extra operands, and adding an
 * operand to one is refused. Removal never takes away the last remaining operand.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.ICombinedFragment;
import com.fenralia.jude.api.inf.model.IInteractionOperand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.astah.golf.model.NoTransactionException;
import net.astah.jomt.jcontrol.CreateInteractionOperandCommand;
import net.astah.jomt.jcontrol.DeleteInteractionOperandCommand;

import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionOperatorKind;

public class UmlCombinedFragment extends AbstractNamedElement implements ICombinedFragment {

    public UmlCombinedFragment(CombinedFragment uml) {
        super(uml);
    }

    /**
     * Operands are wrapped in model order; addInteractionOperand relies on this to find the new
     * operand at the end.
     */
    public IInteractionOperand[] getInteractionOperands() {
        CombinedFragment fragment = (CombinedFragment)modelElement;
        return ElementCache.getInstance().wrapElements(fragment.getOperands())
            .toArray(new IInteractionOperand[0]);
    }

    public boolean isAlt() {
        // Compares the current operator by identity with one enumeration literal; the other is*
        // tests follow the same pattern, one per operator kind.
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.ALT_LITERAL;
    }

    public boolean isAssert() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.ASSERT_LITERAL;
    }

    public boolean isBreak() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.BREAK_LITERAL;
    }

    public boolean isConsider() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.CONSIDER_LITERAL;
    }

    public boolean isCritical() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.CRITICAL_LITERAL;
    }

    public boolean isIgnore() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.IGNORE_LITERAL;
    }

    public boolean isLoop() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.LOOP_LITERAL;
    }

    public boolean isNeg() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.NEG_LITERAL;
    }

    public boolean isOpt() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.OPT_LITERAL;
    }

    public boolean isPar() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.PAR_LITERAL;
    }

    public boolean isSeq() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.SEQ_LITERAL;
    }

    public boolean isStrict() {
        return ((CombinedFragment)modelElement).getInteractionOperator() == InteractionOperatorKind.STRICT_LITERAL;
    }

   @Override
   public void setInteractionOperator(String interactionOperatorKind) throws InvalidEditingException {
       checkEditable();
        checkWritable();

        // InteractionOperatorKind.get maps a literal string to its kind and returns null for an
        // unknown one, which is rejected before the model is touched.
        InteractionOperatorKind kind = InteractionOperatorKind.get(interactionOperatorKind);
        if (kind == null) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }

        CombinedFragment fragment = (CombinedFragment) modelElement;
        List<InteractionOperand> operands = fragment.getOperands();
        // The operator is changed before trimming, so the new kind is already in place when the
        // extra operands are deleted.
        fragment.setInteractionOperator(kind);

        // operators that take a single operand keep only the first one
        if (OperatorUtil.isSingleOperandKind(kind)
                && operands.size() > 1) {
            // Everything after the first operand is deleted: a fragment with three operands
            // switched to a single-operand kind keeps operand 0 and hands operands 1 and 2 to the
            // delete command.
            deleteOperands(operands.subList(1, operands.size()));
        }
    }

    private void deleteOperands(List<InteractionOperand> operands)
        throws InvalidEditingException {
        // Deletion is not undoable and runs inside the caller's transaction; both kinds of failure
        // reach the caller as InvalidEditingException.
        DeleteInteractionOperandCommand command =
                new DeleteInteractionOperandCommand();
        try {
            command.setUndoable(false);
            command.setOperands(operands);
            command.execute();
        } catch (NoTransactionException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

   @Override
   public IInteractionOperand addInteractionOperand(String name, String guard) throws InvalidEditingException {
       checkEditable();
       checkWritable();

       if (name == null
               || guard == null) {
           throw new InvalidEditingException("parameterError",
                   "Parameter should be set correctly.");
       }

       CombinedFragment fragment = (CombinedFragment) modelElement;
       // A single-operand operator cannot take another operand, so the add is refused with
       // invalidTarget before any command runs.
       if (OperatorUtil.isSingleOperandKind(fragment.getInteractionOperator())) {
           throw new InvalidEditingException("invalidTarget",
                   "Target is invalid");
       }

       CreateInteractionOperandCommand command =
               new CreateInteractionOperandCommand();
       try {
           command.setUndoable(false);
           command.setCombinedFragment(fragment);
           command.execute();

           // The command does not return the operand it made, so the last operand in the refreshed
           // list is taken as the new one.
           IInteractionOperand[] operands = getInteractionOperands();
           IInteractionOperand added = operands[operands.length - 1];
           InteractionOperand operand = (InteractionOperand) ((ModelInteractionOperand) added).getModelElement();
           // The name is written on the UML operand itself, while the guard goes through the
           // wrapper's setGuard.
           operand.setName(name);
           added.setGuard(guard);
           return added;
       } catch (NoTransactionException e) {
           throw new InvalidEditingException("badTransaction", "Transaction should be set.");
       } catch (Exception e) {
           throw new InvalidEditingException("hasException", e.getMessage());
       }

   }

   @Override
   public void removeInteractionOperand(IInteractionOperand operand) throws InvalidEditingException {

       checkEditable();
        checkWritable();

        // The last remaining operand cannot be removed, and the operand must be one of this
        // fragment's own; membership is decided by the wrappers' equals.
        if (operand == null
            || getInteractionOperands().length == 1
            || !Arrays.asList(getInteractionOperands()).contains(operand)) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }

        List<InteractionOperand> operands = new ArrayList<>();
        InteractionOperand umlOperand = (InteractionOperand) ((ModelInteractionOperand) operand).getModelElement();
        operands.add(umlOperand);

        deleteOperands(operands);
    }

}
