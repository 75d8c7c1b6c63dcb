/*
 * Turns a classifier name into a model classifier for a typed element's reference.
 * chooseClassifier scans every object under the source's root and keeps the classifiers the
 * feature can hold whose name matches. It asks the user only when the match is ambiguous and a
 * dialog is both allowed and possible. owner serves only as the dialog's parent, and dispose holds
 * no resources.
 */
package app.diagram;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Artifact;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Component;
import org.eclipse.uml2.uml.Node;
import org.eclipse.uml2.uml.TypedElement;

/**
 * Picks the classifier that a typed element's feature is to refer to, by name. When several
 * classifiers have the name and the element dialog is asked for on a display, the user chooses one;
 * otherwise, and always without a display, the first in model order is taken.
 */
public class ClassifierChooser {
    private final JFrame owner;
    private final TypedElement source;
    private final EReference feature;
    /**
     * When false, the first match is taken even when several classifiers share the name.
     */
    private final boolean showElementDialog;

    public ClassifierChooser(JFrame owner, TypedElement source, EReference feature, boolean showElementDialog) {
        this.owner = owner;
        this.source = source;
        this.feature = feature;
        this.showElementDialog = showElementDialog;
    }

    /**
     * The classifier named {@code name} (simple or qualified, e.g. "p::C") that the feature accepts;
     * components, nodes and artifacts only when {@code deployComps}. Null when there is none.
     *
     * @throws CancellationException when the user closes the dialog without choosing
     */
    public Classifier chooseClassifier(String name, boolean deployComps) {
        List<Classifier> found = new ArrayList<>();
        // Only the containment tree under the source's root container is searched.
        for (Iterator<EObject> i = EcoreUtil.getRootContainer(source).eAllContents(); i.hasNext();) {
            EObject next = i.next();
            // The feature's reference type drops classifiers the feature could not hold. When
            // deployComps is false, components, nodes and artifacts are dropped as well.
            if (next instanceof Classifier && feature.getEReferenceType().isInstance(next)
                    && (deployComps || !(next instanceof Component || next instanceof Node || next instanceof Artifact))) {
                Classifier classifier = (Classifier) next;
                String qualified = classifier.getQualifiedName();
                // A classifier matches on its simple name or on a qualified-name suffix. For
                // example, name "p::C" matches a class qualified "m::p::C". The leading "::" keeps
                // "m::XC" from matching "C".
                if (name.equals(classifier.getName()) || qualified != null && qualified.endsWith("::" + name)) {
                    found.add(classifier);
                }
            }
        }
        // Zero or one match, a disabled dialog or a headless JVM each lead to taking the first
        // match in tree order, or null when there is none.
        if (found.size() < 2 || !showElementDialog || GraphicsEnvironment.isHeadless()) {
            return found.isEmpty() ? null : found.get(0);
        }
        String[] names = found.stream().map(Classifier::getQualifiedName).toArray(String[]::new);
        // The choices are shown by qualified name, with the first one preselected.
        Object choice = JOptionPane.showInputDialog(owner, name, "", JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
        if (choice == null) {
            // Cancelling is signalled by an exception, so callers can tell it apart from a null
            // result that means no match.
            throw new CancellationException();
        }
        // Two classifiers with the same qualified name both map to the first of them, since
        // indexOf returns the first equal entry.
        return found.get(java.util.Arrays.asList(names).indexOf(choice));
    }

    /** Releases the chooser; it shows no window of its own between calls. */
    public void dispose() {
    }
}
