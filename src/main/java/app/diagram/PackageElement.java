/*
 * Wraps a UML Package as an IPackage. getOwnedElements filters the package's packaged elements and
 * wraps the ones it keeps through the shared ElementCache. setName rejects a name already used
 * under the package's owner before handing the change to the superclass. getUmlPackage and
 * getModelElement both return the same underlying package held by AbstractNamedElement.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IPackage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.PackageableElement;
import org.eclipse.uml2.uml.Signal;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link IPackage}の実装。
 *
 */
public class PackageElement extends AbstractNamedElement implements IPackage {

    /**
     * Class-level logger; in this class it only records a debug note inside getOwnedElements.
     */
    private static final Logger logger = LoggerFactory.getLogger(PackageElement.class);
    /**
     * コンストラクタ.
     * 
     * @param pkg
     *            アダプト対象のUMLのPackage
     */
    public PackageElement(org.eclipse.uml2.uml.Package pkg) {
        super(pkg);
    }

    /**
     * Deprecated PackageElement#getUmlPackage()を呼び出されたい
     * @return UMLパッケージ
     */
    @Deprecated
    public org.eclipse.uml2.uml.Package getPackage() {
        return getUmlPackage();
    }

    /**
     * UMLパッケージを返す。
     * 
     * @return UMLパッケージ
     */
    public org.eclipse.uml2.uml.Package getUmlPackage() {
        // Casts whatever the superclass stores; the cast holds because the constructor accepts
        // only a Package.
        return (org.eclipse.uml2.uml.Package) super.getModelElement();
    }

    /**
     * {@inheritDoc}
     */
    public INamedElement[] getOwnedElements() {
        List<INamedElement> ownedElements = new ArrayList<INamedElement>();
        for (PackageableElement packagedElement : getUmlPackage().getPackagedElements()) {
            // Nested packages and instance specifications always pass this filter; any other
            // element passes only if it is a Classifier that is not a Signal. For example, a
            // nested Package is kept, a Class is kept, a Signal is dropped, and a Dependency (not
            // a Classifier) is dropped.
            if(!(packagedElement instanceof org.eclipse.uml2.uml.Package) && !(packagedElement instanceof InstanceSpecification)) {
                if (packagedElement instanceof Classifier) {
                    logger.debug("UClassifierInStateまたはDataTypeであるかの判定はスキップ");
                    if (packagedElement instanceof Signal) {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            // Every element that passes is wrapped through the shared cache, and only wrappers
            // that are INamedElement are added; other wrappers are skipped without error.
            IElement element = ElementCache.getInstance().wrapElement(packagedElement);
            if (element instanceof INamedElement) {
                ownedElements.add((INamedElement) element);
            }
        }

        // A package with nothing that passes yields an empty array, not null.
        return ownedElements.toArray(new INamedElement[] {});
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setName(String name) throws InvalidEditingException {
        org.eclipse.uml2.uml.Package umlPackage = getUmlPackage();
        // Uniqueness is checked among the elements of the package's owner, using the editing
        // domain found for this package. The check runs before super.setName, so a duplicate name
        // throws nameDoubleError and leaves the current name unchanged.
        if (!NameValidator.isUniqueName(AdapterFactoryEditingDomain.getEditingDomainFor(umlPackage), umlPackage.getOwner(), umlPackage, name)) {
            throw new InvalidEditingException("nameDoubleError",
                    "An element with the same name already exists.");
        }
        super.setName(name);
    }

    @Override
    public EModelElement getModelElement() {
        // Returns the package through getUmlPackage, which is the same object the superclass
        // holds.
        return this.getUmlPackage();
    }

}
