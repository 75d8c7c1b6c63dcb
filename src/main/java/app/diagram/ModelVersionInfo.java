/*
 * Reports the fixed model version the tool writes.
 */
package app.diagram;

/** The model version the tool writes its projects in. */
public class ModelVersionInfo {
    private static final int MODEL_VERSION = 1;

    public static int getModelVersion() {
        return MODEL_VERSION;
    }
}
