/*
 * Presents a UML Message as an IMessage. Getters cast the wrapped element to Message and resolve
 * related model objects through FragmentHelper or through the message's diagram presentations.
 * They return those objects wrapped by the shared ElementCache. The supported setters share one
 * order: checkState, checkNotReadOnly and checkNotReturnMessage run before any edit. Failures
 * inside the edit become InvalidEditingException, with badTransaction for a TransactionException
 * and hasException for any other exception.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IMessage;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IOperation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.astah.jmodel.PresentationFinder;
import net.astah.jmodel.PresentationUtil;
import net.astah.jmodel.SequenceMessagePresentation;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.UMLPackage;

public class SequenceMessageAdapter extends AbstractNamedElement implements
        IMessage {

    public SequenceMessageAdapter(Message message) {
        super(message);
    }

    @Override
    public String getArgument() {
        return FragmentHelper.getArgumentText((Message) modelElement);
    }

    @Override
    public String getGuard() {
        // Guard, return value and return value variable are not supported: their getters and
        // setters all throw UnsupportedOperationException, so callers must avoid them or catch it.
        throw new UnsupportedOperationException("\u672a\u5b9f\u88c5\u3067\u3059");
    }

    @Override
    public String getIndex() {
        // The index is read from the first SequenceMessagePresentation found for the message; a
        // message with none gives an empty string rather than null.
        SequenceMessagePresentation presentation = (SequenceMessagePresentation) PresentationFinder.findPresentation(modelElement, SequenceMessagePresentation.class);
        return presentation != null ? presentation.getIndex() : "";
    }

    @Override
    public IOperation getOperation() {
        Message message = (Message)modelElement;
        // The signature comes from FragmentHelper, and the cast assumes ElementCache wraps it as
        // an IOperation.
        return (IOperation)ElementCache.getInstance().wrapElement(FragmentHelper.getSignatureOf(message));
    }

    @Override
    public INamedElement getSource() {
        MessageEnd sendEvent = ((Message)modelElement).getSendEvent();
        // A Gate send end is wrapped itself, so a message entering through a gate reports the
        // gate; any other end reports its owner as resolved by FragmentHelper.
        return (INamedElement) ElementCache.getInstance().wrapElement(sendEvent instanceof Gate ? sendEvent : FragmentHelper.getEventOwner(sendEvent));
    }

    @Override
    public INamedElement getTarget() {
        MessageEnd receiveEvent = ((Message)modelElement).getReceiveEvent();
        // Same rule on the receive end.
        return (INamedElement) ElementCache.getInstance().wrapElement(receiveEvent instanceof Gate ? receiveEvent : FragmentHelper.getEventOwner(receiveEvent));
    }

    @Override
    public IMessage getActivator() {
        Message message = ((Message)modelElement);
        // Activator and predecessor are resolved on the model by FragmentHelper, while the
        // successor below is found through diagram presentations.
        return (IMessage) ElementCache.getInstance().wrapElement(FragmentHelper.getActivatorOf(message));
    }

    @Override
    public IMessage getPredecessor() {
        Message message = (Message)modelElement;
        return (IMessage) ElementCache.getInstance().wrapElement(FragmentHelper.getPredecessorOf(message));
    }

    @Override
    public IMessage getSuccessor() {
        // Only the first presentation found is used; the result is null when the message has no
        // presentation or that presentation has no successor.
        Iterator<SequenceMessagePresentation> presentations = ClassifierEdges.findPresentations(modelElement, SequenceMessagePresentation.class).iterator();
        if(presentations.hasNext()){
            SequenceMessagePresentation presentation = PresentationUtil.getSuccessorPresentation(presentations.next());
            if(presentation != null){
                // The successor presentation is mapped back to its Message before wrapping, so the
                // caller gets a model-level IMessage.
                Message message = (Message)ClassifierEdges.getModelOf(presentation, Message.class);
                return (IMessage) ElementCache.getInstance().wrapElement(message);
            }
        }
        return null;
    }

    @Override
    public boolean isAsynchronous() {
        // Each sort check compares against exactly one MessageSort, so e.g. a delete message is
        // false here, in isSynchronous and isReturnMessage, and true only in isDestroyMessage.
        return ((Message)modelElement).getMessageSort() == MessageSort.ASYNCH_CALL_LITERAL;
    }

    @Override
    public boolean isSynchronous() {
        return ((Message)modelElement).getMessageSort() == MessageSort.SYNCH_CALL_LITERAL;
    }

    @Override
    public boolean isReturnMessage() {
        return ((Message)modelElement).getMessageSort() == MessageSort.REPLY_LITERAL;
    }

    @Override
    public String getReturnValue() {
        throw new UnsupportedOperationException("\u672a\u5b9f\u88c5\u3067\u3059");
    }

    @Override
    public String getReturnValueVariable() {
        throw new UnsupportedOperationException("\u672a\u5b9f\u88c5\u3067\u3059");
    }

    @Override
    public void setAsynchronous(boolean asynchronous)
            throws InvalidEditingException {
        // All three checks run before the edit, so a reply message is rejected with
        // illegalModelType and stays unchanged.
        checkState();
        checkNotReadOnly();
        this.checkNotReturnMessage();
        try{
            // false writes SYNCH_CALL, so any non-reply message that passes the checks, including
            // a create or delete message, becomes a synchronous or asynchronous call.
            ModelEditing.setAttributeValue(
                    getModelElement(), UMLPackage.Literals.MESSAGE__MESSAGE_SORT,
                    asynchronous ? MessageSort.ASYNCH_CALL_LITERAL : MessageSort.SYNCH_CALL_LITERAL
                );
        }catch(net.astah.golf.model.TransactionException e){
            // The TransactionException catch must stay before the general one, or it would be
            // reported as hasException.
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }catch(Exception e){
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    @Override
    public void setOperation(IOperation operation)
            throws InvalidEditingException {
        checkState();
        checkNotReadOnly();
        this.checkNotReturnMessage();
        Message message = (Message)modelElement;
        // A receive event whose owner FragmentHelper cannot resolve cannot carry an operation, so
        // the edit stops with illegalModelType.
        if(FragmentHelper.getEventOwner(message.getReceiveEvent()) == null){
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
        // null passes this check, so clearing the operation needs only the checks above.
        if(!isOperationOwnedByReceiver(operation)){
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        try{
            if(operation == null ){
                message.setSignature(null);
            }else{
                // The cast sits inside the try, so an IOperation that is not a ModelElementAdapter
                // ends up as hasException.
                message.setSignature((Operation)((ModelElementAdapter)operation).getModelElement());
            }
        }catch(net.astah.golf.model.TransactionException e){
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }catch(Exception e){
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    /**
     * Accepts an operation whose owner's model element is the classifier represented by the
     * receive event's owner, or one of the classifiers ClassifierHierarchy collects from it; an
     * owner-less operation or an unresolved receiver fails.
     */
    private boolean isOperationOwnedByReceiver(IOperation operation){
        if(operation == null){
            return true;
        }
        if(operation.getOwner() == null){
            return false;
        }
        Classifier classifierOfEvent = ClassifierUtil.getRepresentedClassifier(FragmentHelper.getEventOwner(((Message)modelElement).getReceiveEvent()));
        if(classifierOfEvent == null){
            return false;
        }
        List<Classifier> classifiers = ClassifierHierarchy.collectClassifiers(classifierOfEvent, new ArrayList<Classifier>());
        // The represented classifier is added so that an operation owned directly by the receiver
        // passes the contains test.
        classifiers.add(classifierOfEvent);
        return classifiers.contains(((ModelElementAdapter)operation.getOwner()).getModelElement());
    }

    @Override
    public void setArgument(String arg) throws InvalidEditingException {
        checkState();
        checkNotReadOnly();
        this.checkNotReturnMessage();
        // null is rejected, while an empty string is accepted and written.
        if(arg == null){
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        try{
            ModelEditing.setAttributeValue(getModelElement(), UmlFeatureLiterals.MESSAGE_ARGUMENT, arg);
        }catch(net.astah.golf.model.TransactionException e){
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }catch(Exception e){
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    @Override
    public void setReturnValue(String returnValue) throws InvalidEditingException {
        throw new UnsupportedOperationException("\u672a\u5b9f\u88c5\u3067\u3059");
    }

    @Override
    public void setReturnValueVariable(String returnTo)
            throws InvalidEditingException {
        throw new UnsupportedOperationException("\u672a\u5b9f\u88c5\u3067\u3059");
    }

    @Override
    public void setGuard(String arg) throws InvalidEditingException {
        throw new UnsupportedOperationException("\u672a\u5b9f\u88c5\u3067\u3059");
    }

    protected void checkNotReturnMessage() throws InvalidEditingException{
        // Used by each supported setter, so reply messages cannot have their sort, operation or
        // argument changed here.
        if(isReturnMessage()){
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
    }

    @Override
    public boolean isCreateMessage() {
        // Like the other sort checks, true only for this exact MessageSort.
        return ((Message)modelElement).getMessageSort() == MessageSort.CREATE_MESSAGE_LITERAL;
    }

    @Override
    public boolean isDestroyMessage() {
        return ((Message)modelElement).getMessageSort() == MessageSort.DELETE_MESSAGE_LITERAL;
    }
}
