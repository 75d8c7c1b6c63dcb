/*
 * Opens a connection for a URL and reports failure as an IOException.
 */
package com.fenralia.jude.api.inf.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public interface NetworkAccessor {
    URLConnection openConnection(URL url) throws IOException;
}
