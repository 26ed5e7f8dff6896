// Stand-in for the TopOn (AnyThink) ad SDK, see README.md; only what this library calls.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;

import standin.StandInAd;

/**
 * A placement whose id holds "template" serves template (express) ads, which render a plain ad
 * with a close control; any other serves self-rendered ads.
 */
public class NativeAd {
    private final String placementId;
    private final ATAdInfo adInfo;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        this.placementId = placementId;
        this.adInfo = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventExListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    /**
     * The listener is dropped and never called; the real SDK reports app download progress to it.
     */
    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    /**
     * Decided here from the placement id; the real SDK tells this from the ad the network
     * returned.
     */
    public boolean isNativeExpress() {
        return placementId.contains("template");
    }

    public NativeAdMaterial getAdMaterial() {
        return new NativeAdMaterial(placementId);
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    /** Puts the ad into the view: the self-rendered view, or for a template its own plain ad. */
    public void renderAdContainer(ATNativeView view, View selfRenderView) {
        if (selfRenderView == null) {
            selfRenderView = StandInAd.adView(view.getContext(), placementId,
                    () -> eventListener.onAdClicked(view, adInfo), () -> dislikeListener.onAdCloseButtonClick(view, adInfo));
        } else if (selfRenderView.getParent() != null) {
            ((ViewGroup) selfRenderView.getParent()).removeView(selfRenderView);
        }
        view.addView(selfRenderView);
    }

    /** Wires the prepare info's click views and close view, and reports the impression. */
    public void prepare(ATNativeView view, ATNativePrepareInfo info) {
        if (info != null) {
            for (View clickView : info.getClickViewList()) {
                clickView.setOnClickListener(v -> eventListener.onAdClicked(view, adInfo));
            }
            if (info.getCloseView() != null) {
                info.getCloseView().setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(view, adInfo));
            }
        }
        StandInAd.post(() -> eventListener.onAdImpressed(view, adInfo));
    }

    /** The stand-in's ad holds nothing to free. */
    public void destory() {
    }
}
