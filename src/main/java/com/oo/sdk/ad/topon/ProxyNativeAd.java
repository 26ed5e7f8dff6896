/*
 * Shows a native ad, template or self-rendered, in a small panel laid over the activity's content.
 * initNative inflates the "native_self_render" layout, finds the panel, the ATNativeView container
 * and the self-render view, and adds them with either default 70×100 dp right-centred params or
 * params set earlier through setNativeContainer. loadNative creates the ATNative loader once and
 * issues a request sized to the panel. showNative takes the cached ad, releases the previous one,
 * wires event, dislike and download listeners, renders into the container and makes the panel
 * visible. A dislike close hides the panel, notifies the listener and requests another ad, which
 * appears only on the next showNative.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.oo.sdk.ad.topon.utils.SelfRenderViewUtil2;
import com.oo.sdk.ad.topon.utils.VideoAction;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.listener.INativeAdProxyListener;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生自渲染直出
 */
public class ProxyNativeAd implements INativeAd {

    /**
     * Held weakly so the proxy does not pin the activity; each get() may return null once it is
     * collected.
     */
    private WeakReference<Activity> weakReference;
    /**
     * Root of the overlay, made visible by a successful show and hidden by onDestroy.
     */
    private View mPanel;
    /**
     * Video-control action names appended by initPanelButtonList according to the ad's network id.
     */
    private List<String> mData = new ArrayList<>();
    private INativeAdProxyListener iNativeAdProxyListener;

    /**
     * Null unless setNativeContainer ran before initNative; it sizes the overlay, and its width
     * and height become the requested ad size.
     */
    private FrameLayout.LayoutParams contentParams;
    private int adViewWidth;
    private int adViewHeight;
    /**
     * Read once in initNative from the "ad_native_self_render" entry of the "topon" placement map.
     */
    private String nativeInsertId;

    /** 自渲染组件 */
    private View mSelfRenderView;
    /**
     * Rebuilt on each show, filled by the self-render binding, then passed to prepare.
     */
    private ATNativePrepareInfo mNativePrepareInfo;
    /**
     * Created lazily on the first load and reused for every later request.
     */
    private ATNative mATNative;
    private ATNativeView mATNativeView;
    /**
     * The ad currently on screen; destroyed when a newer one replaces it.
     */
    private NativeAd mNativeAd;

