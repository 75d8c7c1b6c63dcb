// Stand-in for the modelling tool's core: shows a message of a resource group (logged, no dialog).
package net.astah.jomt.jview;

import net.astah.jomt.jutil.Resources;
import org.slf4j.LoggerFactory;

public class ck {
    public static void I(String group, String key) {
        LoggerFactory.getLogger(ck.class).info("{}: {}", group, Resources.getInstance().getString(key));
    }
}
