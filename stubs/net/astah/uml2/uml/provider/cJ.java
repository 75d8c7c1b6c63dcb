// Stand-in for the modelling tool's core: UML2 item providers.
package net.astah.uml2.uml.provider;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;
import org.eclipse.uml2.uml.Property;

/**
 * The item provider of model objects: the reflective one; for a Property also its navigability; and
 * a diagram added to an element with no feature named goes into the element's diagram list (the
 * contents of its EAnnotation {@link #DIAGRAMS}).
 */
public class cJ extends ReflectiveItemProvider {
    static final String DIAGRAMS = "net.astah.StructureTree";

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

    @Override
    public Command createCommand(Object object, EditingDomain domain, Class<? extends Command> commandClass,
            CommandParameter parameter) {
        Collection<?> values = parameter.getCollection();
        if (commandClass != AddCommand.class || parameter.getFeature() != null || !(object instanceof EModelElement)
                || values == null || values.isEmpty() || !values.stream().allMatch(net.astah.dd.di.Diagram.class::isInstance)) {
            return super.createCommand(object, domain, commandClass, parameter);
        }
        EModelElement owner = (EModelElement) object;
        EAnnotation diagrams = owner.getEAnnotation(DIAGRAMS);
        CompoundCommand add = new CompoundCommand();
        if (diagrams == null) {
            diagrams = EcoreFactory.eINSTANCE.createEAnnotation();
            diagrams.setSource(DIAGRAMS);
            add.append(new AddCommand(domain, owner, EcorePackage.Literals.EMODEL_ELEMENT__EANNOTATIONS, diagrams));
        }
        add.append(new AddCommand(domain, diagrams, EcorePackage.Literals.EANNOTATION__CONTENTS, values));
        return add;
    }
}
