// Stand-in for the modelling tool's core: what a diagram editor opens.
package net.astah.jmodel;

import net.astah.dd.di.Diagram;

public class DiagramEditorInput {
    public final Diagram diagram;
    public final Object coordinates;

    public DiagramEditorInput(Diagram diagram, Object coordinates) {
        this.diagram = diagram;
        this.coordinates = coordinates;
    }
}
