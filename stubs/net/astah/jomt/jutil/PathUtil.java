// Stand-in for the modelling tool's core: file path helpers.
package net.astah.jomt.jutil;

import java.io.File;

public class PathUtil {
    /** The install folder, with a trailing separator: the working directory here. */
    public static String getInstallPath() {
        return new File("").getAbsolutePath() + File.separator;
    }

    /** The extension with its dot (".uml"), or "" when the file name has none. */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(dot) : "";
    }

    public static String removeExtension(String path) {
        return path.substring(0, path.length() - getExtension(path).length());
    }
}
