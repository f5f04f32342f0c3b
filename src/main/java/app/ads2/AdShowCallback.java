package app.ads2;

/**
 * 广告展示回调
 */
public interface AdShowCallback {
    /** 广告显示成功 */
    void onAdShown();
    /** 奖励发放结果 */
    void onRewardResult(boolean success);
    /** 广告未能展示 */
    void onFailed();
}
