package ZalraNo;

import android.app.Activity;

public interface SessionListener {
    /**
     * 页面时间
     * @param sessionId
     * @param sessionStartTime
     * @param pageStartTime
     * @param time
     */
    void onPageTime(String sessionId, long sessionStartTime, long pageStartTime, long time);    

    /**
     * 当一个Session开始
     */
    void onSessionStart();

    /**
     * 当一个Session结束
     * @param sessionId 唯一的SessionId
     * @param sessionStartTime 开始的时间戳
     * @param duration 时间长度
     */
    void onSessionEnd(String sessionId, long sessionStartTime, long duration);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
    
    void onActivityStay(String sessionId, long sessionStartTime, String activityName, long activityStartTime, long duration);
    
    
    void onAfterPause();    
}
