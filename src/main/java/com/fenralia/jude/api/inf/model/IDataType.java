/*
 * A data type; it adds nothing to IClass.
 */
package com.fenralia.jude.api.inf.model;

public interface IDataType extends IClass {
}
