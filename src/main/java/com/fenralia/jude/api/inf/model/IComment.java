/*
 * A comment element holding a body string and the elements it annotates; only the body can be set
 * here.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IComment extends INamedElement {
    IElement[] getAnnotatedElements();
    String getBody();
    void setBody(String body) throws InvalidEditingException;
}
