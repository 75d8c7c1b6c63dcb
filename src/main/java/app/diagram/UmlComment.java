/*
 * Adapts a UML2 Comment to IComment, exposing its annotated elements as cached wrappers and
 * reading and writing its body text through ModelEditing.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IComment;
import com.fenralia.jude.api.inf.model.IElement;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.UMLPackage;

public class UmlComment extends AbstractNamedElement implements IComment {

    /**
     * The wrapped comment, the same object given to the base class.
     */
    Comment comment = null;

    public UmlComment(Comment comment) {
        super(comment);
        this.comment = comment;
    }

    public IElement[] getAnnotatedElements() {
        EList<Element> elements = comment.getAnnotatedElements();
        return ElementCache.getInstance().wrapElements(elements).toArray(new IElement[0]);
    }

    public String getBody() {
        return ModelEditing.getAttributeValue(comment, UMLPackage.Literals.COMMENT__BODY, String.class);
    }
    
    public void setBody(String body) throws InvalidEditingException {
        ModelEditing.setAttributeValue(comment, UMLPackage.Literals.COMMENT__BODY, body);
    }
    
    /**
     * Returning true exempts comments from the base class's name validation.
     */
    @Override
    protected boolean isNameValidationSkipped() {
        return true;
    }
}
