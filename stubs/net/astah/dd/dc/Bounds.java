// Stand-in for the modelling tool's core: diagram common types.
package net.astah.dd.dc;

/** fA()/fB() are the host's other names for getX()/getY(). */
public interface Bounds extends Point, Dimension {
    default double fA() {
        return getX();
    }

    default double fB() {
        return getY();
    }
}
