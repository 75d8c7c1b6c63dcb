/*
 * Creates a new MessageDialogs handler on each request, passing the message provider and message
 * name through unchanged.
 */
package app.diagram;

import com.fenralia.jude.api.inf.ui.IMessageDialogHandler;
import com.fenralia.jude.api.inf.ui.IMessageDialogHandlerFactory;
import com.fenralia.jude.api.inf.ui.IMessageProvider;

public class MessageDialogHandlerFactoryImpl implements IMessageDialogHandlerFactory {

    @Override
    public IMessageDialogHandler createMessageDialogHandler(
            IMessageProvider provider, String messageName) {
        return new MessageDialogs(provider, messageName);
    }

}
