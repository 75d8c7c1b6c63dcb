/*
 * Shared singleton that shows or toggles the extra view by running editor commands on the event
 * queue. Each call blocks until its command has run. An interruption is logged at info level, and
 * a failure inside the command is logged as an error; neither is passed back to the caller.
 */
package app.diagram;

import com.fenralia.jude.api.inf.view.IExtraViewManager;

import java.lang.reflect.InvocationTargetException;

import net.astah.golf.control.CommandExecutor;
import net.astah.jomt.jcontrol.ShowExtraViewCommand;
import net.astah.jomt.jcontrol.ShowHideExtraViewCommand;
import net.astah.jomt.jutil.EventQueueUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtraViewManagerImpl implements IExtraViewManager {
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static IExtraViewManager instance = new ExtraViewManagerImpl();
	private static final Logger logger = LoggerFactory
			.getLogger(ExtraViewManagerImpl.class);

	public static IExtraViewManager getInstance() {
		return instance;
	}

	public void showHideExtraView() {
		try {
			EventQueueUtil.invokeAndWait(new Runnable() {
				public void run() {
					ShowHideExtraViewCommand command = new ShowHideExtraViewCommand();
					CommandExecutor.getInstance().execute(command);
				}
			});
		} catch (InterruptedException e) {
			logger.info("interrupted.");
		} catch (InvocationTargetException e) {
			logger.error("error has occurred.", e);
		}
	}

	public void showExtraView() {
		try {
			EventQueueUtil.invokeAndWait(new Runnable() {
				public void run() {
					ShowExtraViewCommand command = new ShowExtraViewCommand();
					CommandExecutor.getInstance().execute(command);
				}
			});
		} catch (InterruptedException e) {
			logger.info("interrupted.");
		} catch (InvocationTargetException e) {
			logger.error("error has occurred.", e);
		}
	}

}
