/*
 * Resolves Swing icons described by an IconDescription. getIcon picks a resource bundle by the
 * description's type, reads an image path from it, and resolves that path through IconResolver.
 * Types other than the diagram editor and the project view give null. A single instance is created
 * at class load and shared through getInstance.
 */
package app.diagram;

import com.fenralia.jude.api.inf.view.IIconManager;
import com.fenralia.jude.api.inf.view.IconDescription;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.eclipse.emf.common.util.URI;

public class IconProvider implements IIconManager {

    private static IIconManager instance = new IconProvider();

    private IconProvider() {

    }

    public static IIconManager getInstance() {
        return instance;
    }

    @Override
    public Icon getIcon(IconDescription desc) {
        switch (desc.getType()) {
            case DIAGRAM_EDITOR:
                // The description is embedded in the bundle key, so a description of open looks up
                // diagramview.popupmenu.mm_open.image.
                return loadIcon(AstahEdition.getDiagramBundle().getString(
                        "diagramview.popupmenu.mm_" + desc.getDescription() + ".image"));
            case PROJECT_VIEW:
                return loadIcon(AstahEdition.getProjectViewBundle().getString(desc.getDescription()));
        }

        return null;
    }

    /**
     * Returns null when the resolver yields an icon that is not an ImageIcon.
     */
    public ImageIcon createScalableIcon(URL imageResource) {
        Icon icon = IconResolver.resolver.resolve(imageResource);
        return (icon instanceof ImageIcon ? (ImageIcon) icon : null);
    }

    private Icon loadIcon(String iconPath) {

        if (iconPath == null) {
            return null;
        }

        URI imageUri = URI.createURI(iconPath);

        return IconResolver.resolver.resolve(imageUri);
    }

}
