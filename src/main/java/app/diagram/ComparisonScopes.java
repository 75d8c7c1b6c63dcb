/*
 * Builds suppliers that provide the left and right resource sets of a project comparison, and
 * pairs them into a scope. Nothing is read until a supplier is called. A project side reuses the
 * open document's resource set, while a file side loads into a fresh resource set of its own.
 */
package app.diagram;

import java.io.File;
import java.util.function.Supplier;

import net.astah.jmodel.ProjectDocument;
import net.astah.uml2.umlx.UmlxSetup;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/** Builds the sides of a project comparison; each side is read when the scope is loaded. */
public class ComparisonScopes {

    /** The open project's resources. */
    public static Supplier<ResourceSet> forProject(ProjectDocument document) {
        // Returns the live resource set of the open project, with no copy.
        return () -> document.getDomain().getResourceSet();
    }

    /** The project file, read into resources of its own; a missing file throws. */
    public static Supplier<ResourceSet> forFile(File file) {
        return () -> {
            // A new set for every call, prepared by UmlxSetup before the file is loaded.
            ResourceSet set = new ResourceSetImpl();
            UmlxSetup.initialize(set);
            // Passing true loads the resource at once; a load failure is thrown from this call.
            set.getResource(URI.createFileURI(file.getAbsolutePath()), true);
            return set;
        };
    }

    public static ProjectComparisonScope combine(Supplier<ResourceSet> left, Supplier<ResourceSet> right) {
        return new ProjectComparisonScope(left, right);
    }
}
