// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

import net.astah.dd.di.impl.Obj;

public interface LineConstraint extends Obj {
}
