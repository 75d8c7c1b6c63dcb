/*
 * Gives API callers one entry point to the application's current project: opening it from a file
 * or stream, creating it from an optional template, saving, closing, searching and wrapping model
 * elements, merging and comparing, and forwarding project and entity-edit events to registered
 * listeners. The current project is not stored here. currentProject reads the current holder from
 * the ProjectHolderManager singleton each time, while the static ApplicationContext.holderManager
 * is set on create and headless open and is used by close, merge and listener wiring. Opening and
 * saving go through OpenTask and SaveTask, which run their work on the Swing event thread and
 * block any other calling thread until it finishes. A successful open or create registers the API
 * object, and headless close ends in resetState, which unregisters it and clears the element
 * caches.
 */
package app.diagram;

import com.fenralia.jude.api.imp.AstahAPIImp;
import com.fenralia.jude.api.imp.EditorFactory;
import com.fenralia.jude.api.imp.IAPIEnabler;
import com.fenralia.jude.api.inf.editor.IDiagramEditorFactory;
import com.fenralia.jude.api.inf.editor.IModelEditorFactory;
import com.fenralia.jude.api.inf.editor.ITransactionManager;
import com.fenralia.jude.api.inf.editor.TransactionManager;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.exception.LicenseNotFoundException;
import com.fenralia.jude.api.inf.exception.NonCompatibleException;
import com.fenralia.jude.api.inf.exception.ProjectLockedException;
import com.fenralia.jude.api.inf.exception.ProjectNotFoundException;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.model.IFacet;
import com.fenralia.jude.api.inf.model.IModel;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.presentation.IPresentation;
import com.fenralia.jude.api.inf.project.EntityEditListener;
import com.fenralia.jude.api.inf.project.ModelFinder;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;
import com.fenralia.jude.api.inf.project.ProjectEvent;
import com.fenralia.jude.api.inf.project.ProjectEventListener;
import com.fenralia.jude.api.inf.view.IViewManager;
import com.google.common.base.Strings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import net.astah.core.product.Feature;
import net.astah.core.product.LicenseManager;
import net.astah.core.product.Product;
import net.astah.dd.di.Diagram;
import net.astah.golf.control.Command;
import net.astah.golf.control.CommandDispatcher;
import net.astah.golf.control.CommandRequest;
import net.astah.golf.model.DocumentListener;
import net.astah.golf.model.ModelChangeEvent;
import net.astah.golf.model.ModelDocument;
import net.astah.golf.model.ModelEditUnit;
import net.astah.golf.model.ModelListener;
import net.astah.golf.model.ModelTransactionException;
import net.astah.jmodel.DomainProvider;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.ProjectHolder;
import net.astah.jomt.Features;
import net.astah.jomt.jcontrol.ClosePrjCommand;
import net.astah.jomt.jcontrol.CompareProjectCommand;
import net.astah.jomt.jcontrol.CreateNewPrjSeqCommand;
import net.astah.jomt.jcontrol.EntityEditHook;
import net.astah.jomt.jcontrol.EntityEditNotifier;
import net.astah.jomt.jcontrol.OpenPrjSeqCommand;
import net.astah.jomt.jcontrol.SavePrjSeqCommand;
import net.astah.jomt.jutil.EdtUtil;
import net.astah.notation.mindmap.MindmapConstants;
import net.astah.project.Facet;
import net.astah.project.Project;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.scope.IComparisonScope;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Profile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance acts as the API object and also as the listener for holder-manager property
 * changes, document and model events and entity-edit hooks, so this same object is handed to each
 * of those sources.
 */
public class ProjectAccessorImpl implements ProjectAccessor, PropertyChangeListener, DocumentListener, ModelListener, EntityEditHook {

    private static final String INVALID_PRODUCT_MESSAGE = "The structure of product is invalid.";

    /**
     * Path recorded by create. While it is non-null, save() delegates to saveAs with it instead of
     * saving in place; create always overwrites it, so create() with no path clears a path left by
     * an earlier create.
     */
    private String savePath;
    /**
     * Created on the first getTransactionManager call and reused afterwards.
     */
    private ITransactionManager transactionManager;
    /**
     * Both editor factory fields are filled lazily by their getters, and both factories are built
     * with the shared editorFactory.
     */
    protected IModelEditorFactory modelEditorFactory;
    protected IDiagramEditorFactory diagramEditorFactory;
    /**
     * Receivers of projectOpened, projectChanged, projectClosed and documentName changes. Adding
     * ignores null and equal duplicates, and every notification iterates over a copy of this list.
     */
    private List<ProjectEventListener> mpLstProjectEventListener = new ArrayList<ProjectEventListener>();
    /**
     * Receivers of pre-delete and pre-rename callbacks; this object joins EntityEditNotifier as a
     * hook when the first listener is added.
     */
    private List<EntityEditListener> mpLstEntityEditListener = new ArrayList<EntityEditListener>();
    /**
     * Set once this object listens to the holder manager, so registerListeners adds that listener
     * only once; cleared when the last project event listener is removed.
     */
    private boolean listeningToModel;
    /**
     * Registered after each successful open or create and unregistered in resetState. The
     * no-argument constructor leaves it null, so setApiImp must supply it before any of those
     * calls.
     */
    private AstahAPIImp astahApiImp;
    private final IViewManager viewManager;
    /**
     * One registry shared by the model and diagram editor factories.
     */
    private final EditorFactory editorFactory = new EditorFactoryRegistry();

    private static final Logger logger = LoggerFactory.getLogger(ProjectAccessorImpl.class);
    /**
     * Static, so every ProjectAccessorImpl shares it; each constructor calls its initialize.
     */
    private static final ApiInitializer bootstrap = new ApiInitializer();

    public ProjectAccessorImpl() {
    	// Leaves the API object null; setApiImp has to provide it later.
    	this(null);
    }

    public ProjectAccessorImpl(AstahAPIImp astahApiImp) {
    	// Supplies a DefaultViewManager, which getViewManager hands out only when a plugin host is
    	// present.
    	this(astahApiImp, new DefaultViewManager());
    }

    /**
     * Protected so a subclass can pass its own view manager; getViewManagerInstance is the
     * matching override point.
     */
    protected ProjectAccessorImpl(AstahAPIImp astahApiImp, IViewManager viewManager) {
    	this.astahApiImp = astahApiImp;
    	this.viewManager = viewManager;
    	bootstrap.initialize();
    }



    public void setApiImp(AstahAPIImp astahApiImp) {
    	this.astahApiImp = astahApiImp;
    }

    /**
     * オープン
     *
     * @throws LicenseNotFoundException
     * @throws ProjectNotFoundException
     * @throws NonCompatibleException
     * @throws ProjectLockedException
     * @throws ClassNotFoundException
     */
    public void open(String projectName) throws LicenseNotFoundException,
            ProjectNotFoundException, NonCompatibleException, IOException,
            ClassNotFoundException, ProjectLockedException {
        // Opens without smart deploy, with read-only notification on, and without forcing a locked
        // project open.
        open(projectName, false);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#open(java.lang
     * .String, boolean)
     */
    public void open(String projectName, boolean isNeedSmartDeploy)
            throws LicenseNotFoundException, ProjectNotFoundException,
            NonCompatibleException, IOException, ClassNotFoundException,
            ProjectLockedException {

        // The third argument becomes notifyReadOnly in openProject; the fourth lets a locked
        // project open read-only instead of failing.
        open(projectName, isNeedSmartDeploy, true, false);

    }

    public void open(String path, boolean isNeedSmartDev, boolean saveLock,
            boolean isForceOpenLockedTPM) throws LicenseNotFoundException,
            ProjectNotFoundException, NonCompatibleException, IOException,
            ClassNotFoundException, ProjectLockedException {
        // Every path-based open overload ends here, and the file must exist before any task is
        // built.
        openProject(path, isNeedSmartDev, saveLock, isForceOpenLockedTPM);

    }

    /**
     * Modelインポート
     * @param tpmPath　ファイルパス
     * @throws LicenseNotFoundException　ライセンスがない
     * @throws ProjectNotFoundException　プロジェクトがない
     * @throws NonCompatibleException　互換性がない
     * @throws IOException　IOエラー
     * @throws ClassNotFoundException　クラスがみつからない
     * @throws InvalidUsingException 利用不可
     */
    public void importXMI(String tpmPath) throws LicenseNotFoundException,
        ProjectNotFoundException, NonCompatibleException, IOException,
        ClassNotFoundException, InvalidUsingException {

        // Imports without smart deploy; the edition check happens in the two-argument overload.
        importXMI(tpmPath, false);
    }

