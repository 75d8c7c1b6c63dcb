/*
 * Binds a class to a template class: the bound element and its template.
 */
package com.fenralia.jude.api.inf.model;

public interface ITemplateBinding extends IElement {
    IClass getBoundElement();
    IClass getTemplate();
}
