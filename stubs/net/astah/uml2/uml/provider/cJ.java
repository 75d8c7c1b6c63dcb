// Stand-in for the modelling tool's core: UML2 item providers.
package net.astah.uml2.uml.provider;

import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;
import org.eclipse.uml2.uml.Property;

/** The item provider of model objects: the reflective one, and for a Property also its navigability. */
public class cJ extends ReflectiveItemProvider {
    /** A Property's navigability, which UML2 derives (Property.isNavigable / setIsNavigable). */
    public static final EAttribute oxB = EcoreFactory.eINSTANCE.createEAttribute();

    static {
        oxB.setName("navigable");
        oxB.setEType(EcorePackage.Literals.EBOOLEAN);
        EClass owner = EcoreFactory.eINSTANCE.createEClass();
        owner.setName("NavigableProperty");
        owner.getEStructuralFeatures().add(oxB);
    }

    public cJ(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        super.getPropertyDescriptors(object);
        if (object instanceof Property) {
            itemPropertyDescriptors.add(new ItemPropertyDescriptor(adapterFactory, oxB.getName(), "", oxB) {
                @Override
                public Object getPropertyValue(Object o) {
                    return ((Property) o).isNavigable();
                }

                @Override
                public void setPropertyValue(Object o, Object value) {
                    ((Property) o).setIsNavigable((Boolean) value);
                }
            });
        }
        return itemPropertyDescriptors;
    }
}
