package app.ads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdFetcher;

/**
 * Stand-in for the SDK's ad server: a local HTTP server on 127.0.0.1 that answers every ad-list
 * request (AdFetcher's nativeUrl, rtbUrl, rtbSdkUrl) with the ads of a data file (ads.json beside
 * this file: {"pk": ..., "slots": {"<sid>": [ad item, ...]}}). It reads the query's sid, pn
 * (page, from 1) and ps (page size) and answers {"datas": {sId, pk, pn, ps, total, logId, list}};
 * an unknown slot gets an empty list. A password lookup (adPkg=pw) gets {"datas": {"pwd"}} from the
 * file's "pwd" map by the package in ls; a request whose sType names a part of the file (config,
 * cache) gets that part as its "datas".
 */
public final class AdServer {
    public final HttpServer server;
    public final JSONObject data;
    public String oldNativeUrl, oldRtbUrl, oldRtbSdkUrl;

    public AdServer(File dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
    }

    /**
     * Starts a server on the default data file (stubs/app/ads/server/ads.json under the working
     * directory) and points AdFetcher at it.
     */
    public static AdServer start() throws Exception {
        AdServer adServer = new AdServer(new File(System.getProperty("user.dir"), "stubs/app/ads/server/ads.json"));
        adServer.server.start();
        adServer.pointAdFetcher();
        return adServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void pointAdFetcher() {
        oldNativeUrl = AdFetcher.nativeUrl;
        oldRtbUrl = AdFetcher.rtbUrl;
        oldRtbSdkUrl = AdFetcher.rtbSdkUrl;
        AdFetcher.nativeUrl = baseUrl() + "/adunion/slot/getDlAd?";
        AdFetcher.rtbUrl = baseUrl() + "/adunion/rtb/fetchAd?";
        AdFetcher.rtbSdkUrl = baseUrl() + "/adunion/rtb/sdkFetchRTBAd?";
    }

    /**
     * Stops the server and gives AdFetcher its former urls back.
     */
    public void stop() {
        server.stop(0);
        if (oldNativeUrl != null) {
            AdFetcher.nativeUrl = oldNativeUrl;
            AdFetcher.rtbUrl = oldRtbUrl;
            AdFetcher.rtbSdkUrl = oldRtbSdkUrl;
        }
    }

    public static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    public static int number(String value, int fallback) {
        try {
            return Math.max(Integer.parseInt(value), 1);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void answer(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(params.get("sType"));
            if ("pw".equals(params.get("adPkg")) || data.has(type)) {
                // A password lookup gets the package's stored password; a config or cache request
                // gets that part of the data file.
                JSONObject datas = "pw".equals(params.get("adPkg"))
                        ? new JSONObject().put("pwd", data.getJSONObject("pwd").optString(params.get("ls")))
                        : data.getJSONObject(type);
                send(exchange, new JSONObject().put("datas", datas).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            int sid = number(params.get("sid"), 0);
            int pn = number(params.get("pn"), 1);
            int ps = number(params.get("ps"), 20);
            JSONArray ads = data.getJSONObject("slots").optJSONArray(String.valueOf(sid));
            int total = ads == null ? 0 : ads.length();
            JSONArray page = new JSONArray();
            for (int i = (pn - 1) * ps; i < Math.min(pn * ps, total); i++) {
                page.put(ads.get(i));
            }
            JSONObject datas = new JSONObject().put("sId", sid).put("pk", data.optString("pk"))
                    .put("pn", pn).put("ps", ps).put("total", total)
                    .put("logId", "log-" + sid + "-" + pn).put("list", page);
            body = new JSONObject().put("datas", datas).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            body = new byte[0];
        }
        send(exchange, body);
    }

    public static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body.length == 0 ? 500 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
