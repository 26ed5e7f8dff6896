/*
 * Callbacks for one showing of a rewarded video; onReward is separate from show and close, and
 * VideoAdTest expects it between click and close.
 */
package com.oo.sdk.proxy.listener;

public interface IRewardProxyListener {
    void onRewardShow();

    void onRewardShowFailed(int adInfoErrorCode, String adInfoErrorMessage);

    void onRewardClick();

    /** 发放奖励 */
    void onReward();

    void onRewardClose();
}
