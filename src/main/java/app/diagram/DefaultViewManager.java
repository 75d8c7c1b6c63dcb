/*
 * Supplies the plugin view API. Each sub-manager is fetched on first request and then cached in
 * its field. The same object is a ViewRefresher that the editor frame calls to push selection and
 * layout changes into the diagram and project managers. Refreshes reach only managers already
 * obtained through their getters. Message restraint lives in MessageSettings rather than in this
 * object, so it is shared by every instance.
 */
package app.diagram;

import com.fenralia.jude.api.inf.view.IDiagramViewManager;
import com.fenralia.jude.api.inf.view.IExtraViewManager;
import com.fenralia.jude.api.inf.view.IIconManager;
import com.fenralia.jude.api.inf.view.ILookAndFeelManager;
import com.fenralia.jude.api.inf.view.IProjectViewManager;
import com.fenralia.jude.api.inf.view.IViewManager;

import javax.swing.JFrame;

import net.astah.golf.widget.Widget;
import net.astah.jomt.jview.EditorFrame;
import net.astah.jomt.jview.EditorView;
import net.astah.jomt.jview.MessageSettings;
import net.astah.jomt.jview.ViewRefresher;

public class DefaultViewManager implements IViewManager, ViewRefresher {

    private IDiagramViewManager diagramViewManager;
    private IProjectViewManager projectViewManager;
    private IExtraViewManager extraViewManager;
    private IIconManager iconManager;
    private ILookAndFeelManager lookAndFeelManager;
    
    public DefaultViewManager() {
        // Registration happens only if the editor frame exists at construction time. An instance
        // built before that is never registered, so the frame never calls its refresh methods.
        if (AppContext.editorFrame != null) {
            AppContext.editorFrame.addViewRefresher(this);
        }
    }

    public IDiagramViewManager getDiagramViewManager() {
        if (diagramViewManager == null) {
            diagramViewManager = createDiagramViewManager();
        }
        return diagramViewManager;
    }

    /**
     * Override point for the diagram manager. refreshDiagramView and refreshDiagramLayout cast the
     * result to DiagramViewManagerImpl, so any replacement must be of that type for refreshes to
     * work.
     */
    protected IDiagramViewManager createDiagramViewManager() {
        return new DiagramViewManagerImpl();
    }

    @Override
    public IProjectViewManager getProjectViewManager() {
        if (projectViewManager == null) {
            projectViewManager = ProjectViewManagerImpl.getInstance();
        }
        return projectViewManager;
    }

    public IExtraViewManager getExtraViewManager() {
        if (extraViewManager == null) {
            extraViewManager = ExtraViewManagerImpl.getInstance();
        }
        return extraViewManager;
    }

    public IIconManager getIconManager() {
        if (iconManager == null) {
            iconManager = IconProvider.getInstance();
        }
        return iconManager;
    }

    public ILookAndFeelManager getLookAndFeelManager() {
        if (lookAndFeelManager == null) {
            lookAndFeelManager = LookAndFeelManagerImpl.getInstance();
        }
        return lookAndFeelManager;
    }

    /**
     * Walks frame, then view, then widget, returning null as soon as any link is missing. The
     * widget must be a ComponentWrapper whose component is a JFrame, or the casts throw
     * ClassCastException.
     */
    public JFrame getMainFrame() {
        EditorFrame editorFrame = AppContext.editorFrame;
        if (editorFrame == null) {
            return null;
        }
        EditorView editorView = editorFrame.getEditorView();
        if (editorView == null) {
            return null;
        }
        Widget widget = editorView.getWidget();
        if (widget == null) {
            return null;
        }
        return (JFrame)((ComponentWrapper)widget).getComponent();
    }

    @Override
    public void refreshDiagramView() {
        // Skipped while the manager has not been created, so a refresh never creates one as a side
        // effect.
        if (diagramViewManager != null) {
            ((DiagramViewManagerImpl)diagramViewManager).fireEntitySelectionChanged();
        }
    }

    @Override
    public void refreshProjectView() {
        if (projectViewManager != null) {
            ((ProjectViewManagerImpl)projectViewManager).fireEntitySelectionChanged();
        }
    }

    @Override
    public void refreshDiagramLayout() {
        if (diagramViewManager != null) {
            ((DiagramViewManagerImpl)diagramViewManager).fireDiagramSelectionChanged();
        }
    }

    @Override
    public void setRestrainMessage(boolean restrain) {
        MessageSettings.setRestrained(restrain);
    }

    @Override
    public boolean isRestrainMessage() {
        return MessageSettings.isRestrained();
    }
}
