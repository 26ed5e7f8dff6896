/*
 * Fills a self-rendered native ad view from its material. It finds the title, description and
 * call-to-action text views by resource name and sets their text. It registers all three views as
 * the click area in the prepare info and marks the view named native_close as the close button.
 * The layout must contain those ids, because the lookups are used without a null check.
 */
package com.oo.sdk.ad.topon.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAdMaterial;
import com.oo.sdk.utils.IdentifierGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 把自渲染素材绑定到布局native_self_render的控件上
 */
public class SelfRenderViewUtil2 {
    public static void bindSelfRenderView(Context context, NativeAdMaterial adMaterial, View selfRenderView, ATNativePrepareInfo nativePrepareInfo) {
        TextView titleView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_title"));
        TextView descView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_desc"));
        TextView ctaView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_cta"));
        titleView.setText(adMaterial.getTitle());
        descView.setText(adMaterial.getDescriptionText());
        ctaView.setText(adMaterial.getCallToActionText());

        // These three views make up the whole click list handed to the SDK.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(titleView);
        clickViewList.add(descView);
        clickViewList.add(ctaView);
        nativePrepareInfo.setClickViewList(clickViewList);
        nativePrepareInfo.setCloseView(selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_close")));
    }
}
