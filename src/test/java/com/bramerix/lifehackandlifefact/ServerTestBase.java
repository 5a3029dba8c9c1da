package com.bramerix.lifehackandlifefact;

import android.app.Application;
import android.provider.Settings;
import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub API server from stubs/ on a free port for each test and points the app at it
 * through the api.host setting, as a device with the id "device-1" in the Life Fact section.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = ApiServer.start(0, "stubs/server/data.tsv");
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Utility.ACTIVE_KEY = Utility.LIFE_FACT_KEY;
        Utility.USER_DEVICE_ID = "device-1";
        Utility.isAddShow = false;
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("api.host");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points api.host at a port where nothing listens. */
    protected static void pointAtNothing() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty("api.host", "http://127.0.0.1:" + socket.getLocalPort());
    }

    /** Points api.host at a server that gives this one reply to every request. */
    protected void answerAll(String reply) throws IOException {
        server.stop(0);
        final byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Runs the main looper until the condition holds: requests end on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The view with this id inside the pager's page that shows the current item. */
    protected static <T extends View> T onPage(VerticalViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(id);
            }
        }
        throw new AssertionError("no current page");
    }

    /** The drawable resource that an icon shows. */
    protected static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Posts form fields to an endpoint of the server, as another device would. */
    protected static JSONObject post(String endpoint, String... fields) {
        List<NameValuePair> pairs = new ArrayList<>();
        for (int i = 0; i < fields.length; i += 2) {
            pairs.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        }
        return new JSONParser().makeHttpRequest("https://api.example/APPS-API/" + endpoint, "POST", pairs);
    }
}
