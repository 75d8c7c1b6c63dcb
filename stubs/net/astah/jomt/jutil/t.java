// Stand-in for the modelling tool's core: font settings (name, style, size, strike-through, underline).
package net.astah.jomt.jutil;

public class t {
    private final String name;
    private final String style;
    private final int size;

    public t(String name, String style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }

    public String lw() {
        return name;
    }

    public String bhh() {
        return style;
    }

    public int bhi() {
        return size;
    }

    public boolean bhj() {
        return false;
    }

    public boolean Gj() {
        return false;
    }
}
