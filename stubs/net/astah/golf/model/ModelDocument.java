// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

public interface ModelDocument extends EditingModel {
    /** "ProjectModel" gives the UML Model. */
    Object getModelByKey(String key);

    void closeDocument();
}
