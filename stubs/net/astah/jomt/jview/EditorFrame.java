// Stand-in for the modelling tool's core: the main frame's editors and views, held in memory (no window).
package net.astah.jomt.jview;

import java.util.ArrayList;
import java.util.List;

public class EditorFrame {
    static EditorFrame instance;
    private final List<EditorView> editors = new ArrayList<>();
    private final List<ViewRefresher> refreshers = new ArrayList<>();
    private final ProjectBrowser projectBrowser = new ProjectBrowser();
    private final ExtraView extraView = new ExtraView();
    private EditorView current;

    public EditorFrame() {
        instance = this;
    }

    /** The frame the tool's commands act on: the last one built. */
    public static EditorFrame getInstance() {
        return instance != null ? instance : new EditorFrame();
    }

    public EditorView getEditorView() {
        return current;
    }

    public EditorView getCurrentEditor() {
        return current;
    }

    public DiagramEditor getCurrentDiagramEditor() {
        return current instanceof DiagramEditor ? (DiagramEditor) current : null;
    }

    public List<DiagramEditor> getDiagramEditors() {
        List<DiagramEditor> list = new ArrayList<>();
        for (EditorView v : editors) {
            if (v instanceof DiagramEditor) {
                list.add((DiagramEditor) v);
            }
        }
        return list;
    }

    public List<EditorView> getOpenEditors() {
        return new ArrayList<>(editors);
    }

    /** Shows the editor, adding it when it is not open yet, and makes it current. */
    public void openEditor(EditorView editor) {
        if (!editors.contains(editor)) {
            editors.add(editor);
            if (editor instanceof DiagramEditor) {
                ((DiagramEditor) editor).getSelectionField().setOnChange(() -> refresh(ViewRefresher::refreshDiagramView));
            }
        }
        setCurrent(editor);
    }

    public void closeEditor(EditorView editor) {
        editors.remove(editor);
        if (current == editor) {
            setCurrent(editors.isEmpty() ? null : editors.get(editors.size() - 1));
        }
    }

    private void setCurrent(EditorView editor) {
        if (current != editor) {
            current = editor;
            refresh(ViewRefresher::refreshDiagramLayout);
        }
    }

    /** Tells the view refreshers of a change, as the tool does on its view events. */
    void refresh(java.util.function.Consumer<ViewRefresher> call) {
        for (ViewRefresher r : new ArrayList<>(refreshers)) {
            call.accept(r);
        }
    }

    public ProjectBrowser getProjectBrowser() {
        return projectBrowser;
    }

    public ExtraView getExtraView() {
        return extraView;
    }

    public void addViewRefresher(ViewRefresher refresher) {
        refreshers.add(refresher);
    }
}
