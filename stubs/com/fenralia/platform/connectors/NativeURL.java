// Stand-in for the modelling tool's core: network connections.
package com.fenralia.platform.connectors;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class NativeURL {
    /** Opens the URL through the proxy, or through java.net's default proxy selection when it is null. */
    public static URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
