/*
 * Shows a self-rendered native ad through the topon proxy's native ad and keeps replacing it on a
 * timer. init() fetches that ad, registers a listener and hands it FrameLayout parameters built
 * from the fields that setNativeAdParms() fills. Those parameters must therefore be set before
 * init(), or re-applied with setNativeContainer(). Each show() that passes its gates counts a
 * "NativeSelfRender" request and schedules a main-looper message. After getNativeSelfRenderTime()
 * that message destroys the current ad and calls show() again, and closing the ad reschedules it
 * too. The loop stops once show() returns early on new-player shielding or the request limit.
 */
package com.oo.sdk.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.listener.INativeAdProxyListener;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;

public class NativeSelfRenderAdBusiness {
    /**
     * Used as the message what value; removeMessages matches on it, so at most one refresh is
     * queued at a time.
     */
    private static final int SHOW_NATIVE_SELF_RENDER_MSG = 1024 * 5120 + 1;
    private WeakReference<Activity> weakReference;
    private IBaseProxyAd toponProxy;
    private int adViewWidth;
    private int adViewHeight;
    private int[] gravitys;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private INativeAd nativeProxyAd;
    private static NativeSelfRenderAdBusiness nativeSelfRenderAdBusiness = new NativeSelfRenderAdBusiness();

    // Periodically destroys the current native ad and shows a fresh one
    private final Handler nativeHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is bound to the main looper, so this runs on the main thread; the old ad
            // is destroyed before showNative is called again.
            switch (msg.what) {
                case SHOW_NATIVE_SELF_RENDER_MSG:
                    hideNativeSelfRenderAd();
                    show();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    private NativeSelfRenderAdBusiness() {
    }

    public static NativeSelfRenderAdBusiness getInstance() {
        return nativeSelfRenderAdBusiness;
    }

    public void init(Activity activity) {
        weakReference = new WeakReference<>(activity);
        toponProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType);
        if (toponProxy != null) {
            nativeProxyAd = toponProxy.getNativeProxyAd();
            if (nativeProxyAd != null) {
                setNativeListener(nativeProxyAd);
                // The listener and layout are applied before initNative, and the layout reads the
                // dp fields as they are at this moment.
                setNativeContainer();
                nativeProxyAd.initNative(activity);
            }
        }
    }

    public void load() {
        if (nativeProxyAd != null) {
            nativeProxyAd.loadNative();
        }
    }

    public void show() {
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            //新用户屏蔽广告
            LogUtil.e("新用户前期屏蔽广告");
            return;
        }
        // Returning here also skips refreshPollNativeAd, which is what ends the refresh loop once
        // the limit is reached.
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "NativeSelfRender") >= ConfigParser.getInstance().getNativeSelfRenderRequestCntLimitRequestCnt()) {
            LogUtil.e("原生自渲染请求次数达上限，屏蔽请求");
            return;
        }
        if (nativeProxyAd != null) {
            nativeProxyAd.showNative(null);
        }
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "NativeSelfRender");
        // Each show schedules the next replacement.
        refreshPollNativeAd();
    }

    /**
     * Sizes and margins are in dp; the gravity entries are OR-ed together, and nothing is applied
     * until setNativeContainer runs.
     */
    public void setNativeAdParms(int adViewWidth, int adViewHeight, int[] gravitys, int left, int top, int right, int bottom) {
        this.adViewWidth = adViewWidth;
        this.adViewHeight = adViewHeight;
        this.gravitys = gravitys;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setNativeContainer() {
        // The 65 x 95 dp defaults are written back into the fields, so later calls keep them.
        if (adViewWidth == 0) {
            adViewWidth = 65;
        }
        if (adViewHeight == 0) {
            adViewHeight = 95;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(weakReference.get(), adViewWidth), DisplayUtil.dip2px(weakReference.get(), adViewHeight));
        int gravity = Gravity.NO_GRAVITY;
        // For example, {Gravity.RIGHT, Gravity.BOTTOM} gives RIGHT | BOTTOM; a null or empty array
        // falls back to LEFT | CENTER_VERTICAL.
        if (gravitys != null && gravitys.length != 0) {
            for (int gravitySet : gravitys) {
                gravity |= gravitySet;
            }
        } else {
            gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        layoutParams.gravity = gravity;
        // The margins are converted into pixels here; the fields keep their dp values.
        int leftPx = DisplayUtil.dip2px(weakReference.get(), left);
        int topPx = DisplayUtil.dip2px(weakReference.get(), top);
        int rightPx = DisplayUtil.dip2px(weakReference.get(), right);
        int bottomPx = DisplayUtil.dip2px(weakReference.get(), bottom);
        layoutParams.setMargins(leftPx, topPx, rightPx, bottomPx);
        if (nativeProxyAd != null) {
            // Only the layout parameters are supplied; the container argument is null.
            nativeProxyAd.setNativeContainer(null, layoutParams);
        }
    }

    public void setNativeListener(INativeAd nativeProxyAd) {
        nativeProxyAd.setNativeListener(new INativeAdProxyListener() {
            @Override
            public void onNativeShow() {
            }

            @Override
            public void onNativeShowFailed(int adInfoErrorCode, String adInfoErrorMessage) {
            }

            @Override
            public void onNativeClick() {
            }

            @Override
            public void onNativeClose() {
                // A closed ad is not replaced at once; a new one is shown after the configured
                // delay.
                refreshPollNativeAd();
            }
        });

    }

    private void refreshPollNativeAd(){
        // Clearing any pending message first keeps show() and onNativeClose from stacking two
        // refreshes.
        removeNativeAdMsg();
        long nativeSelfRenderTime = ConfigParser.getInstance().getNativeSelfRenderTime();
        nativeHandler.sendEmptyMessageDelayed(SHOW_NATIVE_SELF_RENDER_MSG, nativeSelfRenderTime);
    }

    private void removeNativeAdMsg() {
        nativeHandler.removeMessages(SHOW_NATIVE_SELF_RENDER_MSG);
    }

    private void hideNativeSelfRenderAd(){
        if(nativeProxyAd!=null){
            nativeProxyAd.onDestroy();
        }
    }
}
