/*
 * Runs two rotating banner-ad slots, one at the top and one at the bottom of an activity, and each
 * slot alternates between a standard banner and a native banner. init gets a TOPON proxy, adds two
 * FrameLayout containers to the activity, binds each slot's ad objects to its container and
 * installs listeners. Rotation runs through a main-looper Handler: each message hides the slot's
 * ads and calls showTopBanner or showBottomBanner, which queue the other kind after the configured
 * refresh delay and then show. Listener callbacks reschedule on failure or close, and switch
 * straight to the other kind on skip. All showing shares one persisted "Banner" request count, and
 * each slot has its own pause after a close.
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
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;
import com.oo.sdk.utils.AppUtils;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.PhoneInfoGetter;
import com.oo.sdk.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

// Botton Banner循环消息
// 周期设置
public class BannerAdBusiness {
    /**
     * Ad provider obtained in init; it stays null when no TOPON proxy is registered, and then no
     * containers, ads or listeners are set up.
     */
    private IBaseProxyAd proxy;

    /**
     * Held weakly so the process-wide singleton does not keep the activity reachable; every
     * context lookup below goes through get().
     */
    private WeakReference<Activity> weakReference;
    //banner关闭后，暂停几秒不展示banner
    private long topBannerLastCloseTime = 0;
    /**
     * The bottom slot's counterpart of the top close time; both hold epoch milliseconds read by
     * isCanShowBanner, and both stay 0 until a close callback records a time.
     */
    private long bottomBannerLastCloseTime = 0;

    /**
     * Containers and layout params are created once in initBannerContainer and handed to both ad
     * objects of the matching slot, so a slot's standard and native banners share one view area.
     */
    private FrameLayout bannerTopContainer;
    private FrameLayout.LayoutParams relLayoutTopParams;
    private FrameLayout bannerBottomContainer;
    private FrameLayout.LayoutParams relLayoutBottomParams;

    /**
     * Per-slot ad objects; any of the four may be null when the proxy does not supply it, and
     * every use checks for that.
     */
    private IBannerAd bannerBottomProxyAd;
    private IBannerAd bannerTopProxyAd;

    /**
     * Created eagerly at class load, so getInstance never returns null and every caller shares the
     * same handler, timers and ad fields.
     */
    private static BannerAdBusiness bannerAdBusiness = new BannerAdBusiness();

    private INativeBannerAd nativeBannerBottomProxyAd;
    private INativeBannerAd nativeBannerTopProxyAd;

    /**
     * Handler message codes: each code gives both the slot and the ad kind, and each show method
     * queues the other kind for the same slot, so a slot runs standard, native, standard and so
     * on.
     */
    public static final int SHOW_BOTTOM_BANNER_MSG = 0x30001;
    public static final int SHOW_BOTTOM_NATIVE_BANNER_MSG = 0x30002;
    public static final int SHOW_TOP_BANNER_MSG = 0x30003;
    public static final int SHOW_TOP_NATIVE_BANNER_MSG = 0x30004;

    private BannerAdBusiness() {
    }

    public static BannerAdBusiness getInstance() {
        return bannerAdBusiness;
    }

    /**
     * Must run before any show call or handler message, since those read the weak reference and ad
     * fields set here. The containers are built first because initTopBanner and initBottomBanner
     * pass them to the ads.
     */
    public void init(Activity activity) {
        weakReference = new WeakReference<>(activity);

        // Only the TOPON proxy is consulted; when it is missing, every ad field stays null.
        proxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType);
        if(proxy!=null){
            initBannerContainer(activity);
            //顶部banner
            initTopBanner();
            //底部banner
            initBottomBanner();
        }

    }

    private void initBottomBanner() {
        bannerBottomProxyAd = proxy.getBannerProxyAd();
        nativeBannerBottomProxyAd = proxy.getNativeBannerProxyAd();

        // Reads the two fields just assigned, so it must follow them; listeners are attached
        // before the ads are initialised.
        setBottomBannerListener();
        if (bannerBottomProxyAd != null) {
            bannerBottomProxyAd.initBanner(weakReference.get());
            bannerBottomProxyAd.setBannerContainer(bannerBottomContainer, relLayoutBottomParams);
        }

        if (nativeBannerBottomProxyAd != null) {
            nativeBannerBottomProxyAd.initNativeBanner(weakReference.get());
            nativeBannerBottomProxyAd.setNativeBannerContainer(bannerBottomContainer, relLayoutBottomParams);
        }
    }

    private void initTopBanner() {

        // Top-slot counterpart of initBottomBanner, binding the top ads to the top container and
        // params.
        bannerTopProxyAd = proxy.getBannerTopProxyAd();
        nativeBannerTopProxyAd = proxy.getNativeBannerTopProxyAd();

        setTopBannerListener();
        if (bannerTopProxyAd != null) {
            bannerTopProxyAd.initBanner(weakReference.get());
            bannerTopProxyAd.setBannerContainer(bannerTopContainer, relLayoutTopParams);
        }

        if (nativeBannerTopProxyAd != null) {
            nativeBannerTopProxyAd.initNativeBanner(weakReference.get());
            nativeBannerTopProxyAd.setNativeBannerContainer(bannerTopContainer, relLayoutTopParams);
        }
    }

    /**
     * 初始化banner容器
     */
    private void initBannerContainer(Activity activity) {

        // Both orientation branches give each container 380 by 80 dp, converted to pixels; the
        // slots differ only in gravity, top-centre versus bottom-centre.
        int orientation = PhoneInfoGetter.getOrientation(activity);
        //顶部
        bannerTopContainer = new FrameLayout(activity);
        if (orientation == 0) {
            relLayoutTopParams = new FrameLayout.LayoutParams(
                    DisplayUtil.dip2px(weakReference.get(), 380), DisplayUtil.dip2px(activity, 80));
        } else {
            relLayoutTopParams = new FrameLayout.LayoutParams(
                    DisplayUtil.dip2px(weakReference.get(), 380), DisplayUtil.dip2px(activity, 80));
        }
        relLayoutTopParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        //底部
        bannerBottomContainer = new FrameLayout(activity);
        if (orientation == 0) {
            relLayoutBottomParams = new FrameLayout.LayoutParams(
                    DisplayUtil.dip2px(weakReference.get(), 380), DisplayUtil.dip2px(activity, 80));
        } else {
            relLayoutBottomParams = new FrameLayout.LayoutParams(
                    DisplayUtil.dip2px(weakReference.get(), 380), DisplayUtil.dip2px(activity, 80));
        }
        relLayoutBottomParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;


        // Adds both containers on top of the activity's existing content; this class never removes
        // them, so each call to init adds another pair.
        activity.addContentView(bannerBottomContainer, relLayoutBottomParams);
        activity.addContentView(bannerTopContainer, relLayoutTopParams);
    }

    /**
     * Wires the bottom slot so each kind hands off to the other. A failed load or a close of one
     * kind queues the other kind after the bottom refresh delay. A skip cancels pending bottom
     * messages and shows the other kind at once.
     */
    private void setBottomBannerListener(){
        if (bannerBottomProxyAd!=null){
            bannerBottomProxyAd.setBannerListener(new IBannerProxyListener() {
                @Override
                public void readyBanner() {

                }

                @Override
                public void failedBanner() {
                    //广告拉取失败
                    refreshBottomPollBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                }

                @Override
                public void clickBanner() {

                }

                @Override
                public void closeBanner() {
                    // Starts the bottom pause window that isCanShowBanner checks before the next
                    // bottom show.
                    bottomBannerLastCloseTime=setBannerCloseTime();

                    refreshBottomPollBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                }

                @Override
                public void showBanner() {

                }

                @Override
                public void skipBanner() {
                    // 跳过banner，开始轮播下方原生banner
                    removeBottomBannerMsg();
                    LogUtil.e("跳过普通底部banner，展示底部原生banner");
                    // Sent with no delay, so the native banner is tried on the next looper pass
                    // instead of after the refresh interval.
                    bannerHandler.sendEmptyMessage(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                }
            });
        }
        if (nativeBannerBottomProxyAd!=null){
            nativeBannerBottomProxyAd.setNativeBannerListener(new INativeBannerProxyListener() {
                @Override
                public void readyNativeBanner() {

                }

                @Override
                public void failedNativeBanner() {
                    //广告拉取失败
                    refreshBottomPollBanner(SHOW_BOTTOM_BANNER_MSG);
                }

                @Override
                public void clickNativeBanner() {

                }

                @Override
                public void closeNativeBanner() {
                    bottomBannerLastCloseTime=setBannerCloseTime();

                    refreshBottomPollBanner(SHOW_BOTTOM_BANNER_MSG);
                }

                @Override
                public void showNativeBanner() {

                }

                @Override
                public void skipNativeBanner() {
                    removeBottomBannerMsg();
                    // Immediate hand-off back to the standard bottom banner, after clearing any
                    // queued bottom message so only this one is pending.
                    bannerHandler.sendEmptyMessage(SHOW_BOTTOM_BANNER_MSG);
                }
            });
        }

    }

    /**
     * Mirrors the bottom wiring for the top slot, using the top refresh delay and the top close
     * time.
     */
    private void setTopBannerListener() {
        // topon顶部banner监听
        if (bannerTopProxyAd != null) {
            bannerTopProxyAd.setBannerListener(new IBannerProxyListener() {
                @Override
                public void readyBanner() {

                }

                @Override
                public void failedBanner() {
                    //广告拉取失败
                    refreshTopPollBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                }

                @Override
                public void clickBanner() {

                }

                @Override
                public void closeBanner() {
                    topBannerLastCloseTime=setBannerCloseTime();

                    refreshTopPollBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                }

                @Override
                public void showBanner() {

                }

                @Override
                public void skipBanner() {
                    removeTopBannerMsg();
                    bannerHandler.sendEmptyMessage(SHOW_TOP_NATIVE_BANNER_MSG);
                }
            });
        }

        //topon顶部Native banner监听
        if (nativeBannerTopProxyAd != null) {
            nativeBannerTopProxyAd.setNativeBannerListener(new INativeBannerProxyListener() {
                @Override
                public void readyNativeBanner() {
                }

                @Override
                public void failedNativeBanner() {
                    //广告拉取失败
                    refreshTopPollBanner(SHOW_TOP_BANNER_MSG);
                }

                @Override
                public void clickNativeBanner() {

                }

                @Override
                public void closeNativeBanner() {
                    topBannerLastCloseTime=setBannerCloseTime();
                    refreshTopPollBanner(SHOW_TOP_BANNER_MSG);
                }

                @Override
                public void showNativeBanner() {


                }

                @Override
                public void skipNativeBanner() {
                    removeTopBannerMsg();
                    bannerHandler.sendEmptyMessage(SHOW_TOP_BANNER_MSG);
                }
            });
        }
    }

    /**
     * 底部展示Banner和NativeBanner
     */
    public void showBottomBanner(int what) {
        // While new-player shielding or the close pause applies, the same kind is retried after
        // the refresh delay instead of alternating, so the rotation resumes where it stopped.
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            //新用户前期屏蔽广告
            LogUtil.e("新用户前期屏蔽广告");
            refreshBottomPollBanner(what);
            return;
        }
        if (!isCanShowBanner(bottomBannerLastCloseTime)) {
            LogUtil.e("关闭后,X秒不展示下方banner");
            refreshBottomPollBanner(what);
            return;
        }
        //超过该播放的banner限制
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Banner") >= ConfigParser.getInstance().getBannerLimitRequestCnt()) {
            // Once the shared count reaches the configured limit, the method returns without
            // queuing a message, so this slot's rotation stops unless a listener callback or an
            // outside refresh call queues one. Top and bottom add to the same count: with a limit
            // of 20, 12 top shows plus 8 bottom shows block both slots.
            LogUtil.e("banner请求次数达上限，屏蔽请求");
            return;
        }

        switch (what) {
            case SHOW_BOTTOM_BANNER_MSG:
                //展示Topon普通Banner
                if (ConfigParser.getInstance().isOpenBanner()) {
                    if (bannerBottomProxyAd != null) {
                        LogUtil.i("展示底部轮播banner广告");
                        // The native kind is queued before showBanner is called, so the rotation
                        // continues even if the show produces no callback; a later failed or
                        // closed callback replaces the queued message through
                        // refreshBottomPollBanner.
                        refreshBottomPollBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                        bannerBottomProxyAd.showBanner();
                        addAdsRequestCount();
                    }
                } else {
                    LogUtil.e("普通banner开关关闭，不展示普通banner");
                    // With the standard switch off, the native path runs at once through a
                    // recursive call; when both switches are off, nothing is shown and nothing is
                    // queued.
                    if (ConfigParser.getInstance().isOpenNativeBanner()) {
                        showBottomBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                        addAdsRequestCount();
                    }
                }
                break;
            case SHOW_BOTTOM_NATIVE_BANNER_MSG:
                //展示Topon模板原生Banner
                if (ConfigParser.getInstance().isOpenNativeBanner()) {
                    if (nativeBannerBottomProxyAd != null) {
                        LogUtil.i("展示底部轮播原生模板banner广告");
                        // Queues the standard kind for the next cycle before the native show, in
                        // the same way as the standard case.
                        refreshBottomPollBanner(SHOW_BOTTOM_BANNER_MSG);
                        nativeBannerBottomProxyAd.showNativeBanner();
                        addAdsRequestCount();
                    }
                } else {
                    LogUtil.e("原生banner开关关闭，不展示原生banner");
                    if (ConfigParser.getInstance().isOpenBanner()) {
                        showBottomBanner(SHOW_BOTTOM_BANNER_MSG);
                        addAdsRequestCount();
                    }
                }
                break;
        }
    }

    /**
     * 顶部展示Banner和NativeBanner
     */
    public void showTopBanner(int what) {
        // Same gating and alternation as showBottomBanner, applied to the top slot with its own
        // close time and refresh delay but the same shared request count.
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            //新用户前期屏蔽广告
            LogUtil.e("新用户前期屏蔽广告");
            refreshTopPollBanner(what);
            return;
        }
        if (!isCanShowBanner(topBannerLastCloseTime)) {
            LogUtil.e("关闭后,X秒不展示上方方banner");
            refreshTopPollBanner(what);
            return;
        }

        //超过该播放的banner限制
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Banner") >= ConfigParser.getInstance().getBannerLimitRequestCnt()) {
            LogUtil.e("banner请求次数达上限，屏蔽请求");
            return;
        }
        switch (what) {
            case SHOW_TOP_BANNER_MSG:
                //展示Topon普通Banner
                if (ConfigParser.getInstance().isOpenBanner()) {
                    if (bannerTopProxyAd != null) {
                        LogUtil.i("展示顶部普通banner广告");
                        // Queues the native top banner after the top refresh delay and then shows
                        // the standard one.
                        refreshTopPollBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                        bannerTopProxyAd.showBanner();
                        addAdsRequestCount();
                    }
                } else {
                    LogUtil.e("普通banner开关关闭，不展示普通banner");
                    if (ConfigParser.getInstance().isOpenNativeBanner()) {
                        showTopBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                        addAdsRequestCount();
                    }
                }
                break;
            case SHOW_TOP_NATIVE_BANNER_MSG:
                //展示Topon顶部原生Banner
                if (ConfigParser.getInstance().isOpenNativeBanner()) {
                    if (nativeBannerTopProxyAd != null) {
                        LogUtil.i("展示顶部原生banner广告");
                        refreshTopPollBanner(SHOW_TOP_BANNER_MSG);
                        nativeBannerTopProxyAd.showNativeBanner();
                        addAdsRequestCount();
                    }
                } else {
                    LogUtil.e("原生banner开关关闭，不展示原生banner");
                    if (ConfigParser.getInstance().isOpenBanner()) {
                        showTopBanner(SHOW_TOP_BANNER_MSG);
                        addAdsRequestCount();
                    }
                }
                break;
        }
    }

    /**
     * Increments the persisted "Banner" counter that both show methods compare with
     * getBannerLimitRequestCnt.
     */
    private void addAdsRequestCount() {
        //记录广告请求次数
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Banner");
    }

    /**
     * Clears both kinds for the bottom slot only; top messages are left queued.
     */
    public void removeBottomBannerMsg() {
        bannerHandler.removeMessages(SHOW_BOTTOM_BANNER_MSG);
        bannerHandler.removeMessages(SHOW_BOTTOM_NATIVE_BANNER_MSG);
    }

    /**
     * 用户触发刷新下方banner
     */
    public void refreshBottomPollBanner(int what) {

        // The delay is in milliseconds, as Handler delays are and as the log's division by 1000
        // shows. Clearing first leaves a single pending bottom message: with a 60000 ms setting, a
        // close callback 30 s into a cycle replaces the queued message, and the next show comes 60
        // s after the close.
        long refreshTime = ConfigParser.getInstance().getRefreshBottomBannerTime();
        LogUtil.d("下方Banner刷新间隔时间：" + refreshTime / 1000);
        //先清空之前的
        removeBottomBannerMsg();
        bannerHandler.sendEmptyMessageDelayed(what, refreshTime);
    }

    //上方的消息
    public void removeTopBannerMsg() {
        bannerHandler.removeMessages(SHOW_TOP_BANNER_MSG);
        bannerHandler.removeMessages(SHOW_TOP_NATIVE_BANNER_MSG);
    }

    /**
     * 用户触发刷新顶部banner
     */
    public void refreshTopPollBanner(int what) {

        // Top-slot counterpart: clears both top codes, then queues the requested one after the top
        // refresh delay.
        long refreshTime = ConfigParser.getInstance().getRefreshTopBannerTime();
        LogUtil.d("上方Banner刷新间隔时间：" + refreshTime / 1000);
        //先清空之前的
        removeTopBannerMsg();
        bannerHandler.sendEmptyMessageDelayed(what, refreshTime);
    }

    /**
     * Bound to the main looper, so the hide and show calls on the ads and containers run on the UI
     * thread whichever thread sends the message.
     */
    private final Handler bannerHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // In the background, the message is re-queued with the same code after its slot's
            // delay, so the cycle keeps polling without showing until the app returns to the
            // foreground.
            if (!AppUtils.isRunningForeground(weakReference.get())) {
                //当前应用不在前台，不刷新banner
                LogUtil.e("当前应用不在前台，不刷新banner");
                // 只重新排期本消息所属位置的轮播
                if (msg.what == SHOW_BOTTOM_BANNER_MSG || msg.what == SHOW_BOTTOM_NATIVE_BANNER_MSG) {
                    refreshBottomPollBanner(msg.what);
                } else {
                    refreshTopPollBanner(msg.what);
                }
                return true;
            }

            // Each case hides both ads of its slot before showing the requested kind, so the
            // slot's two ads do not stay visible together.
            switch (msg.what) {
                case SHOW_BOTTOM_BANNER_MSG:
                    //刷新展示下面普通banner
                    // 关闭上一个广告，等待关闭回调，展示下一个广告
                    hideBottomAllBanner();
                    showBottomBanner(SHOW_BOTTOM_BANNER_MSG);
                    break;
                case SHOW_BOTTOM_NATIVE_BANNER_MSG:
                    // 刷新底部原生banner
                    LogUtil.e("展示下方原生banner广告");
                    // 关闭上一个广告，等待关闭回调，展示下一个广告
                    hideBottomAllBanner();
                    showBottomBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                    break;
                case SHOW_TOP_BANNER_MSG:
                    //展示上面的普通banner
                    hideTopAllBanner();
                    showTopBanner(SHOW_TOP_BANNER_MSG);
                    break;
                case SHOW_TOP_NATIVE_BANNER_MSG:
                    hideTopAllBanner();
                    showTopBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                    break;
            }
            return true;
        }
    });

    /**
     * 隐藏下面的两个修那个广告
     */
    private void hideBottomAllBanner() {
        // Both kinds are hidden whichever one is showing, since the visible one is not tracked
        // here; the null checks cover ads the proxy did not supply.
        if (bannerBottomProxyAd != null) {
            bannerBottomProxyAd.hideBanner();
        }
        if (nativeBannerBottomProxyAd != null) {
            nativeBannerBottomProxyAd.hideNativeBanner();
        }
    }

    /**
     * Top-slot counterpart of hideBottomAllBanner, called before every top show from the handler.
     */
    private void hideTopAllBanner() {
        if (bannerTopProxyAd != null) {
            bannerTopProxyAd.hideBanner();
        }
        if (nativeBannerTopProxyAd != null) {
            nativeBannerTopProxyAd.hideNativeBanner();
        }
    }

    /**
     * 记录banner关闭的时间
     */
    private long setBannerCloseTime() {
        // Wall-clock epoch milliseconds, the same clock isCanShowBanner reads, so stored close
        // times and later checks use one time base.
        return new Date().getTime();
    }

    /**
     * A setting of zero or less turns the pause off. Otherwise the elapsed time must be strictly
     * greater than the setting: with 10000 ms and a close at time t, a check at t + 10000 is still
     * blocked and one at t + 10001 passes. A close time of 0 means no close has been recorded, and
     * the elapsed time is then the whole current epoch time.
     */
    private boolean isCanShowBanner(long closeTime) {
        if (ConfigParser.getInstance().getNotShowBannerTime() <= 0) {
            return true;
        }
        return new Date().getTime() - closeTime > ConfigParser.getInstance().getNotShowBannerTime();
    }

}
