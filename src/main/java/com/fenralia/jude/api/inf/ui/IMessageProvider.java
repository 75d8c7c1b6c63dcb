/*
 * Returns the message for a key, built with the given arguments.
 */
package com.fenralia.jude.api.inf.ui;

public interface IMessageProvider {
    String provideMessage(String key, Object[] args);
}
