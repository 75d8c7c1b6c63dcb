/*
 * Exposes the notation package's edge source-point and target-point features as constants, so
 * callers can name them when they build set commands.
 */
package app.diagram;

import net.astah.notation.NotationPackage;

import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * The edge end point features set through CommandFactory.createSetCommand.
 */
public class PropertyCommandFactory {

    public static final EStructuralFeature SOURCE_POINT = NotationPackage.Literals.EDGE__SOURCE_POINT;

    public static final EStructuralFeature TARGET_POINT = NotationPackage.Literals.EDGE__TARGET_POINT;
}
