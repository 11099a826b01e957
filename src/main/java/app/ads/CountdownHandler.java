package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Touches views, so it must run on the main looper that InterstitialActivity passes in.
 */
public final class CountdownHandler extends Handler {
  public final InterstitialActivity activity;
  
  public CountdownHandler(InterstitialActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }
  
  @Override
  public final void dispatchMessage(Message message) {
    super.dispatchMessage(message);
    // Each tick shows the value and then decrements it. With countdown 3, ticks show 3, 2, 1, and
    // the fourth tick, about 4 s after start, hides the counter and reveals close.
    if (message.what == 0)
      if (InterstitialActivity.getCountdown(this.activity) > 0) {
        InterstitialActivity.getCloseView(this.activity).setCloseVisible(false);
        InterstitialActivity.getContainer(this.activity).setVisibility(View.VISIBLE);
        InterstitialActivity.getCountdownText(this.activity).setText(String.valueOf(InterstitialActivity.decrementCountdown(this.activity)));
        InterstitialActivity.startCountdown(this.activity);
      } else {
        InterstitialActivity.getCloseView(this.activity).setCloseVisible(true);
        InterstitialActivity.getContainer(this.activity).setVisibility(View.GONE);
        InterstitialActivity.getCountdownText(this.activity).setText("");
      }
  }
}