    public void importXMI(String xmiPath, boolean isNeedSmartDeploy)
        throws LicenseNotFoundException, ProjectNotFoundException,
        NonCompatibleException, IOException, ClassNotFoundException,
        InvalidUsingException {

        // Any edition id other than J and U goes on to the import. Those two ids are refused with
        // a logged warning and InvalidUsingException before the file is checked.
        if (!AstahEdition.getEditionId().equals("J") && !AstahEdition.getEditionId().equals("U")) {
            importXmiFile(xmiPath, isNeedSmartDeploy);
            return;
        }
		logger.warn("Can't use this method in astah* community and astah* UML.");
		throw new InvalidUsingException("illegalUseXmiError",
				"XMI API is not available in astah* community and astah* UML.");

    }

    /**
     * A missing file fails with ProjectNotFoundException before any task runs. A
     * ProjectLockedException from the task is logged and swallowed, so the import then returns
     * normally.
     */
    private void importXmiFile(String xmiPath, boolean isNeedSmartDeploy)
            throws ProjectNotFoundException, LicenseNotFoundException,
            IOException, ClassNotFoundException, NonCompatibleException {
        File file = new File(xmiPath);
        if (!file.exists()) {
            throw new ProjectNotFoundException();
        }
        try {
            // ImportXmiTask runs through OpenTask.execute, so the work happens on the event thread
            // and the API object is registered afterwards if it succeeds.
            new ImportXmiTask(file, isNeedSmartDeploy).execute();
        } catch (ProjectLockedException e) {
            logger.error("error has occurred.", e);
        }
    }


    /**
     * Modelエクスポート
     * @param filleName　ファイル名
     * @throws UnsupportedOperationException 未実装
     */
    public void exportXMI(String filleName) throws LicenseNotFoundException,
            ProjectNotFoundException, IOException, InvalidUsingException {

	    throwNotImplemented();

    }

    public void open(InputStream in) throws LicenseNotFoundException,
        ProjectNotFoundException, NonCompatibleException, IOException,
        ClassNotFoundException, ProjectLockedException {
        // Stream opens are honoured only in headless mode; in UI mode openWithCommand rejects a
        // stream with UnsupportedOperationException.
        open(in, /* isNeedSmartDev: */false);
    }

    public void open(InputStream in, boolean isNeedSmartDev)
        throws LicenseNotFoundException, ProjectNotFoundException,
        NonCompatibleException, IOException, ClassNotFoundException,
        ProjectLockedException {
        openStream(in, isNeedSmartDev);
    }

    /**
     * クリエイト
     * @throws IOException IOエラー
     */
    public void create() throws IOException {

        // A null path makes a later save() store the document in place instead of calling saveAs.
        this.create(null);
    }

    /**
     * クリエイト
     * @param filePath　ファイルパス
     * @throws IOException　IOエラー
     */
    public void create(String filePath) throws IOException {

    	this.create(filePath, false);
    }

    /**
     * With no template, the template check cannot fail. The ProjectNotFoundException declared by
     * the three-argument create is therefore only logged and swallowed here.
     */
    public void create(String filePath, boolean test) throws IOException {
        try {
            create(filePath, null, test);
        } catch (ProjectNotFoundException e) {
			logger.error("error has occurred.", e);
        }
    }

    public void create(String filePath, String tplFile) throws IOException, ProjectNotFoundException {
        create(filePath, tplFile, false);
    }

    /**
     * The template check comes first, so a missing template fails with IOException before savePath
     * or the holder manager are touched.
     */
    public void create(String filePath, String tplFile, boolean test)
        throws IOException, ProjectNotFoundException {

        if(tplFile != null){
            // Only the four built-in names are rewritten to the install directory. Other values
            // are used as given, and relative paths resolve against the working directory.
            tplFile = resolveTemplatePath(tplFile);

            File tpl = new File(tplFile);
            if (!tpl.exists()) {
                throw new IOException("template file : " + tplFile + " not exists.");
            }
        }

        // Set even when null, replacing any path from an earlier create, so save() follows the
        // most recent create.
        savePath = filePath;
        // close, easyMerge and registerListeners read this static field, so it must point at the
        // singleton before the new project exists.
        ApplicationContext.holderManager = net.astah.jmodel.ProjectHolderManager.getInstance();

        CreateNewPrjSeqCommand command =
            new CreateNewPrjSeqCommand();
        if (tplFile != null) {
            command.setTemplateFile(tplFile);
        }
        command.setTestMode(test);
        // Quiet mode turned on here is not restored afterwards, unlike the scoped change in
        // openProject.
        if (AppContext.isHeadless()) {
            AppContext.setQuietMode(true);
        }
        // The command runs non-interactively and without notifying listeners; useTemplate mirrors
        // whether a template path was given.
        command.setInteractive(false);
        if (tplFile != null) {
            command.setUseTemplate(true);
        } else {
            command.setUseTemplate(false);
        }
        command.setNotifyListeners(false);
        // Called directly on the current thread, with no hand-off to the event thread of the kind
        // OpenTask and SaveTask perform.
        command.execute();

        // Clears the modified flag so isProjectModified reports false for a freshly created
        // project.
        currentProject().setModified(false);

        // プロジェクト生成時、APIがオープンされていなければならない。
        astahApiImp.register();
    }

    // Built-in template names are resolved to AstahInstallPath + template/project/ + name
    private String resolveTemplatePath(String tplFile) {
        // Example: "Java5.asta" becomes the install path followed by template, project and
        // Java5.asta, joined with the platform separator; "my/tpl.asta" is returned unchanged.
        if (isBuiltinTemplate(tplFile)) {
            return net.astah.jomt.jutil.PathUtil.getInstallPath()
                    + "template"
                    + File.separator
                    + "project"
                    + File.separator
                    + tplFile;
        }
        return tplFile;
    }

    private boolean isBuiltinTemplate(String tplFile) {
        // Exact, case-sensitive match, so "java5.asta" or a path that merely ends in Java5.asta is
        // not treated as built-in.
        return "C_Sharp.asta".equals(tplFile)
                || "C++.asta".equals(tplFile)
                || "Java1.4.asta".equals(tplFile)
                || "Java5.asta".equals(tplFile);
    }

    /**
     * セイブ
     * @throws LicenseNotFoundException ライセンスがない
     * @throws ProjectNotFoundException プロジェクトがない
     * @throws IOException IOエラー
     * @throws ProjectLockedException プロジェクトがロックされている
     */
    public void save() throws LicenseNotFoundException, ProjectNotFoundException, IOException, ProjectLockedException {
        // Decision order: a path from create wins and goes to saveAs even before the project is
        // checked. Otherwise a missing project fails, and an existing one is saved in place in a
        // way that depends on the mode.
        net.astah.jmodel.ProjectDocument project = currentProject();
        if (savePath != null) {
            saveAs(savePath);
        } else if (project == null) {
            throw new ProjectNotFoundException();
        } else {
            if (AppContext.isHeadless()) {
                // A headless project named no_title has no file to save into, so it fails with
                // IOException instead of being saved.
                if (("no_title").equals(project.getName())) {
                    throw new IOException("Not specified path");
                }
                // A null path makes SaveTask call project.save() rather than saveAs.
                new SaveTask(null).execute();
            } else {
                SavePrjSeqCommand command = new SavePrjSeqCommand();
                // The dialog is suppressed so the call cannot wait on user input; the outcome is
                // read from the result code instead.
                command.setShowDialog(false);
                command.execute();
                int result = command.getResultCode();
                // Result codes 1 and 2 both become an IOException with no message; any other code
                // is treated as success.
                if (result == 2) {
                    throw new IOException();
                }
                if (result == 1) {
                    throw new IOException();
                }
            }
        }
    }

    /**
     * セイブエージ
     * @param savePath　セイブパス
     * @throws LicenseNotFoundException ライセンスがない
     * @throws ProjectNotFoundException プロジェクトがない
     * @throws IOException　IOエラー
     * @throws ProjectLockedException プロジェクトがロックされている
     */
    public void saveAs(String savePath) throws LicenseNotFoundException, ProjectNotFoundException, IOException, ProjectLockedException {
        // A null path is rejected with NullPointerException and an empty one with
        // FileNotFoundException, both before the extension is appended.
        if (savePath == null) {
            throw new NullPointerException("projectName is null.");
        }
        if (savePath.isEmpty()) {
            throw new FileNotFoundException("projectName is empty.");
        }
        String appendedProjectName = appendExtension(savePath);

        logger.debug("ライセンスのチェックをスキップ");

        // hasProject is checked after the path checks, so an invalid path is reported even when no
        // project is open.
        if (!hasProject()) {
            throw new ProjectNotFoundException();
        }

        // The lock is taken on the path with its extension appended, and any nonzero status fails
        // the save with ProjectLockedException. The lock is not released here; headless close
        // releases it.
        int status = net.astah.jomt.jutil.ProjectLockManager.getInstance().lock(appendedProjectName, true);
        if (status != 0) {
            throw new ProjectLockedException();
        }

        // SaveTask makes the path absolute before the hand-off to the event thread.
        new SaveTask(appendedProjectName).execute();
    }

