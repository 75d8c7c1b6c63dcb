/*
 * Connects the plugin-facing diagram view API to the running editor. It finds the current or open
 * editors through an EditorFrame, converts between API wrappers and internal diagram elements
 * through ElementCache, and drives editor actions by running editor commands. View properties are
 * read and written on a ViewPropertyHolder found among the entries of a presentation's diagram
 * element. After a change, the matching diagram editor is refreshed; clears also refresh the
 * project browser and property view. Two selection listener lists are created lazily and notified
 * only when the matching fire method is called. The editor frame and drop target host can be
 * injected through package-private setters and are otherwise read from AppContext on first use.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.presentation.IPresentation;
import com.fenralia.jude.api.inf.view.DiagramDropTargetListener;
import com.fenralia.jude.api.inf.view.IDiagramEditorSelectionListener;
import com.fenralia.jude.api.inf.view.IDiagramViewManager;
import com.fenralia.jude.api.inf.view.IEntitySelectionListener;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ImageIcon;

import net.astah.dd.di.Diagram;
import net.astah.dd.di.DiagramElement;
import net.astah.golf.control.Command;
import net.astah.golf.control.CommandExecutor;
import net.astah.golf.widget.SelectionField;
import net.astah.jmodel.DiagramEditorInput;
import net.astah.jmodel.ModelWrapper;
import net.astah.jomt.jcontrol.CloseAllDiagramEditorCommand;
import net.astah.jomt.jcontrol.CloseEditorCommand;
import net.astah.jomt.jcontrol.DropTargetHost;
import net.astah.jomt.jcontrol.OpenDiagramEditorCommand;
import net.astah.jomt.jcontrol.OpenModelFromPrjCommand;
import net.astah.jomt.jcontrol.OpenTableEditorCommand;
import net.astah.jomt.jcontrol.SelectAllCommand;
import net.astah.jomt.jcontrol.SelectionUtil;
import net.astah.jomt.jcontrol.ZoomViewCommand;
import net.astah.jomt.jutil.EventQueueUtil;
import net.astah.jomt.jview.DiagramEditor;
import net.astah.jomt.jview.EditorFrame;
import net.astah.jomt.jview.EditorView;
import net.astah.jomt.jview.ExtraView;
import net.astah.jomt.jview.ProjectBrowser;
import net.astah.jomt.jview.PropertyView;
import net.astah.jomt.jview.TableEditorView;
import net.astah.notation.TableView;

import org.eclipse.emf.ecore.EObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiagramViewManagerImpl implements IDiagramViewManager {
	private static final Logger logger = LoggerFactory
			.getLogger(DiagramViewManagerImpl.class);

	/**
	 * Null until injected or until the first getEditorFrame call copies it from AppContext.
	 */
	private EditorFrame editorFrame;
	/**
	 * Null until injected or until the first getDropTargetHost call copies it from AppContext.
	 */
	private DropTargetHost dropTargetHost;
	/**
	 * Created on the first add call; stays null until then, so every reader checks for null.
	 */
	private List<IEntitySelectionListener> entitySelectionListeners;
	/**
	 * Null whenever no listener is registered: it is created on the first add and dropped again
	 * when the last listener is removed.
	 */
	private List<IDiagramEditorSelectionListener> diagramEditorSelectionListeners;

	public void setViewProperty(IPresentation presentation, String key,
			Object value) throws InvalidUsingException {
		// Throws for a null presentation or one whose diagram is not open and that has no holder;
		// a null holder means the diagram is open but the presentation has no holder, and then
		// nothing is set.
		ViewPropertyHolder holder = getPropertyHolder(presentation);
		if (holder == null) {
			return;
		}
		// The key and value are checked only after the holder lookup, so an unknown key on a
		// presentation without a holder is silently ignored.
		validateViewProperty(key, value);
		if (holder instanceof ElementViewProperties) {
			((ElementViewProperties) holder).setProperty(key, value);
			refreshPresentation(presentation);
		} else if (holder instanceof LinkViewProperties) {
			((LinkViewProperties) holder).setProperty(key, value);
			refreshPresentation(presentation);
		}
	}

	public void setViewProperties(IPresentation[] presentations,
			Map<String, Object> properties) throws InvalidUsingException {
		// All keys and all holders are checked before any holder is changed, so an invalid key or
		// presentation throws without leaving some presentations updated and others not.
		List<ViewPropertyHolder> holderList = new ArrayList<ViewPropertyHolder>();
		for (String key : properties.keySet()) {
			Object value = properties.get(key);
			validateViewProperty(key, value);
		}
		for (IPresentation presentation : presentations) {
			ViewPropertyHolder holder = getPropertyHolder(presentation);
			if (holder == null) {
				continue;
			}
			holderList.add(holder);
		}

		for (ViewPropertyHolder holder : holderList) {
			for (String key : properties.keySet()) {
				Object value = properties.get(key);
				if (holder instanceof ElementViewProperties) {
					((ElementViewProperties) holder).setProperty(key, value);

				} else if (holder instanceof LinkViewProperties) {
					((LinkViewProperties) holder).setProperty(key, value);
				}
			}
		}
		// Each distinct diagram is refreshed once, including diagrams of presentations that had no
		// holder; for example, three presentations on two diagrams give two refreshes.
		List<IDiagram> changedDiagramList = Stream
				.of(presentations)
				.map(presentation -> presentation.getDiagram()).distinct()
				.collect(Collectors.toList());
		for (IDiagram diagram : changedDiagramList) {
			refreshDiagram(diagram);
		}
	}

	private void validateViewProperty(String key, Object value)
			throws InvalidUsingException {
		// Colour keys accept null or a Color, and user_icon accepts null or an ImageIcon; null
		// passes, so it can be stored as a value. Any other key is rejected.
		if ("background_color".equals(key)
				|| "border_color".equals(key)
				|| "line_color".equals(key)) {
			if (value != null && !(value instanceof Color)) {
				throw new InvalidUsingException("illegalParameter",
						"Parameter is illegal. value : " + value);
			}
		} else if ("user_icon".equals(key)) {
			if (value != null && !(value instanceof ImageIcon)) {
				throw new InvalidUsingException("illegalParameter",
						"Parameter is illegal. value : " + value);
			}
		} else {
			throw new InvalidUsingException("illegalParameter",
					"Parameter is illegal. key : " + key);
		}
	}

	public Object getViewProperty(IPresentation presentation, String key)
			throws InvalidUsingException {

		ViewPropertyHolder holder = getPropertyHolder(presentation);
		// Returns null both for a presentation on an open diagram that has no holder and for a key
		// the holder does not contain.
		if (holder instanceof ElementViewProperties) {
			return ((ElementViewProperties) holder).getProperty(key);
		} else if (holder instanceof LinkViewProperties) {
			return ((LinkViewProperties) holder).getProperty(key);
		}
		return null;
	}

	public Map<String, Object> getViewProperties(IPresentation presentation)
			throws InvalidUsingException {
		ViewPropertyHolder holder = getPropertyHolder(presentation);
		Map<String, Object> properties = null;
		if (holder instanceof ElementViewProperties) {
			properties = ((ElementViewProperties) holder).getProperties();

		} else if (holder instanceof LinkViewProperties) {
			properties = ((LinkViewProperties) holder).getProperties();

		} else {
			return null;
		}
		// Hands back a shallow HashMap copy, so adding or removing keys does not touch the holder;
		// a holder whose map is not a HashMap yields null.
		if (properties instanceof HashMap<?, ?>) {
			return (Map<String, Object>) ((HashMap<String, Object>) properties)
					.clone();
		}

		return null;
	}

	public void clearAllViewProperties(IPresentation presentation)
			throws InvalidUsingException {
		ViewPropertyHolder holder = getPropertyHolder(presentation);
		if (holder instanceof ElementViewProperties) {
			((ElementViewProperties) holder).clearProperties();
			refreshPresentation(presentation);
			// Unlike setViewProperty, a clear also refreshes the project browser and the property
			// view.
			refreshView(presentation.getModel());
		} else if (holder instanceof LinkViewProperties) {
			((LinkViewProperties) holder).clearProperties();
			refreshPresentation(presentation);
			refreshView(presentation.getModel());
		}
	}

	public void clearAllViewProperties(IDiagram diagram)
			throws InvalidUsingException {
		IPresentation[] presentations = diagram.getPresentations();
		for (int i = 0; i < presentations.length; i++) {
			IPresentation presentation = presentations[i];
			// Uses findPropertyHolder directly, so there is no open-diagram check and
			// presentations without a holder are skipped instead of raising InvalidUsingException.
			// The diagram itself is refreshed once after the loop.
			ViewPropertyHolder holder = findPropertyHolder(presentation);
			if (holder instanceof ElementViewProperties) {
				((ElementViewProperties) holder).clearProperties();
				refreshView(presentation.getModel());
			} else if (holder instanceof LinkViewProperties) {
				((LinkViewProperties) holder).clearProperties();
				refreshView(presentation.getModel());
			}
		}
		refreshDiagram(diagram);
	}

	public void showInDiagramEditor(IPresentation presentation) {
		// The editor command locates the model by the presentation's ID string.
		OpenModelFromPrjCommand command = new OpenModelFromPrjCommand();
		command.setArgument(presentation.getID());
		executeCommand(command);
	}

	private void executeCommand(final Command command) {
		try {
			// Blocks the caller until the command has run on the event queue; an interruption or a
			// failure inside the command is logged and not passed back to the caller.
			EventQueueUtil.invokeAndWait(new Runnable() {
				public void run() {
					CommandExecutor.getInstance().execute(command);
				}
			});
		} catch (InterruptedException e) {
			logger.error("error has occurred.", e);
		} catch (InvocationTargetException e) {
			logger.error("error has occurred.", e);
		}
	}

	public IDiagram getCurrentDiagram() {
		Diagram diagram = null;
		EditorView editor = getEditorFrame().getCurrentEditor();
		if (editor == null) {
			return null;
		}
		// Table editors expose their diagram through getModel; for any other editor kind, diagram
		// stays null when it is wrapped.
		if (editor instanceof DiagramEditor) {
			diagram = ((DiagramEditor) editor).getDiagram();
		} else if (editor instanceof TableEditorView) {
			diagram = (Diagram) ((TableEditorView) editor).getModel();
		}
		return (IDiagram) getModelConverter().wrapElement(diagram);
	}
	
	protected ElementCache getModelConverter(){
		return ElementCache.getInstance();
	}

	public Rectangle2D getCurrentDiagramEditorBoundsRect() {
		DiagramEditor view = getEditorFrame().getCurrentDiagramEditor();
		if (view == null) {
			// An empty rectangle at the origin means no diagram editor is current, or its canvas
			// reported no bounds.
			return new Rectangle2D.Double();
		}
		Rectangle rect = view.getCanvas().getBounds();
		if (rect != null) {
			return new Rectangle2D.Double(rect.getMinX(), rect.getMinY(),
					rect.getWidth(), rect.getHeight());
		}
		return new Rectangle2D.Double();
	}

	public IPresentation[] getSelectedPresentations() {
		List<IPresentation> list = new ArrayList<IPresentation>();
		DiagramEditor view = getEditorFrame().getCurrentDiagramEditor();

		if (view != null) {
			for (DiagramElement element : view.getSelectedDiagramElements()) {
				IPresentation presentation = ElementCache.getInstance()
						.presentationOf(element);
				// Diagram elements with no cached presentation are left out, so the array can be
				// shorter than the editor's selection.
				if (presentation != null) {
					list.add(presentation);
				}
			}
		}
		return list.toArray(new IPresentation[list.size()]);
	}

	public IElement[] getSelectedElements() {
		DiagramEditor view = getEditorFrame().getCurrentDiagramEditor();

		if (view == null) {
			return new IElement[0];
		}

		List<IElement> list = new ArrayList<IElement>();
		List<Object> selectedModelElements = view.getSelectionManager().getSelectedModels();

		for (Object object : selectedModelElements) {
			EObject element = null;
			// Selected models come either as a ModelWrapper to unwrap or as a DiagramElement
			// resolved through ClassifierEdges; any other object, or one that resolves or wraps to
			// null, is dropped.
			if (object instanceof ModelWrapper) {
				element = ((ModelWrapper) object).getModel();
			} else if (object instanceof DiagramElement) {
				element = ClassifierEdges.modelOf((DiagramElement) object);
			}
			if (element != null) {
				IElement wrappedElement = ElementCache.getInstance()
						.wrapElement(element);
				if (wrappedElement != null) {
					list.add(wrappedElement);
				}
			}
		}

		return list.toArray(new IElement[list.size()]);
	}

	public void addEntitySelectionListener(IEntitySelectionListener listener) {
		// The list is created even when the listener is null; null and already-registered
		// listeners are then ignored.
		if (entitySelectionListeners == null) {
			entitySelectionListeners = new ArrayList<IEntitySelectionListener>();
		}
		if (listener == null) {
			return;
		}
		if (!entitySelectionListeners.contains(listener)) {
			entitySelectionListeners.add(listener);
		}
	}

	public void removeEntitySelectionListener(IEntitySelectionListener listener) {
		if (entitySelectionListeners == null) {
			return;
		}
		entitySelectionListeners.remove(listener);
	}

	public void fireEntitySelectionChanged() {
		notifyEntitySelectionListeners();
	}

	private void notifyEntitySelectionListeners() {
		if (entitySelectionListeners == null) {
			return;
		}
		// Each listener gets its own event, and an exception is logged per listener so the
		// remaining listeners are still notified.
		for (IEntitySelectionListener listener : entitySelectionListeners) {
			try {
				listener.entitySelectionChanged(new EntitySelectionEvent());
			} catch (Exception e) {
				logger.warn("The listener = {}", listener);
				logger.error("error has occurred.", e);
			}
		}
	}

	public void addDropTargetListener(DiagramDropTargetListener listener) {
		// The host is fetched before the null check, so the lazy AppContext lookup happens even
		// for a null listener.
		List<DiagramDropTargetListener> listeners = getDropTargetHost()
				.getDropTargetListeners();
		if (listener == null) {
			return;
		}
		if (listeners.contains(listener)) {
			return;
		}
		// The delegator is set before registration, so the listener already has it when the host
		// first calls it.
		listener.setModelSelectDelegator(new SelectedModelsDelegator());
		getDropTargetHost().addDropTargetListener(listener);
	}

	public void removeDropTargetListener(DropTargetListener listener) {
		getDropTargetHost().removeDropTargetListener(listener);
	}

	/**
	 * Package-private injection point; an injected host takes precedence because the AppContext
	 * fallback runs only while the field is null.
	 */
	void setDropTargetHost(DropTargetHost dropTargetHost) {
		this.dropTargetHost = dropTargetHost;
	}

	void setEditorFrame(EditorFrame editorFrame) {
		this.editorFrame = editorFrame;
	}

	private ViewPropertyHolder getPropertyHolder(IPresentation presentation)
			throws InvalidUsingException {
		// Returns the holder if one is attached; otherwise returns null only when the
		// presentation's diagram is among the open diagrams, and throws in every other case.
		if (presentation == null) {
			throw new InvalidUsingException("illegalParameter",
					"Parameter is illegal. presentation : " + presentation);
		}
		ViewPropertyHolder holder = findPropertyHolder(presentation);
		if (holder != null
				|| Arrays.asList(getOpenDiagrams()).contains(
						presentation.getDiagram())) {
			return holder;
		}

		throw new InvalidUsingException("illegalParameter",
				"Parameter is illegal. presentation : " + presentation);
	}

	private ViewPropertyHolder findPropertyHolder(IPresentation presentation) {
		// Two presentation kinds are supported, and in both the first entry that is a
		// ViewPropertyHolder wins. Any other IPresentation implementation throws
		// IllegalStateException.
		if (presentation instanceof PresentationWrapper) {
			PresentationWrapper presentationWrapper = (PresentationWrapper) presentation;
			List<?> entryList = CollectionUtil.entriesOf(presentationWrapper.diagramElement);
			// A wrapper whose element has no entry list is treated as having no holder.
			if (entryList == null) {
				return null;
			}
			for (Object object : entryList) {
				if (object instanceof ViewPropertyHolder) {
					return (ViewPropertyHolder) object;
				}
			}

		} else if (presentation instanceof PresentationElement) {
			PresentationElement presentationElement = (PresentationElement) presentation;
			DiagramElement element = presentationElement.getDiagramElement();
			for (DiagramEntry entry : CollectionUtil.entriesOf(element)) {
				if (entry instanceof ViewPropertyHolder) {
					return (ViewPropertyHolder) entry;
				}
			}
		} else {
			throw new IllegalStateException("Illegal Presentation");
		}
		return null;
	}

	private EditorFrame getEditorFrame() {
		if (editorFrame == null) {
			// Lazily falls back to the application-wide frame and caches it in the field.
			editorFrame = AppContext.editorFrame;
		}
		return editorFrame;
	}

	private void refreshDiagram(IDiagram diagram) {
		if (diagram == null || getEditorFrame() == null) {
			return;
		}
		// refresh diagram
		List<DiagramEditor> diagramEditors = getEditorFrame().getDiagramEditors();

		for (DiagramEditor editor : diagramEditors) {
			Diagram d = editor.getDiagram();
			if (d == null) {
				continue;
			}
			// The diagram must be a DiagramWrapper; only the first editor showing that diagram is
			// refreshed, and editors with no diagram are skipped.
			if (d.equals(((DiagramWrapper) diagram).getDiagramModel())) {
				editor.refresh();
				break;
			}
		}
	}

	private void refreshPresentation(IPresentation presentation) {
		if (presentation == null) {
			return;
		}
		// Refreshes the editor of the presentation's own diagram; nothing happens if that diagram
		// is not open.
		refreshDiagram(presentation.getDiagram());
	}

	private void refreshView(IElement element) {
		// refresh project browserTree
		ProjectBrowser projectBrowser = getEditorFrame().getProjectBrowser();
		if (projectBrowser == null) {
			return;
		}
		// The element argument is not consulted: the browser is refreshed from its root node, and
		// then the property view is repainted. A missing browser, root or view ends the refresh at
		// that point.
		ModelRef reference = projectBrowser.getBrowserTree().getRootRef();
		if (reference == null) {
			return;
		}
		projectBrowser.refreshNode(reference.getTarget());
		// refresh extra view
		ExtraView extraView = getEditorFrame().getExtraView();
		if (extraView == null) {
			return;
		}
		PropertyView propertyView = extraView
				.getPropertyView();
		if (propertyView == null) {
			return;
		}
		propertyView.repaint();
	}

	private DropTargetHost getDropTargetHost() {
		if (dropTargetHost == null) {
			dropTargetHost = AppContext.dropTargetHost;
		}
		return dropTargetHost;
	}

    /*
	 * ################################ Editing Layout API.
	 */
	public void layoutAll() throws InvalidEditingException {
		// Each layout call throws UnsupportedOperationException, not the declared
		// InvalidEditingException.
		throwNotImplemented();
	}

	public void layoutSelected() throws InvalidEditingException {
		throwNotImplemented();
	}

	public IDiagram autoCreateClassDiagram(IClass selectedElement,
			boolean autoLayout) throws InvalidEditingException {
		throwNotImplemented();
		return null;
	}

	private void checkEditingAvailable() throws InvalidEditingException {
		// Throws when the edition id is "J".
		if (AstahEdition.getEditionId().equals("J")) {
			throw new InvalidEditingException("illegalVersionError",
					"Editing API is not available in astah* community.");
		}
	}

	private void throwNotImplemented() throws InvalidEditingException {
		throw new UnsupportedOperationException("未実装です");
	}

    /*
	 * ################################ Open / Close Diagram Editor API.
	 */
	public IDiagram[] getOpenDiagrams() {
		List<EditorView> openEditors = getEditorFrame().getOpenEditors();
		List<IDiagram> list = new ArrayList<IDiagram>();
		for (EditorView editor : openEditors) {
			// Editors whose editing model is not a Diagram, or whose diagram has no wrapper, are
			// left out of the result.
			Diagram diagram = getDiagramOf(editor);
			if (diagram == null) {
				continue;
			}
			IDiagram wrappedDiagram = (IDiagram) ElementCache.getInstance()
					.wrapElement(diagram);
			if (wrappedDiagram == null) {
				continue;
			}
			list.add(wrappedDiagram);
		}
		return list.toArray(new IDiagram[list.size()]);
	}

	public void open(IDiagram diagram) {
		Diagram target = ((DiagramWrapper) diagram).getDiagramModel();
		// Table views open in a table editor; every other diagram opens in a diagram editor with a
		// new CanvasCoordinates instance.
		if (target instanceof TableView) {
			OpenTableEditorCommand command = new OpenTableEditorCommand();
			command.setModel(target);
			executeCommand(command);
		} else {
			OpenDiagramEditorCommand command = new OpenDiagramEditorCommand();
			command.setInput(new DiagramEditorInput(target, new CanvasCoordinates()));
			executeCommand(command);
		}

	}

	public void closeCurrentDiagramEditor() {
		// Runs the command directly on the calling thread, not through executeCommand.
		CloseEditorCommand command = new CloseEditorCommand();
		command.execute();
	}

	public void close(IDiagram diagram) {
		Diagram target = ((DiagramWrapper) diagram).getDiagramModel();
		List<EditorView> openEditors = getEditorFrame().getOpenEditors();

		for (EditorView diagramEditor : openEditors) {
			// Matches by identity, and only the first editor showing the diagram is closed.
			if (getDiagramOf(diagramEditor) == target) {
				getEditorFrame().closeEditor(diagramEditor);
				break;
			}
		}
	}

	private Diagram getDiagramOf(EditorView editor) {
		Object diagram = editor.getEditingModel();
		if (diagram instanceof Diagram) {
			return (Diagram) diagram;
		}
		return null;
	}

	public void closeAll() {
		// Like closeCurrentDiagramEditor, this executes on the calling thread.
		CloseAllDiagramEditorCommand command = new CloseAllDiagramEditorCommand();
		command.setArgument(CloseAllDiagramEditorCommand.ALL_EDITORS);
		command.execute();
	}

    /*
	 * ################################ Select / Unselect Entity in Diagram API.
	 */
	public void select(IPresentation presentationToSelect) {
		DiagramEditor view = getEditorFrame().getCurrentDiagramEditor();

		if (view == null) {
			return;
		}

		// The whole selection is cleared first, so only the given presentation ends up selected;
		// nothing happens when no diagram editor is current.
		unselectAll();
		DiagramElement element = toDiagramElement(presentationToSelect);
		SelectionField selField = view.getSelectionField();
		var elementView = view
				.findView(element);
		selField.select(elementView);
	}

	public void select(IPresentation[] presentationsToSelect) {
		DiagramEditor view = getEditorFrame().getCurrentDiagramEditor();
		if (view == null) {
			return;
		}

		// Nothing is cleared or selected when no diagram editor is current.
		selectPresentations(Arrays.asList(presentationsToSelect), view);
	}

	private void selectPresentations(List<IPresentation> presentations,
			DiagramEditor view) {
		// Clears first and then adds each view, so the result is exactly the given presentations;
		// the editor is refreshed afterwards to redraw the selection.
		unselectAll();

		SelectionField selField = view.getSelectionField();

		for (IPresentation presentation : presentations) {
			DiagramElement element = toDiagramElement(presentation);
			var elementView = view
					.findView(element);
			selField.addSelection(elementView);
		}
		view.refresh();
	}

	private DiagramElement toDiagramElement(IPresentation presentationToSelect) {
		DiagramElement element = null;
		// Uses the same two presentation kinds as findPropertyHolder; any other kind throws
		// IllegalStateException.
		if (presentationToSelect instanceof PresentationWrapper) {
			element = ((PresentationWrapper) presentationToSelect)
					.diagramElement;
		} else if (presentationToSelect instanceof PresentationElement) {
			element = ((PresentationElement) presentationToSelect).getDiagramElement();
		} else {
			throw new IllegalStateException("Illegal Presentation");
		}
		return element;
	}

	public void selectAll() {
		SelectAllCommand command = new SelectAllCommand();
		command.execute();
	}

	public void unselectAll() {
		SelectionUtil.clearSelection();
	}

    /*
	 * ################################ Canvas related Common API.
	 */
	public double toWorldCoordX(int xDevice) {
		// Without a current diagram editor, device and world coordinates are treated as equal.
		CanvasCoordinates coord = getCanvasCoordinates();
		if (coord != null) {
			return coord.toWorldCoordX(xDevice);
		}
		return xDevice;
	}

	public double toWorldCoordY(int yDevice) {
		CanvasCoordinates coord = getCanvasCoordinates();
		if (coord != null) {
			return coord.toWorldCoordY(yDevice);
		}
		return yDevice;
	}

	public Point2D toWorldCoord(int xDevice, int yDevice) {
		return new Point2D.Double(toWorldCoordX(xDevice),
				toWorldCoordY(yDevice));
	}

	public int toDeviceCoordX(double xWorld) {
		CanvasCoordinates coord = getCanvasCoordinates();
		if (coord != null) {
			return coord.toDeviceCoordX(xWorld);
		}
		// The fallback truncates toward zero, for example 12.9 gives 12 and -3.7 gives -3.
		return (int) xWorld;
	}

	public int toDeviceCoordY(double yWorld) {
		CanvasCoordinates coord = getCanvasCoordinates();
		if (coord != null) {
			return coord.toDeviceCoordY(yWorld);
		}
		return (int) yWorld;
	}

	public void addDiagramEditorSelectionListener(
			IDiagramEditorSelectionListener listener) {
		// Null is ignored, but duplicates are not filtered, so a listener added twice is notified
		// twice.
		if (listener == null) {
			return;
		}
		if (diagramEditorSelectionListeners == null) {
			diagramEditorSelectionListeners = new ArrayList<IDiagramEditorSelectionListener>();
		}
		diagramEditorSelectionListeners.add(listener);
	}

	public void removeDiagramEditorSelectionListener(
			IDiagramEditorSelectionListener listener) {
		if (listener == null || diagramEditorSelectionListeners == null) {
			return;
		}
		diagramEditorSelectionListeners.remove(listener);
		// Dropping the empty list lets fireDiagramSelectionChanged return early.
		if (diagramEditorSelectionListeners.isEmpty()) {
			diagramEditorSelectionListeners = null;
		}
	}

	public void fireDiagramSelectionChanged() {
		if (diagramEditorSelectionListeners == null) {
			return;
		}
		// Exceptions are not caught here, so a throwing listener stops the remaining ones and
		// reaches the caller, unlike entity selection notifications.
		for (IDiagramEditorSelectionListener listener : diagramEditorSelectionListeners) {
			listener.diagramSelectionChanged(new DiagramSelectionEvent());
		}
	}

	private CanvasCoordinates getCanvasCoordinates() {
		DiagramEditor view = getEditorFrame().getCurrentDiagramEditor();
		if (view == null) {
			return null;
		}
		return view.getCoordinates();
	}

	public void zoom(final double zoomFactor, boolean isReset) {
		ZoomViewCommand command = new ZoomViewCommand() {
			// Ignores the factor the command would compute and always applies the caller's
			// zoomFactor.
			protected double calculateZoomFactor(double d) {
				return zoomFactor;
			}
		};
		// A non-reset zoom uses (0, 0) as its base point; a reset leaves the base point unset.
		if (!isReset) {
			command.setBasePoint(new Point());
		}
		executeCommand(command);
	}

	public void pan(double dx, double dy) {
		DiagramEditor view = getEditorFrame().getCurrentDiagramEditor();
		if (view == null) {
			return;
		}
		// After shifting the coordinates, the selection field is cleared, updated and repainted so
		// it is redrawn against the panned view.
		view.getCoordinates().pan(dx, dy);
		SelectionField selectionField = view
				.getSelectionField();
		selectionField.clear();
		selectionField.updateSelection();
		selectionField.repaint();
	}

	public double getZoomFactor() {
		DiagramEditor view = getEditorFrame().getCurrentDiagramEditor();
		if (view == null) {
			// Zero signals that no diagram editor is current.
			return 0;
		}
		return view.getZoomFactor();
	}

}
