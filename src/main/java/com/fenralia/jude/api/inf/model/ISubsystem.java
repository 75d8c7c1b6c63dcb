/*
 * A subsystem is both a package and a class, so it owns elements and also has class members.
 */
package com.fenralia.jude.api.inf.model;

public interface ISubsystem extends IPackage, IClass {
}
