package app.diagram;

import java.net.Proxy;

/** The proxy that network connections go through. */
public interface ProxySettings {
    /** Null for the preconfigured (system) selection, Proxy.NO_PROXY for a direct connection. */
    Proxy toProxyConfig();
}
