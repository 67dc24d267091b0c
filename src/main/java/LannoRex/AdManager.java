/*
 * Keeps one shared, ordered list of rewarded-video sources and decides which of them plays when
 * the app asks for a video. init or either setSdkPriority overload fills the list, and list order
 * sets the priority that showRewardedVideo follows. Every source reports through one inner
 * listener, which passes each event on to the single outside listener. After a show, the manager
 * may call q1z4L8E_ledream on every source and set pendingLoad, so that the next closed event
 * repeats those calls. When the list is empty or no source can play, both hasRewardedVideo and the
 * show path hand over to RewardedAdManager.
 */
package LannoRex;

import android.text.TextUtils;
import android.util.Log;

import core.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {
    /**
     * Log tag shared by every Log.v call in this class.
     */
    private final String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    /**
     * Sources in priority order. The constructor creates the list and callers only clear and
     * refill it, so it is never null after construction. Index 0 is tried first when showing.
     */
    private List<YpxAhH7_ledream.KT3otBG_ledream_2> adList = null;
    /**
     * Given to every source this class builds, so all their events arrive here before reaching the
     * outside listener.
     */
    private YpxAhH7_ledream.talnoTor_2 innerListener;
    private YpxAhH7_ledream.talnoTor_2 outVideoAdListener;

    /**
     * Created on the first getInstance call and reused after that. init, setSdkPriority and the
     * listener setter all change this one object.
     */
    private static AdManager instance = null;

    /**
     * 获取单例
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private AdManager() {
        adList = new ArrayList<>();
        // Each callback reads the outside listener again at call time, so a listener set after the
        // sources were built still gets events. While it is null, events are dropped.
        innerListener = new YpxAhH7_ledream.talnoTor_2() {
            @Override
            public void onRewardedAdShowed(YpxAhH7_ledream.KT3otBG_ledream_2 ad) {
                if (getOutVideoAdListener() != null) {
                    getOutVideoAdListener().onRewardedAdShowed(ad);
                }
            }

            @Override
            public void onRewardedAdCompleted(YpxAhH7_ledream.KT3otBG_ledream_2 ad) {
                if (getOutVideoAdListener() != null) {
                    getOutVideoAdListener().onRewardedAdCompleted(ad);
                }

            }

            @Override
            public void onRewardedAdClick(YpxAhH7_ledream.KT3otBG_ledream_2 ad) {
                if (getOutVideoAdListener() != null) {
                    getOutVideoAdListener().onRewardedAdClick(ad);
                }
            }

            @Override
            public void onRewardedAdClosed(YpxAhH7_ledream.KT3otBG_ledream_2 ad) {
                // Forwards the close first, then calls loadPendingAds. That second step acts only
                // if the last showRewardedVideo set pendingLoad.
                if (getOutVideoAdListener() != null) {
                    getOutVideoAdListener().onRewardedAdClosed(ad);
                }
                loadPendingAds();
            }
        };


    }

    public void init() {
        // Drops any earlier sources and leaves exactly one default MaxRewardedSource. Its ecpm and
        // timeout setters are not called, so it keeps whatever defaults the source has.
        adList.clear();
        CzFeVC8_ledream.MaxRewardedSource ad = new CzFeVC8_ledream.MaxRewardedSource(AppContext.getContext(), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        ad.KT3otBG_ledream(innerListener);
        adList.add(ad);
    }

    /**
     * 设置播放结果回调
     */
    public void setVideoAdListener(YpxAhH7_ledream.talnoTor_2 listener) {
        // Replaces any earlier listener. Passing null turns off forwarding.
        this.outVideoAdListener = listener;
    }

    public YpxAhH7_ledream.talnoTor_2 getOutVideoAdListener() {
        return outVideoAdListener;
    }

    private boolean isNewDay() {
        return AppContext.getIsNewDay();
    }

    /**
     * 按配置重建广告列表，配置为空或出错时只保留一个默认广告
     */
    public void setSdkPriority(JSONArray array) {
        // Rebuilds the list from a JSON array. Each element gives an sdk name and two numbers, and
        // the result keeps the array's order.
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        try {
            if (array != null && array.length() > 0) {
                adList.clear();
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for an element that is not an object. The
                    // json.opt call below then throws inside the inner try, so that entry keeps
                    // its default sdk string and -1 for both numbers.
                    JSONObject json = array.optJSONObject(i);
                    String sdk = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
                    // -1 stays in place when a key is missing, cannot be parsed, or the sdk cast
                    // fails first. A failed cast skips both reads below.
                    int ecpm = -1;
                    int timeOut = -1;
                    try {
                        sdk = (String) json.opt(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                        Object ecpmValue = json.opt(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                        if (ecpmValue != null) {
                            String ecpmText = ecpmValue.toString();
                            try {
                                // Parsing as a double and then casting truncates toward zero, so
                                // "12.9" gives 12 and "-3.7" gives -3. "abc" keeps -1. Values too
                                // large for int clamp to Integer.MAX_VALUE.
                                ecpm = (int) Double.parseDouble(ecpmText);
                            } catch (Exception e) {
                            }
                        }

                        Object timeOutValue = json.opt(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                        if (timeOutValue != null) {
                            String timeOutText = timeOutValue.toString();
                            try {
                                timeOut = (int) Double.parseDouble(timeOutText);
                            } catch (Exception e) {
                            }
                        }

                        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + sdk
                                + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + ecpm
                                + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + timeOut);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // One sdk value builds an UnavailableRewardedSource. Any other value builds a
                    // MaxRewardedSource. Either way the source gets the parsed ecpm, the timeout
                    // and the inner listener before it is appended.
                    if (TextUtils.equals(sdk, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                        YpxAhH7_ledream.KT3otBG_ledream_2 ad = new CzFeVC8_ledream.MaxRewardedSource(AppContext.getContext(), sdk);
                        ad.KT3otBG_ledream(ecpm);
                        ad.talnoTor(timeOut);
                        ad.KT3otBG_ledream(innerListener);
                        adList.add(ad);
                    } else if (TextUtils.equals(sdk, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                        YpxAhH7_ledream.KT3otBG_ledream_2 ad = new CzFeVC8_ledream.UnavailableRewardedSource(AppContext.getContext(), sdk);
                        ad.KT3otBG_ledream(ecpm);
                        ad.talnoTor(timeOut);
                        ad.KT3otBG_ledream(innerListener);
                        adList.add(ad);
                    } else {
                        YpxAhH7_ledream.KT3otBG_ledream_2 ad = new CzFeVC8_ledream.MaxRewardedSource(AppContext.getContext(), sdk);
                        ad.KT3otBG_ledream(ecpm);
                        ad.talnoTor(timeOut);
                        ad.KT3otBG_ledream(innerListener);
                        adList.add(ad);
                    }
                }
            } else {
                // A null or empty array leaves the same single default source that init creates.
                adList.clear();
                CzFeVC8_ledream.MaxRewardedSource ad = new CzFeVC8_ledream.MaxRewardedSource(AppContext.getContext(), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                ad.KT3otBG_ledream(innerListener);
                adList.add(ad);
            }
        } catch (Exception e) {
            // Any exception that escapes the loop throws away the sources built so far and falls
            // back to the single default source.
            adList.clear();
            CzFeVC8_ledream.MaxRewardedSource ad = new CzFeVC8_ledream.MaxRewardedSource(AppContext.getContext(), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            ad.KT3otBG_ledream(innerListener);
            adList.add(ad);
        }

        // Runs after the rebuild, so onNewDay reaches the sources that were just created and not
        // the ones that were discarded.
        if (isNewDay()) {
            if (adList != null && adList.size() > 0) {
                for (int i = 0; i < adList.size(); i++) {
                    YpxAhH7_ledream.KT3otBG_ledream_2 ad = adList.get(i);
                    ad.onNewDay();
                }
            }
        }
    }

    /**
     * 按配置重建广告列表，配置为空或出错时只保留一个默认广告
     */
    public void setSdkPriority(List<Map<String, Object>> list) {
        // Does the same as the JSON overload, but reads each entry from a map. A null map throws
        // inside the inner try, and that entry keeps the default values.
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        try {
            if (list != null && list.size() > 0) {
                adList.clear();
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> map = list.get(i);

                    String sdk = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
                    int ecpm = -1;
                    int timeOut = -1;
                    try {
                        // A non-String value under the sdk key throws ClassCastException. The
                        // inner catch handles it, and ecpm and timeOut stay -1.
                        sdk = (String) map.get(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                        Object ecpmValue = map.get(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                        if (ecpmValue != null) {
                            String ecpmText = ecpmValue.toString();
                            try {
                                ecpm = (int) Double.parseDouble(ecpmText);
                            } catch (Exception e) {
                            }
                        }

                        Object timeOutValue = map.get(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                        if (timeOutValue != null) {
                            String timeOutText = timeOutValue.toString();
                            try {
                                timeOut = (int) Double.parseDouble(timeOutText);
                            } catch (Exception e) {
                            }
                        }

                        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + sdk
                                + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + ecpm
                                + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + timeOut);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.equals(sdk, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                        YpxAhH7_ledream.KT3otBG_ledream_2 ad = new CzFeVC8_ledream.MaxRewardedSource(AppContext.getContext(), sdk);
                        ad.KT3otBG_ledream(ecpm);
                        ad.talnoTor(timeOut);
                        ad.KT3otBG_ledream(innerListener);
                        adList.add(ad);
                    } else if (TextUtils.equals(sdk, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                        YpxAhH7_ledream.KT3otBG_ledream_2 ad = new CzFeVC8_ledream.UnavailableRewardedSource(AppContext.getContext(), sdk);
                        ad.KT3otBG_ledream(ecpm);
                        ad.talnoTor(timeOut);
                        ad.KT3otBG_ledream(innerListener);
                        adList.add(ad);
                    } else {
                        YpxAhH7_ledream.KT3otBG_ledream_2 ad = new CzFeVC8_ledream.MaxRewardedSource(AppContext.getContext(), sdk);
                        ad.KT3otBG_ledream(ecpm);
                        ad.talnoTor(timeOut);
                        ad.KT3otBG_ledream(innerListener);
                        adList.add(ad);
                    }
                }
            } else {
                adList.clear();
                CzFeVC8_ledream.MaxRewardedSource ad = new CzFeVC8_ledream.MaxRewardedSource(AppContext.getContext(), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                ad.KT3otBG_ledream(innerListener);
                adList.add(ad);
            }
        } catch (Exception e) {
            adList.clear();
            CzFeVC8_ledream.MaxRewardedSource ad = new CzFeVC8_ledream.MaxRewardedSource(AppContext.getContext(), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            ad.KT3otBG_ledream(innerListener);
            adList.add(ad);
        }

        if (isNewDay()) {
            if (adList != null && adList.size() > 0) {
                for (int i = 0; i < adList.size(); i++) {
                    YpxAhH7_ledream.KT3otBG_ledream_2 ad = adList.get(i);
                    ad.onNewDay();
                }
            }
        }
    }
    /**
     * The result is true if any source reports isVideoReady. After the first true, the
     * or-condition keeps it true. For example, readiness of [false, true, false] gives true. If no
     * source is ready, or the list is empty, RewardedAdManager gives the answer.
     */
    public boolean hasRewardedVideo(String location) {
        boolean is = false;
        if (adList != null && adList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                YpxAhH7_ledream.KT3otBG_ledream_2 ad = adList.get(i);
                if (ad.isVideoReady() || is) {
                    is = true;
                } else {
                    is = false;
                }
            }
        }
        if (!is) {
            is = RewardedAdManager.getInstance().hasRewardedVideo(location);
        }
        return is;
    }

    /**
     * Second attempt. It checks isVideoReady instead of canShowAd, so a source that canShowAd
     * refused can still play here. Only the first ready source is shown, and if none is ready the
     * call goes to RewardedAdManager.
     */
    private void showFirstReadyOrFallback(String location) {
        boolean isShow = false;
        if (adList != null && adList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                YpxAhH7_ledream.KT3otBG_ledream_2 ad = adList.get(i);
                if (ad.isVideoReady()) {
                    ad.showVideoAd(location);
                    isShow = true;
                    break;
                }
            }
        }

        if (!isShow) {
            RewardedAdManager.getInstance().showRewardedVideo(location);
        }
    }

    /**
     * Called from the closed callback. It calls q1z4L8E_ledream on every source only when the last
     * showRewardedVideo left pendingLoad set.
     */
    private void loadPendingAds() {
        if (pendingLoad) {
            if (adList != null && adList.size() > 0) {
                for (int i = 0; i < adList.size(); i++) {
                    YpxAhH7_ledream.KT3otBG_ledream_2 ad = adList.get(i);
                    ad.q1z4L8E_ledream();
                }
            }
        }
    }

    /**
     * Written only by showRewardedVideo and read only by loadPendingAds.
     */
    private boolean pendingLoad = false;

    /**
     * Tries sources in list order and also decides whether to call q1z4L8E_ledream on them
     * afterwards.
     */
    public void showRewardedVideo(String location) {
        if (adList != null && adList.size() > 0) {
            boolean isShow = false;
            int length = adList.size();
            boolean isRestart = false;
            // With several sources, the first one whose canShowAd is true plays, and the loop
            // stops there.
            if (length != 1) {
                for (int i = 0; i < length; i++) {
                    YpxAhH7_ledream.KT3otBG_ledream_2 ad = adList.get(i);
                    if (ad.canShowAd()) {
                        isShow = true;
                        // The first showable source sets isRestart only when qaD5eDy_ledream is
                        // true and it is the last source.
                        if (!ad.qaD5eDy_ledream() || i != length - 1) {
                        } else {
                            isRestart = true;
                        }
                        //发出播放广告
                        ad.showVideoAd(location);
                        break;
                    } else {
                        // A source skipped because canShowAd was false sets isRestart unless
                        // isLimited is true, and the last source sets it either way. For example,
                        // with three sources, if the first is skipped and not limited, isRestart
                        // becomes true even when the second one plays.
                        if (!ad.isLimited() || i == length - 1) {
                            isRestart = true;
                        }
                    }
                }
            } else {
                // A single source is checked with isVideoReady instead of canShowAd. isRestart is
                // set whether it plays or not.
                YpxAhH7_ledream.KT3otBG_ledream_2 ad = adList.get(0);
                if (ad.isVideoReady()) {
                    isShow = true;
                    //发出播放广告
                    ad.showVideoAd(location);
                }
                isRestart = true;
            }

            // If nothing played, the second attempt may still show a ready source or go to
            // RewardedAdManager.
            if (!isShow) {
                //第一次没有播放开始第二次尝试
                showFirstReadyOrFallback(location);
            }
            // Cleared on every call, so a reload requested by an earlier call does not carry over
            // unless this call asks for it again.
            pendingLoad = false;
            // Calls q1z4L8E_ledream on every source now and sets pendingLoad, so the next closed
            // event repeats these calls.
            if (isRestart) {
                pendingLoad = true;
                //重新准备广告
                for (int i = 0; i < adList.size(); i++) {
                    YpxAhH7_ledream.KT3otBG_ledream_2 ad = adList.get(i);
                    ad.q1z4L8E_ledream();
                }
            }

        } else {
            // An empty list sends the request straight to RewardedAdManager and leaves pendingLoad
            // unchanged.
            RewardedAdManager.getInstance().showRewardedVideo(location);
        }
    }

}
