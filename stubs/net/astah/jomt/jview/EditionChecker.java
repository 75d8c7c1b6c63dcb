// Stand-in for the modelling tool's core: the edition test (the stand-in is no professional edition).
package net.astah.jomt.jview;

public class EditionChecker {
    public static boolean isProfessional() {
        return false;
    }
}
