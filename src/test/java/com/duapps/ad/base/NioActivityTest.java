/*
 * Opens NioActivity the way its start method does and checks the close countdown, the back-key
 * lock and content loading for a URL, inline HTML and null. open reads back the intent that start
 * fired and builds the activity from it. A second test serves an icon from a local HTTP server and
 * sends bridge messages through the WebView client's URL override. It checks each reply written
 * back into the page and the single pinned shortcut that results, including the intent that
 * shortcut opens.
 */
package com.duapps.ad.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.ads.ImageLoader;
import app.ads.server.AdServer;

import com.jh.brg.BrgWebView;

import java.nio.file.*;
import java.util.concurrent.TimeUnit;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/**
 * The web page screen (NioActivity.start) with its countdown and back-key lock, and the shortcut
 * bridge: a page's button messages add, then update, a home-screen shortcut that opens NioActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NioActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pageLoadsCountsDownAndKeepsBackLocked() {
        // With 2 and 1, the close text shows 2 then 1 over two seconds while the icon stays
        // hidden. Once the text is gone, back still does nothing, and only the close icon finishes
        // the page.
        NioActivity web = open(2, 1, "https://news.example.com/today");
        assertEquals("https://news.example.com/today", shadowOf(web.webView).getLastLoadedUrl());
        for (String left : new String[] {"2", "1"}) {
            // Advancing the looper's clock one second at a time runs each countdown tick.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(left, web.closeText.getText().toString());
            assertEquals(View.GONE, web.closeIcon.getVisibility());
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, web.closeText.getVisibility());
        pressBack(web);
        assertFalse(web.isFinishing());
        web.closeIcon.performClick();
        assertTrue(web.isFinishing());

        // With 0 and 0, text that is not a URL is loaded as data. The close icon shows within a
        // second, and back finishes the page.
        NioActivity inline = open(0, 0, "<h1>Offer</h1>");
        assertEquals("<h1>Offer</h1>", shadowOf(inline.webView).getLastLoadDataWithBaseURL().data);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, inline.closeIcon.getVisibility());
        pressBack(inline);
        assertTrue(inline.isFinishing());

        // A null url loads nothing, and after two seconds the close icon is still hidden.
        NioActivity blank = open(0, 0, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(blank.webView).getLastLoadedUrl());
        assertEquals(View.GONE, blank.closeIcon.getVisibility());
    }

    @Test
    public void buttonMessageAddsAndUpdatesShortcutThatOpensThePage() throws Exception {
        AdServer server = AdServer.start();
        try {
            // The launcher icon file is served as the shortcut's icon; its path is resolved from
            // the directory the tests run in.
            byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
            server.server.createContext("/icon.png", exchange -> {
                exchange.sendResponseHeaders(200, png.length);
                exchange.getResponseBody().write(png);
                exchange.close();
            });
            shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
            // A page opened from a shortcut in a new process: nothing has made ImageLoader yet.
            ImageLoader.instance = null;
            NioActivity page = open(0, 0, "<button>Keep</button>");
            // The data is lenient JSON with unquoted keys. It is left unclosed so it can be
            // finished either with or without the target fields.
            String button = "{icUrl:'" + server.baseUrl() + "/icon.png',label:'Daily Deals',stLabel:'Deals'";
            // A message with just icon and labels answers OK, while plain text that is not an
            // object answers FAIL.
            assertEquals(answer("OK"), send(page, button + "}"));
            assertEquals(answer("FAIL"), send(page, "a button"));
            String target = ",opUrl:'https://deals.example.com/',pt2:3,pb2:1}";
            assertEquals(answer("OK"), send(page, button + target));
            waitUntilPinned("Daily Deals");
            // Resending with a new long label must update the one pinned shortcut rather than add
            // a second, and a toast names the new label.
            send(page, button.replace("Daily Deals", "Deals of the Day") + target);
            waitUntilPinned("Deals of the Day");
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Deals of the Day"));

            // The pinned shortcut's intent must open NioActivity with the message's opUrl and its
            // pt2 and pb2 values.
            NioActivity opened = Robolectric.buildActivity(NioActivity.class, app.getSystemService(
                    ShortcutManager.class).getPinnedShortcuts().get(0).getIntent()).setup().get();
            assertEquals("https://deals.example.com/", shadowOf(opened.webView).getLastLoadedUrl());
            assertEquals(3, opened.pt2);
            assertEquals(1, opened.pb2);
        } finally {
            server.stop();
        }
    }

    private NioActivity open(int pt2, int pb2, String url) {
        NioActivity.start(app, pt2, pb2, url);
        // start was given the application, so the started intent is read from the application's
        // shadow.
        return Robolectric.buildActivity(NioActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void pressBack(NioActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Wraps data in a one-message JSON array with callback id cb1 and URL-encodes it after
     * BrgWebView.RETURN_URL. It hands the result to the client's override, which must claim the
     * URL. The reply is the last URL loaded into the WebView, with backslashes removed so it
     * matches answer.
     */
    private static String send(NioActivity page, String data) throws Exception {
        String messages = new JSONArray().put(new JSONObject().put("callbackId", "cb1").put("data", data)).toString();
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
                BrgWebView.RETURN_URL + Uri.encode(messages)));
        return shadowOf(page.webView).getLastLoadedUrl().replace("\\", "");
    }

    private static String answer(String result) {
        // Builds the JavaScript call expected back for cb1 with the given result, in the unescaped
        // form that send returns.
        return "javascript:BrgBridge.handleMessageFromNative(\"{\"responseData\":\"" + result + "\",\"responseId\":\"cb1\"}\")";
    }

    /** The icon loads on a pool thread, then the shortcut is made on the main looper. */
    private void waitUntilPinned(String longLabel) throws Exception {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // Polls for up to 10 s until exactly one shortcut is pinned with the wanted long label,
        // idling the main looper between checks. The assertion inside fails the test on timeout.
        for (long deadline = System.currentTimeMillis() + 10000; shortcuts.getPinnedShortcuts().size() != 1
                || !longLabel.equals(String.valueOf(shortcuts.getPinnedShortcuts().get(0).getLongLabel())); ) {
            assertTrue("no shortcut " + longLabel, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
