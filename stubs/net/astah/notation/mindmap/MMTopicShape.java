// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

import java.util.function.Predicate;

import net.astah.notation.Diagram;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A topic. Its parent is "parent"; the branch edge from the parent is one of its owned elements
 * (bSV()) and goes with the parent. bSU() are the child topics, bSY()/bSX() the link edges that
 * start/end at it.
 */
public interface MMTopicShape extends MMShape {
    /** A topic stands for itself: its label is its own. */
    @Override
    default EList<EObject> ng() {
        return org.eclipse.emf.common.util.ECollections.singletonEList(this);
    }

    default MMOrientationKind getOrientation() {
        String o = (String) f$("orientation");
        return o == null ? null : MMOrientationKind.valueOf(o);
    }

    default void setOrientation(MMOrientationKind k) {
        f$("orientation", k.name());
    }

    default MMTopicShape getParentTopic$() {
        return (MMTopicShape) f$("parent");
    }

    default void setParentTopic(MMTopicShape p) {
        f$("parent", p);
        MMBranchEdge e = bSV();
        if (p == null) {
            getOwnedElements().remove(e);
            return;
        }
        if (e == null) {
            e = net.astah.dd.di.impl.Model.create(MMBranchEdge.class);
            getOwnedElements().add(e);
        }
        e.f$("start", p);
        e.f$("end", this);
    }

    default MMBranchEdge bSV() {
        for (Object o : getOwnedElements()) {
            if (o instanceof MMBranchEdge) {
                return (MMBranchEdge) o;
            }
        }
        return null;
    }

    default boolean isRoot() {
        return MMOrientationKind.ROOT == getOrientation()
                || diagram$() instanceof MMDiagram && ((MMDiagram) diagram$()).bQY() == this;
    }

    default boolean amU() {
        return isRoot();
    }

    default boolean isFloating() {
        return getParentTopic$() == null && !isRoot();
    }

    default <T> EList<T> find$(Class<T> type, Predicate<T> test) {
        EList<T> r = new BasicEList<>();
        Diagram d = (Diagram) diagram$();
        if (d != null) {
            for (java.util.Iterator<EObject> it = d.eAllContents(); it.hasNext();) {
                Object o = it.next();
                if (type.isInstance(o) && test.test(type.cast(o))) {
                    r.add(type.cast(o));
                }
            }
        }
        return r;
    }

    default EList<MMTopicShape> bSU() {
        return find$(MMTopicShape.class, t -> t.getParentTopic$() == this);
    }

    default EList<MMTopicShape> getChildTopics() {
        return bSU();
    }

    default EList<MMLinkEdge> bSY() {
        return find$(MMLinkEdge.class, e -> e.getSourceElement() == this);
    }

    default EList<MMLinkEdge> bSX() {
        return find$(MMLinkEdge.class, e -> e.getTargetElement() == this);
    }

    /** True when the sub-topics are hidden. */
    default boolean anu() {
        return b$("subTopicsHidden", false);
    }

    default void bV(boolean hidden) {
        s$("subTopicsHidden", hidden);
    }

    default MMImage getMMImage() {
        return (MMImage) f$("image");
    }

    default void setMMImage(MMImage i) {
        f$("image", i);
    }
}
