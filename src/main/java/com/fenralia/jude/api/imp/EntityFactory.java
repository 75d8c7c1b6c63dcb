package com.fenralia.jude.api.imp;

import org.eclipse.emf.ecore.EObject;

/**
 * Builds API entity objects from EObjects for one entity type.
 */
public interface EntityFactory {
    /**
     *
     * @return the entity type
     */
    public int getEntityType();

    /**
     *
     * @param eobj the EObject
     * @return the Entity
     */
    public Object createEntity(EObject eobj);
}
