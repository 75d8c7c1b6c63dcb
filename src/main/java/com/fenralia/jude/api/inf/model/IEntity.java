package com.fenralia.jude.api.inf.model;

/** Anything the API hands out: a model element or a presentation. */
public interface IEntity {
}
