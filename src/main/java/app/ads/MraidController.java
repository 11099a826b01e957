/*
 * Connects an MRAID creative running in a web view to native code. Creative-issued URLs go to
 * executeCommand, which turns a mraid URL into a command and a query map, checks the gesture,
 * listener and web view preconditions, dispatches to the ControllerListener and always answers the
 * page with nativeCallComplete. Results and errors go back as JavaScript on window.mraidbridge
 * through executeJs, which does nothing until attachWebView has set the web view. The remaining
 * setters push geometry, state, viewability, supported features and placement type into the same
 * bridge.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebViewClient;

import app.ads.ui.interstitial.widget.CloseableAdView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class MraidController {
  /**
   * Created in the constructor and installed on each web view by attachWebView.
   */
  public final WebViewClient webViewClient;

  public final AdDisplayType placementType;
  public MraidWebView webView;
  public AdConfig adData;
  public ControllerListener listener;
  /**
   * Gates gesture-only commands and the handoff of non-MRAID URLs in executeCommand.
   */
  public boolean userInteracted;
  public boolean paused;

  public MraidController(AdDisplayType placementType) {
    this.placementType = placementType;
    new CalendarHelper();

    webViewClient = new AdWebViewClient(MraidController.this);
  }

  /**
   * Accepts low through 100000 inclusive and returns the value unchanged; e.g. a width of 0 passes
   * with low 0, -1 throws, and an offset of -100000 passes with low -100000.
   */
  public static int checkIntRange(int parsed, int low) throws MraidException {
    if (parsed < low || parsed > 100000) {
      throw new MraidException("Integer parameter out of range: " + parsed);
    }
    return parsed;
  }

  /**
   * A missing (null) parameter yields the default, but a present value must be exactly true or
   * false, so TRUE or 1 throws.
   */
  public static boolean parseBooleanOrDefault(String string, boolean defaultValue)
      throws MraidException {
    return string == null ? defaultValue : parseBoolean(string);
  }

  /**
   * Case-sensitive; null also fails both comparisons and throws.
   */
  public static boolean parseBoolean(String string) throws MraidException {
    if ("true".equals(string)) {
      return true;
    } else if ("false".equals(string)) {
      return false;
    } else {
      throw new MraidException("Invalid boolean parameter: " + string);
    }
  }

  /**
   * Integer.parseInt throws NumberFormatException on null too, so a missing parameter surfaces as
   * MraidException as well.
   */
  public static int parseInt(String string) throws MraidException {
    try {
      return Integer.parseInt(string, 10);
    } catch (NumberFormatException e) {
      throw new MraidException("Invalid numeric parameter: " + string);
    }
  }

  public static URI parseUri(String string) throws MraidException {
    if (string == null) {
      throw new MraidException("Parameter cannot be null");
    }
    try {
      return new URI(string);
    } catch (URISyntaxException e) {
      throw new MraidException("Invalid URL parameter: " + string);
    }
  }

  /**
   * For a rect with left 10, top 20, right 110, bottom 70 this gives 100,50.
   */
  public static String formatSize(Rect rect) {
    final int width = rect.width();
    final int height = rect.height();
    return width + "," + height;
  }

  /**
   * The same rect gives 10,20,100,50: position then size, not the right and bottom edges.
   */
  public static String formatRect(Rect rect) {
    int left = rect.left;
    int top = rect.top;
    int width = rect.width();
    int height = rect.height();
    return left + "," + top + "," + width + "," + height;
  }

  /**
   * Handles a URL loaded by the web view. URLs with the 'mraid' scheme are executed as MRAID
   * commands and the creative is notified once the command is done.
   *
   * @param url URI with the command to handle
   * @return true if the URL was an MRAID command, false otherwise
   */
  public final boolean executeCommand(String url) {
    URI uri;
    try {
      uri = new URI(url);
    } catch (URISyntaxException e) {
      // An unparseable URL counts as handled and is reported to the creative as an UNSPECIFIED
      // error.
      notifyError(MraidCommand.UNSPECIFIED, "Mraid command sent an invalid URL");
      return true;
    }
    String scheme = uri.getScheme();
    String command = uri.getHost();

    if ("mraid".equals(scheme)) {
      Map<String, String> query = new HashMap<String, String>();
      for (QueryParam param : UriParams.parseQuery(uri)) {
        // A repeated key keeps its last value.
        query.put(param.key, param.value);
      }
      // Mraid command found let's fire it off
      MraidCommand mCommand = MraidCommand.UNSPECIFIED;
      // An unknown name stays UNSPECIFIED, which reaches the throwing case below, so the creative
      // gets an error and still a completion call.
      for (MraidCommand c : MraidCommand.values()) {
        if (c.mraidName.equals(command)) {
          mCommand = c;
          break;
        }
      }
      try {
        // Checks run in this order and only the first failure is reported; the gesture rule
        // depends on the placement type given at construction.
        if (mCommand.requiresUserGesture(placementType) && !userInteracted) {
          throw new MraidException("Cannot execute this command unless the user clicks");
        }
        if (listener == null) {
          throw new MraidException("Invalid state to execute this command");
        }
        if (webView == null) {
          throw new MraidException("The current WebView is being destroyed");
        }
        switch (mCommand) {
          case CLOSE:
            listener.close();
            break;
          case EXPAND:
            // The url is optional for expand; the custom close flag defaults to false.
            URI url2 = query.get("url") == null ? null : parseUri(query.get("url"));
            boolean useCustomClose = parseBooleanOrDefault(
                query.get("shouldUseCustomClose"), false);
            listener.expand(url2, useCustomClose);
            break;
          case USE_CUSTOM_CLOSE:
            useCustomClose = parseBooleanOrDefault(query.get("shouldUseCustomClose"), false);
            listener.useCustomClose(useCustomClose);
            break;
          case OPEN:
            URI uri2 = parseUri(query.get("url"));
            listener.handleUrl(uri2);
            break;
          case RESIZE:
            // Each value must be present and numeric; sizes range from 0 to 100000, offsets from
            // -100000 to 100000.
            int width = parseInt(query.get("width"));
            checkIntRange(width, 0);
            int height = parseInt(query.get("height"));
            checkIntRange(height, 0);
            int offsetX = parseInt(query.get("offsetX"));
            checkIntRange(offsetX, -100000);
            int offsetY = parseInt(query.get("offsetY"));
            checkIntRange(offsetY, -100000);
            String customClosePosition_string = query.get("customClosePosition");
            // An absent or empty position keeps TOP_RIGHT; any unlisted string throws.
            CloseableAdView.Position customClosePosition = CloseableAdView.Position.TOP_RIGHT;
            if (!TextUtils.isEmpty(customClosePosition_string)) {
              if (customClosePosition_string.equals("top-left")) {
                customClosePosition = CloseableAdView.Position.TOP_LEFT;
              } else if (customClosePosition_string.equals("top-right")) {
                customClosePosition = CloseableAdView.Position.TOP_RIGHT;
              } else if (customClosePosition_string.equals("center")) {
                customClosePosition = CloseableAdView.Position.CENTER;
              } else if (customClosePosition_string.equals("bottom-left")) {
                customClosePosition = CloseableAdView.Position.BOTTOM_LEFT;
              } else if (customClosePosition_string.equals("bottom-right")) {
                customClosePosition = CloseableAdView.Position.BOTTOM_RIGHT;
              } else if (customClosePosition_string.equals("top-center")) {
                customClosePosition = CloseableAdView.Position.TOP_CENTER;
              } else if (customClosePosition_string.equals("bottom-center")) {
                customClosePosition = CloseableAdView.Position.BOTTOM_CENTER;
              } else {
                throw new MraidException("Invalid close position: " + customClosePosition_string);
              }
            }
            // Offscreen placement is allowed when the parameter is absent.
            boolean allowOffscreen = parseBooleanOrDefault(query.get("allowOffscreen"), true);
            listener.resize(width, height, offsetX, offsetY, customClosePosition, allowOffscreen);
            break;
          case SET_ORIENTATION_PROPERTIES:
            // Unlike the other flags this one is required, since parseBoolean throws on null; a
            // null forceOrientation also reaches the throw below.
            boolean allowOrientationChange = parseBoolean(query.get("allowOrientationChange"));
            String forceOrientation = query.get("forceOrientation");
            Orientation orientation;
            if ("portrait".equals(forceOrientation)) {
              orientation = Orientation.PORTRAIT;
            } else if ("landscape".equals(forceOrientation)) {
              orientation = Orientation.LANDSCAPE;
            } else if ("none".equals(forceOrientation)) {
              orientation = Orientation.NONE;
            } else {
              throw new MraidException("Invalid orientation: " + forceOrientation);
            }
            listener.setOrientationProperties(allowOrientationChange, orientation);
            break;
          case PLAY_VIDEO:
            uri2 = parseUri(query.get("uri"));
            listener.playVideo(uri2);
            break;
          case CREATE_CALENDAR_EVENT:
            // Receives the whole query map together with the web view's context.
            CalendarHelper.createEvent(webView.getContext(), query);
            break;
          case UNSPECIFIED:
            throw new MraidException("Unspecified MRAID Javascript command");
        }
      } catch (MraidException e) {
        // Also catches MraidException thrown by the listener's expand, resize and
        // setOrientationProperties, relaying its message with the command name.
        notifyError(mCommand, e.getMessage());
      }
      // Runs for every MRAID command, after any error event, so the creative is told the call
      // ended either way; JSONObject.quote turns the name into a JavaScript string literal.
      executeJs("window.mraidbridge.nativeCallComplete(" + JSONObject.quote(mCommand.mraidName)
          + ")");
      return true;
    }
    // Non-MRAID URLs are only handed to the listener after a user interaction.
    if (userInteracted && listener != null) {
      listener.handleUrl(uri);
      return true;
    }
    return false;
  }

  /**
   * Does nothing without a web view, so calls made before attachWebView are lost.
   */
  public final void executeJs(final String js) {
    if (!isWebViewAttached()) {
      return;
    }
    webView.loadUrl("javascript:" + js);
  }

  public final void attachWebView(MraidWebView mraidWebView, AdConfig adData) {
    webView = mraidWebView;
    // Needed because every bridge call is delivered as a javascript: URL.
    webView.getSettings().setJavaScriptEnabled(true);
    this.adData = adData;
    // setMediaPlaybackRequiresUserGesture exists from API level 17, hence the version check.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // Interstitials may play media without a user gesture.
      if (placementType == AdDisplayType.INTERSTITIAL) {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
      }
    }
    // Disable scrolling and scrollbars.
    webView.setScrollContainer(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setBackgroundColor(Color.BLACK);
    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(new WebChromeProxy(this));
    // Touches on the web view pass through a gesture detector whose listener is a HostBridge bound
    // to this controller.
    ClickGestureDetector gestureDetector =
        new ClickGestureDetector(webView.getContext(), webView);
    gestureDetector.listener = new HostBridge(MraidController.this);
    webView.setOnTouchListener(new TouchListener(MraidController.this, gestureDetector));
    // Listen for visibility change events.
    webView.setVisibilityChangedListener(new BridgeCallback(MraidController.this));
  }

  public final boolean isWebViewAttached() {
    return webView != null;
  }

  public final void notifyError(MraidCommand command, String message) {
    // Both values are quoted, so quotes or newlines in the message cannot break the script.
    executeJs("window.mraidbridge.notifyErrorEvent(" + JSONObject.quote(command.mraidName) + ", "
        + JSONObject.quote(message) + ")");
  }

  public final void syncSizes(RectConverter rc) {
    // Pushes four geometry values in one script, then fires the size-change event with the current
    // position's size; e.g. a 320 by 50 content rect sends 320,50.
    executeJs("mraidbridge.setScreenSize(" + formatSize(rc.visibleBounds) + ");"
        + "mraidbridge.setMaxSize(" + formatSize(rc.marginBounds) + ");"
        + "mraidbridge.setCurrentPosition(" + formatRect(rc.contentBounds) + ");"
        + "mraidbridge.setDefaultPosition(" + formatRect(rc.scrollBounds) + ")");
    executeJs("mraidbridge.notifySizeChangeEvent(" + formatSize(rc.contentBounds) + ")");
  }

  public final void setState(ViewState viewState) {
    // Lowercasing with Locale.US keeps the state name stable under locales with different case
    // rules, such as Turkish.
    executeJs("mraidbridge.setState(" + JSONObject.quote(viewState.toString()
        .toLowerCase(Locale.US)) + ")");
  }

  public final void setViewable(boolean viewable) {
    // The boolean concatenates as the literal true or false.
    executeJs("mraidbridge.setIsViewable(" + viewable + ")");
  }

  public final void setSupports(
      boolean connect, boolean tel, boolean calendar, boolean storePicture, boolean inlineVideo) {
    executeJs("mraidbridge.setSupports(" + connect + "," + tel + "," + calendar + "," +
        storePicture + "," + inlineVideo + ")");
  }

  public final void setPlacementType(AdDisplayType placement) {
    executeJs("mraidbridge.setPlacementType(" + JSONObject.quote(placement.toString()
        .toLowerCase(Locale.US)) + ")");
  }

  /**
   * Native side of the bridge; expand, resize and setOrientationProperties may throw
   * MraidException, which executeCommand reports to the creative.
   */
  public interface ControllerListener {
    void close();
    void expand(URI url, boolean useCustomClose) throws MraidException;
    void handleUrl(URI url);
    void resize(
        int width, int height, int offsetX, int offsetY, CloseableAdView.Position closePosition,
        boolean allowOffscreen) throws MraidException;
    void useCustomClose(boolean useCustomClose);
    void playVideo(URI url);
    void setViewable(boolean viewable);
    boolean handleJsAlert(JsResult result);
    boolean isExpanded();
    void onReady();
    void setOrientationProperties(boolean allowOrientationChange, Orientation forceOrientation)
        throws MraidException;
  }

  public static final class MraidWebView extends BaseWebView {
    public interface VisibilityListener {}

    public VisibilityListener visibilityListener;
    /**
     * Initialized from the view's visibility at construction, then updated only on real changes.
     */
    public boolean visible = getVisibility() == VISIBLE;

    public MraidWebView(Context context) {
      super(context);
    }

    public final void setVisibilityChangedListener(VisibilityListener listener) {
      this.visibilityListener = listener;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
      super.onVisibilityChanged(changedView, visibility);
      final boolean newVisible = visibility == VISIBLE;
      // Repeated notifications with the same visibility are ignored, so setViewable fires only on
      // transitions.
      if (newVisible != visible) {
        visible = newVisible;
        VisibilityListener listener = visibilityListener;
        if (listener != null) {
          // The listener must be a BridgeCallback; its controller's ControllerListener receives
          // the new viewability.
          ControllerListener controllerListener = ((BridgeCallback) listener).controller.listener;
          if (controllerListener != null) {
            controllerListener.setViewable(visible);
          }
        }
      }
    }
  }
}
