/*
 * Resolves a typed element's type from text with a ClassifierChooser parented to the main window
 * frame, which can be null.
 */
package app.diagram;

import com.google.common.base.Strings;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import javax.swing.JFrame;

import net.astah.golf.widget.WidgetFrame;
import net.astah.jomt.jview.EditionChecker;
import net.astah.jomt.jview.MainWindow;
import net.astah.jomt.jview.WindowButler;

import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.TypedElement;
import org.eclipse.uml2.uml.UMLPackage;

class TypeSelector {

	Type selectType(TypedElement source, String value, boolean showElementDialog) {
		Objects.requireNonNull(source);
		// Null or empty text selects no type and opens no chooser.
		if (Strings.isNullOrEmpty(value))
			return null;

		Type defaultType = source.getType();
		// Passed to chooseClassifier as its second argument; true for the UML edition or a
		// professional edition.
		boolean deployComps = AppContext.isUmlEdition() || EditionChecker.isProfessional();
		ClassifierChooser chooser = new ClassifierChooser(getMainFrame(), source,
				UMLPackage.Literals.TYPED_ELEMENT__TYPE, showElementDialog);

		String valueFixed = NameUtil.normalizeName(value);
		try {
			return chooser.chooseClassifier(valueFixed, deployComps);
		} catch (CancellationException ex) {
			// Cancelling keeps the element's current type rather than clearing it, and the chooser
			// is disposed on every exit.
			return defaultType;
		} finally {
			chooser.dispose();
		}
	}

	private JFrame getMainFrame() {
		MainWindow win = AppContext.mainWindow;
		if (win == null)
			return null;

		WindowButler butler = win.getButler();
		if (butler == null)
			return null;

		WidgetFrame frame = butler.getFrame();
		if (frame == null)
			return null;

		return (JFrame) ((ComponentWrapper) frame).getComponent();
	}
}
