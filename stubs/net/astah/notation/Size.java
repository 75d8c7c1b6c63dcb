// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

public interface Size extends net.astah.dd.dc.Dimension {
}
