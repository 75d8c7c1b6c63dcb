// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

public interface DiagramElement extends net.astah.dd.di.DiagramElement {
}
