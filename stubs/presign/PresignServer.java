package presign;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's presign server, which signs download URLs: an HTTP server on
 * 127.0.0.1 at a free port, serving POST {url()}. It signs every URL of a request that carries
 * "brand" (Amazon builds) with a signature computed from the package and the URL, answers
 * status 2 to a request that carries a licence, which it cannot verify, and status 4 to one with
 * no URLs. It counts the requests that it served.
 */
public class PresignServer implements HttpHandler
{
    private final HttpServer server;
    private final AtomicInteger served = new AtomicInteger();

    public PresignServer() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sign", this);
        server.start();
    }

    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sign";
    }

    public int requests()
    {
        return served.get();
    }

    public void stop()
    {
        server.stop(0);
    }

    public static String signed(String packageName, String url)
    {
        return url + (url.contains("?") ? "&" : "?") + "signature=" + Integer.toHexString((packageName + " " + url).hashCode());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        byte[] answer;
        try
        {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONArray urls = request.optJSONArray("urls");
            JSONObject response = new JSONObject();
            if (urls == null || urls.length() == 0 || !(request.has("brand") || request.has("data")))
                response.put("status", 4);
            else if (request.has("data") || request.has("signature"))
                response.put("status", 2);
            else
            {
                JSONArray signed = new JSONArray();
                for (int i = 0; i < urls.length(); i++)
                    signed.put(signed(request.getString("package"), urls.getString(i)));
                response.put("status", 0).put("urls", signed);
            }
            answer = response.toString().getBytes(StandardCharsets.UTF_8);
        }
        catch (JSONException e)
        {
            answer = "{\"status\":4}".getBytes(StandardCharsets.UTF_8);
        }
        served.incrementAndGet();
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(answer);
        }
    }
}
