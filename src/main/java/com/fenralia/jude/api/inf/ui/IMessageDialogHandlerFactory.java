/*
 * Makes a dialog handler from a message provider and a message name.
 */
package com.fenralia.jude.api.inf.ui;

public interface IMessageDialogHandlerFactory {
    IMessageDialogHandler createMessageDialogHandler(IMessageProvider provider, String messageName);
}
