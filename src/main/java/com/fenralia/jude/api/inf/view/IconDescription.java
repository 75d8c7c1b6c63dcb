/*
 * Value that IIconManager.getIcon takes. Both fields are final and only the constructor sets them.
 * The class defines no equals or hashCode of its own, so two instances with the same type and
 * description still compare by identity.
 */
package com.fenralia.jude.api.inf.view;

/**
 * Names an icon of the tool: the view it belongs to and its description key.
 */
public class IconDescription {
    public enum IconType {
        DIAGRAM_EDITOR, PROJECT_VIEW
    }

    private final IconType type;
    private final String description;

    public IconDescription(IconType type, String description) {
        this.type = type;
        this.description = description;
    }

    public IconType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
