package app.ads;

/**
 * 广告加载状态监听接口，用于广告对象主动通知外部
 */
public interface AdLoadListener {
    /**
     * 广告加载完毕，可以展示
     */
    void onAdReady(AdPresenter adController);

    /**
     * 加载出错
     */
    void onAdError(AdPresenter adController, AdContent status);

    /**
     * 广告被用户点击后回调
     */
    void onAdClicked(AdPresenter adController);
}
