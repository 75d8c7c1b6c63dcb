// Stand-in for the modelling tool's core: the current project's reference projects (the stand-in has none).
package net.astah.jomt.jutil;

public class ReferenceProjects {
    public static String[] getPaths() {
        return new String[0];
    }

    public static int indexOf(String path) {
        return -1;
    }

    public static int getStatusAt(int index) {
        return 0;
    }

    public static int getFileStatus(String path, Object useBuiltinTime) {
        return 0;
    }

    public static int combineStatus(int status, int fileStatus) {
        return status | fileStatus;
    }
}
