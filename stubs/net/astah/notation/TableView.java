// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

public interface TableView extends Diagram {
}
