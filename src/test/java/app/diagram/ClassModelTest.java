/*
 * Tests the class model editor and the element wrappers over Eclipse UML2. It covers classes,
 * attributes, associations, generalizations, operations, parameters, template bindings, instance
 * specifications, enumerations and information flows. Where the editors offer no creation call, a
 * test builds the element directly on the UML2 object reached through ModelElementAdapter or
 * UmlClass, then reads it back through the wrapper. Each test edits inside begin() and end(), and
 * edits made after end() are expected to be refused with badTransaction and to leave values
 * unchanged.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import java.awt.geom.Point2D;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Test;

public class ClassModelTest extends ApiTestBase {
    private final ModelEditor2 ed = new ModelEditor2();

    /**
     * Looks up an association end by name among the association's attributes and returns null when
     * none matches. Calls with two arguments reach this helper, while the bare end() still closes
     * the transaction.
     */
    private static IAttribute end(IAssociation as, String name) {
        for (IAttribute e : as.getAttributes()) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void readsAndEditsClassesAndTheirParts() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IClass a = ed.createClass(project, "A");
        IClass b = ed.createClass(project, "B");
        IAttribute x = ed.createAttribute(a, "x", b);
        // The ends are named ra and rb; rb is the end typed B, and it is listed among A's
        // attributes.
        IAssociation ab = ed.createAssociation(a, b, "ab", "ra", "rb");
        // B is the subtype and A the supertype, so A lists this generalization as a specialization
        // and B lists it as a generalization.
        IGeneralization gen = ed.createGeneralization(b, a, null);
        IOperation f = ed.createOperation(a, "f", "int");
        // the editors make no parameter (createParameter's type check is unimplemented): UML2 gives it
        ((Operation) ((ModelElementAdapter) f).getModelElement()).createOwnedParameter("p", ((UmlClass) b).getClassifier());
        IParameter p = f.getParameters()[0];
        a.setAbstract(true);
        a.setActive(true);
        // This one call retypes x to A and sets its multiplicity, as the getType and
        // getMultiplicityRangeString reads show.
        x.setTypeExpression("A[0..*]");
        x.setInitialValue("new A()");
        x.setStatic(true);
        x.setDerived(true);
        x.setChangeable(false);
        IAttribute rb = end(ab, "rb");
        rb.setMultiplicityString("1..5");
        // A composite end does not also read as aggregate, as the later isAggregate check expects.
        rb.setComposite();
        f.setAbstract(true);
        f.setStatic(true);
        f.setLeaf(true);
        f.addPreCondition("pre");
        f.addPostCondition("post");
        f.setBodyCondition("body");
        p.setDirection("inout");
        end();
        assertTrue(a.isAbstract() && a.isActive() && !a.isLeaf());
        // A's attributes list the plain attribute first, then the association end.
        assertArrayEquals(new IAttribute[] { x, rb }, a.getAttributes());
        assertSame(a, x.getType());
        assertEquals("A[0..*]", x.getTypeExpression());
        assertEquals("0..*", x.getMultiplicityRangeString());
        assertEquals("new A()", x.getInitialValue());
        assertTrue(x.isStatic() && x.isDerived() && !x.isChangeable());
        assertNull(x.getAssociation());
        assertSame(ab, rb.getAssociation());
        assertSame(b, rb.getType());
        IMultiplicityRange range = rb.getMultiplicity()[0];
        assertEquals(1, range.getLower());
        assertEquals(5, range.getUpper());
        assertTrue(rb.isComposite());
        assertFalse(rb.isAggregate());
        assertEquals("Navigable", rb.getNavigability());
        assertArrayEquals(new IGeneralization[] { gen }, a.getSpecializations());
        assertArrayEquals(new IGeneralization[] { gen }, b.getGeneralizations());
        assertEquals("int", f.getReturnTypeExpression());
        // The return type int is reported as a primitive type.
        assertTrue(f.getReturnType().isPrimitiveType());
        assertTrue(f.isAbstract() && f.isStatic() && f.isLeaf());
        assertArrayEquals(new String[] { "pre" }, f.getPreConditions());
        assertArrayEquals(new String[] { "post" }, f.getPostConditions());
        assertEquals("body", f.getBodyCondition());
        assertSame(b, p.getType());
        assertEquals("B", p.getTypeExpression());
        assertEquals("inout", p.getDirection());
    }

    @Test
    public void refusesBadValuesAndNoTransaction() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IClass a = ed.createClass(project, "A");
        IClass b = ed.createClass(project, "B");
        IAttribute x = ed.createAttribute(a, "x", b);
        IAssociation ab = ed.createAssociation(a, b, null, "ra", "rb");
        ed.createGeneralization(b, a, null);
        // This overload takes the return type as a class rather than a type expression.
        IOperation f = ed.createOperation(a, "f", b);
        ((Operation) ((ModelElementAdapter) f).getModelElement()).createOwnedParameter("p", null);
        IParameter p = f.getParameters()[0];
        // A lower bound of 5 above an upper bound of 1 is refused.
        assertCode("invalidMultiplicity", () -> x.setMultiplicity(new int[][] { { 5, 1 } }));
        // Each range is a pair of bounds, so three strings are refused.
        assertCode("invalidMultiplicity", () -> x.setMultiplicityStrings(new String[][] { { "1", "2", "3" } }));
        assertCode("parameterError", () -> x.setMultiplicityString(null));
        // No classifier is named Nowhere.
        assertCode("noTargetClassifier", () -> x.setTypeExpression("Nowhere"));
        assertCode("parameterError", () -> end(ab, "rb").setNavigability("sideways"));
        // a second association between A and B may not reuse an end name of the first
        assertCode("nameDoubleError", () -> ed.createAssociation(a, b, null, null, "ra"));
        // A has B as a subclass, so it cannot be a leaf.
        assertCode("leafError", () -> a.setLeaf(true));
        assertCode("invalidDirectionError", () -> p.setDirection("up"));
        // A non-navigable end reads back as not enabled, while the plain attribute x stays
        // enabled.
        end(ab, "ra").setNavigability("Non_Navigable");
        end();
        assertEquals("Non_Navigable", end(ab, "ra").getNavigability());
        assertFalse(end(ab, "ra").isEnable());
        assertTrue(x.isEnable());
        assertCode("badTransaction", () -> x.setTypeExpression("A"));
        assertCode("badTransaction", () -> x.setMultiplicityString("2"));
        assertCode("badTransaction", () -> f.addPreCondition("pre"));
        assertCode("badTransaction", () -> a.setAbstract(true));
        assertSame(b, x.getType());
        // x never got a multiplicity, because the setter was refused.
        assertEquals("", x.getMultiplicityRangeString());
        assertEquals(0, f.getPreConditions().length);
        assertFalse(a.isLeaf());
        assertFalse(a.isAbstract());
    }

    @Test
    public void addedParameterCopiesTheDefaultValue() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IClass a = ed.createClass(project, "A");
        IOperation f = ed.createOperation(a, "f", "int");
        IOperation g = ed.createOperation(a, "g", "int");
        Operation uml = (Operation) ((ModelElementAdapter) f).getModelElement();
        // Gives f's parameter the default value "1" directly in UML2.
        uml.createOwnedParameter("p", null).setStringDefaultValue("1");
        // Copies f's parameters onto g; afterwards both operations hold a p whose default is "1",
        // and f keeps its own.
        g.addParameter(f.getParameters());
        end();
        Operation copy = (Operation) ((ModelElementAdapter) g).getModelElement();
        assertEquals("1", uml.getOwnedParameter("p", null).getDefault());
        assertEquals("1", copy.getOwnedParameter("p", null).getDefault());
    }

    @Test
    public void bindsTemplatesAndMakesInstances() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IClass t = ed.createClass(project, "T");
        ((UmlClass) t).getClassifier().createOwnedTemplateSignature(UMLPackage.Literals.REDEFINABLE_TEMPLATE_SIGNATURE);
        IClass b = ed.createClass(project, "B");
        ITemplateBinding bind = ed.createTemplateBinding(b, t);
        IClass t2 = ed.createClass(project, "T2");
        ((UmlClass) t2).getClassifier().createOwnedTemplateSignature(UMLPackage.Literals.REDEFINABLE_TEMPLATE_SIGNATURE);
        // the bound class is read-only, so it takes no second binding
        assertCode("readOnly", () -> ed.createTemplateBinding(b, t2));
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        de.setDiagram(de.createClassDiagram(project, "objects"));
        INodePresentation o1 = de.createInstanceSpecification("o1", new Point2D.Double(0, 0));
        INodePresentation o2 = de.createInstanceSpecification("o2", new Point2D.Double(100, 0));
        end();
        assertArrayEquals(new ITemplateBinding[] { bind }, b.getTemplateBindings());
        assertSame(t, bind.getTemplate());
        // The binding made B read-only, while the template T stays editable, and T's signature has
        // no parameters.
        assertTrue(b.isReadOnly());
        assertFalse(t.isReadOnly());
        assertEquals(0, t.getTemplateParameters().length);
        IInstanceSpecification i1 = (IInstanceSpecification) o1.getModel();
        assertEquals("o1", i1.getName());
        // A fresh instance specification has no classifier and no slots, and it is owned by the
        // project.
        assertNull(i1.getClassifier());
        assertEquals(0, i1.getAllSlots().length);
        assertSame(project, i1.getOwner());
        assertEquals("o2", ((INamedElement) o2.getModel()).getName());
        begin();
        // The classifier is set in a later transaction, on the instance already committed.
        i1.setClassifier(b);
        end();
        assertSame(b, i1.getClassifier());
    }

    @Test
    public void readsAggregationBesideANonNavigableEnd() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IClass customer = ed.createClass(project, "Customer");
        IClass order = ed.createClass(project, "Order");
        IAssociation co = ed.createAssociation(customer, order, null, "customer", "orders");
        // Before the link is drawn, Customer's end becomes non-navigable and the orders end
        // composite.
        end(co, "customer").setNavigability("Non_Navigable");
        end(co, "orders").setComposite();
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        de.setDiagram(de.createClassDiagram(project, "objects"));
        ILink link = (ILink) de.createInstanceSpecificationLink(de.createInstanceSpecification("c:Customer",
                new Point2D.Double(0, 0)), de.createInstanceSpecification("o:Order", new Point2D.Double(100, 0))).getModel();
        end();
        assertTrue(end(co, "orders").isComposite() && !end(co, "orders").isAggregate());
        assertFalse(end(co, "customer").isComposite() || end(co, "customer").isAggregate());
        ILinkEnd[] ends = link.getMemberEnds();
        // The link's first end is orders and carries the composite kind, while the other end
        // carries neither kind.
        assertEquals("orders", ends[0].getName());
        assertTrue(ends[0].isComposite() && !ends[0].isAggregate());
        assertFalse(ends[1].isComposite() || ends[1].isAggregate());
    }

    @Test
    public void addsEnumerationLiterals() throws Exception {
        IModel project = accessor.getProject();
        begin();
        // the editors make no enumeration: UML2 gives it
        ((org.eclipse.uml2.uml.Package) ((ModelElementAdapter) project).getModelElement()).createOwnedEnumeration("Color");
        // The enumeration is found as an IClass by name and cast to EnumerationElement, which is
        // also an IDataType.
        EnumerationElement color = (EnumerationElement) accessor.findElements(IClass.class, "Color")[0];
        IEnumerationLiteral red = color.addEnumerationLiteral("RED");
        IEnumerationLiteral green = color.addEnumerationLiteral("GREEN");
        // Literal names must be unique within the enumeration, and null is refused.
        assertCode("nameDoubleError", () -> color.addEnumerationLiteral("RED"));
        assertCode("parameterError", () -> color.addEnumerationLiteral(null));
        end();
        assertCode("badTransaction", () -> color.addEnumerationLiteral("BLUE"));
        assertArrayEquals(new IEnumerationLiteral[] { red, green }, color.getEnumerationLiterals());
        assertSame(color, red.getOwner());
        // The full name joins the owner and the literal with the given separator.
        assertEquals("Color::GREEN", green.getFullName("::"));
        assertTrue(color instanceof IDataType);
    }

    @Test
    public void readsAndChangesAnInformationFlow() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IClass a = ed.createClass(project, "A");
        IClass b = ed.createClass(project, "B");
        IClass c = ed.createClass(project, "C");
        // the editors make no information flow: UML2 gives it
        org.eclipse.uml2.uml.InformationFlow uml = (org.eclipse.uml2.uml.InformationFlow)
                ((org.eclipse.uml2.uml.Package) ((ModelElementAdapter) project).getModelElement())
                        .createPackagedElement("f", org.eclipse.uml2.uml.UMLPackage.Literals.INFORMATION_FLOW);
        // A is the information source and B the target, both read back through the wrapper.
        uml.getInformationSources().add(((UmlClass) a).getClassifier());
        uml.getInformationTargets().add(((UmlClass) b).getClassifier());
        IInformationFlow flow = (IInformationFlow) accessor.findElements(IInformationFlow.class, "f")[0];
        flow.addConveyed(c);
        // Adding the same class twice records it only once.
        flow.addConveyed(c);
        end();
        assertSame(a, flow.getInformationSource());
        assertSame(b, flow.getInformationTarget());
        assertArrayEquals(new IClass[] { c }, flow.getConveyeds());
        begin();
        // Null is refused while a transaction is open, and removing c then empties the list.
        assertCode("parameterError", () -> flow.removeConveyed(null));
        flow.removeConveyed(c);
        end();
        assertEquals(0, flow.getConveyeds().length);
    }

    @Test
    public void retypesEndsOfRelationsAndFeatures() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IClass a = ed.createClass(project, "A");
        IClass b = ed.createClass(project, "B");
        IClass c = ed.createClass(project, "C");
        IGeneralization g = ed.createGeneralization(b, a, null);
        ed.createGeneralization(c, a, null);
        // g now runs from B to C, and C also specializes A through the second generalization.
        g.setSuperType(c);
        IOperation f = ed.createOperation(a, "f", (IClass) null);
        // The operation was made with no return class, so this reads null.
        IClass noType = f.getReturnType();
        f.setReturnType(b);
        String byClass = f.getReturnTypeExpression();
        // Retypes by expression; retyped by class, the expression read "B".
        f.setReturnTypeExpression("C");
        IAttribute x = ed.createAttribute(a, "x", b);
        x.setType(c);
        // B already specializes C through g, so a new generalization between them and a repeat of
        // the same supertype are both refused.
        assertCode("generalizationExists", () -> ed.createGeneralization(b, c, null));
        assertCode("generalizationExists", () -> g.setSuperType(c));
        assertCode("parameterError", () -> g.setSuperType(null));
        end();
        begin();
        // the new end is set before the loop is found; the caller aborts
        assertCode("classfierLoopError", () -> g.setSubType(c));
        accessor.getTransactionManager().abortTransaction();
        assertSame(c, g.getSuperType());
        // After the abort, g keeps what the first transaction committed: B under C, with only C
        // under A.
        assertArrayEquals(new IGeneralization[] { g }, b.getGeneralizations());
        assertEquals(1, a.getSpecializations().length);
        assertNull(noType);
        assertEquals("B", byClass);
        assertSame(c, f.getReturnType());
        assertSame(c, x.getType());
        assertEquals("C", x.getTypeExpression());
        // an attribute whose type is not set yet has an empty type expression
        begin();
        // Made directly in UML2 with no type, then wrapped through ElementCache so it can be read
        // as an attribute.
        IAttribute y = (IAttribute) ElementCache.getInstance().wrapElement(
                ((org.eclipse.uml2.uml.Class) ((UmlClass) a).getClassifier()).createOwnedAttribute("y", null));
        end();
        assertEquals("", y.getTypeExpression());
        assertEquals("", y.getQualifiedTypeExpression());
    }
}
