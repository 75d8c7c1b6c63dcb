/*
 * Checks the view manager's smaller services in plug-in mode: showing and toggling the editor
 * frame's extra view, looking up icons by description, the restrain-message flag, the main frame
 * when no view is set, theme-dependent resource lookup, and message handlers with no display. The
 * theme test writes files into a temporary folder and reads them through a class loader over that
 * folder.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.ui.IMessageDialogHandler;
import com.fenralia.jude.api.inf.view.IExtraViewManager;
import com.fenralia.jude.api.inf.view.ILookAndFeelManager;
import com.fenralia.jude.api.inf.view.IViewManager;
import com.fenralia.jude.api.inf.view.IconDescription;
import com.fenralia.jude.api.inf.view.IconDescription.IconType;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Issue 14, job 3: extra views, icons, look and feel, dialogs and messages, in plug-in mode. */
public class ViewExtraTest extends ApiTestBase {
    @Rule
    public ViewDiagramManagerTest.Host host = new ViewDiagramManagerTest.Host();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extraViewsJob() throws Exception {
        IViewManager vm = api.getViewManager();
        IExtraViewManager ev = vm.getExtraViewManager();
        // showExtraView makes the view visible, and each showHideExtraView then flips it.
        ev.showExtraView();
        assertTrue(AppContext.editorFrame.getExtraView().isVisible());
        ev.showHideExtraView();
        assertFalse(AppContext.editorFrame.getExtraView().isVisible());
        ev.showHideExtraView();
        assertTrue(AppContext.editorFrame.getExtraView().isVisible());

        Icon icon = vm.getIconManager().getIcon(new IconDescription(IconType.DIAGRAM_EDITOR, "open"));
        // A width or height of 1 only shows that an icon came back for each description.
        assertEquals(1, icon.getIconWidth());
        icon = vm.getIconManager().getIcon(new IconDescription(IconType.PROJECT_VIEW, "diagramview.popupmenu.mm_open.image"));
        assertEquals(1, icon.getIconHeight());

        vm.setRestrainMessage(true);
        assertTrue(vm.isRestrainMessage());
        vm.setRestrainMessage(false);
        assertFalse(vm.isRestrainMessage());

        // With no widget set on the editor view there is no frame, and a null editor frame also
        // gives null rather than failing.
        assertNull(vm.getMainFrame());
        AppContext.editorFrame = null;
        assertNull(vm.getMainFrame());
    }

    @Test
    public void themeAwareResource() throws Exception {
        File dir = tmp.newFolder("i");
        // Each file gets one byte, because only its existence matters to the lookup.
        Files.write(new File(dir, "x.png").toPath(), new byte[1]);
        Files.write(new File(dir, "x$dark.png").toPath(), new byte[1]);
        Files.write(new File(dir, "y$dark").toPath(), new byte[1]);
        // A null parent limits the loader to the temporary folder, so no resource on the test
        // class path can answer.
        ClassLoader cl = new URLClassLoader(new URL[] {tmp.getRoot().toURI().toURL()}, null);
        ILookAndFeelManager lf = api.getViewManager().getLookAndFeelManager();
        try {
            LookAndFeelSettings.theme = "dark";
            assertTrue(lf.isDarkLookAndFeel());
            assertFalse(lf.isLightLookAndFeel());
            // In the dark theme, $dark goes in before the extension, so i/x.png resolves to
            // i/x$dark.png.
            assertTrue(lf.getResourceWithThemeAware(cl, "i/x.png").toString().endsWith("i/x$dark.png"));
            // i/y gives null even though y$dark exists, and a missing file, a null loader or a
            // null name all give null too.
            assertNull(lf.getResourceWithThemeAware(cl, "i/y"));
            assertNull(lf.getResourceWithThemeAware(cl, "i/z.png"));
            assertNull(lf.getResourceWithThemeAware(null, "i/x.png"));
            assertNull(lf.getResourceWithThemeAware(cl, null));
            LookAndFeelSettings.theme = "light";
            assertTrue(lf.isLightLookAndFeel());
            assertTrue(lf.getResourceWithThemeAware(cl, "i/x.png").toString().endsWith("i/x.png"));
            // With no theme, neither check holds and the plain file is used.
            LookAndFeelSettings.theme = null;
            assertFalse(lf.isDarkLookAndFeel() || lf.isLightLookAndFeel());
            assertTrue(lf.getResourceWithThemeAware(cl, "i/x.png").toString().endsWith("i/x.png"));
        } finally {
            // The theme is static, so it is reset here for the tests that follow.
            LookAndFeelSettings.theme = null;
        }
    }

    @Test
    public void messagesQuietWhileDialogsSuppressed() throws Exception {
        // Runs only when headless, the reverse of ViewDisplayTest: every message returns without
        // asking the provider for text, and the confirm answers YES_OPTION.
        Assume.assumeTrue(GraphicsEnvironment.isHeadless());
        List<String> asked = new ArrayList<>();
        IMessageDialogHandler h = new MessageDialogHandlerFactoryImpl().createMessageDialogHandler((k, a) -> {
            asked.add(k);
            return k;
        }, "/report");
        h.showUnexpecedErrorMessage(null);
        h.showWarningMessage(null, "w");
        h.showInformationMessage(null, "i");
        h.showErrorMessage(null, "e");
        assertEquals(JOptionPane.YES_OPTION, h.showComfirmMessage(null, "c"));
        assertEquals(List.of(), asked);
    }
}
