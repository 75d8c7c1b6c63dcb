/*
 * Abstract root that hands out the accessors for projects, views, network and system properties.
 * Only getViewManager declares InvalidUsingException, so it is the one accessor callers must
 * guard.
 */
package com.fenralia.jude.api.inf;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.net.NetworkAccessor;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.system.SystemPropertyAccessor;
import com.fenralia.jude.api.inf.view.IViewManager;

/**
 * Entry point of the API: the tool provides one instance and plug-ins reach everything through it.
 */
public abstract class AstahAPI {
    public abstract ProjectAccessor getProjectAccessor();
    public abstract IViewManager getViewManager() throws InvalidUsingException;
    public abstract NetworkAccessor getNetworkAccessor();
    public abstract SystemPropertyAccessor getSystemPropertyAccessor();
}
