// Stand-in for the modelling tool's core: the common base of the diagram model's EMF objects.
package net.astah.dd.di.impl;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;

/**
 * Every value lives in a feature of {@link Model}; "style" holds style values and flags as
 * strings. These helpers belong to the stand-in.
 */
@SuppressWarnings("unchecked")
public interface Obj extends EObject {
    default Object f$(String feature) {
        return eGet(Model.f(feature));
    }

    default void f$(String feature, Object value) {
        eSet(Model.f(feature), value);
    }

    default EMap<String, String> style$() {
        return (EMap<String, String>) f$("style");
    }

    default String s$(String key) {
        return style$().get(key);
    }

    default void s$(String key, Object value) {
        style$().put(key, value == null ? null : String.valueOf(value));
    }

    default double d$(String feature) {
        return (Double) f$(feature);
    }

    default boolean b$(String key, boolean dflt) {
        String v = s$(key);
        return v == null ? dflt : Boolean.parseBoolean(v);
    }
}
