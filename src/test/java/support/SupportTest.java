/*
 * Covers small support classes: the HTTPS request against a local server, lazy providers, IntUtils
 * and Geometry.rotate. The HTTPS test sets the default SSL socket factory for the whole JVM, so
 * every later HttpsURLConnection in the same run uses the test keystore.
 */
package support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.math.IntUtils;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import injection.InstanceProvider;
import injection.LazyProvider;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.inject.Provider;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import network.HttpRequest;
import network.HttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.math.Geometry;

/** The small support classes that the game's build carries. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void getSendsTheEncodedQueryAndReturnsStatusAndBody() throws Exception {
        // One PKCS12 file from the test resources serves as both the server's key and the client's
        // trust, so the client accepts the local server's certificate.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/localhost.p12")) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        // Port 0 takes any free port. The handler echoes the raw query and the X-Id header,
        // separated by a space.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getRawQuery() + " " + exchange.getRequestHeaders().getFirst("X-Id"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("q", "a b");
            params.put("p", null);
            HttpRequest request = new HttpRequest("https://127.0.0.1:" + server.getAddress().getPort() + "/x", params);
            request.headers.put("X-Id", "7");
            HttpResponse response = request.execute();
            assertEquals(200, response.statusCode);
            // The echo shows the null value sent as an empty one and the space in "a b" encoded as
            // '+', with the header passed through.
            assertEquals("p=&q=a+b 7", response.body);
        } finally {
            // The server is stopped in finally so a failed assertion doesn't leave its port bound.
            server.stop(0);
        }
        // A URL that already has a query gets '&' before the new pair, and a trailing '&' isn't
        // doubled.
        assertEquals("u?a=1&q=x", HttpRequest.buildUrl("u?a=1", java.util.Map.of("q", "x")));
        assertEquals("u?a=1&q=x", HttpRequest.buildUrl("u?a=1&", java.util.Map.of("q", "x")));
    }

    @Test
    public void lazyProviderAsksItsDelegateOnceAndKeepsThatInstance() {
        AtomicInteger calls = new AtomicInteger();
        Provider<Object> lazy = LazyProvider.of(() -> {
            calls.incrementAndGet();
            return new Object();
        });
        Object first = lazy.get();
        // The delegate runs on the first get only; a provider wrapping a null instance returns
        // null.
        assertSame(first, lazy.get());
        assertEquals(1, calls.get());
        assertEquals(null, new LazyProvider<>(new InstanceProvider<>(null)).get());
    }

    @Test
    public void intUtilsMapsOneBasedCodesAndRejectsZero() {
        // Zero, below the one-based range, throws NullPointerException in both decrement and
        // isEqual; copyPrefix(3) gives 1 to 3.
        assertEquals(2, IntUtils.decrement(3));
        assertEquals(true, IntUtils.isEqual(4, 4));
        assertArrayEquals(new int[]{1, 2, 3}, IntUtils.copyPrefix(3));
        assertThrows(NullPointerException.class, () -> IntUtils.decrement(0));
        assertThrows(NullPointerException.class, () -> IntUtils.isEqual(0, 0));
    }

    @Test
    public void rotateTurnsEveryPairAboutTheCentre() {
        float[] points = {2f, 1f, 1f, 2f};
        Geometry.rotate(points, 90f, 1f, 1f);
        // Turning 90 degrees about 1,1 is anticlockwise: (2,1), one step right of the centre, goes
        // to (1,2), and (1,2) goes to (0,1). The 1e-5 tolerance absorbs the float error of the
        // sine and cosine.
        assertArrayEquals(new float[]{1f, 2f, 0f, 1f}, points, 1e-5f);
    }
}
