// Stand-in for the modelling tool's core: runs work on the event queue and waits.
package net.astah.jomt.jutil;

import java.lang.reflect.InvocationTargetException;

public class EventQueueUtil {
    public static void invokeAndWait(Runnable r) throws InterruptedException, InvocationTargetException {
        EdtUtil.invokeAndWait(r);
    }
}
