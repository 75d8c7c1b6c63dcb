/*
 * A project event carrying the edit units it covers.
 */
package com.fenralia.jude.api.inf.project;

public interface ProjectEvent {
    ProjectEditUnit[] getProjectEditUnit();
}
