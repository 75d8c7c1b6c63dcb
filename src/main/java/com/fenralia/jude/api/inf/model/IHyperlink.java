/*
 * Offers only kind checks plus name, path and comment strings, with no setters; hyperlinks are
 * created and removed through INamedElement and IPresentation.
 */
package com.fenralia.jude.api.inf.model;

/** A hyperlink attached to an element or presentation: a file, a URL or a model element. */
public interface IHyperlink {
    boolean isFile();
    boolean isURL();
    boolean isModel();
    String getName();
    String getPath();
    String getComment();
}
