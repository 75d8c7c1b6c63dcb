// Stand-in for the modelling tool's core: a presentation (node, link or label) on a UML diagram.
package net.astah.jmodel;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.astah.dd.di.DiagramElement;
import net.astah.golf.geom2D.Point;
import net.astah.golf.geom2D.Vector;
import net.astah.golf.geom2D.e;
import net.astah.golf.model.IStyleMapOwner;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Stereotype;

/**
 * All members of the presentation types live here. A presentation sits in its diagram's owned
 * elements; "parent" is the presentation it belongs to, "start"/"end" the ends of a link, "points"
 * the bend points of a link (x, y pairs). Obfuscated members are the host's names for the same
 * roles (e.g. aoi() the model element, apa() the diagram, nv()/p(e) the location, ag(int) the
 * depth, Lb()/La() the link ends); visibility flags are style values named after their property.
 */
@SuppressWarnings("unchecked")
public interface Presentation extends DiagramElement, IStyleMapOwner {
    // model and diagram
    default Element aoi() {
        EList<EObject> m = getModelElements();
        return m.isEmpty() || !(m.get(0) instanceof Element) ? null : (Element) m.get(0);
    }

    default EObject getModel() {
        EList<EObject> m = getModelElements();
        return m.isEmpty() ? null : m.get(0);
    }

    default Element getModelElement() {
        return aoi();
    }

    default Element getSemanticModel() {
        return aoi();
    }

    default UMLDiagram apa() {
        return diagram$() instanceof UMLDiagram ? (UMLDiagram) diagram$() : null;
    }

    default UMLDiagram getOwnerDiagram() {
        return apa();
    }

    @Override
    default String getName() {
        return aoi() instanceof NamedElement ? ((NamedElement) aoi()).getName()
                : aoi() instanceof Comment ? ((Comment) aoi()).getBody() : (String) f$("name");
    }

    default String getLabel() {
        return getName() == null ? "" : getName();
    }

    default String getText() {
        return (String) f$("text");
    }

    default void setText(String text) {
        f$("text", text);
    }

    // location and size
    default double d$(String f) {
        return (Double) f$(f);
    }

    default e nv() {
        return new e(d$("x"), d$("y"));
    }

    default Point getLocation() {
        return nv();
    }

    default void setLocation(java.awt.geom.Point2D p) {
        f$("x", p.getX());
        f$("y", p.getY());
    }

    default void p(e p) {
        setLocation(p);
    }

    default void move(Vector v) {
        setLocation(new Point(d$("x") + v.x, d$("y") + v.y));
    }

    default void f(net.astah.golf.geom2D.i v) {
        move(v);
    }

    default double getWidth() {
        return d$("width");
    }

    default double getHeight() {
        return d$("height");
    }

    default void setWidth(double w) {
        f$("width", w);
    }

    default void setHeight(double h) {
        f$("height", h);
    }

    default void setSize(double w, double h) {
        setWidth(w);
        setHeight(h);
    }

    default void v(double w, double h) {
        setSize(w, h);
    }

    default void initDefaults() {
        setSize(getDefaultWidth(), getDefaultHeight());
    }

    default void updateSize() {
        if (getWidth() < getMinWidth() || getHeight() < getMinHeight()) {
            setSize(Math.max(getWidth(), getMinWidth()), Math.max(getHeight(), getMinHeight()));
        }
    }

    default double getDefaultWidth() {
        return 80.0;
    }

    default double getDefaultHeight() {
        return 40.0;
    }

    default double ND() {
        return 20.0;
    }

    default double NE() {
        return 20.0;
    }

    default double getMinWidth() {
        return 10.0;
    }

    default double getMinHeight() {
        return 10.0;
    }

    default double getMinContentWidth() {
        return getMinWidth();
    }

    default double getMinContentHeight() {
        return getMinHeight();
    }

    default double getMinLabelWidth() {
        return getMinWidth();
    }

    default double getMinLabelHeight() {
        return getMinHeight();
    }

    default double getHeaderSize() {
        return 20.0;
    }

    default double getMinX() {
        return d$("x");
    }

    default double getMinY() {
        return d$("y");
    }

    default double getMaxX() {
        return d$("x") + getWidth();
    }

    default double getMaxY() {
        return d$("y") + getHeight();
    }

    default double zf() {
        return getMinX();
    }

    default double zg() {
        return getMinY();
    }

    default double zh() {
        return getMaxX();
    }

    default double zi() {
        return getMaxY();
    }

