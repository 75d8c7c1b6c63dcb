/*
 * Checks the model editor's element creation, deletion, reparenting and refusal rules on a fresh
 * project. Each test edits between begin() and end(), then reads the model back through the
 * element interfaces. The template helper reaches into the UML2 classifier underneath to give the
 * editors a template they can bind to. Refusals are matched by error key through assertCode, and
 * the read-only and no-transaction cases end with counts showing nothing was added.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Test;

public class ModelEditorBasicTest extends ApiTestBase {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own editor.
     */
    private final ModelEditor2 ed = new ModelEditor2();

    /** A template class T: the editors make none (createTemplateParameter is unimplemented). */
    private IClass template(IPackage owner) throws Exception {
        // The owned signature is what makes T a template; a class without one is refused as a
        // binding target with invalidTemplateBinding.
        IClass t = ed.createClass(owner, "T");
        ((UmlClass) t).getClassifier().createOwnedTemplateSignature(UMLPackage.Literals.REDEFINABLE_TEMPLATE_SIGNATURE);
        return t;
    }

    @Test
    public void buildsClassModel() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IPackage pkg = ed.createPackage(project, "p");
        IModel model = ed.createModel(project, "m");
        IClass a = ed.createClass(pkg, "A");
        IClass b = ed.createClass(pkg, "B");
        IClass inner = ed.createClass(a, "Inner");
        IClass i = ed.createInterface(pkg, "I");
        IAttribute x = ed.createAttribute(a, "x", b);
        IOperation f = ed.createOperation(a, "f", b);
        // A return type given by name resolves to an existing class, so B is reused, while an
        // unknown name like Fresh creates a new class owned by the project.
        IOperation g = ed.createOperation(a, "g", "B");
        IOperation h = ed.createOperation(a, "h", "Fresh");
        // The last end name goes on A, so A gains attribute rb typed B after x; the
        // attribute-order checks below rely on this.
        IAssociation ab = ed.createAssociation(a, b, "ab", "ra", "rb");
        IGeneralization gen = ed.createGeneralization(a, i, null);
        IDependency dep = ed.createDependency(b, a, "uses");
        IClass t = template(pkg);
        ITemplateBinding bind = ed.createTemplateBinding(b, t);
        ITaggedValue tag = ed.createTaggedValue(a, "k", "v");
        // A repeated key returns null but overwrites the value, so the tag above now reads w.
        assertNull(ed.createTaggedValue(a, "k", "w"));
        end();
        // Only the first two owned elements are compared because the project also owns the Fresh
        // class made for h's return type.
        assertArrayEquals(new IElement[] { pkg, model }, java.util.Arrays.copyOf(project.getOwnedElements(), 2));
        assertSame(project, model.getOwner());
        assertEquals("p::A::Inner", inner.getFullName("::"));
        assertArrayEquals(new IClass[] { inner }, a.getNestedClasses());
        assertSame(b, x.getType());
        assertEquals(2, a.getAttributes().length);
        assertSame(x, a.getAttributes()[0]);
        assertEquals("rb", a.getAttributes()[1].getName());
        assertSame(ab, a.getAttributes()[1].getAssociation());
        assertEquals("ab", ab.getName());
        assertSame(b, f.getReturnType());
        assertSame(b, g.getReturnType());
        assertEquals("Fresh", h.getReturnType().getName());
        assertSame(project, h.getReturnType().getOwner());
        assertArrayEquals(new IOperation[] { f, g, h }, a.getOperations());
        assertSame(a, gen.getSubType());
        assertSame(i, gen.getSuperType());
        assertSame(b, dep.getSupplier());
        assertSame(a, dep.getClient());
        assertEquals("uses", dep.getName());
        assertSame(b, bind.getBoundElement());
        assertSame(t, bind.getTemplate());
        assertArrayEquals(new ITemplateBinding[] { bind }, b.getTemplateBindings());
        assertEquals("k", tag.getKey());
        assertEquals("w", tag.getValue());
    }

    @Test
    public void deletesAndMovesElements() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IPackage pkg = ed.createPackage(project, "p");
        IClass a = ed.createClass(project, "A");
        IClass b = ed.createClass(project, "B");
        IAttribute x = ed.createAttribute(a, "x", b);
        ITaggedValue tag = ed.createTaggedValue(a, "k", "v");
        // The new parent comes first, so A moves from the project into package p.
        ed.changeParent(pkg, a);
        ed.delete(x);
        ed.delete(tag);
        ed.delete(b);
        end();
        assertSame(pkg, a.getOwner());
        assertArrayEquals(new IElement[] { a }, pkg.getOwnedElements());
        assertEquals(0, a.getAttributes().length);
        // A deleted tagged value may read back as null or empty, and both pass.
        assertEquals("", tag.getValue() == null ? "" : tag.getValue());
        assertEquals(0, accessor.findElements(IClass.class, "B").length);
        begin();
        // Placing p under A, which p now owns, would form an ownership loop.
        assertCode("invalidParent", () -> ed.changeParent(a, pkg));
        end();
        // Outside a transaction the delete is refused and A keeps its owner.
        assertCode("badTransaction", () -> ed.delete(a));
        assertSame(pkg, a.getOwner());
    }

    @Test
    public void refusesBadArgumentsClashesReadOnlyAndNoTransaction() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IPackage pkg = ed.createPackage(project, "p");
        IClass a = ed.createClass(pkg, "A");
        IClass b = ed.createClass(pkg, "B");
        ed.createAttribute(a, "x", b);
        ed.createGeneralization(a, b, null);
        // A null name is a parameter error, while an empty one is a missing name.
        assertCode("parameterError", () -> ed.createClass(pkg, null));
        assertCode("noNameError", () -> ed.createClass(pkg, ""));
        assertCode("noNameError", () -> ed.createPackage(pkg, ""));
        assertCode("parameterError", () -> ed.createTaggedValue(a, "a\nb", "v"));
        assertCode("nameDoubleError", () -> ed.createPackage(project, "p"));
        // Names clash across kinds: a model named p is refused beside package p.
        assertCode("nameDoubleError", () -> ed.createModel(project, "p"));
        assertCode("nameDoubleError", () -> ed.createClass(pkg, "A"));
        assertCode("nameDoubleError", () -> ed.createAttribute(a, "x", a));
        // The last end name lands on A, so x collides with A's existing attribute.
        assertCode("nameDoubleError", () -> ed.createAssociation(a, b, null, null, "x"));
        assertCode("generalizationExists", () -> ed.createGeneralization(a, b, null));
        // Reversing the existing A-to-B generalization would form an inheritance loop.
        assertCode("classfierLoopError", () -> ed.createGeneralization(b, a, null));
        assertCode("invalidTemplateBinding", () -> ed.createTemplateBinding(a, b));
        // The cast picks the class-typed overload for a null return type; an operation is refused
        // as a dependency supplier.
        assertCode("illegalModelType", () -> ed.createDependency(a, ed.createOperation(b, "f", (IClass) null), null));
        // a class bound to a template is read-only
        ed.createTemplateBinding(b, template(pkg));
        assertTrue(b.isReadOnly());
        assertCode("readOnly", () -> ed.createAttribute(b, "y", a));
        assertCode("readOnly", () -> ed.createOperation(b, "g", "int"));
        assertCode("readOnly", () -> ed.createClass(b, "Inner"));
        assertCode("readOnly", () -> ed.createDependency(a, b, null));
        end();
        assertCode("badTransaction", () -> ed.createPackage(pkg, "q"));
        assertCode("badTransaction", () -> ed.createModel(pkg, "m"));
        assertCode("badTransaction", () -> ed.createClass(pkg, "C"));
        assertCode("badTransaction", () -> ed.createAttribute(a, "y", b));
        assertCode("badTransaction", () -> ed.createOperation(a, "g", b));
        assertCode("badTransaction", () -> ed.createOperation(a, "h", "int"));
        assertCode("badTransaction", () -> ed.createAssociation(a, a, null, null, null));
        assertCode("badTransaction", () -> ed.createDependency(pkg, a, null));
        // p still owns A, B and the template T, and A holds only x.
        assertEquals(3, pkg.getOwnedElements().length);
        assertEquals(1, a.getAttributes().length);
        assertEquals(0, a.getOperations().length);
    }
}
