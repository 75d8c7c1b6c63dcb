// Stand-in for the modelling tool's core: a UML diagram.
package net.astah.jmodel;

import org.eclipse.uml2.uml.StateMachine;

/** aso() is the host's other name for getStateMachine(). */
public interface UMLStateChartDiagram extends UMLDiagram {
    default StateMachine getStateMachine() {
        return (StateMachine) ase();
    }

    default StateMachine aso() {
        return getStateMachine();
    }

    @Override
    default String getDiagramKind() {
        return "stm";
    }
}