    default double getTop() {
        return getMinY();
    }

    default double getBottom() {
        return getMaxY();
    }

    default net.astah.golf.geom2D.Rectangle getBounds() {
        return new net.astah.golf.geom2D.Rectangle(d$("x"), d$("y"), getWidth(), getHeight());
    }

    default net.astah.golf.geom2D.f aqk() {
        return new net.astah.golf.geom2D.f(d$("x"), d$("y"), getWidth(), getHeight());
    }

    default net.astah.golf.geom2D.Rect rect$() {
        return new net.astah.golf.geom2D.Rect(d$("x"), d$("y"), getWidth(), getHeight());
    }

    default e center$() {
        return new e(d$("x") + getWidth() / 2, d$("y") + getHeight() / 2);
    }

    default boolean isHorizontal() {
        return b$("horizontal", false);
    }

    default void setHorizontal(boolean b) {
        s$("horizontal", b);
    }

    default void setAutoResize(boolean b) {
        s$("autoResize", b);
    }

    default boolean alG() {
        return b$("autoResize", true);
    }

    default void bU(boolean b) {
        setAutoResize(b);
    }

    // depth
    default int getDepth() {
        return (Integer) f$("depth");
    }

    default void setDepth(int d) {
        f$("depth", d);
    }

    default void ag(int d) {
        setDepth(d);
    }

    /** The drawing layer; the stand-in draws every presentation on one layer (depth orders them within it). */
    default int getLayer() {
        return 0;
    }

    // parent, children and links
    default JomtPresentation getParentPresentation() {
        return (JomtPresentation) f$("parent");
    }

    /** The presentations whose parent is this one. */
    default List<JomtPresentation> children$() {
        List<JomtPresentation> r = new ArrayList<>();
        DiagramElement d = diagram$();
        if (d != null) {
            for (DiagramElement c : d.getOwnedElements()) {
                if (c instanceof JomtPresentation && ((Presentation) c).getParentPresentation() == this) {
                    r.add((JomtPresentation) c);
                }
            }
        }
        return r;
    }

    default List<JomtPresentation> getAttachedPresentations() {
        return children$();
    }

    default List<JomtPresentation> getNestedPresentations() {
        return children$();
    }

    default List Nw() {
        return children$();
    }

    default List<JomtPresentation> getOwnerPresentations() {
        return getParentPresentation() == null ? Collections.emptyList()
                : Collections.singletonList(getParentPresentation());
    }

    /** The ends of a link, or the parent of a node. */
    default List<Presentation> getLinkedPresentations() {
        List<Presentation> r = new ArrayList<>();
        for (Object o : new Object[] {Lb(), La()}) {
            if (o != null) {
                r.add((Presentation) o);
            }
        }
        if (r.isEmpty() && getParentPresentation() != null) {
            r.add(getParentPresentation());
        }
        return r;
    }

    default JomtPresentation getRelatedPresentation(int i) {
        List<Presentation> r = getLinkedPresentations();
        return i < r.size() ? (JomtPresentation) r.get(i) : null;
    }

    default JomtPresentation cn(int i) {
        return getRelatedPresentation(i);
    }

    /** The links that start or end at this presentation. */
    default List<Presentation> getLinkPresentations() {
        List<Presentation> r = new ArrayList<>();
        DiagramElement d = diagram$();
        if (d != null) {
            for (DiagramElement c : d.getOwnedElements()) {
                if (c instanceof Presentation && c != this
                        && (((Presentation) c).Lb() == this || ((Presentation) c).La() == this)) {
                    r.add((Presentation) c);
                }
            }
        }
        return r;
    }

    default JomtPresentation Lb() {
        return (JomtPresentation) f$("start");
    }

    default JomtPresentation La() {
        return (JomtPresentation) f$("end");
    }

    default JomtPresentation getStartPresentation() {
        return Lb();
    }

    default JomtPresentation getEndPresentation() {
        return La();
    }

    default JomtPresentation getSourcePresentation() {
        return Lb();
    }

    default net.astah.golf.geom2D.Rect getStartBounds() {
        return Lb() == null ? null : Lb().rect$();
    }

    default net.astah.golf.geom2D.Rect getEndBounds() {
        return La() == null ? null : La().rect$();
    }

