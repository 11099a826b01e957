/*
 * Drives a BannerView2's automatic paging. Message 0 advances the pager one page with animation.
 * While auto scroll is on and not paused, it schedules the next advance five seconds later.
 * Message 1 only schedules that advance.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

/**
 * 自动循环消息
 */
public final class BannerAutoScrollHandler extends Handler {
    public final BannerView2 banner;

    public BannerAutoScrollHandler(BannerView2 banner) {
        this.banner = banner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Removing queued messages of the same kind keeps at most one pending tick of each type.
        this.removeMessages(msg.what);
        switch(msg.what) {
            case 0:
                BannerView2.getPager(this.banner).setCurrentItem(BannerView2.getPager(this.banner).getCurrentItem() + 1, true);
                if (BannerView2.isAutoScroll(this.banner) && !BannerView2.isPaused(this.banner)) {
                    this.sendEmptyMessageDelayed(0, 5000L);
                }
                break;
            case 1:
                if (BannerView2.isAutoScroll(this.banner) && !BannerView2.isPaused(this.banner)) {
                    this.sendEmptyMessageDelayed(0, 5000L);
                }
        }

    }
}