    /**
     * Normalises the save path's extension. Null or empty input is returned unchanged;
     * DEFAULT_EXTENSION, ASTAH_EXTENSION and .axmp are kept; .asta is replaced with
     * ASTAH_EXTENSION; anything else gets DEFAULT_EXTENSION appended. Example: "plan" becomes
     * "plan" plus DEFAULT_EXTENSION, and "plan.txt" keeps its ".txt" in front of the added
     * extension.
     */
    String appendExtension(String originalProjectName) {
        if (Strings.isNullOrEmpty(originalProjectName)) { return originalProjectName; }
        // The result is compared against dotted strings such as ".axmp", so it includes the
        // leading dot.
        String ext = net.astah.jomt.jutil.PathUtil.getExtension(originalProjectName);
        if (ProjectHolder.DEFAULT_EXTENSION.equals(ext) || ProjectHolder.ASTAH_EXTENSION.equals(ext) || ".axmp".equals(ext)) { return originalProjectName; }
        if (".asta".equals(ext)) {
            return net.astah.jomt.jutil.PathUtil.removeExtension(originalProjectName) + ProjectHolder.ASTAH_EXTENSION;
        }

        return originalProjectName + ProjectHolder.DEFAULT_EXTENSION;
    }

    /**
     * オープンプロジェクト
     * @param fileName　ファイルネーム
     * @param isNeedSmartCheck
     * @param notifyReadOnly　
     * @param openLockedProjectForcely
     * @throws ProjectNotFoundException　プロジェクトがない
     * @throws LicenseNotFoundException ライセンスがない
     * @throws IOException　IOエラー
     * @throws ClassNotFoundException　クラスがみつからない
     * @throws NonCompatibleException　互換性がない
     * @throws ProjectLockedException プロジェクトがロックされている
     */
    private void openProject(String fileName, boolean isNeedSmartCheck,
            boolean notifyReadOnly, boolean openLockedProjectForcely)
            throws ProjectNotFoundException, LicenseNotFoundException,
            IOException, ClassNotFoundException, NonCompatibleException,
            ProjectLockedException {
        // Existence is checked on the calling thread, so a missing file fails before anything is
        // posted to the event thread.
        File file = new File(fileName);
        if (!file.exists()) {
            throw new ProjectNotFoundException();
        }
        // notifyReadOnly and openLockedProjectForcely decide lock handling in headless mode and
        // are passed on to the open command in UI mode.
        OpenTask task = new OpenTask(file, isNeedSmartCheck,
                notifyReadOnly, openLockedProjectForcely);

        // Quiet mode is forced on only for the length of the open. The finally block restores the
        // earlier value even if the task throws.
        boolean wasQuiet = false;
        try {
            wasQuiet = AppContext.isQuietMode();
            AppContext.setQuietMode(true);
            task.execute();
        } finally {
            AppContext.setQuietMode(wasQuiet);
        }
    }

    /**
     * オープンストリーム
     * @param in　入力ストリーム
     * @param isNeedSmartCheck
     * @throws ProjectNotFoundException　プロジェクトがない
     * @throws LicenseNotFoundException　ライセンスがない
     * @throws IOException　IOエラー
     * @throws ClassNotFoundException　クラスがみつからない
     * @throws NonCompatibleException　互換性がない
     * @throws ProjectLockedException　プロジェクトがロックされている
     */
    private void openStream(InputStream in, boolean isNeedSmartCheck)
            throws ProjectNotFoundException, LicenseNotFoundException,
            IOException, ClassNotFoundException, NonCompatibleException,
            ProjectLockedException {
        // The stream constructor leaves file null. As a result, headless mode takes no lock, and
        // UI mode rejects the stream.
        new OpenTask(in, isNeedSmartCheck).execute();
    }