    /** The bend points of a link, a live view of "points". */
    default List<e> Kz() {
        EList<Double> d = (EList<Double>) f$("points");
        return new AbstractList<e>() {
            public e get(int i) {
                return new e(d.get(2 * i), d.get(2 * i + 1));
            }

            public int size() {
                return d.size() / 2;
            }

            public void add(int i, e p) {
                d.add(2 * i, p.x);
                d.add(2 * i + 1, p.y);
            }

            public e set(int i, e p) {
                e old = get(i);
                d.set(2 * i, p.x);
                d.set(2 * i + 1, p.y);
                return old;
            }

            public e remove(int i) {
                e old = get(i);
                d.remove(2 * i);
                d.remove(2 * i);
                return old;
            }
        };
    }

    default e end$(String point, Presentation end) {
        net.astah.dd.dc.Point p = (net.astah.dd.dc.Point) f$(point);
        return p != null ? new e(p.getX(), p.getY()) : end != null ? end.center$() : null;
    }

    default e getStartPoint() {
        return end$("startPoint", Lb());
    }

    default e getEndPoint() {
        return end$("endPoint", La());
    }

    default e Li() {
        return getStartPoint();
    }

    default e Lj() {
        return getEndPoint();
    }

    default void setStartPoint(java.awt.geom.Point2D p) {
        f$("startPoint", net.astah.dd.dc.DCFactory.nM.a(p.getX(), p.getY()));
    }

    default void setEndPoint(java.awt.geom.Point2D p) {
        f$("endPoint", net.astah.dd.dc.DCFactory.nM.a(p.getX(), p.getY()));
    }

    /** Start point, bend points and end point. */
    default List<Point> getPathPoints() {
        List<Point> r = new ArrayList<>();
        if (getStartPoint() != null) {
            r.add(getStartPoint());
        }
        r.addAll(Kz());
        if (getEndPoint() != null) {
            r.add(getEndPoint());
        }
        return r;
    }

    default List<Point> getPoints() {
        return getPathPoints();
    }

    default e[] arg() {
        return getPathPoints().toArray(new e[0]);
    }

    default Point[] getEndPoints() {
        return arg();
    }

    default Point[] getCornerPoints() {
        return new Point[] {nv(), new e(getMaxX(), getMaxY())};
    }

    default void s(double x, double y) {
        s$("s", x + "," + y);
    }

    default void t(double x, double y) {
        s$("t", x + "," + y);
    }

    default e Nv() {
        String v = s$("s");
        return v == null ? nv() : new e(Double.parseDouble(v.split(",")[0]), Double.parseDouble(v.split(",")[1]));
    }

    default double Ld() {
        return Lb() == null ? nv().x : Lb().center$().x;
    }

    default double Le() {
        return Lb() == null ? nv().y : Lb().center$().y;
    }

    // labels
    /** The name label of a link (made with the link), null for other presentations. */
    default LabelPresentation MW() {
        return (LabelPresentation) f$("nameLabel");
    }

    default LabelPresentation getNameLabel() {
        return MW();
    }

    default net.astah.golf.geom2D.i ald() {
        String v = s$("offset");
        net.astah.golf.geom2D.i o = new net.astah.golf.geom2D.i();
        if (v != null) {
            o.m(Double.parseDouble(v.split(",")[0]), Double.parseDouble(v.split(",")[1]));
        }
        return o;
    }

    default e ale() {
        return new e(nv().x + ald().x, nv().y + ald().y);
    }

    // style values and stereotypes
    default Map<String, String> Cv() {
        return style$().map();
    }

    default void a(String key, net.astah.golf.widget.e color) {
        s$(key, color);
    }

    default void m(net.astah.golf.widget.e color) {
        a("font.color", color);
    }

    /** Stereotype applications of the model element by stereotype name. */
    default Map<String, EObject> apw() {
        Map<String, EObject> r = new LinkedHashMap<>();
        if (aoi() != null) {
            for (EObject a : aoi().getStereotypeApplications()) {
                Stereotype st = org.eclipse.uml2.uml.util.UMLUtil.getStereotype(a);
                r.put(st == null ? a.eClass().getName() : st.getName(), a);
            }
        }
        return r;
    }

    default Boolean eZ(String stereotype) {
        return b$("stereotype." + stereotype, true);
    }

    default void setStereotypeVisibility(String stereotype, boolean visible) {
        s$("stereotype." + stereotype, visible);
    }

