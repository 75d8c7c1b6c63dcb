/*
 * A test case, modeled as a class with nothing added.
 */
package com.fenralia.jude.api.inf.model;

public interface ITestCase extends IClass {
}
