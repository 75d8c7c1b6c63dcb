package com.fenralia.jude.api.inf.ui;

/**
 * Marks a plug-in's own object that may be selected and dragged like a model.
 */
public interface IPluginUserObject {
}
