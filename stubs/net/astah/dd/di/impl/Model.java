// Stand-in for the modelling tool's core: the one EMF package behind every diagram, presentation and shape.
package net.astah.dd.di.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * One EClass "Element" holds every feature; each Java type of the stand-in gets a sub-EClass named
 * after its nested implementation class in {@link DiagramElementImpl}.
 */
public final class Model {
    public static final EPackage PKG = EcoreFactory.eINSTANCE.createEPackage();
    public static final EClass BASE = EcoreFactory.eINSTANCE.createEClass();
    static final EcorePackage E = EcorePackage.eINSTANCE;

    static {
        PKG.setName("diagram");
        PKG.setNsPrefix("diagram");
        PKG.setNsURI("http://stand-in/diagram");
        BASE.setName("Element");
        BASE.setAbstract(true);
        PKG.getEClassifiers().add(BASE);
        for (String n : new String[] {"name", "text", "source", "orientation"}) {
            attr(n, E.getEString(), false);
        }
        for (String n : new String[] {"x", "y", "width", "height", "cornerRadius"}) {
            attr(n, E.getEDouble(), false);
        }
        attr("depth", E.getEInt(), false);
        attr("points", E.getEDouble(), true).setUnique(false);
        for (String n : new String[] {"lineWidth", "linePattern", "lineStart", "lineEnd"}) {
            attr(n, E.getEJavaObject(), false).setTransient(true);
        }
        ref("model", E.getEObject(), true, false);
        ref("owner", E.getEObject(), false, false);
        ref("ownedElement", BASE, true, true);
        for (String n : new String[] {"parent", "linked", "start", "end", "root"}) {
            ref(n, BASE, false, false);
        }
        for (String n : new String[] {"graphic", "bounds", "size", "constraint", "sourceAnchor", "targetAnchor", "image", "startPoint", "endPoint", "nameLabel"}) {
            ref(n, BASE, false, true);
        }
        ref("bendpoints", BASE, true, true);
        ref("annotations", E.getEAnnotation(), true, true);
        ref("style", E.getEStringToStringMapEntry(), true, true);
        for (Class<?> c : DiagramElementImpl.class.getDeclaredClasses()) {
            EClass ec = EcoreFactory.eINSTANCE.createEClass();
            ec.setName(c.getSimpleName());
            ec.getESuperTypes().add(BASE);
            PKG.getEClassifiers().add(ec);
        }
        PKG.setEFactoryInstance(new EFactoryImpl() {
            @Override
            public EObject create(EClass eClass) {
                return newInstance(eClass.getName());
            }
        });
        EPackage.Registry.INSTANCE.put(PKG.getNsURI(), PKG);
    }

    private static EStructuralFeature attr(String name, EClassifier type, boolean many) {
        EStructuralFeature a = EcoreFactory.eINSTANCE.createEAttribute();
        return add(a, name, type, many);
    }

    private static void ref(String name, EClassifier type, boolean many, boolean containment) {
        EReference r = EcoreFactory.eINSTANCE.createEReference();
        r.setContainment(containment);
        add(r, name, type, many);
    }

    private static EStructuralFeature add(EStructuralFeature f, String name, EClassifier type, boolean many) {
        f.setName(name);
        f.setEType(type);
        f.setUpperBound(many ? -1 : 1);
        BASE.getEStructuralFeatures().add(f);
        return f;
    }

    /** The feature of the given name. */
    public static EStructuralFeature f(String name) {
        return BASE.getEStructuralFeature(name);
    }

    public static EAttribute a(String name) {
        return (EAttribute) f(name);
    }

    public static EReference r(String name) {
        return (EReference) f(name);
    }

    /** The sub-EClass of the given name, e.g. "notation_GraphicalShape". */
    public static EClass c(String name) {
        return (EClass) PKG.getEClassifier(name);
    }

    static String key(Class<?> type) {
        return type.getName().substring("net.astah.".length()).replace('.', '_');
    }

    static EObject newInstance(String key) {
        try {
            return (EObject) Class.forName(DiagramElementImpl.class.getName() + "$" + key).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /** A new object of the given stand-in interface. */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type) {
        return (T) newInstance(key(type));
    }

    private Model() {
    }
}