    default List<String> app() {
        String v = s$("icons");
        return v == null || v.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(v.split(",")));
    }

    // display flags and kinds: style values named after their property, one line each
    default boolean Ls() { return b$("name.visibility", true); }
    default void bs(boolean b) { s$("name.visibility", b); }
    default void bF(boolean b) { s$("name.visibility", b); }
    default boolean OI() { return b$("base.visibility", true); }
    default boolean aoN() { return b$("base.visibility", true); }
    default boolean aop() { return b$("base.visibility", true); }
    default void bP(boolean b) { s$("base.visibility", b); }
    default void ch(boolean b) { s$("base.visibility", b); }
    default void bX(boolean b) { s$("base.visibility", b); }
    default boolean KR() { return b$("multiplicity.visibility", true); }
    default void bj(boolean b) { s$("multiplicity.visibility", b); }
    default boolean KS() { return b$("roll.name.visibility", true); }
    default void bk(boolean b) { s$("roll.name.visibility", b); }
    default boolean KY() { return b$("name.direction.visibility", false); }
    default void bo(boolean b) { s$("name.direction.visibility", b); }
    default boolean LG() { return b$("attribute.compartment.visibility", true); }
    default void bu(boolean b) { s$("attribute.compartment.visibility", b); }
    default void bv(boolean b) { s$("operation.compartment.visibility", b); }
    default boolean OJ() { return b$("slot.value.visibility", true); }
    default void bQ(boolean b) { s$("slot.value.visibility", b); }
    default boolean OM() { return b$("no.value.slot.visibility", true); }
    default void bR(boolean b) { s$("no.value.slot.visibility", b); }
    default boolean ali() { return b$("constraint.visibility", false); }
    default void bS(boolean b) { s$("constraint.visibility", b); }
    default void setConstraintVisible(boolean b) { s$("constraint.visibility", b); }
    default boolean api() { return b$("stereotype.visibility", true); }
    default void ck(boolean b) { s$("stereotype.visibility", b); }
    default void setStereotypeVisible(boolean b) { s$("stereotype.visibility", b); }
    default boolean ast() { return b$("name.in.oval", true); }
    default void cH(boolean b) { s$("name.in.oval", b); }
    default boolean aoH() { return b$("with.in.body.name", false); }
    default void cc(boolean b) { s$("with.in.body.name", b); }
    default boolean arq() { return b$("action.visibility", true); }
    default void cv(boolean b) { s$("action.visibility", b); }
    default void setActionVisibility(String b) { s$("action.visibility", b); }
    default boolean Ln() { return b$("visible", true); }
    default void bp(boolean b) { s$("visible", b); }
    default void setVisible(boolean b) { s$("visible", b); }
    default void setResizeRule(int i) { s$("resize.rule", i); }
    default void bq(boolean b) { s$("self.link", b); }
    default void bm(boolean b) { s$("attribute.constraint.visibility", b); }
    default void bn(boolean b) { s$("attribute.stereotype.visibility", b); }
    default void bw(boolean b) { s$("visibility.kind.visibility", b); }
    default void bx(boolean b) { s$("attribute.type.visibility", b); }
    default void by(boolean b) { s$("attribute.initial.value.visibility", b); }
    default void bB(boolean b) { s$("templateparameter.multiline.visibility", b); }
    default void bD(boolean b) { s$("template.bound.visibility", b); }
    default void bE(boolean b) { s$("template.formal.parameter.visibility", b); }
    default int KZ() { return s$("name.direction.reverse") == null ? 0 : Integer.parseInt(s$("name.direction.reverse")); }
    default void bE(int i) { s$("name.direction.reverse", i); }
    /** 0 normal, 1 icon, 2 customized (stored as the number or the name). */
    default int alt() {
        String v = s$("notation_type");
        return v == null ? 0 : v.matches("\\d+") ? Integer.parseInt(v) : "icon".equals(v) ? 1 : "customized".equals(v) ? 2 : 0;
    }
    /** The classifier's compartment mode (1: structured class), as setCompartmentMode sets it. */
    default int getNotationType() { return s$("compartment.mode") == null ? 0 : Integer.parseInt(s$("compartment.mode")); }
    default void bT(int i) { s$("notation_type", i); }
    default void setInterfaceNotation(int i) { s$("notation_type", i); }
    default void bF(int i) { s$("class.figure", i); }
    default void setCompartmentMode(int i) { s$("compartment.mode", i); }
    default int Nu() { return "horizontal".equals(s$("alignment")) ? 1 : 0; }
    default void dU(String kind) { s$("filter." + kind, true); }
    default void dV(String kind) { s$("filter." + kind, false); }
    default void dW(String kind) { dU(kind); }
    default void dX(String kind) { dV(kind); }
}
