// Stand-in for the modelling tool's core: UML2 edit providers outside an OSGi runtime.
package net.astah.uml2.umlx.provider;

import net.astah.uml2.uml.provider.cJ;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;

public class UmlxProviderSetup {
    /** A new factory of the item providers for resources and model objects (each project's domain adds one). */
    public static ComposedAdapterFactory initialize() {
        ReflectiveItemProviderAdapterFactory objects = new ReflectiveItemProviderAdapterFactory() {
            {
                reflectiveItemProviderAdapter = new cJ(this);
            }
        };
        return new ComposedAdapterFactory(new AdapterFactory[] { new ResourceItemProviderAdapterFactory(), objects });
    }
}
