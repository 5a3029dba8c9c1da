/*
 * Checks that makeHttpRequest returns null, rather than throwing, when a reply is not JSON and
 * when no server answers at all.
 */
package com.bramerix.lifehackandlifefact;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import static org.junit.Assert.assertNull;

public class JSONParserTest extends ServerTestBase {

    @Test
    public void answersNullWhenTheServerCannotBeReachedOrSendsNoJson() throws Exception {
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            // A 200 status with HTML lets the connection succeed, so the null comes from the JSON
            // parse failing.
            byte[] html = "<html>maintenance</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, html.length);
            OutputStream out = exchange.getResponseBody();
            out.write(html);
            out.close();
        });
        page.start();
        // hosted keeps only the path of the request URL, so the category request lands on this
        // page server.
        System.setProperty("api.host", "http://127.0.0.1:" + page.getAddress().getPort());
        assertNull(new JSONParser().makeHttpRequest(Utility.URL_FETCH_CATEGORY_LIFE_FACT, "GET", new ArrayList<NameValuePair>()));
        page.stop(0);

        // Nothing listens on this port, so the connection fails with an IOException and the method
        // returns null.
        pointAtNothing();
        assertNull(post("hackandfact/lifefact/toplike.php", "deviceid", "device-1", "pageNum", "1"));
    }
}
