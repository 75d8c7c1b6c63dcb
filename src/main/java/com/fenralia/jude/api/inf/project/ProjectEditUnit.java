/*
 * One change in a project: the entity it touched and an int for the kind of operation.
 */
package com.fenralia.jude.api.inf.project;

import com.fenralia.jude.api.inf.model.IEntity;

public interface ProjectEditUnit {
    IEntity getEntity();
    int getOperation();
}
