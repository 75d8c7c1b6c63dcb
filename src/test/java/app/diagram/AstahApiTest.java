/*
 * Tests the API object itself: connections that go straight to a server or through the proxy named
 * in Preferences.settings, the copy of those settings that the system-property accessor hands out,
 * and the rules for the project accessor and the view manager. The proxy test changes the shared
 * static settings and another test sets the static AppContext.pluginHost, so each test restores
 * what it touched in a finally block.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.imp.AstahAPIImp;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;

public class AstahApiTest extends ApiTestBase {

    /** A server on 127.0.0.1 that answers every request with the URI it was asked for. */
    private static HttpServer server() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String read(URLConnection connection) throws Exception {
        // The five-second limits make a connection that never answers fail the test instead of
        // hanging it.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void opensConnectionsDirectlyAndThroughTheProxyTheSettingsName() throws Exception {
        HttpServer server = server();
        Properties settings = Preferences.settings; // the tool's own settings name the proxy
        Object preconfig = settings.get("check_latest.use_preconfig");
        try {
            int port = server.getAddress().getPort();
            // Before the proxy keys are set, the request reaches the server directly and its
            // request line carries only the path, so the echo is /direct.
            assertEquals("/direct", read(api.getNetworkAccessor().openConnection(new URL("http://127.0.0.1:" + port + "/direct"))));

            settings.setProperty("check_latest.use_preconfig", "false");
            settings.setProperty("check_latest.use_proxy", "true");
            settings.setProperty("check_latest.proxy_address", "127.0.0.1");
            settings.setProperty("check_latest.proxy_port", "" + port);
            // A new copy from getSystemProperties reflects the settings changed just above.
            assertEquals("true", api.getSystemPropertyAccessor().getSystemProperties().getProperty("check_latest.use_proxy"));
            // The host name is never contacted: the connection goes to the local server acting as
            // proxy, which receives the full URL and echoes it.
            assertEquals("http://far.invalid/page", read(api.getNetworkAccessor().openConnection(new URL("http://far.invalid/page"))));
        } finally {
            settings.put("check_latest.use_preconfig", preconfig);
            // The proxy keys are removed rather than restored, so later tests run without a proxy.
            settings.remove("check_latest.use_proxy");
            settings.remove("check_latest.proxy_address");
            settings.remove("check_latest.proxy_port");
            server.stop(0);
        }
    }

    @Test
    public void givesACopyOfTheSettingsWithoutTheExcludedKeys() throws Exception {
        // Changing the returned Properties touches neither Preferences.settings nor the next copy,
        // so each call gives a separate copy.
        Properties settings = api.getSystemPropertyAccessor().getSystemProperties();
        settings.setProperty("check_latest.use_proxy", "true");
        assertNull(Preferences.settings.getProperty("check_latest.use_proxy"));
        assertNull(api.getSystemPropertyAccessor().getSystemProperties().getProperty("check_latest.use_proxy"));
        assertEquals("true", settings.getProperty("check_latest.use_preconfig"));
        // An accessor built with a key in its excluded set leaves that key out of its copy,
        // although the accessor used above reports it as true.
        assertNull(new SystemPropertyAccessorImpl(Set.of("check_latest.use_preconfig")).getSystemProperties()
            .getProperty("check_latest.use_preconfig"));
    }

    @Test
    public void sharesOneAccessorAndGivesTheViewManagerOnlyToPlugins() throws Exception {
        assertSame(accessor, api.getProjectAccessor());
        Set<Object> running = new HashSet<>();
        AstahAPIImp other = new AstahAPIImp(running);
        // Creating a project adds the API to the set given to its constructor and closing the
        // project removes it, so the set holds the APIs that have a project open.
        other.getProjectAccessor().create(); // a project is worked on through a running API
        assertEquals(Set.of(other), running);
        other.getProjectAccessor().close();
        assertTrue(running.isEmpty());
        // While AppContext.pluginHost is null, getViewManager is refused with
        // illegalUseErrorPlugin; once it is set, the API returns the project accessor's own view
        // manager. The finally block resets it for later tests.
        try {
            api.getViewManager();
            fail();
        } catch (InvalidUsingException e) {
            assertEquals("illegalUseErrorPlugin", e.getKey());
        }
        AppContext.pluginHost = new Object();
        try {
            assertSame(accessor.getViewManager(), api.getViewManager());
            assertNotNull(api.getViewManager().getDiagramViewManager());
        } finally {
            AppContext.pluginHost = null;
        }
    }
}
