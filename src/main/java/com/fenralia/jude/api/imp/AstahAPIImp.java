/*
 * Serves as the API entry point. Network and system-property accessors are built anew on each
 * call. The project accessor is built once, lazily, under this object's lock: the first
 * ServiceLoader provider is preferred, and a direct ProjectAccessorImpl is the fallback. The view
 * manager is reached through that accessor and is refused when no plugin host is set. register and
 * unregister change a set passed in by the caller.
 */
package com.fenralia.jude.api.imp;

import app.diagram.AppContext;
import app.diagram.CheckLatestNetworkAccessor;
import app.diagram.ProjectAccessorImpl;
import app.diagram.SystemPropertyAccessorImpl;

import com.fenralia.jude.api.inf.AstahAPI;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.net.NetworkAccessor;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.system.SystemPropertyAccessor;
import com.fenralia.jude.api.inf.view.IViewManager;

import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.Set;

public class AstahAPIImp extends AstahAPI {
    private ProjectAccessor projectAccessor;
    /**
     * Held by reference, so register and unregister change the caller's own set.
     */
    private Set<Object> activeApis;

    public AstahAPIImp(Set<Object> apis) {
        this.activeApis = apis;
    }

    @Override
    public NetworkAccessor getNetworkAccessor() {
        return new CheckLatestNetworkAccessor();
    }

    @Override
    public SystemPropertyAccessor getSystemPropertyAccessor() {
        return new SystemPropertyAccessorImpl();
    }

    @Override
    synchronized public ProjectAccessor getProjectAccessor() {
        // Synchronization keeps two threads that call for the first time from each storing their
        // own accessor. Later calls return the cached one.
        if (projectAccessor == null) {
            Iterator<ProjectAccessor> accessors = ServiceLoader.load(ProjectAccessor.class).iterator();
            if (accessors.hasNext()) {
                ProjectAccessor found = accessors.next();
                // A provider that is a ProjectAccessorImpl is linked back to this API object.
                // Other provider types are used as loaded.
                if (found instanceof ProjectAccessorImpl) {
                    ((ProjectAccessorImpl) found).setApiImp(this);
                }
                projectAccessor = found;
            }
            if (projectAccessor == null) {
                projectAccessor = new ProjectAccessorImpl(this);
            }
        }
        return projectAccessor;
    }

    @Override
    public IViewManager getViewManager() throws InvalidUsingException {
        // This check comes before getProjectAccessor, so a non-plugin call throws without creating
        // or loading any accessor.
        if (AppContext.pluginHost == null) {
            throw new InvalidUsingException("illegalUseErrorPlugin", "This API is not available in non-plugin");
        }
        return getProjectAccessor().getViewManager();
    }

    public void unregister() {
        activeApis.remove(this);
    }

    public void register() {
        activeApis.add(this);
    }

}
