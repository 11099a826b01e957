/*
 * Builds a parse result from an ad config, icon URL, progress, state and start time, ending now.
 * It hands the result to the listener's finish then success callbacks; with a null listener it is
 * built and discarded.
 */
package app.ads;

public abstract class EventReporter {
  public static void reportEvent(ParseListener listener, AdConfig adInfo, int percent, String url,
      int state, long reportTime) {
    ParseResult pi = new ParseResult();
    pi.title = adInfo.title;
    pi.iconUrl = url;
    // 借用URL字段存储packageName
    pi.url = adInfo.packageName;
    pi.progress = percent;
    pi.endTime = System.currentTimeMillis();
    pi.startTime = reportTime;
    pi.status = state;
    if (listener != null) {
      listener.onParseFinish(adInfo, pi);
      listener.onParseSuccess(adInfo, pi);
    }
  }
}
