// Stand-in for the modelling tool's core: a UML diagram.
package net.astah.jmodel;

public interface UMLUseCaseDiagram extends UMLDiagram {
    @Override
    default String getDiagramKind() {
        return "usecase";
    }
}
