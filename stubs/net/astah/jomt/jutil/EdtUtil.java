// Stand-in for the modelling tool's core: runs work on the event thread, or on the calling thread without a display.
package net.astah.jomt.jutil;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingUtilities;

public class EdtUtil {
    public static void invokeAndWait(Runnable r) throws InterruptedException, InvocationTargetException {
        if (GraphicsEnvironment.isHeadless() || SwingUtilities.isEventDispatchThread()) {
            try {
                r.run();
            } catch (RuntimeException | Error e) {
                throw new InvocationTargetException(e);
            }
        } else {
            SwingUtilities.invokeAndWait(r);
        }
    }

    public static void invokeLater(Runnable r) {
        if (GraphicsEnvironment.isHeadless()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
