// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

public interface Diagram extends Shape, net.astah.dd.di.Diagram {
}
