// Stand-in for the modelling tool's core: Swing thread helper.
package net.astah.jomt.jutil;

import java.lang.reflect.InvocationTargetException;

public class SwingUtil {
    public static void invokeAndWait(Runnable r) throws InterruptedException, InvocationTargetException {
        EdtUtil.invokeAndWait(r);
    }
}
