package app.ads2;

/**
 * 广告加载回调
 */
public interface AdLoadCallback {
    /** 广告加载成功 */
    void onAdLoaded();
    /** 广告加载失败 */
    void onAdError();
    /** 广告关闭 */
    void onAdClosed();
}
