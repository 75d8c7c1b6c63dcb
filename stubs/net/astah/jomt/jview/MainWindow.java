// Stand-in for the modelling tool's core: the main window (no window).
package net.astah.jomt.jview;

public class MainWindow {
    private final WindowButler butler = new WindowButler();

    public WindowButler getButler() {
        return butler;
    }
}
