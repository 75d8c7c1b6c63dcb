// Stand-in for the modelling tool's core: a UML diagram.
package net.astah.jmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Interaction;

/** asc() is the host's other name for getPresentations(); the display flags are style values. */
public interface UMLSequenceDiagram extends UMLDiagram {
    default Interaction getInteraction() {
        return (Interaction) ase();
    }

    default EList<Presentation> asc() {
        return getPresentations();
    }

    @Override
    default String getDiagramKind() {
        return "seq";
    }

    default String getArgument() {
        return s$("argument") == null ? "" : s$("argument");
    }

    default void setArgument(String v) {
        s$("argument", v);
    }

    default boolean isFlatMessageIndex() {
        return b$("FlatMessageIndex", false);
    }

    default void setFlatMessageIndex(boolean b) {
        s$("FlatMessageIndex", b);
    }

    default boolean isMessageIndexVisible() {
        return b$("MessageIndexVisible", true);
    }

    default void setMessageIndexVisible(boolean b) {
        s$("MessageIndexVisible", b);
    }

    default boolean isMessageParameterTypeVisible() {
        return b$("MessageParameterTypeVisible", true);
    }

    default void setMessageParameterTypeVisible(boolean b) {
        s$("MessageParameterTypeVisible", b);
    }

    default boolean isMessageParameterVisible() {
        return b$("MessageParameterVisible", true);
    }

    default void setMessageParameterVisible(boolean b) {
        s$("MessageParameterVisible", b);
    }

    default boolean isParameterDirectionKindVisible() {
        return b$("ParameterDirectionKindVisible", false);
    }

    default void setParameterDirectionKindVisible(boolean b) {
        s$("ParameterDirectionKindVisible", b);
    }

    default boolean isReturnValueVariableVisible() {
        return b$("ReturnValueVariableVisible", true);
    }

    default void setReturnValueVariableVisible(boolean b) {
        s$("ReturnValueVariableVisible", b);
    }

    default boolean isReturnValueVisible() {
        return b$("ReturnValueVisible", true);
    }

    default void setReturnValueVisible(boolean b) {
        s$("ReturnValueVisible", b);
    }
}
