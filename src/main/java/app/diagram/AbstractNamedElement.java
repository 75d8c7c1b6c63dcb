/*
 * Adapts an EMF model element, either a UML named element or a diagram, to the INamedElement API.
 * Reads go through ModelEditing and helper finders, and model elements found are returned as API
 * wrappers from ElementCache. Each mutating method calls checkWritable before it changes anything,
 * and failures from the model layer are rethrown as InvalidEditingException with a short error
 * key. Subclasses shape behaviour through protected hooks: isNameSettable,
 * isNameValidationSkipped, setNameValue, isOtherDependency, applyVisibility and
 * cannotHaveHyperlinks.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.BadTransactionException;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IConstraint;
import com.fenralia.jude.api.inf.model.IDependency;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IHyperlink;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IRealization;
import com.fenralia.jude.api.inf.model.IUsage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.astah.dd.di.DIPackage;
import net.astah.dd.di.Diagram;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Action;
import org.eclipse.uml2.uml.ActivityPartition;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.FinalState;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.ObjectNode;
import org.eclipse.uml2.uml.Realization;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateInvariant;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Usage;
import org.eclipse.uml2.uml.VisibilityKind;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractNamedElement extends ModelElementAdapter implements INamedElement {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractNamedElement.class);

    public AbstractNamedElement(EModelElement modelElement) {
        super(modelElement);
    }

    @Override
    public String getName() {
        // UML elements and diagrams keep their name in different features, so each kind is read
        // from its own attribute; defaultString turns an unset name into "".
        if (modelElement instanceof NamedElement) {
            return StringUtils.defaultString(ModelEditing.getAttributeValue(modelElement, UMLPackage.Literals.NAMED_ELEMENT__NAME,
                    String.class));
        } else if (modelElement instanceof Diagram) {
            return StringUtils.defaultString(ModelEditing.getAttributeValue(modelElement, DIPackage.Literals.DIAGRAM__NAME, String.class));
        }
        // Any other element kind has no name feature and reads as the empty name.
        return "";
    }

    /**
     * Joins the owning namespace path and the element's own name; when the namespace is empty,
     * only the bare name is returned, so no leading delimiter appears.
     */
    public String getFullName(String namespaceDelimiter) {
        String result = getFullNamespace(namespaceDelimiter);
        if (result.isEmpty()) {
            return getName();
        }
        return result + namespaceDelimiter + getName();
    }

    /**
     * Builds the owner path from the nearest owner outward, omitting the topmost owner, which has
     * no owner itself. Trace with delimiter "." for E owned by C, C by P and P by root R: "C" is
     * appended, then "P." is inserted in front, and R is skipped, giving "P.C". If E's direct
     * owner is the root, the result is "".
     */
    public String getFullNamespace(String delimiter) {
        StringBuilder result = new StringBuilder();
        IElement owner = getOwner();
        if (owner == null) {
            return "";
        }
        // The direct owner is added without a trailing delimiter; later ancestors are prefixed
        // with name plus delimiter, so no delimiter is left at either end.
        if (owner != null && owner instanceof INamedElement) {
            if (owner.getOwner() != null) {
                result.append(((INamedElement) owner).getName());
            }
        }
        if (owner != null) {
            owner = owner.getOwner();
        }

        // The walk stops at the first owner that is not an INamedElement, so anything above that
        // owner is left out of the path.
        while (owner != null && owner instanceof INamedElement) {
            if (owner.getOwner() != null) {
                result.insert(0, ((INamedElement) owner).getName() + delimiter);
            }
            owner = owner.getOwner();
        }
        return result.toString();
    }

    public void setName(String newName) throws InvalidEditingException {
        checkWritable();
        // Write access is checked before the argument; the name is then rejected when it is null,
        // when the subclass forbids renaming, or when validation is on and isInvalidName fails.
        if (newName == null || !isNameSettable() || (!isNameValidationSkipped() && isInvalidName(newName))) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        setNameValue(newName);
    }

    /**
     * Hook for subclasses whose name lives somewhere else; this default writes the UML name
     * attribute directly.
     */
    protected void setNameValue(String value) throws InvalidEditingException {
        ModelEditing.setAttributeValue(getModelElement(), UMLPackage.Literals.NAMED_ELEMENT__NAME, value);
    }

    protected boolean isNameSettable() {
        return true;
    }

    public boolean isReadOnly() {
        return false;
    }

    protected boolean isNameValidationSkipped() {
        return false;
    }

    public void setDefinition(String definition) throws InvalidEditingException {
        checkWritable();
        if (definition == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        // The catch order maps a transaction failure to "badTransaction" and any other failure to
        // "hasException", so callers get only InvalidEditingException.
        try {
            net.astah.model.extension.ModelExtension.setDefinition(modelElement, definition);
        } catch (BadTransactionException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", "An exception has occurred.");
        }
    }

    public IConstraint[] getConstraints() {
        if (!(modelElement instanceof Element)) {
            return new IConstraint[0];
        }
        // The finder returns a raw list, which the cache turns into IConstraint wrappers.
        List constraints = ConstraintFinder.findConstraints((Element) modelElement);
        return ElementCache.getInstance().wrapToArray(constraints, IConstraint.class);
    }

    /**
     * Supplier dependencies are located through DependencyFinder, while client dependencies come
     * from the element's own client list; both pass through the same filter.
     */
    public IDependency[] getSupplierDependencies() {
        if (!(modelElement instanceof NamedElement)) {
            return new IDependency[0];
        }
        List<Dependency> dependencies = DependencyFinder.findDependencies((NamedElement) modelElement);
        return filterDependencies(dependencies).toArray(new IDependency[0]);
    }

    public IDependency[] getClientDependencies() {
        if (!(modelElement instanceof NamedElement)) {
            return new IDependency[0];
        }
        List<Dependency> dependencies = ((NamedElement) modelElement).getClientDependencies();
        return filterDependencies(dependencies).toArray(new IDependency[0]);
    }

    /**
     * Keeps only plain dependencies, because usages and realizations have their own getters. A
     * dependency whose wrapped client or supplier is null is also dropped, so every result has
     * both ends.
     */
    private List<IDependency> filterDependencies(List<Dependency> original) {
        List<IDependency> result = new ArrayList<>();
        for (int i = 0; i < original.size(); i++) {
            Dependency dependency = original.get(i);
            if (isOtherDependency(dependency)) {
                IDependency iDependency = (IDependency) ElementCache.getInstance().wrapElement(dependency);
                if (iDependency.getClient() != null && iDependency.getSupplier() != null) {
                    result.add(iDependency);
                }
            }
        }
        return result;
    }

    /**
     * Subclasses can override this to change which dependency kinds count as plain dependencies
     * for both supplier and client lookups.
     */
    protected boolean isOtherDependency(Dependency dependency) {
        return !(dependency instanceof Usage) && !(dependency instanceof Realization);
    }

    public IRealization[] getSupplierRealizations() {
        if (!(modelElement instanceof NamedElement)) {
            return new IRealization[0];
        }
        List<Dependency> dependencies = DependencyFinder.findDependencies((NamedElement) modelElement);
        List<Realization> result = filterRealizations(dependencies);
        return ElementCache.getInstance().wrapToArray(result, IRealization.class);
    }

    public IRealization[] getClientRealizations() {
        if (!(modelElement instanceof NamedElement)) {
            return new IRealization[0];
        }
        List<Dependency> dependencies = ((NamedElement) modelElement).getClientDependencies();
        List<Realization> result = filterRealizations(dependencies);
        return ElementCache.getInstance().wrapToArray(result, IRealization.class);
    }

    /**
     * Shared by both realization getters; keeps the input order and does not check the client or
     * supplier ends.
     */
    private List<Realization> filterRealizations(List<Dependency> original) {
        List<Realization> result = new ArrayList<>();
        for (int i = 0; i < original.size(); i++) {
            Dependency dependency = original.get(i);
            if (dependency instanceof Realization) {
                result.add((Realization) dependency);
            }
        }
        return result;
    }

    public IUsage[] getSupplierUsages() {
        if (!(modelElement instanceof NamedElement)) {
            return new IUsage[0];
        }
        List<Dependency> dependencies = DependencyFinder.findDependencies((NamedElement) modelElement);
        List<Usage> result = filterUsages(dependencies);
        return ElementCache.getInstance().wrapToArray(result, IUsage.class);
    }

    public IUsage[] getClientUsages() {
        if (!(modelElement instanceof NamedElement)) {
            return new IUsage[0];
        }
        List<Dependency> dependencies = ((NamedElement) modelElement).getClientDependencies();
        List<Usage> result = filterUsages(dependencies);
        return ElementCache.getInstance().wrapToArray(result, IUsage.class);
    }

    /**
     * Same filter for usages; unlike filterDependencies it keeps usages even when an end is
     * missing.
     */
    private List<Usage> filterUsages(List<Dependency> original) {
        List<Usage> result = new ArrayList<>();
        for (int i = 0; i < original.size(); i++) {
            Dependency dependency = original.get(i);
            if (dependency instanceof Usage) {
                result.add((Usage) dependency);
            }
        }
        return result;
    }

    public String getDefinition() {
        String definition = net.astah.model.extension.ModelExtension.getDefinition(modelElement);
        // A missing definition is returned as "" instead of null.
        return Objects.toString(definition, "");
    }

    public boolean isPublicVisibility() {
        return hasVisibility(VisibilityKind.PUBLIC_LITERAL);
    }

    public boolean isProtectedVisibility() {
        return hasVisibility(VisibilityKind.PROTECTED_LITERAL);
    }

    public boolean isPrivateVisibility() {
        return hasVisibility(VisibilityKind.PRIVATE_LITERAL);
    }

    public boolean isPackageVisibility() {
        return hasVisibility(VisibilityKind.PACKAGE_LITERAL);
    }

    /**
     * Compares the stored enum literal by identity. For an element that is not a NamedElement, all
     * four visibility checks return false.
     */
    private boolean hasVisibility(VisibilityKind kind) {
        if (modelElement instanceof NamedElement) {
            VisibilityKind visibility = ModelEditing.getAttributeValue(modelElement,
                    UMLPackage.Literals.NAMED_ELEMENT__VISIBILITY, VisibilityKind.class);
            return visibility == kind;
        }
        return false;
    }

    public IDiagram[] getDiagrams() {
        EditingDomain editingDomain = AdapterFactoryEditingDomain.getEditingDomainFor(modelElement);
        // Searches the element's editing domain under the structure tree ID and wraps each Diagram
        // found as an IDiagram.
        Iterable<Diagram> diagrams = DiagramFinder.findDiagrams(editingDomain, "net.astah.StructureTree", modelElement, Diagram.class);
        return ElementCache.getInstance().wrapToArray(diagrams, IDiagram.class);
    }

    public IHyperlink[] getHyperlinks() {
        List hyperlinks = net.astah.model.extension.HyperlinkExtension.getHyperlinks(modelElement);
        return ElementCache.getInstance().wrapHyperlinks(hyperlinks);
    }

    public void setVisibility(String visibility) throws InvalidEditingException {
        checkWritable();
        // Matching is exact and case-sensitive, so "Public" or null falls through to the
        // parameterError branch.
        if ("public".equals(visibility)) {
            applyVisibility(VisibilityKind.PUBLIC_LITERAL);
        } else if ("protected".equals(visibility)) {
            applyVisibility(VisibilityKind.PROTECTED_LITERAL);
        } else if ("private".equals(visibility)) {
            applyVisibility(VisibilityKind.PRIVATE_LITERAL);
        } else if ("package".equals(visibility)) {
            applyVisibility(VisibilityKind.PACKAGE_LITERAL);
        } else {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
    }

    /**
     * Unlike setDefinition, a generic failure passes its own message on as the error text.
     */
    protected void applyVisibility(VisibilityKind kind) throws InvalidEditingException {
        try {
            ModelEditing.setAttributeValue(getModelElement(), UMLPackage.Literals.NAMED_ELEMENT__VISIBILITY, kind);
        } catch (BadTransactionException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    public String getAlias1() {
        return AliasAccessor.readAlias1(modelElement);
    }

    public String getAlias2() {
        return AliasAccessor.readAlias2(modelElement);
    }

    public void setAlias1(String alias1) throws InvalidEditingException {
        throw new UnsupportedOperationException("setAlias1は未実装です");
    }

    public void setAlias2(String alias2) throws InvalidEditingException {
        throw new UnsupportedOperationException("setAlias2は未実装です");
    }

    private void checkAliasSettable() throws InvalidEditingException {
        if (isAliasModelInvalid()) {
            throw new InvalidEditingException("invalidAliasModelError", "Alias can not be set to the model.");
        }
    }

    private boolean isAliasModelInvalid() {
        throw new UnsupportedOperationException("isInvalidAliasModelは未実装です");

    }

    public IHyperlink createFileHyperlink(String fileName, String macro, String description) throws InvalidEditingException {
        // The hyperlink check runs before the write check, so an element kind that cannot hold
        // links fails with invalidHyperlinkModelError even when the model is not writable.
        checkHyperlinkAllowed();
        checkWritable();
        return HyperlinkUtil.createFileHyperlink(modelElement, fileName, macro, description);
    }

    public IHyperlink createURLHyperlink(String url, String description) throws InvalidEditingException {
        checkHyperlinkAllowed();
        checkWritable();
        return HyperlinkUtil.createUriHyperlink(modelElement, url, description);
    }

    public IHyperlink createElementHyperlink(IElement element, String description) throws InvalidEditingException {
        checkHyperlinkAllowed();
        checkWritable();
        return HyperlinkUtil.createElementHyperlink(modelElement, element, description);
    }

    public void deleteHyperlink(IHyperlink hyperlink) throws InvalidEditingException {
        checkHyperlinkAllowed();
        checkWritable();
        HyperlinkUtil.deleteHyperlink(hyperlink);
    }

    private void checkHyperlinkAllowed() throws InvalidEditingException {
        if (cannotHaveHyperlinks()) {
            throw new InvalidEditingException("invalidHyperlinkModelError", "Hyperlink can not be set to the model.");
        }
    }

    // Only the listed model kinds accept hyperlinks; everything else is rejected.
    protected boolean cannotHaveHyperlinks() {
        // FinalState is a subtype of State, so it has to be excluded explicitly for final states
        // to be rejected while other states are accepted.
        if (modelElement instanceof Classifier || modelElement instanceof InstanceSpecification || modelElement instanceof org.eclipse.uml2.uml.Package
                || modelElement instanceof ActivityPartition || modelElement instanceof Action || modelElement instanceof ObjectNode
                || (modelElement instanceof State && !(modelElement instanceof FinalState)) || modelElement instanceof Lifeline
                || modelElement instanceof Message || modelElement instanceof StateInvariant || modelElement instanceof CombinedFragment
                || modelElement instanceof InteractionUse || modelElement instanceof Diagram || modelElement instanceof Comment) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Same name lookup as getName, but any other element kind falls back to the EMF object's
        // own toString instead of "".
        if (modelElement instanceof NamedElement) {
            return Objects.toString(ModelEditing.getAttributeValue(modelElement, UMLPackage.Literals.NAMED_ELEMENT__NAME, String.class), "");
        } else if (modelElement instanceof Diagram) {
            return Objects.toString(ModelEditing.getAttributeValue(modelElement, DIPackage.Literals.DIAGRAM__NAME, String.class), "");
        }
        return modelElement.toString();
    }

    protected boolean hasTaggedValue(String name, String value) {
        LOG.debug("containsTaggedValueは未実装のため、無条件でfalseを返しています");
        return false;
    }
}
