// Stand-in for the modelling tool's core: a UML diagram.
package net.astah.jmodel;

public interface UMLClassDiagram extends UMLDiagram {
    @Override
    default String getDiagramKind() {
        return "cls";
    }
}
