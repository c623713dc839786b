/*
 * Tests the start-up country lookup, whose result is stored under "userCountry" in the "UCountry"
 * preferences.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class CountryTest extends AppTestBase {
    static SharedPreferences countryPrefs(AppActivity app) {
        return app.getSharedPreferences("UCountry", 0);
    }

    @Test
    public void theLookupsCountryIsStored() throws Exception {
        File web = Files.createTempDirectory("web").toFile();
        Files.write(new File(web, "country.json").toPath(), "{\"country\":\"Norway\"}".getBytes());
        AppActivity.UserCountryURL = GameHost.serve(web) + "/country.json";
        AppActivity app = start();
        // run(0.2) lets the lookup start, and waitFor then gives its background thread real time
        // to store the answer.
        run(0.2);
        waitFor(() -> countryPrefs(app).contains("userCountry"));
        assertEquals("Norway", countryPrefs(app).getString("userCountry", null));
    }

    @Test
    public void aFailedLookupStoresTheLocalesCountryAndAStoredCountryIsNotLookedUpAgain() throws Exception {
        AppActivity app = start();
        run(0.2);
        waitFor(() -> countryPrefs(app).contains("userCountry"));
        // The lookup to NOWHERE fails, so the country comes from the test locale.
        assertEquals("United States", countryPrefs(app).getString("userCountry", null));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger lookups = new AtomicInteger();
        server.createContext("/", exchange -> {
            lookups.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        AppActivity.UserCountryURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/json";
        // This start finds the country already stored and sends nothing; the 404 server counts any
        // request that arrives during the wait.
        start();
        run(1);
        // Real-time grace for a stray background request before the count is read.
        Thread.sleep(300);
        server.stop(0);
        assertEquals(0, lookups.get());
    }
}
