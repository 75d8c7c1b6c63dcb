/*
 * Supplies connections for the latest-version check, routing each one through the proxy
 * configuration stored in the application preferences. Every openConnection call rebuilds the
 * proxy settings from preferences, so a changed proxy preference takes effect on the next
 * connection.
 */
package app.diagram;

import com.fenralia.jude.api.inf.net.NetworkAccessor;
import com.fenralia.platform.connectors.NativeURL;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckLatestNetworkAccessor implements NetworkAccessor {
    private static final Logger LOGGER = LoggerFactory.getLogger(CheckLatestNetworkAccessor.class);

    public URLConnection openConnection(URL url) throws IOException {
        return NativeURL.openConnection(url, buildProxySettings().toProxyConfig());
    }

    /**
     * Reads the four check_latest preferences on each call and logs them at debug level before
     * wrapping them in ProxySettingsImpl. Nothing is cached, so the values always reflect the
     * preferences at call time.
     */
    private ProxySettings buildProxySettings() {
        final boolean usePreconfig = Preferences.settings.getBoolean("check_latest.use_preconfig");
        final boolean useProxy = Preferences.settings.getBoolean("check_latest.use_proxy");
        final String hostname = Preferences.settings.getString("check_latest.proxy_address");
        final int port = Preferences.settings.getInt("check_latest.proxy_port");

        LOGGER.debug("NetworkAccessorImp.usePreconfig:{}", usePreconfig);
        LOGGER.debug("NetworkAccessorImp.useProxy:{}", useProxy);
        LOGGER.debug("NetworkAccessorImp.hostname:{}", hostname);
        LOGGER.debug("NetworkAccessorImp.port:{}", port);

        return new ProxySettingsImpl(usePreconfig, useProxy, hostname, port);
    }
}
