/*
 * A primitive type, a data type with nothing added.
 */
package com.fenralia.jude.api.inf.model;

public interface IPrimitiveType extends IDataType {
}
