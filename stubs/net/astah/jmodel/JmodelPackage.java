// Stand-in for the modelling tool's core: the features of the UML diagrams.
package net.astah.jmodel;

import net.astah.dd.di.impl.Model;

import org.eclipse.emf.ecore.EReference;

public interface JmodelPackage {
    interface Literals {
        /** The diagram's owner (activity, state machine, namespace). */
        EReference ACTIVITY_DIAGRAM__ACTIVITY = Model.r("owner");
        EReference STATE_CHART_DIAGRAM__STATE_MACHINE = ACTIVITY_DIAGRAM__ACTIVITY;
    }
}