    @Override
    public void initNative(Activity activity) {
        weakReference = new WeakReference<>(activity);
        nativeInsertId = (String) PlacementIdUtil.getPlacements(weakReference.get(), "topon").get("ad_native_self_render");

        // Layout and view ids are looked up by name at runtime, so the host app must supply
        // resources with these names.
        View content = View.inflate(weakReference.get(), IdentifierGetter.getLayoutIndentifier(weakReference.get(), "native_self_render"), null);
        mPanel = content.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "rl_panel"));

        //自渲染
        mATNativeView = content.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "native_ad_view"));
        mSelfRenderView = content.findViewById(IdentifierGetter.getIDIndentifier(weakReference.get(), "native_selfrender_view"));

        // Without caller params, the panel defaults to 70×100 dp, converted to pixels and pinned
        // to the right edge, vertically centred.
        if (contentParams == null) {
            adViewWidth = DisplayUtil.dip2px(weakReference.get(), 70);
            adViewHeight = DisplayUtil.dip2px(weakReference.get(), 100);
            contentParams = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
            contentParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            adViewWidth = contentParams.width;
            adViewHeight = contentParams.height;
        }

        // addContentView places the panel above the activity's existing content rather than
        // replacing it.
        activity.addContentView(content, contentParams);
    }

    @Override
    public void loadNative() {
        // The network listener only logs, so load success or failure is never forwarded to the
        // proxy listener; showNative must poll getNativeAd.
        if(mATNative == null){
            mATNative = new ATNative(weakReference.get(), nativeInsertId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    LogUtil.d("TopOn自渲染加载成功");
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    LogUtil.e(String.format("TopOn自渲染加载加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
                }

            });
        }
        // A fresh map per request carries the panel's pixel size as the requested ad width and
        // height.
        Map<String, Object> localParams = new HashMap<>();

        localParams.put("key_width", adViewWidth);
        localParams.put("key_height", adViewHeight);

        localParams.put("tt_image_height", 0);

        localParams.put("gdtad_height", -2);

        mATNative.setLocalExtra(localParams);
        // Results are cached in the loader and retrieved later by getNativeAd in showNative.
        mATNative.makeAdRequest();
    }

    @Override
    public void showNative(INativeAdProxyListener listener) {

        // The listener argument is not stored; callbacks go to the one from setNativeListener. A
        // show before any load only starts loading and displays nothing.
        if(mATNative == null) {
            loadNative();
            return;
        }
        // Null when no ad is cached yet, which leads to the reload branch below.
        NativeAd nativeAd = mATNative.getNativeAd();
        if (nativeAd != null) {
            // The previous ad is destroyed before the reference is overwritten, so only one ad
            // object stays live.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;
            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    LogUtil.d("TopOn自渲染展示");
                    LogUtil.i("native ad onAdImpressed:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    LogUtil.d("TopOn自渲染点击");
                    if (iNativeAdProxyListener != null) {
                        iNativeAdProxyListener.onNativeClick();
                    }
                }
                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                }
                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {

                }
            });
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    LogUtil.d("原生自渲染广告点击dislike关闭按钮");
                    // Order matters: hide the panel, tell the caller, then request a replacement,
                    // which is shown only by a later showNative.
                    ProxyNativeAd.this.onDestroy();
                    if (iNativeAdProxyListener != null) {
                        iNativeAdProxyListener.onNativeClose();
                    }
                    loadNative();
                }
            });

            mNativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                @Override
                public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {

                }
            });
            // Clears the container so the earlier ad's views do not stay under the new rendering.
            mATNativeView.removeAllViews();
            mNativePrepareInfo = null;
            try {
                mNativePrepareInfo = new ATNativePrepareExInfo();
                // Template ads render themselves into the container, while self-rendered ads first
                // have their material bound into the self-render view.
                if (mNativeAd.isNativeExpress()) {//Template rendering
                    LogUtil.e("模板渲染");
                    mNativeAd.renderAdContainer(mATNativeView, null);
                } else {
                    LogUtil.e("自渲染");
                    SelfRenderViewUtil2.bindSelfRenderView(weakReference.get(), mNativeAd.getAdMaterial(), mSelfRenderView, mNativePrepareInfo);
                    mNativeAd.renderAdContainer(mATNativeView, mSelfRenderView);
                }
            } catch (Exception e) {
                LogUtil.e("原生自渲染渲染失败: " + e);
                return;
            }

            // prepare runs after rendering, using the prepare info that the self-render binding
            // filled.
            mNativeAd.prepare(mATNativeView, mNativePrepareInfo);
            mATNativeView.setVisibility(View.VISIBLE);
            mPanel.setVisibility(View.VISIBLE);
            // Control actions are chosen only after the ad is visible, from the material's ad
            // type.
            initPanelButtonList(mNativeAd.getAdMaterial().getAdType());
        } else {
            LogUtil.e("这个位置没缓存，加载原生自渲染重新拉取广告");
            loadNative();
        }
    }

    private void initPanelButtonList(String adType) {
        // Only ad type "1" adds controls; a null adType would throw here.
        if(adType.equals("1")) {
            /* 模板中已包含控制组件，无需添加 */
            if(mNativeAd == null || mNativeAd.isNativeExpress()) return;
            int networkFirmId = mNativeAd.getAdInfo().getNetworkFirmId();
            // Network ids 15, 8, 22 and 28 each add a fixed set of actions, and any other id adds
            // none.
            switch (networkFirmId) {
                case 15:
                    mData.add(VideoAction.VOICE_CHANGE);
                    break;
                case 8:
                    mData.add(VideoAction.VOICE_CHANGE);
                    mData.add(VideoAction.VIDEO_RESUME);
                    mData.add(VideoAction.VIDEO_PAUSE);
                    mData.add(VideoAction.VIDEO_PROGRESS);
                    break;
                case 22:
                    mData.add(VideoAction.VIDEO_PROGRESS);
                    break;
                case 28:
                    mData.add(VideoAction.VIDEO_PROGRESS);
                    break;
            }
        }
    }

    /**
     * Example: with density 2.75, 70 dp gives 192.5, plus 0.5 is 193.0, cast to 193 px; the +0.5
     * rounds to the nearest pixel for positive values.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    @Override
    public boolean isReady() {
        // Asks the loader's own ad status, so it is false before the first loadNative creates the
        // loader.
        return mATNative != null && mATNative.checkAdStatus().isReady();
    }

    @Override
    public void onDestroy() {
        // Only hides the panel; the shown ad object is released when showNative next replaces it.
        if(mPanel != null) {
            mPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNativeContainer(ViewGroup container, ViewGroup.LayoutParams params) {
        // The container argument is not used, and params that are not FrameLayout.LayoutParams
        // throw ClassCastException. It takes effect only if called before initNative.
        this.contentParams = (FrameLayout.LayoutParams) params;
    }

    @Override
    public void setNativeListener(INativeAdProxyListener listener) {
        this.iNativeAdProxyListener = listener;
    }
}
