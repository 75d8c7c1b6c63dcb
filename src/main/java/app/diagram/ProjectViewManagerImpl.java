/*
 * Singleton behind the project view API. It shows an element in the structure tree or the property
 * view, reports the entities selected in the current diagram, and keeps a list of selection
 * listeners. The tree command runs through SwingUtil.invokeAndWait after focus is requested for
 * the diagram edit area. Listeners are called only when fireEntitySelectionChanged is invoked.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.view.IEntitySelectionListener;
import com.fenralia.jude.api.inf.view.IProjectViewManager;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import net.astah.golf.control.CommandManager;
import net.astah.golf.widget.Selection;
import net.astah.jomt.jcontrol.SelectionUtil;
import net.astah.jomt.jcontrol.ShowInStructTreeCommand;
import net.astah.jomt.jutil.SwingUtil;
import net.astah.jomt.jview.DiagramEditArea;
import net.astah.jomt.jview.DiagramView;

import org.eclipse.emf.ecore.EModelElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectViewManagerImpl implements IProjectViewManager {

	/**
	 * Created eagerly when the class loads, and the private constructor keeps it the single
	 * instance.
	 */
	private static IProjectViewManager instance = new ProjectViewManagerImpl();
	/**
	 * Created lazily on the first add, which is why remove and notify check for null.
	 */
	private List<IEntitySelectionListener> listeners;

	private ProjectViewManagerImpl() {
	}

	public static IProjectViewManager getInstance() {
		return instance;
	}

	private static final Logger logger = LoggerFactory.getLogger(PresentationWrapper.class);

	public void showInStructureTree(IElement element) {
		
		// Focus is requested before the command runs; this step does nothing when there is no
		// diagram view or its component is not an edit area.
		focusDiagramView();
		
		ShowInStructTreeCommand command = new ShowInStructTreeCommand();
		command.setElementId(element.getId());
		
		// Failures are logged and swallowed, so neither an interruption nor an exception thrown by
		// the command reaches the caller.
		try {
			SwingUtil.invokeAndWait(new Runnable() {
				
				@Override
				public void run() {
					CommandManager.getInstance().execute(command);
				}
			});
		} catch (InterruptedException e) {
			logger.error("error has occurred.", e);
		} catch (InvocationTargetException e) {
			logger.error("error has occurred.", e);
		}
		
	}
	
	// Moves the focus to the diagram editing area, if that is the current component
	private void focusDiagramView() {
		DiagramView diagramView = AppContext.projectAccessor.getDiagramView();
		if(diagramView == null){
			return;
		}
		Component c = diagramView.getDiagramPane().getComponent();
		if(!(c instanceof DiagramEditArea)){
			return;
		}
		DiagramEditArea editArea = DiagramEditArea.class.cast(c);
		editArea.requestFocus();
	}

	public void showInPropertyView(IElement element) {
		// Only ModelElementAdapter implementations are supported; any other IElement makes this
		// cast throw ClassCastException.
		EModelElement modelElement = ((ModelElementAdapter) element).getModelElement();
		AppContext.projectAccessor.showProperties(modelElement);
	}

	public IEntity[] getSelectedEntities() {
		
		DiagramView diagramView = AppContext.projectAccessor.getDiagramView();
		if(diagramView == null){
			// With no diagram view open, an empty array is returned rather than null.
			return new IEntity[0];
		}
		Selection selection = diagramView.getDiagramPane().getSelection();
		List<Object> selectedObjects = SelectionUtil.selectedObjects(selection);
		return ElementCache.getInstance().wrapToArray(selectedObjects, IEntity.class);
		
	}

	public void addEntitySelectionListener(
			IEntitySelectionListener entitySelectionListener) {
		if(listeners == null){
			listeners = new ArrayList<IEntitySelectionListener>();
		}
		// Null and already registered listeners are ignored, so each listener is called at most
		// once per change.
		if(entitySelectionListener == null || listeners.contains(entitySelectionListener)){
			return;
		}
		listeners.add(entitySelectionListener);
	}

	public void removeEntitySelectionListener(
			IEntitySelectionListener entitySelectionListener) {
		if(listeners == null){
			return;
		}
		listeners.remove(entitySelectionListener);
	}

	public void fireEntitySelectionChanged() {
		notifyListeners();
	}

	private void notifyListeners() {
		if(listeners == null){
			return;
		}
		// Each listener gets its own new event, and an exception from one is logged so the
		// remaining listeners are still called.
		for(IEntitySelectionListener l : listeners){
			try{
				l.entitySelectionChanged(new EntitySelectionEvent());
			}catch(Exception e){
				logger.warn("The listener = {}", l);
				logger.error("error has occurred.", e);
			}
		}
	}
}
