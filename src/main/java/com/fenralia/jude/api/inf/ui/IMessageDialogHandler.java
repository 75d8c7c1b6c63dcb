/*
 * Shows message dialogs over a parent component. The unexpected error dialog takes no text, while
 * the warning, information, error and confirmation dialogs take a message. Only the confirmation
 * returns an int answer.
 */
package com.fenralia.jude.api.inf.ui;

import java.awt.Component;

public interface IMessageDialogHandler {
    void showUnexpecedErrorMessage(Component parent);
    void showWarningMessage(Component parent, String message);
    void showInformationMessage(Component parent, String message);
    void showErrorMessage(Component parent, String message);
    int showComfirmMessage(Component parent, String message);
}
