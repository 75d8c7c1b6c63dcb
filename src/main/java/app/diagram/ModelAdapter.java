/*
 * Wraps a UML Model as an IModel; package behaviour comes from PackageElement.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IModel;

import org.eclipse.uml2.uml.Model;

public class ModelAdapter extends PackageElement implements IModel{

    Model model = null;

    public ModelAdapter(Model model){
        super(model);
        this.model = model;
    }
}
