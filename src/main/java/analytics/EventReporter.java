/*
 * Routes app analytics through one static tracker, picked once by init from the channel string and
 * shared by every reporting method. Each logEvent, setProperty and sendRaw overload checks that
 * tracker, drops empty names where it checks them, and may consult the event filter before
 * wrapping the data in an event object and passing it to dispatch. Lifecycle callbacks registered
 * in init send page and activity stay times to Umeng and forward backgrounding to onPause. The
 * onLoginSuccess overloads save user and URL values to shared preferences on the app handler, then
 * call the tracker's onDestroy.
 */
package analytics;

import brasaRex.SpUtils;

import core.AppContext;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import codec.StringDecoder;
import com.appsflyer.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
	/**
	 * Stays null until init builds a tracker; every method that needs it logs an error and returns
	 * while it is null, so calls made before init are dropped, not queued.
	 */
	private static Tracker tracker = null;
	private static String TAG = StringDecoder.decode(new byte[]{}, "");

	public static void setLogDebug(boolean b) {
	}
	/**
	 * Forwards the event name to the Adjust tracker and only prints any exception, so a failure
	 * there never stops the caller.
	 */
	private static void trackEvent(String event) {
		try {
			com.appsflyer.AdjustTracker.trackEvent(event);
		} catch (Exception E) {
			E.printStackTrace();
		}
	}
	/**
	 * Delegates with a fixed decoded channel value, which decides the tracker choice at the
	 * channel comparison below.
	 */
	public static void init(Application app){
		init(app, StringDecoder.decode(new byte[]{}, ""));
	}
	public static void init(Application app, String channel) {
		AppContext.init(app);
		// The whole setup runs only while no tracker exists, so later calls repeat just
		// AppContext.init; if building the tracker threw, tracker stays null and the next call
		// runs setup again.
		if (tracker == null) {
			Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
			// Records the current time in milliseconds under app_pause_time at every setup run.
			SpUtils.putAndCommitKey(AppContext.getContext(), "app_pause_time", System.currentTimeMillis());
			try {
				// Callbacks are registered before the tracker is assigned, which is why the
				// foreground callback checks for null; a failed registration is ignored and setup
				// carries on.
				new lifecycle.LifecycleMonitor().register(app, new lifecycle.LifecycleCallback() {
					@Override
					public void onEnterForeground() {
						if (tracker != null) tracker.onAppForeground();
					}

					@Override
					public void onEnterBackground() {
						// Backgrounding goes through onPause, which logs an error and returns if
						// no tracker exists yet.
						EventReporter.onPause();
					}

					@Override
					public void onActivityStay(String event, long begin, long duration) {
						try {
							// The long duration is cast to int for Umeng's value argument, and the
							// empty HashMap carries no extra attributes.
							MobclickAgent.onEventValue(AppContext.getContext(), "activity_stay", new HashMap(), (int) duration);
						} catch (Exception E) {
							E.printStackTrace();
						}

					}

					@Override
					public void onPageStay(String event, long begin, long end, long duration) {
						try {
							MobclickAgent.onEventValue(AppContext.getContext(), "page_stay", new HashMap(), (int) duration);
						} catch (Exception E) {
							E.printStackTrace();
						}
						try {
							MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
						} catch (Exception e) {}
						try {
							Map<String, Object> logs = new HashMap();
							// Builds one record of the page name, begin time, end time and
							// duration, and nests it under a single key of the map.
							JSONObject pageLog = new JSONObject();
							pageLog.put(StringDecoder.decode(new byte[]{}, ""), event);
							pageLog.put(StringDecoder.decode(new byte[]{}, ""), begin);
							pageLog.put(StringDecoder.decode(new byte[]{}, ""), end);
							// Converts milliseconds to seconds as a double, e.g. 2500 becomes 2.5.
							pageLog.put(StringDecoder.decode(new byte[]{}, ""), (double) duration / 1000.0);
							logs.put(StringDecoder.decode(new byte[]{}, ""), pageLog);
							// Sent immediately with set false, so the event filter is skipped; any
							// failure while building or sending is silently swallowed.
							EventReporter.logEvent(StringDecoder.decode(new byte[]{}, ""), logs, true, false);
							Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + (double) duration / 1000.0);
						} catch (Exception E) {

						}
					}

					@Override
					public void onPageStayDetail(String event, long begin, String detail, long end, long duration) {
					}

					@Override
					public void onActivityPaused(Activity activity) {
					}

					@Override
					public void onActivityResumed(Activity activity) {
					}
				});
			} catch (Exception e) {}
			try {
				// TextUtils.equals also handles a null channel, which simply gets DefaultTracker.
				if (TextUtils.equals(channel, StringDecoder.decode(new byte[]{}, ""))) {
					tracker = new AltTracker();
					Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + channel);
				} else {
					tracker = new DefaultTracker();
					Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + channel);
				}
			} catch (Exception e) {
			}
			try {
				Map<String, Object> logs = new HashMap<String, Object>() {
					{
						put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
						put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
					}
				};
				// Passing set false keeps this startup event away from the event filter; immediate
				// false leaves the send timing to the tracker.
				logEvent(StringDecoder.decode(new byte[]{}, ""), logs, false, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A second startup event with null properties, sent immediately and also unfiltered.
			logEvent(StringDecoder.decode(new byte[]{}, ""), null, true, false);
			try {
				MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
				Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
			} catch (Exception E) {
				E.printStackTrace();
			}

		}
	}
	public static void init(){
	}
	public static void logEvent(String event, String song, String chapter , String book ,String instrument_name,double instrument_pitch) {
		logEvent(event, song, chapter, book, instrument_name, instrument_pitch, null, null, null, null);
	}

	/**
	 * The float pitch widens to double and reaches the ten-argument overload, with the four
	 * trailing fields set to null.
	 */
	public static void logEvent(String event, String song, String chapter , String book ,String instrument_name,float instrument_pitch) {
		logEvent(event, song, chapter, book, instrument_name, instrument_pitch, null, null, null, null);
	}

	/**
	 * Uses the two-argument dispatch, so instrument events are always sent with forceSend true; no
	 * empty-name check is made here.
	 */
	public static void logEvent(String event, String song, String chapter , String book ,String instrument_name,double instrument_pitch,String rownum,String modulenum,String quizid,String type) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + event + StringDecoder.decode(new byte[]{}, "") + song + StringDecoder.decode(new byte[]{}, "") + instrument_name + StringDecoder.decode(new byte[]{}, "") + instrument_pitch);
		dispatch(StringDecoder.decode(new byte[]{}, ""), new events.InstrumentEvent(event, song, chapter, book, instrument_name, instrument_pitch, rownum, modulenum, quizid, type));
	}

	public static void logEvent(String event, String song, String chapter , String book ,String instrument_name,double instrument_pitch,String rownum,String modulenum,String quizid,String type,String tag,String extra) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + event + StringDecoder.decode(new byte[]{}, "") + song + StringDecoder.decode(new byte[]{}, "") + instrument_name + StringDecoder.decode(new byte[]{}, "") + instrument_pitch + StringDecoder.decode(new byte[]{}, "") + rownum + StringDecoder.decode(new byte[]{}, "") + tag);
		dispatch(StringDecoder.decode(new byte[]{}, ""), new events.InstrumentEvent(event, song, chapter, book, instrument_name, instrument_pitch, rownum, modulenum, quizid, type, tag, extra));
	}

	public static void logEvent(String event, int level) {
		logEvent(event, level, false);
	}

	/**
	 * Level events that pass the empty-name check are also reported to Adjust, after being
	 * dispatched.
	 */
	public static void logEvent(String event, int level, boolean immediate) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + event);
		if (TextUtils.isEmpty(event)) {
			return;
		}
		dispatch(StringDecoder.decode(new byte[]{}, ""), new events.LevelEvent(event, level), immediate);
		trackEvent(event);
	}

	public static void logEvent(String event, String label) {
		logEvent(event, label, false);
	}

	/**
	 * Unlike the level variant, only names ending in a decoded suffix are also reported to Adjust.
	 */
	public static void logEvent(String event, String label, boolean immediate) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + event);
		if (TextUtils.isEmpty(event)) {
			return;
		}
		dispatch(StringDecoder.decode(new byte[]{}, ""), new events.LabelEvent(event, label), immediate);
		// endsWith is safe here because the empty check above has already returned on null or
		// empty names.
		if (event.endsWith(StringDecoder.decode(new byte[]{}, ""))) {
			trackEvent(event);
		}
	}

	public static void logEvent(String event, Map<String, Object> properties) {
		logEvent(event, properties, false);
	}

	public static void logEvent(String event, Map<String, Object> properties, boolean immediate) {
		logEvent(event, properties, immediate, true);
	}

	/**
	 * The two- and three-argument overloads pass set true, so map events are filtered by default;
	 * only callers passing false bypass allowEvent.
	 */
	public static void logEvent(String event, Map<String, Object> properties, boolean immediate, boolean set) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		if (TextUtils.isEmpty(event)) {
			return;
		}
		if (set && !config.EventFilter.getInstance().allowEvent(event, properties)) {
			Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + event);
			return;
		}
		dispatch(StringDecoder.decode(new byte[]{}, ""), new events.MapEvent(event, properties), immediate);
	}

	public static void logEvent(String event, JSONObject properties) {
		logEvent(event, properties, false);
	}

	/**
	 * No empty-name check is made, so an empty or null name is still dispatched.
	 */
	public static void logEvent(String event, JSONObject properties, boolean immediate) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		dispatch(StringDecoder.decode(new byte[]{}, ""), new events.JsonEvent(event, properties), immediate);
	}

	public static void setProperty(String key, String property) {
		setProperty(key, property, false);
	}

	/**
	 * Every property goes through allowProperty; a refused key is logged and dropped.
	 */
	public static void setProperty(String key, String property, boolean immediate) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		if (TextUtils.isEmpty(key)) {
			return;
		}
		if (!config.EventFilter.getInstance().allowProperty(key, property)) {
			Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key);
			return;
		}
		dispatch(StringDecoder.decode(new byte[]{}, ""), new events.PropertyEvent(key, property), immediate);
	}

	public static void logEventJson(String event, String jsonObject) {
		logEventJson(event, jsonObject, false);
	}

	/**
	 * A string that fails to parse as JSON only prints a stack trace and the event is dropped.
	 */
	public static void logEventJson(String event, String jsonObject, boolean immediate) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		try {
			logEvent(event, new JSONObject(jsonObject), immediate);
		} catch (JSONException E) {
			E.printStackTrace();
		}
	}

	/**
	 * Raw events are always sent with forceSend true, whatever the caller wants.
	 */
	public static void sendRaw(String type, String extra) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + type);
		if (TextUtils.isEmpty(type)) {
			return;
		}
		dispatch(StringDecoder.decode(new byte[]{}, ""), new events.RawEvent(type, extra), true);
	}

	private static void dispatch(String type, events.BaseEvent event) {
		dispatch(type, event, true);
	}

	/**
	 * Single point where events reach the tracker; forceSend carries the immediate flag from the
	 * logEvent overloads.
	 */
	private static void dispatch(String type, events.BaseEvent event, boolean forceSend) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		tracker.send(type, event, forceSend);
	}

	/**
	 * Does nothing when no tracker exists, without logging.
	 */
	public static void flush() {
		if (tracker == null) return;
		tracker.flush();
	}

	/**
	 * Requires both values non-empty; the saving work is posted to the app handler, so it runs
	 * later, not inside this call.
	 */
	public static void onLoginSuccess(final String uuid, final String baseUrl) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(baseUrl)) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AppContext.getHandler().post(new Runnable() {
			@Override
			public void run() {
				DebugLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + uuid + StringDecoder.decode(new byte[]{}, "") + baseUrl);
				String base = baseUrl;
				if (base.charAt(base.length() - 1) == '/') {
					base = base.substring(0, base.length() - 1);
				}
				SpUtils.putAndCommitKey(AppContext.getContext(), "baseUrl", base);
				// The value stored as url_prefix is the trimmed base with one decoded substring
				// replaced by another, while baseUrl keeps the unreplaced form.
				String httpBaseUrl = base.replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
				DebugLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + httpBaseUrl);
				SpUtils.putAndCommitKey(AppContext.getContext(), "uid", uuid);
				SpUtils.putAndCommitKey(AppContext.getContext(), "url_prefix", httpBaseUrl);
				// Called after all keys are committed; tracker is read when the runnable runs, not
				// when it was posted.
				tracker.onDestroy();
			}
		});
	}

	public static void onLoginSuccess(final long userId, final String jwtToken, final String baseUrl) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		// A user id of zero or below, or an empty token or URL, is refused before anything is
		// posted.
		if ((userId <= 0) || TextUtils.isEmpty(jwtToken) || TextUtils.isEmpty(baseUrl)) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		AppContext.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// the token itself is kept out of the log
				DebugLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + userId + StringDecoder.decode(new byte[]{}, "") + baseUrl);
				String base = baseUrl;
				if (base.charAt(base.length() - 1) == '/') {
					base = base.substring(0, base.length() - 1);
				}
				// After trimming, one decoded substring is removed and then another is replaced,
				// and only this result is stored as baseUrl.
				base = base
						.replace(StringDecoder.decode(new byte[]{}, ""), "")
						.replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

				DebugLog.v(TAG, StringDecoder.decode(new byte[]{}, "") + base);
				SpUtils.putAndCommitKey(AppContext.getContext(), "baseUrl", base);
				// The id is saved twice, as a long and as its decimal string, e.g. 42 and "42".
				SpUtils.putAndCommitKey(AppContext.getContext(), "uidLong", userId);
				SpUtils.putAndCommitKey(AppContext.getContext(), "userId", userId + "");
				SpUtils.putAndCommitKey(AppContext.getContext(), "jwtToken", jwtToken);
				tracker.onDestroy();
			}
		});
	}

	/**
	 * The requested state is logged before the null check, so it shows in the log even when no
	 * tracker exists to apply it.
	 */
	public static void setEnabled(boolean sEnabled) {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + sEnabled);
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		tracker.setEnabled(sEnabled);
	}

	private static void onResume() {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		if (tracker != null) tracker.onResume();
	}

	/**
	 * Reached from the background callback registered in init.
	 */
	private static void onPause() {
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		tracker.onPause();
	}

}