    private void runOnUiThread(final Command command) throws InterruptedException {
        try {
            EdtUtil.invokeAndWait(new Runnable() {
                public void run() {
                    command.execute();
                }
            });
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                throw new IllegalStateException(cause);
            }
        }
    }

    /**
     * Carries either a file or a stream, plus the open flags. execute moves doOpen onto the Swing
     * event thread, and call is the entry point the FutureTask uses there.
     */
    private class OpenTask implements Callable {
        protected File file = null;
        protected InputStream in = null;
        protected boolean notifyReadOnly = false;
        protected boolean isNeedSmartCheck = false;
        protected boolean openLockedProjectForcely = false;
        protected boolean useCommand = true;

        /**
         * Used by ImportXmiTask: read-only notification is on, and a locked project is never
         * forced open.
         */
        OpenTask(File file, boolean isNeedSmartCheck){
            this.file = file;
            this.notifyReadOnly = true;
            this.isNeedSmartCheck = isNeedSmartCheck;
            this.openLockedProjectForcely = false;
        }

        OpenTask(File file, boolean isNeedSmartCheck,
                boolean notifyReadOnly, boolean openLockedProjectForcely) {
            this.file = file;
            this.notifyReadOnly = notifyReadOnly;
            this.isNeedSmartCheck = isNeedSmartCheck;
            this.openLockedProjectForcely = openLockedProjectForcely;
        }

        /**
         * Read-only notification and forced opening both stay false for streams.
         */
        OpenTask(InputStream in, boolean isNeedSmartCheck){
            this.in = in;
            this.isNeedSmartCheck = isNeedSmartCheck;
        }

        public void setUseCommand(boolean useCommand) {
            this.useCommand = useCommand;
        }

        /**
         * On the event thread the open runs directly. On any other thread, the task wraps itself
         * in a FutureTask, posts it with invokeLater and blocks on get, so in both cases the open
         * has finished when execute returns.
         */
        public void execute() throws NonCompatibleException, ClassNotFoundException, IOException, ProjectLockedException {
            if (SwingUtilities.isEventDispatchThread()) {
                doOpen();
            } else {
                FutureTask task = new FutureTask(this);
                EdtUtil.invokeLater(task);
                try {
                    task.get();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException(e.getMessage());
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof NonCompatibleException) {
                        throw (NonCompatibleException) cause;
                    } else if (cause instanceof ClassNotFoundException) {
                        throw (ClassNotFoundException) cause;
                    } else if (cause instanceof IOException) {
                        throw (IOException) cause;
                    } else if (cause instanceof ProjectLockedException) {
                        throw (ProjectLockedException) cause;
                    } else if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    } else if (cause instanceof Error) {
                        throw (Error) cause;
                    } else {
                        throw new IllegalStateException(cause);
                    }
                }
            }
            // オープン時、APIがオープンされていなければならない。
            astahApiImp.register();
        }

        /**
         * Headless mode opens the document directly; with a UI, the open command does the work.
         */
        public Void doOpen() throws NonCompatibleException, ClassNotFoundException, IOException, ProjectLockedException {
            if (AppContext.isHeadless()) {
                openProjectInternal();
            } else {
                if (useCommand) {
                    openWithCommand();
                } else {
                    openWithCommand();
                }
            }
            return null;
        }

        /**
         * Closes any open project first, so at most one project is held. It then builds a holder,
         * applies the lock rule, loads the document, installs the holder and attaches diagram
         * support.
         */
        protected void openProjectInternal() throws NonCompatibleException, ClassNotFoundException, IOException, ProjectLockedException {
            try {
                if (hasProject()) {
                    close();
                }

                ProjectHolder holder = new ProjectHolder(
                        new net.astah.jmodel.DefaultDocument());
                net.astah.jmodel.ProjectDocument project = holder.document;
                project.setModified(false);
                project.setSmartDeploy(isNeedSmartCheck);
                // Only file opens take the lock, and any nonzero status counts as locked.
                if (file != null && net.astah.jomt.jutil.ProjectLockManager.getInstance().lock(file.getAbsolutePath(), notifyReadOnly) != 0) {
                    // プロジェクトはロックされている
                    if (!openLockedProjectForcely) {
                        throw new ProjectLockedException();
                    }
                    // With forced opening, a locked project is opened read-only rather than
                    // refused.
                    holder.setReadOnly(true);
                } else {
                    holder.setReadOnly(false);
                }

                // A file takes precedence over a stream; with neither, the empty document is
                // installed as it is.
                if (file != null) {
                    project.open(file.getAbsolutePath());
                } else if (in != null){
                    project.open(in);
                }

                // registerListeners runs before addHolder and activate, so property changes that
                // those calls fire on the holder manager reach propertyChange and can trigger
                // onProjectOpened.
                ApplicationContext.holderManager =
                    net.astah.jmodel.ProjectHolderManager.getInstance();
                registerListeners();
                ApplicationContext.holderManager.addHolder(holder);
                holder.activate();
                // Diagram support is attached after activation, once the document is current.
                attachListeners(project);

                logger.debug("未実装エラーがたくさん出てログが見切れてしまうのでcallCorrectCommandの処理をスキップしています");

            } catch (ProjectLockedException ex) {
                throw ex;
            } catch (IncompatibleModelException ex) {
                throw new NonCompatibleException();
            } catch (ClassNotFoundException ex) {
                throw ex;
            } catch (IOException ex) {
                throw ex;
            } catch (Exception ex) {
				logger.error("error has occurred.", ex);
                throw ex;
            }
        }

        /**
         * Builds the open command from the task's flags and hands it to the command dispatcher.
         */
        protected void openWithCommand() throws NonCompatibleException, ClassNotFoundException, IOException, ProjectLockedException {
            // Streams are rejected before the file field is read, because this path needs a file
            // path.
            if (in != null) {
                throw new UnsupportedOperationException("open(InputStream in)  is no longer supported.");
            }

            OpenPrjSeqCommand command = createOpenCommand();
            command.setFilePath(file.getAbsolutePath());
            command.setNotifyReadOnly(notifyReadOnly);
            command.setForceOpenLocked(openLockedProjectForcely);
            runCommand(command);
        }

        /**
         * Instantiates the class named by the jude.open_prj_seq configuration key. Any failure,
         * including a missing key, a missing class or a class that is not an OpenPrjSeqCommand,
         * falls back to the default command.
         */
        @SuppressWarnings("deprecation")
		private OpenPrjSeqCommand createOpenCommand() {
            try {
            	String cls = AstahEdition.getConfig().getString("jude.open_prj_seq");
                Class<?> c = Class.forName(cls);
                return (OpenPrjSeqCommand) c.newInstance();

            } catch (Exception e) {
                return new OpenPrjSeqCommand();
            }
        }

        protected void notImplemented() {
            throw new UnsupportedOperationException("未実装です");
        }

        private void runCommand(Command command) {
            scheduleCommand(command, 1);
        }

        /**
         * The request carries this task as its source; runCommand passes 1 for createTime.
         */
        protected void scheduleCommand(Command command, int createTime) {
            dispatchCommand(new CommandRequest(this, 0, "", command, 0, createTime));
        }

        @SuppressWarnings("deprecation")
		private void dispatchCommand(CommandRequest request) {

            // When no dispatcher instance exists, the request is dropped and the open returns
            // without error.
            if (CommandDispatcher.getInstance() != null) {
                CommandDispatcher.getInstance().dispatch(request);
            }
        }

        /**
         * Runs on the event thread through the FutureTask; doOpen always returns null.
         */
        @Override
        public Object call() throws Exception {
            return doOpen();
        }
    }

    /**
     * Saves the current document in place for a null path, or to the given path otherwise, with
     * the same event-thread hand-off as OpenTask.
     */
    private class SaveTask implements Callable {
        private String path;

        SaveTask(String path) {
            if (path == null) {
                this.path = null;
            } else {
                File f = new File(path);
                // A relative path is resolved against the working directory here, on the caller's
                // thread; for example, "out/p" becomes the working directory followed by out/p.
                this.path = f.isAbsolute() ? path : f.getAbsolutePath();
            }
        }

        /**
         * Only IOException passes through as a checked exception, and interruption arrives as
         * InterruptedIOException.
         */
        public void execute() throws IOException {
            if (SwingUtilities.isEventDispatchThread()) {
                doSave();
            } else {
                FutureTask task = new FutureTask(this);
                EdtUtil.invokeLater(task);
                try {
                    task.get();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException(e.getMessage());
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof IOException) {
                        throw (IOException) cause;
                    } else if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    } else if (cause instanceof Error) {
                        throw (Error) cause;
                    } else {
                        throw new IllegalStateException(cause);
                    }
                }
            }
        }

        public Void doSave() throws IOException {
            saveProject();
            return null;
        }

        /**
         * The current document is looked up when the save actually runs, which is on the event
         * thread for calls from other threads.
         */
        private void saveProject() throws IOException {
            net.astah.jmodel.ProjectDocument project = currentProject();
            try {
                if (path == null) {
                    project.save();
                } else {
                    project.saveAs(path);
                }
            } catch (IOException e) {
                throw e;
            } catch (net.astah.golf.model.ModelTransactionException ex) {
                project.abortTransaction();
                try {
                    if (path == null) {
                        project.save();
                    } else {
                        project.saveAs(path);
                    }
                } catch (net.astah.golf.model.DocumentSaveException ex1) {
                    // DocumentSaveException is reported as an IOException that carries no message
                    // or cause.
                    throw new IOException();
                } catch (IOException ex1){
                    throw ex1;
                } catch (Throwable ex1) {
                    logger.error("error has occurred.", ex1);
                    throw ex1;
                }
            } catch (net.astah.golf.model.DocumentSaveException ex) {
                throw new IOException();
            } catch (Throwable ex) {
                logger.error("error has occurred.", ex);
                throw ex;
            }
            // Reached only after a successful save, so a failed save leaves the document marked
            // modified.
            project.setModified(false);
        }

        public Object call() throws Exception {
            return doSave();
        }
    }

    /**
     * Reuses OpenTask's thread hand-off and command path, and replaces only the headless open
     * step.
     */
    private class ImportXmiTask extends OpenTask {
        ImportXmiTask(File file, boolean isNeedSmartCheck) {
            super(file, isNeedSmartCheck);
        }

        @Override
        protected void openProjectInternal() throws NonCompatibleException,
                ClassNotFoundException, IOException {
            notImplemented();
        }
    }

    /**
     * Events are turned off while diagram support attaches inside its own transaction, so the
     * attach does not reach model listeners. A transaction failure is logged, and events are
     * turned back on in either case.
     */
    private void attachListeners(net.astah.jmodel.ProjectDocument project) {
        project.setEventsEnabled(false);
        try {
            project.beginTransaction();
            DiagramSupport.getInstance().attach(project);
            project.commitTransaction();
        } catch (ModelTransactionException e) {
        	logger.error("error has occurred", e);
        }
        project.setEventsEnabled(true);
    }

    /**
     * With no project this does nothing. Otherwise, an open API transaction is aborted, with
     * warnings logged, before the close begins.
     */
    public void close() {
        if (!hasProject()) {
            return;
        }

        if (TransactionManager.isInTransaction()) {
            logger.warn("Transaction should be committed before closing project.");
            TransactionManager.abortTransaction();
            logger.warn("The transaction was aborted.");
        }

        // Headless close: close and dispose the document, release the project lock, remove the
        // current holder, then reset the API state. With a UI, a close command does the work, and
        // resetState is not called here.
        if (AppContext.isHeadless()) {
            ModelDocument project = currentProject();

            project.closeDocument();
            // Disposal applies only when the document implements EMF's IDisposable.
            if (project instanceof IDisposable) {
                ((IDisposable) project).dispose();
            }
            // Releases the lock that openProjectInternal or saveAs took.
            net.astah.jomt.jutil.ProjectLockManager.getInstance().releaseLock();

            // プロジェクトの解放
            ProjectHolder holder = ApplicationContext.holderManager.getCurrentHolder();
            if(holder != null){
                ApplicationContext.holderManager.removeHolder(holder);
            }

            resetState();
        } else {
            ProjectHolder holder = ApplicationContext.holderManager.getCurrentHolder();
            ClosePrjCommand command = new ClosePrjCommand();
            command.setProjectHolder(holder);
            command.execute();
        }
    }

    /**
     * APIが内部に保持しているオブジェクトをリセットします。
     */
    public void resetState() {
        // for diagram API
        DiagramSupport.getInstance().reset();
        // Later lookups do not return wrappers cached for the closed project.
        ElementCache.getInstance().clear();
        // for project API
        astahApiImp.unregister();
        // Session state is cleared last, after the API object has been unregistered.
        net.astah.jomt.jutil.SessionUtil.clearSession();
    }

    private void throwNotImplemented() {
        throw new UnsupportedOperationException("未実装です");
    }

    public void addReferenceProject(String refProjectName)
            throws ProjectNotFoundException, InvalidEditingException {
        throwNotImplemented();
    }

    public void changeReferenceProject(String srcProjectName,
            String dstProjectName) throws ProjectNotFoundException,
            InvalidEditingException {
        throwNotImplemented();
    }

    public void clearReferenceProject(String refProjectName)
            throws ProjectNotFoundException, InvalidEditingException {
        throwNotImplemented();
    }

    /**
     * The element must be a ModelElementAdapter produced by this API, and a project must be open;
     * otherwise the cast or the lookup fails with a runtime exception.
     */
    public boolean containsElement(IElement element) {
        return currentProject().contains(((ModelElementAdapter) element).getModelElement());
    }

    /**
     * Rejects edition id J with InvalidEditingException; easyCompare runs this check first.
     */
    private void requireEditingEnabled() throws InvalidEditingException {
        if(AstahEdition.getEditionId().equals("J")) { //$NON-NLS-1$
            throw new InvalidEditingException(
                      "illegalVersionError", "Editing API is not available in astah* community."); //$NON-NLS-1$
        }
    }

    /**
     * モデルマージ
     * @param mergePrjName マージ名
     * @throws ProjectNotFoundException プロジェクトがない
     * @throws InvalidEditingException　エディットがない
     */
    public void easyMerge(String mergePrjName, boolean showResults)
            throws ProjectNotFoundException, InvalidEditingException {

        // Checks run in order: null name, open API transaction, then reference projects. A missing
        // merge file is detected only when the scope loads.
        if (null == mergePrjName) {
            throw new InvalidEditingException(
                    "parameterError", "Parameter should be set correctly."); //$NON-NLS-1$
        }

        if(TransactionManager.isInTransaction()){
            // トランザクション実行中はエラー
            throw new InvalidEditingException("CanNotMergeInTransaction", "Can not merge in transaction."); //$NON-NLS-1$
        }

        // Any reference project in the current project blocks the merge.
        String[] refprjNames = getReferenceProjectPaths();
        if ((refprjNames != null) && (refprjNames.length > 0)) {
            //参照有りエラーを投げる
            throw new InvalidEditingException("CanNotMergeWhenCurrentHasReferenceProject", "Can not merge when the current project has reference models."); //$NON-NLS-1$
        }

        // 自身を取得
        ProjectHolder holder = ApplicationContext.holderManager.getCurrentHolder();
        // The merge job edits through the current document's transactional editing domain.
        TransactionalEditingDomain editingDomain = holder.document.getDomain();
        // マージするもののスコープを作成
        ProjectComparisonScope scope
            = ComparisonScopes.combine(ComparisonScopes.forProject(holder.document), ComparisonScopes.forFile(new File(mergePrjName))
        );
        try {
            // Loading resolves both sides, and any failure there, such as a missing or unreadable
            // file, becomes ProjectNotFoundException.
            scope.load(null);
        } catch (Exception e) {
            throw new ProjectNotFoundException();
        }

        // The comparison is computed on the calling thread before the job is scheduled.
        Comparison comparison = createComparison(scope);

        Job job = net.astah.jomt.jview.MergeJobs.createMergeJob(
        		editingDomain,
        		comparison,
                showResults);
        // The job is flagged as an API job before scheduling, and JobUtil.join then blocks, so
        // easyMerge returns only after the merge job has ended.
        job.setProperty(JobUtil.API_JOB, true);
        job.schedule();
        try {
            JobUtil.join(job);
        } catch (InterruptedException ignore) {
            // 処理中断
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly."); //$NON-NLS-1$
        }
        //ロガーへのログ出力のためのステータス取得を行う
        IStatus status = getJobStatus(job);
        // The status is logged whatever its severity.
        JobUtil.logStatus(logger, status);
        // Adapters are removed from the comparison once the job has finished.
        comparison.eAdapters().clear();
        // Only an error-or-worse status that carries an exception is thrown, with that exception
        // as the cause; an error status without one returns normally.
        if(status.getSeverity() >= IStatus.ERROR) {
            Throwable e = status.getException();
            if(e != null) {
                InvalidEditingException ex = new InvalidEditingException("hasException","An exception has occurred."); //$NON-NLS-1$
                ex.initCause(e);
                throw ex;
            }
        }
    }

    /**
     * Builds a comparison of the scope's two sides from the default configuration.
     */
    @SuppressWarnings("restriction")
	private static Comparison createComparison(IComparisonScope scope) {
        return new CompareConfiguration().builder().build().compare(scope);
    }

    /**
     * Package-private hook, called only after the job has been joined.
     */
    IStatus getJobStatus(Job job) {
        return job.getResult();
    }

    /**
     * モデル比較
     * @param mergePrjName 比較するプロジェクト名
     * @throws ProjectNotFoundException　プロジェクトがない
     * @throws InvalidEditingException エディットがない
     * @throws InvalidUsingException 利用不可
     */
    public void easyCompare(String mergePrjName)
            throws ProjectNotFoundException, InvalidEditingException, InvalidUsingException {

        // Checks run in order: edition, plugin host, reference projects, non-empty name, then file
        // existence.
        requireEditingEnabled();

        if (AppContext.pluginHost == null) {
            throw new InvalidUsingException(
                "illegalUseErrorPlugin",
                "This API is not available in non-plugin");
        }

        String[] refprjNames = getReferenceProjectPaths();
        if((refprjNames != null) && (refprjNames.length > 0)) {
            //参照有りエラーを投げる
            throw new InvalidEditingException("CanNotMergeWhenCurrentHasReferenceProject", "Can not merge when the current project has reference models."); //$NON-NLS-1$
        }

        if(mergePrjName == null || mergePrjName.length() == 0) {
            throw new InvalidUsingException(
                "parameterError", "Parameter should be set correctly."); //$NON-NLS-1$
        }
        File mergefile = new File(mergePrjName);
        if(!mergefile.exists()) {
            throw new ProjectNotFoundException();
        }

        CompareProjectCommand command = new CompareProjectCommand();
        command.setCompareFile(mergefile);
        try {
            // The compare command runs on the event thread, and this call waits for it to finish.
            EdtUtil.invokeAndWait(() -> CommandDispatcher.getInstance().execute(command));
        } catch (InterruptedException e) {
            // Restores the interrupt flag before reporting the interruption as a parameter error.
            Thread.currentThread().interrupt();
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly."); //$NON-NLS-1$
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the command arrive as InvocationTargetException and are
            // reported with the same parameter error.
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly."); //$NON-NLS-1$
        }

    }

    /**
     * プロジェクト内のモデルを検証する
     * @throws InvalidEditingException 不正なモデルがある
     * @throws ProjectNotFoundException プロジェクトがない
     */
    public void validateProject() throws ProjectNotFoundException, InvalidEditingException{

        // getProject throws ProjectNotFoundException itself when no project is open or the project
        // model is absent, so execution continues only with an open project.
        if (getProject() == null) {
            throw new ProjectNotFoundException();
        }

        TransactionalEditingDomain domain = DomainProvider.getEditingDomain();
        Project project = net.astah.project.Projects.getProject(domain.getResourceSet());
        List resources = new ArrayList(project.getReferenceResources());
        // The main resource is placed at index 0, ahead of the reference resources.
        resources.add(0,project.eResource());

        ModelValidator modelValidator = new ModelValidator(domain, resources);
        // Only a severity of exactly ERROR fails; warnings and other severities return normally.
        if( modelValidator.validate(null).getSeverity() == IStatus.ERROR ) {
            throw new InvalidEditingException("hasInvalidModel", "Invalid models are found."); //$NON-NLS-1$
        }

    }

    /**
     * トランザクションマネージャを返す
     * @return ITransactionManager
     */
    public ITransactionManager getTransactionManager() {
        // Created on the first call; later calls return the same instance.
        if (transactionManager == null) {
            transactionManager = new TransactionManagerImpl(this);
        }
        return transactionManager;
    }

    /**
     * モデルエディタファクトリを返す
     * @return IModelEditorFactory
     */
    public IModelEditorFactory getModelEditorFactory() {
        // Built on the first call from this accessor and the shared editorFactory, then reused;
        // the diagram factory below follows the same rule.
        if (modelEditorFactory == null) {
            modelEditorFactory = new ModelEditorFactoryImpl(this, editorFactory);
        }
        return modelEditorFactory;
    }

    /**
     * ダイアグラムエディタファクトリを返す
     * @return IDiagramEditorFactory
     */
    public IDiagramEditorFactory getDiagramEditorFactory() {
        if (diagramEditorFactory == null) {
            diagramEditorFactory = new DiagramEditorFactoryImpl(this, editorFactory);
        }
        return diagramEditorFactory;
    }

    /**
     * 条件にあう名前付き要素の配列を返します。 プロジェクトが存在しない場合は、ProjectNotFoundException 例外がスローされます。
     *
     * @param clazz
     *            取得したい要素のクラス
     * @param name
     *            取得したい要素の名前
     * @return 条件にあう名前付き要素の配列
     * @exception ProjectNotFoundException
     *                プロジェクトが存在しない場合
     */
    public INamedElement[] findElements(Class clazz, String name)
            throws ProjectNotFoundException {
        // Scans every element of the current document. clazz must be non-null, and a null or empty
        // name matches any name.
        if (!hasProject()) {
            throw new ProjectNotFoundException();
        }
        List<INamedElement> elemList = new ArrayList<INamedElement>();

        List<EObject> contents = currentProject().getAllElements();
        for (EObject rawElement : contents) {
            // Only EMF model elements can be wrapped, so other objects are skipped.
            if (!(rawElement instanceof EModelElement)) {
                continue;
            }
            if (isHidden((EModelElement) rawElement)) {
                continue;
            }

            // A null wrapper fails the INamedElement test in matchesElement and is dropped.
            IElement element = ElementCache.getInstance().wrapElement(
                    (EModelElement) rawElement);

            if (!matchesElement(clazz, name, element)) {
                continue;
            }
            elemList.add((INamedElement) element);
        }

        // An empty array is returned when nothing matches.
        return elemList.toArray(new INamedElement[0]);
    }

    /**
     * 指定された型の要素をすべて返します。該当する要素がない場合は空配列を返します。
     *
     * @param clazz
     *            取得したい要素のクラス
     * @return 指定された型の要素の配列
     * @throws ProjectNotFoundException
     */
    public INamedElement[] findElements(Class clazz)
            throws ProjectNotFoundException {
        // A null name turns off the name filter, so every named element of clazz is returned.
        return findElements(clazz, null);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#findElements(com
     * .fenralia.jude.api.inf.project.ModelFinder)
     */
    public INamedElement[] findElements(ModelFinder finder) throws ProjectNotFoundException {
        // Walks each facet's containment tree depth-first, in facet order, and returns the named
        // elements the finder accepts. Unlike the class and name search, this walk starts from the
        // facet roots.
        if (!hasProject()) {
            throw new ProjectNotFoundException();
        }
        List<INamedElement> list = new ArrayList<INamedElement>();

        List<Facet> facets = net.astah.project.Projects.getProject(currentProject().getDomain().getResourceSet()).getFacets();
        for (Facet facet : facets) {
            // getAllContents over the root list yields the roots and their descendants; prune
            // skips the children of the object just returned.
            TreeIterator<EObject> tree = EcoreUtil.getAllContents(facet.getRootElements());
            while (tree.hasNext()) {
                EObject o = tree.next();

                if(isHidden(o)) {
                    tree.prune();
                    continue;
                }
                // Profiles and everything under them are skipped without being offered to the
                // finder.
                if (o instanceof Profile) {
                    tree.prune();
                    continue;
                }
                // A diagram's children are pruned, but the diagram itself falls through and is
                // still offered to the finder.
                if (o instanceof Diagram){
                    tree.prune();
                }
                IElement element = ElementCache.getInstance().wrapElement(o);
                // Objects without a wrapper are skipped together with their subtree.
                if (element == null) {
                    tree.prune();
                    continue;
                }

                // isTarget is called only for named elements; EntityFinder relies on diagrams
                // arriving here.
                if (element instanceof INamedElement && finder.isTarget((INamedElement) element)) {
                    list.add((INamedElement) element);
                }
            }
        }

        return list.toArray(new INamedElement[0]);
    }

    private boolean isHidden(EObject o) {
        return false;
    }

    private boolean isSupported(Object rawModelElement) {
        throw new UnsupportedOperationException("未実装です");
    }

    /**
     * Example: clazz INamedElement.class with name "Order" accepts a named element called Order. A
     * null element name is compared as "", so it never matches a non-empty name, and an element
     * that is not named always fails.
     */
    private boolean matchesElement(Class<?> clazz, String name,
            IElement element) {

        if (element instanceof INamedElement) {
            if (!clazz.isInstance(element)) {
                return false;
            }

            // A null or empty name skips the name test; otherwise the comparison is exact and
            // case-sensitive.
            if (!"".equals(name) && name != null) { //$NON-NLS-1$
                String elementName = Objects.toString(((INamedElement) element).getName(), ""); //$NON-NLS-1$
                if (!elementName.equals(name)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenralia.jude.api.inf.project.ProjectAccessor#
     * getAstahAPIModelVersion()
     */
    public int getAstahAPIModelVersion() {
        // Returns -1 when no API enabler is found.
        IAPIEnabler enabler = IAPIEnabler.findEnabler();
        if (enabler != null) {
            return enabler.getEditionCode();
        } else {
            return -1;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#getAstahAPIVersion
     * ()
     */
    public String getAstahAPIVersion() {
        // Returns "<N/A>" when no enabler is found, and getAstahEdition follows the same rule.
        IAPIEnabler enabler = IAPIEnabler.findEnabler();
        if (enabler != null) {
            return enabler.getProductVersion();
        } else {
            return "<N/A>";
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#getAstahEdition()
     */
    public String getAstahEdition() {
        IAPIEnabler enabler = IAPIEnabler.findEnabler();
        if (enabler != null) {
            return enabler.getProductName();
        } else {
            return "<N/A>";
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#getAstahModelVersion
     * ()
     */
    public int getAstahModelVersion() {
        // The model version comes from ModelVersionInfo and does not need an open project.
        return ModelVersionInfo.getModelVersion();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#getAstahVersion()
     */
    public String getAstahVersion() {
        // The raw cast reinterprets the element type of the returned iterable. The result is the
        // version of the first product under the feature that holds a license, or "<N/A>" when
        // none does.
        Iterable<Product> products =
            (Iterable<Product>) (Iterable) Product.getProducts(new Feature[] { Features.ASTAH_FEATURE });
        for (Product product : products) {
            if (LicenseManager.getLicense(product) != null) {
                return product.getVersion();
            }
        }
        return "<N/A>";
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#getProjectModelVersion
     * ()
     */
    public int getProjectModelVersion() throws ProjectNotFoundException {
        if (!hasProject()) {
            throw new ProjectNotFoundException();
        }
        // Reads the model version stored in the current project file, unlike getAstahModelVersion.
        Project project = net.astah.project.Projects.getProject(currentProject().getDomain().getResourceSet());
        return project.getModelVersion();
    }

    @Override
    public IViewManager getViewManager() throws InvalidUsingException {
        // Available only when a plugin host is set; the instance itself comes from
        // getViewManagerInstance.
        if (AppContext.pluginHost == null) {
            throw new InvalidUsingException("illegalUseErrorPlugin", "This API is not available in non-plugin");
        }
        return getViewManagerInstance();
    }

    protected IViewManager getViewManagerInstance() {
        return viewManager;
    }

    /**
     * 現在のプロジェクト内のFacetのリストを取得する。
     *
     * @return 現在のプロジェクト内の Facetのリスト
     *
     * @see IFacet
     */
    public List<IFacet> getFacets() {
        // Returns an empty list when no project is open, and leaves the mind map facet out.
        ModelDocument rawProject = currentProject();
        if (rawProject == null) {
            return Collections.emptyList();
        }
        Project project = net.astah.project.Projects.getProject(rawProject.getDomain().getResourceSet());
        EList<Facet> facets = project.getFacets();
        EList<Facet> realFacet = new BasicEList<Facet>();
        for (Iterator<Facet> iterator = facets.iterator(); iterator.hasNext();) {
            Facet facet = iterator.next();
            // findFacet is called again on every iteration, and any facet equal to its result is
            // skipped.
            if (facet.equals(project.findFacet(MindmapConstants.FACET_ID))) {
                continue;
            }
            realFacet.add(facet);
        }
        // The remaining facets are wrapped as IFacet through the element cache.
        return ElementCache.getInstance().<IFacet>wrapAll(realFacet, IFacet.class);
    }

    /**
     * FacetのIDからその IFacet を取得する。
     *
     * @param id
     *            FacetのID
     * @return Facetを表わすインターフェース
     *
     * @see IFacet
     */
    public IFacet getFacet(String id) {
        ModelDocument rawProject = currentProject();
        // Returns null when no project is open.
        if (rawProject == null){
            return null;
        }
        Project project = net.astah.project.Projects.getProject(rawProject.getDomain().getResourceSet());
        Facet facet = project.findFacet(id);
        return (IFacet) ElementCache.getInstance().wrap(facet);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#getCurrentProject
     * ()
     */
    public IModel getCurrentProject() throws ProjectNotFoundException {
        // Same result and exceptions as getProject.
        return getProject();
    }

    /**
     * プロジェクトモデルを取得する。
     *
     * プロジェクトを開いていない場合は例外を出す。
     *
     * @return プロジェクトモデルを表わすインターフェース
     * @exception ProjectNotFoundException
     *                プロジェクトオープンしていないなど
     *
     * @see IModel
     */
    public IModel getProject() throws ProjectNotFoundException {
        // Fails both when no project is open and when the document has no model under the key
        // ProjectModel.
        if (!hasProject()) {
            throw new ProjectNotFoundException();
        }

        Model model = (Model) currentProject().getModelByKey("ProjectModel");
        if( model!=null ){
            return (IModel)ElementCache.getInstance().wrapElement(model);
        }

        throw new ProjectNotFoundException();
    }

    /**
     * プロジェクトを開いていれば true を返す
     *
     * @return プロジェクトを開いていれば true を返す
     * @see com.fenralia.jude.api.inf.project.ProjectAccessor#hasProject()
     */
    public boolean hasProject() {
        // Reads the ProjectHolderManager singleton through currentProject, not the static
        // ApplicationContext field.
        if (currentProject() == null) {
            return false;
        }
        return true;
    }

    public IPresentation getPresentation(String presentationId) {
        throw new UnsupportedOperationException("未実装です");
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#addProjectEventListener
     * (com.fenralia.jude.api.inf.project.ProjectEventListener)
     */
    public void addProjectEventListener(ProjectEventListener listener) {
        // Listener wiring runs on every call, even for a null or duplicate listener;
        // registerListeners returns early once wiring is done.
        registerListeners();
        if (listener != null && !mpLstProjectEventListener.contains(listener)) {
            mpLstProjectEventListener.add(listener);
        }
    }

    /**
     * Adds this object to the holder manager once. If the static manager is still null, the flag
     * stays false and a later call retries. When a project is open, the document's model, document
     * and documentName listeners are added in the same call.
     */
    private void registerListeners() {
        if (listeningToModel) {
            return;
        }

        if (ApplicationContext.holderManager != null) {
            ApplicationContext.holderManager
                    .addPropertyChangeListener(this);
            listeningToModel = true;
        }

        // Projects opened later receive these listeners through onProjectOpened instead.
        if(hasProject()){
            ProjectHolder holder = ApplicationContext.holderManager.getCurrentHolder();
            holder.document.addModelListener(this);
            holder.document.addDocumentListener(this);

            holder.document.addPropertyChangeListener("documentName", this);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#removeProjectEventListener
     * (com.fenralia.jude.api.inf.project.ProjectEventListener)
     */
    public void removeProjectEventListener(ProjectEventListener listener) {
        // Unwiring happens only when the list becomes empty, which includes removing a listener
        // that was never added from an already empty list.
        mpLstProjectEventListener.remove(listener);

        if(mpLstProjectEventListener.isEmpty()) {
            if (ApplicationContext.holderManager != null) {
                ApplicationContext.holderManager
                        .removePropertyChangeListener(this);
                listeningToModel = false;
            }

            if(hasProject()){
                ProjectHolder holder = ApplicationContext.holderManager.getCurrentHolder();
                holder.document.removeModelListener(this);
                holder.document.removeDocumentListener(this);

                holder.document.removePropertyChangeListener("documentName", this);
            }
        }
    }

    /**
     * Returns before building an event when no one is listening. Only changes of kind 1 are
     * forwarded, and they go to projectClosed.
     */
    public void onElementAdded(ModelChangeEvent changeEvent) {
        if (mpLstProjectEventListener.isEmpty()) {
            return;
        }

        ProjectEventImpl event = new ProjectEventImpl(changeEvent);
        if(changeEvent.getKind() == 1) {
            notifyProjectClosed(event);
        }
    }

    /**
     * Only removal changes of kind 0 are forwarded, and they go to projectChanged.
     */
    public void onElementRemoved(ModelChangeEvent changeEvent) {
        if (mpLstProjectEventListener.isEmpty()) {
            return;
        }
        ProjectEventImpl event = new ProjectEventImpl(changeEvent);
        if (changeEvent.getKind() == 0) {
            notifyProjectChanged(event);
        }
    }

    /**
     * Iterates over a copy so a listener may add or remove listeners during the callback. An
     * exception from one listener is logged, and the remaining listeners are still called.
     */
    private void notifyProjectChanged(ProjectEvent e) {
        List<ProjectEventListener> copiedListeners = new ArrayList<ProjectEventListener>(mpLstProjectEventListener);
        for (final ProjectEventListener listener : copiedListeners) {
            try {
                listener.projectChanged(e);
            } catch (Exception ex) {
				logger.warn("Exception in a plugin(ProjectEventListener::projectChanged())");
				logger.warn("The listener = {}", listener);
				logger.error("error has occurred.", ex);
            }
        }
    }

    /**
     * Uses the same copy-and-isolate pattern as notifyProjectChanged.
     */
    private void notifyProjectClosed(ProjectEvent e) {
        List<ProjectEventListener> copiedListeners = new ArrayList<ProjectEventListener>(mpLstProjectEventListener);
        for (final ProjectEventListener listener : copiedListeners) {
            try {
                listener.projectClosed(e);
            } catch (Exception ex) {
                logger.warn("Exception in a plugin(ProjectEventListener::projectClosed())");
                logger.warn("The listener = {}", listener);
				logger.error("error has occurred.", ex);
            }
        }
    }

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
        // isLoadedPrj events count only when they come from the static holder manager and the old
        // value is false. documentName events go only to listeners that also implement
        // PropertyChangeListener.
        if ( evt.getPropertyName().equals("isLoadedPrj") //$NON-NLS-1$
                && evt.getSource().equals(ApplicationContext.holderManager)) {
            if (evt.getOldValue().equals(false)) {
                onProjectOpened();
            }
        }else if (evt.getPropertyName().equals( "documentName" )) { //$NON-NLS-1$
            List<ProjectEventListener> copiedListeners = new ArrayList<ProjectEventListener>(mpLstProjectEventListener);
            for (final ProjectEventListener listener : copiedListeners) {
                if (listener instanceof PropertyChangeListener) {
                    try{
                        ((PropertyChangeListener) listener).propertyChange(evt);
                    }catch(Exception ex){
                        logger.warn("Exception in a plugin(ProjectEventListener::propertyChange())");
                        logger.warn("The listener = {}", listener);
                        logger.error("error has occurred.", ex);
                    }
                }
            }
        }
	}

    /**
     * Registers the listeners on the opened project and notifies projectOpened.
     */
    private void onProjectOpened() {
        // This object attaches to the new current document before projectOpened is sent to the
        // listeners.
        ProjectHolder holder = ApplicationContext.holderManager.getCurrentHolder();
        holder.document.addModelListener(this);
        holder.document.addDocumentListener(this);

        holder.document.addPropertyChangeListener("documentName", this);

        // projectOpened carries a change event of kind 0 built here around the document's model.
        ProjectEvent event = new ProjectEventImpl(new ModelChangeEvent(0, new ModelEditUnit(holder.document.getModel(), 0)));
        List<ProjectEventListener> copiedListeners = new ArrayList<ProjectEventListener>(mpLstProjectEventListener);
        for (final ProjectEventListener listener : copiedListeners) {
            try {
                listener.projectOpened(event);
            } catch (Exception ex) {
                logger.warn("Exception in a plugin(ProjectEventListener::projectOpened())");
                logger.warn("The listener = {}", listener);
                        logger.error("error has occurred.", ex);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#addEntityEditListener(com.fenralia.jude.api.inf.project.EntityEditListener)
     */
    public void addEntityEditListener(EntityEditListener listener) {
    	// The notifier hook is added whenever the list is empty at the time of the call, even for
    	// a null or duplicate listener; removeEntityEditListener does not remove the hook.
    	if(mpLstEntityEditListener.isEmpty()){
    		EntityEditNotifier.getInstance().addHook(this);
    	}
        if (listener != null && !mpLstEntityEditListener.contains(listener)) {
            mpLstEntityEditListener.add(listener);
        }
    }
    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenralia.jude.api.inf.project.ProjectAccessor#removeEntityEditListener(com.fenralia.jude.api.inf.project.EntityEditListener)
     */
    public void removeEntityEditListener(EntityEditListener listener) {
    	mpLstEntityEditListener.remove(listener);
    }

    /**
     * Wraps each deleted element into an array with matching indexes and hands that one array to
     * every listener. Null or empty input, or an empty listener list, returns at once.
     */
    public void notifyEntitiesDeleted(Element[] elements) {
    	if(elements == null || elements.length == 0){ return; }
        if(mpLstEntityEditListener.isEmpty()){ return; }
		IEntity[] astahEntities = new IEntity[elements.length];
		for(int i = 0; i < astahEntities.length; i++) {
			astahEntities[i] = ElementCache.getInstance().<IEntity>wrapElement(elements[i]);
    	}
    	for(EntityEditListener listener : mpLstEntityEditListener) {
    		try {
    			listener.preDeleteEntity(astahEntities);
    		} catch(Exception e) {
    			logger.warn("Exception in a plugin(EntityEditListener::preDeleteEntity())");
		        logger.warn("The listener = {}", listener);
				logger.error("error has occurred.", e);
    		}
    	}
    }
    /**
     * Presentations are wrapped as a list and turned into a fresh IEntity array for each listener.
     */
    public void notifyPresentationsDeleted(Presentation[] presentations){
    	if(presentations == null || presentations.length == 0){ return; }
    	List presentationList = ElementCache.getInstance().wrapPresentations(Arrays.asList(presentations));
    	 for(EntityEditListener listener : mpLstEntityEditListener) {
    		try {
    			listener.preDeleteEntity((IEntity[]) presentationList.toArray(new IEntity[0]));
    		} catch(Exception e) {
    			logger.warn("Exception in a plugin(EntityEditListener::preDeleteEntity())");
		        logger.warn("The listener = {}", listener);
				logger.error("error has occurred.", e);
    		}
    	}
    }
    /**
     * The element is wrapped once and shared by all listeners, and newName is passed through
     * unchanged.
     */
    public void notifyEntityRenamed(Element element, String newName) {
        if(mpLstEntityEditListener.isEmpty()){ return; }
    	IElement wrappedEntity = ElementCache.getInstance().wrapElement(element);
    	for(EntityEditListener listener : mpLstEntityEditListener) {
    		try {
    			listener.preRenameEntity(wrappedEntity, newName);
    		} catch(Exception e) {
    			logger.warn("Exception in a plugin(EntityEditListener::preRenameEntity())");
		        logger.warn("The listener = {}", listener);
				logger.error("error has occurred.", e);
    		}
    	}
    }

    /**
     * プロジェクトパスを取得します。
     *
     * @return プロジェクトパス
     */
    public String getProjectPath() throws ProjectNotFoundException{
        net.astah.jmodel.ProjectDocument project = currentProject();
        if (project == null) {
            throw new ProjectNotFoundException();
        }
        // Returns the document name, or "" when it has none.
        return Objects.toString(project.getName(), "");
    }

    /**
     * Astahがインストールしてあるパスを返します。
     * @return インストールパス
     */
    public String getAstahInstallPath() {
        return net.astah.jomt.jutil.PathUtil.getInstallPath();
    }

    /**
     * Central lookup used by most methods: null when the singleton has no current holder,
     * otherwise that holder's document.
     */
    private net.astah.jmodel.ProjectDocument currentProject() {
        ProjectHolder holder = net.astah.jmodel.ProjectHolderManager.getInstance().getCurrentHolder();
        if (holder == null) {
            return null;
        }
        return holder.document;
    }

    /**
     * Returns null both when no project is open, after logging the error, and when no element or
     * presentation has the id.
     */
    public IEntity getEntity(String modelElementId){
		try {
			EntityFinder finder = new EntityFinder(modelElementId);
			// The returned array is ignored; the match is kept in the finder.
			findElements(finder);
			return finder.getFoundEntity();
		} catch (ProjectNotFoundException e) {
			logger.error("error has occurred.", e);
			return null;
		}
    }

    /**
     * Accepts at most one element: after a hit, every later isTarget call returns false. An
     * element whose id matches is taken, and for a diagram its presentations are also checked, so
     * presentations are found through their diagram.
     */
    private static class EntityFinder implements ModelFinder{

    	private String id;
    	private IEntity foundEntity = null;

    	public EntityFinder(String id){
    		setId(id);
    	}
    	public IEntity getFoundEntity() {
    		return foundEntity;
    	}
		@Override
		public boolean isTarget(INamedElement element) {
			if(getFoundEntity() != null) {  return false; }
			// Ids are compared with equals, so only an exact match counts.
			if(element.getId().equals(getId())) {
				foundEntity = element;
				return true;
			}
			if(element instanceof IDiagram){
				try {
					for(IPresentation presentation : ((IDiagram) element).getPresentations()){
						if(presentation.getID().equals(getId())){
							foundEntity = presentation;
							return true;
						}
					}
					return false;
				} catch (InvalidUsingException e) {
					logger.error("error has occurred.", e);
					return false;
				}
			}
			return false;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
    }

    public String[] getReferenceProjectPaths() throws ProjectNotFoundException {
        // The paths come from ReferenceProjects rather than from the current document.
        return net.astah.jomt.jutil.ReferenceProjects.getPaths();
    }

    public int getReferenceProjectStatus(String refProjectPath) throws ProjectNotFoundException {
        // A path that is not among the reference projects gives IllegalArgumentException.
        int index = net.astah.jomt.jutil.ReferenceProjects.indexOf(refProjectPath);
        if (index == -1) {
            throw new IllegalArgumentException();
        }
        // Combines the stored status with the file's status, which is read using the
        // merge_model.use_builtin_time preference.
        return net.astah.jomt.jutil.ReferenceProjects.combineStatus(
                net.astah.jomt.jutil.ReferenceProjects.getStatusAt(index),
                net.astah.jomt.jutil.ReferenceProjects.getFileStatus(refProjectPath,
                    Preferences.settings.getProperty("merge_model.use_builtin_time")));
    }

    public void removeReferenceProject(String refProjectName) throws ProjectNotFoundException, InvalidEditingException {
        throwNotImplemented();
    }

    public void updateReferenceProject(String updateProjectName) throws ProjectNotFoundException, InvalidEditingException {
        throwNotImplemented();
    }

    public boolean isProjectModified(){
        // Needs an open project, because it reads the current holder from the static manager
        // without a null check.
        if(ApplicationContext.holderManager.getCurrentHolder().document.isModified()){
            return true;
        }else {
            return false;
        }
    }

    public boolean hasSameElement(String name) throws InvalidEditingException
    {
        // Searches with IElement.class, so any named element with that name counts, except the
        // project model.
        return hasSameElement(name, IElement.class);
    }

    public boolean hasSameElement(String name, Class clazz) throws InvalidEditingException
    {
        // An empty name gives false, while a null name goes on to findElements, where it matches
        // every name.
        if (name != null && name.isEmpty())
        {
            return false;
        }
        boolean result = false;
        ProjectAccessor projectAccessor;
        try {
            // Looks up the accessor through ProjectAccessorFactory rather than using this object,
            // and any failure becomes a parameter error.
            projectAccessor = ProjectAccessorFactory.getProjectAccessor();
        } catch (Exception e) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly."); //$NON-NLS-1$
        }
        try {
            INamedElement[] elements = projectAccessor.findElements(IElement.class, name);
            if (elements.length > 0)
            {
                for (INamedElement element : elements) {
                    // The project model is skipped, so the root never counts as a duplicate.
                    if (element instanceof IModel) {
                        continue;
                    }
                    // A null clazz never matches, so in that case the call returns false.
                    if (clazz != null && clazz.isInstance(element)) {
                        result = true;
                    }
                }
            }
        } catch (ProjectNotFoundException e) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly."); //$NON-NLS-1$
        }
        // A match throws nameDoubleError instead of returning, so a normal return always yields
        // false. Example: with an element named Order in the project, hasSameElement("Order")
        // throws.
        if (result) {
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists."); //$NON-NLS-1$
        }
        return result;
    }
}
