/*
 * Keeps the running tool's UI objects and mode flags in static fields that the host assigns and
 * API code reads. The headless and UML-edition checks are derived from those fields rather than
 * stored as flags of their own. Only the resize rule is an instance field, read through INSTANCE.
 */
package app.diagram;

import net.astah.jomt.jcontrol.DropTargetHost;
import net.astah.jomt.jview.EditorFrame;
import net.astah.jomt.jview.MainWindow;
import net.astah.jomt.jview.ProjectViewAccessor;

/**
 * The running tool's state that the API reads. The host sets the frames and views when it has a
 * UI, and pluginHost when it runs the API for plug-ins.
 */
public class AppContext {
    public static final AppContext INSTANCE = new AppContext();

    /** The plug-in host; null outside plug-in mode. */
    public static Object pluginHost;
    /**
     * Whether this field is null alone decides isHeadless.
     */
    public static EditorFrame editorFrame;
    public static MainWindow mainWindow;
    public static DropTargetHost dropTargetHost;
    public static ProjectViewAccessor projectAccessor;
    /** The tool's edition id as the callers test it: "J" community, "U" UML. */
    public static String edition = "U";

    /**
     * Private, unlike the other fields, so it is read and written only through isQuietMode and
     * setQuietMode.
     */
    private static boolean quietMode;
    /** How fork and join bars resize. */
    private int resizeRule;

    /** The tool runs without windows when it has no editor frame. */
    public static boolean isHeadless() {
        return editorFrame == null;
    }

    /** In quiet mode the tool shows no dialogs. */
    public static boolean isQuietMode() {
        return quietMode;
    }

    public static void setQuietMode(boolean quiet) {
        quietMode = quiet;
    }

    public static boolean isUmlEdition() {
        // Compared with equals on the literal, so a null edition counts as not UML.
        return "U".equals(edition);
    }

    public int getResizeRule() {
        return resizeRule;
    }
}
