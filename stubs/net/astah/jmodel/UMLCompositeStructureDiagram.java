// Stand-in for the modelling tool's core: a UML diagram.
package net.astah.jmodel;

public interface UMLCompositeStructureDiagram extends UMLDiagram {
    @Override
    default String getDiagramKind() {
        return "cmpst";
    }
}
