/*
 * Stand-in for the C++ game (not the game): starts AppActivity under Robolectric, the Android host,
 * then reads typed lines from standard input as the game would call the activity:
 *   <AppActivity public static method> [args...]   (String, int, boolean, float; String[] as a,b,c; "quoted words")
 *   wait <seconds>                                  (runs the main looper's clock on)
 *   get <key>                                       (prints a UserDefault value)
 * Return values print as "= value"; AndroidJNI calls print as they come. The device has a WebView,
 * and the web addresses the app reads (more apps, more pages, country lookup) point at a small
 * server on 127.0.0.1 serving stubs/web.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.AISCommon;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameHost {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts AppActivity as Android launches it, on a device with a WebView. */
    public static AppActivity start(Intent intent) {
        ShadowWebView.setCurrentWebViewPackage(new PackageInfo());
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    /** Runs the main looper's clock on, giving background work real time to answer. */
    public static void runFor(double seconds) throws InterruptedException {
        for (long step = 0; step < Math.round(seconds * 10); step++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves a folder on 127.0.0.1; returns the base address. */
    public static String serve(File folder) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            String web = serve(new File(System.getProperty("game.web", "stubs/web")));
            AISCommon.MoreAppsURL = web + "/moreapps.json";
            AppActivity.MoreLiveURL = AppActivity.MoreLocalURL = web + "/morepages/";
            AppActivity.UserCountryURL = web + "/country.json";
            AppActivity activity = start(new Intent(Intent.ACTION_MAIN));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                List<String> words = new ArrayList<>();
                Matcher word = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
                while (word.find())
                    words.add(word.group(1) != null ? word.group(1) : word.group(2));
                if (words.isEmpty())
                    continue;
                try {
                    if (words.get(0).equals("wait"))
                        runFor(Double.parseDouble(words.get(1)));
                    else if (words.get(0).equals("get"))
                        System.out.println("= " + activity.getSharedPreferences("Cocos2dxPrefsFile", 0).getAll().get(words.get(1)));
                    else
                        call(words.get(0), words.subList(1, words.size()));
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                runFor(0);
            }
        }

        private static void call(String name, List<String> args) throws Exception {
            for (Method method : AppActivity.class.getDeclaredMethods()) {
                if (!method.getName().equals(name) || method.getParameterCount() != args.size()
                        || !Modifier.isStatic(method.getModifiers()) || !Modifier.isPublic(method.getModifiers()))
                    continue;
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String arg = args.get(i);
                    values[i] = types[i] == int.class ? Integer.parseInt(arg)
                            : types[i] == boolean.class ? Boolean.parseBoolean(arg)
                            : types[i] == float.class ? Float.parseFloat(arg)
                            : types[i] == String[].class ? arg.split(",") : arg;
                }
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class)
                    System.out.println("= " + result);
                return;
            }
            System.out.println("! no public static AppActivity." + name + " with " + args.size() + " arguments");
        }
    }
}
