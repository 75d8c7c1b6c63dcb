/*
 * Receives project open, close and change events.
 */
package com.fenralia.jude.api.inf.project;

public interface ProjectEventListener {
    void projectOpened(ProjectEvent e);
    void projectClosed(ProjectEvent e);
    void projectChanged(ProjectEvent e);
}
