// Stand-in for the modelling tool's core: the extra (property) view pane, shown or hidden.
package net.astah.jomt.jview;

public class ExtraView {
    private final PropertyView propertyView = new PropertyView();
    boolean visible;

    public PropertyView getPropertyView() {
        return propertyView;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
