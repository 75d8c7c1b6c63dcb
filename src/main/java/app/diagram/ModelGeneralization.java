/*
 * Wraps a UML Generalization as the API's IGeneralization, reading and rewriting its general and
 * specific ends. Both setters follow the same order. They reject null, require an adapter-backed
 * element via checkModelType, refuse a pair that already has a generalization, and write the
 * reference through ModelEditing. Finally they run the UML cycle validation on the general
 * classifier and throw when it fails.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IGeneralization;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.UMLPackage;

public class ModelGeneralization extends AbstractNamedElement implements IGeneralization {

	/**
	 * Same object the superclass receives, kept typed so the UML Generalization accessors can be
	 * called without casting.
	 */
	Generalization generalization = null;

	public ModelGeneralization(Generalization element) {
		super(element);
		generalization = element;
	}

	@Override
	public IClass getSuperType() {
		return ModelEditing.getReferenceValue(generalization, UMLPackage.Literals.GENERALIZATION__GENERAL, IClass.class);
	}

	@Override
	public IClass getSubType() {
		return ModelEditing.getReferenceValue(generalization, UMLPackage.Literals.GENERALIZATION__SPECIFIC, IClass.class);
	}

	public void setSubType(IClass classifier) throws InvalidEditingException{
		if(classifier == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		checkModelType(classifier);

		Classifier specificClassifier = ModelUtils.toModelElement(classifier, Classifier.class);
		// The current general end stays fixed and only the specific end changes, so the duplicate
		// check pairs the current general with the new specific classifier.
		Classifier generalClassifier = generalization.getGeneral();
		checkNoExistingGeneralization(generalClassifier, specificClassifier);
		ModelEditing.setReferenceValue(generalization, UMLPackage.Literals.GENERALIZATION__SPECIFIC, classifier);
		// The cycle check runs after the write, because a loop through the new end only exists
		// once the reference is in place.
		boolean valid = generalClassifier.validateNoCyclesInGeneralization(null, null);
		if(!valid) {
			throw new InvalidEditingException("classfierLoopError", "Generalization relationship loops are not permitted.");
		}
	}

	public void setSuperType(IClass classifier) throws InvalidEditingException {
		if(classifier == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		checkModelType(classifier);

		Classifier generalClassifier = ModelUtils.toModelElement(classifier, Classifier.class);
		Classifier specificClassifier = generalization.getSpecific();

		checkNoExistingGeneralization(generalClassifier, specificClassifier);
		ModelEditing.setReferenceValue(generalization, UMLPackage.Literals.GENERALIZATION__GENERAL, classifier);
		boolean valid = generalClassifier.validateNoCyclesInGeneralization(null, null);
		if(!valid) {
			throw new InvalidEditingException("classfierLoopError", "Generalization relationship loops are not permitted.");
		}
	}

	/**
	 * Asks the specific classifier for a generalization that already points to the general one;
	 * any non-null result means the pair exists.
	 */
	private void checkNoExistingGeneralization(Classifier generalClassifier, Classifier specificClassifier) throws InvalidEditingException {
		Generalization existing = specificClassifier.getGeneralization(generalClassifier);
		if(existing != null) {
			throw new InvalidEditingException("generalizationExists","The generalization relationship already exists.");
		}
	}

	/**
	 * Every non-null IElement passes the first test, so in effect any element that is not a
	 * ModelElementAdapter is rejected.
	 */
	private void checkModelType(IElement element) throws InvalidEditingException {
		if(element instanceof IElement && !(element instanceof ModelElementAdapter)) {
			throw new InvalidEditingException("illegalModelType","Please check the model type.");
		}
	}

}
