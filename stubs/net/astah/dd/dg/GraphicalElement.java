// Stand-in for the modelling tool's core: diagram graphics.
package net.astah.dd.dg;

import net.astah.dd.di.impl.Obj;

public interface GraphicalElement extends Obj {
}
