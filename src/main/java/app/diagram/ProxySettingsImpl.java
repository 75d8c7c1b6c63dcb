/*
 * Maps the stored settings to a java.net.Proxy, computing a new answer on every call from the four
 * constructor values. It makes no network access.
 */
package app.diagram;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * The proxy from the check_latest settings: the preconfigured selection wins, then an HTTP proxy
 * at hostname:port when a proxy is used, else a direct connection.
 */
public class ProxySettingsImpl implements ProxySettings {
    private final boolean usePreconfig;
    private final boolean useProxy;
    private final String hostname;
    private final int port;

    public ProxySettingsImpl(boolean usePreconfig, boolean useProxy, String hostname, int port) {
        this.usePreconfig = usePreconfig;
        this.useProxy = useProxy;
        this.hostname = hostname;
        this.port = port;
    }

    @Override
    public Proxy toProxyConfig() {
        if (usePreconfig) {
            return null;
        }
        if (!useProxy) {
            return Proxy.NO_PROXY;
        }
        // createUnresolved leaves the host lookup to connection time. For example, useProxy with
        // host "proxy" and port 8080 gives an HTTP proxy at proxy:8080. A null host or an
        // out-of-range port makes this call throw.
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(hostname, port));
    }
}
