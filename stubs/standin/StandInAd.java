package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helper shared by the TopOn and 233 ad SDK stand-ins in stubs/ (part of neither SDK):
 * the load rule, reports through the main looper and the plain ad view that they show.
 */
public final class StandInAd {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Why a load fails, or null when it can load. */
    public static String loadError(boolean sdkInit, String placementId) {
        if (!sdkInit) {
            return "SDK not initialised";
        }
        return placementId == null || placementId.isEmpty() ? "placement id is empty" : null;
    }

    /**
     * A plain ad, tagged with its placement id, that fires onClick when clicked, with a "Close"
     * button (tag "close") that takes the ad away and fires onClose.
     */
    public static View adView(Context context, String placementId, Runnable onClick, Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setTag(placementId);
        ad.setBackgroundColor(0xFF1565C0);
        ad.setOnClickListener(v -> onClick.run());
        TextView text = new TextView(context);
        text.setText("AD " + placementId);
        text.setTextColor(Color.WHITE);
        ad.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(context);
        close.setTag("close");
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            onClose.run();
        });
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    /** Shows a plain ad over the whole activity; onShow is reported through the main looper. */
    public static void showFullScreen(Activity activity, String placementId, Runnable onShow, Runnable onClick, Runnable onClose) {
        activity.addContentView(adView(activity, placementId, onClick, onClose), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(onShow);
    }
}
