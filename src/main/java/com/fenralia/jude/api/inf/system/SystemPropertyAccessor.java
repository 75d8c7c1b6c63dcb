/*
 * Gives a set of system properties as a Properties object.
 */
package com.fenralia.jude.api.inf.system;

import java.util.Properties;

public interface SystemPropertyAccessor {
    Properties getSystemProperties();
}
