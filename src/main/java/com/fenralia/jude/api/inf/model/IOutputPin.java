/*
 * An output pin; it adds nothing to IPin.
 */
package com.fenralia.jude.api.inf.model;

public interface IOutputPin extends IPin {
}
