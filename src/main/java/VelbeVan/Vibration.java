package VelbeVan;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Vibration for the game: one shot, a waveform ("off,on,off,on..." in ms, as a list or a JSON array) and cancel.
 */
public class Vibration {

    private static Vibrator getVibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * @param amplitude 1-255; any other value uses the device's default strength
     */
    public static void vibrateOneShot(Context context, int milliseconds, int amplitude) {
        try {
            Vibrator vibrator = getVibrator(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Values outside 1–255, such as 0 or 300, use DEFAULT_AMPLITUDE. Before Android O
                // there is no amplitude setting, and only the duration is used.
                int strength = amplitude >= 1 && amplitude <= VibrationEffect.MAX_AMPLITUDE ? amplitude : VibrationEffect.DEFAULT_AMPLITUDE;
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, strength));
            } else {
                vibrator.vibrate(milliseconds);
            }
        } catch (Exception e) {
            // A missing vibrator or a failing call is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * @param repeat the index in the pattern to repeat from, or -1 to play it once
     */
    public static void vibrateWaveform(Context context, String pattern, int repeat) {
        try {
            // For example, "[0, 100, 50, 200]" becomes {0, 100, 50, 200}: wait 0 ms, vibrate 100
            // ms, pause 50 ms, vibrate 200 ms.
            String[] parts = pattern.replaceAll("[\\[\\]\\s]", "").split(",");
            long[] timings = new long[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // A value that is not a number throws here. It is caught below, and nothing
                // vibrates.
                timings[i] = Long.parseLong(parts[i]);
            }
            Vibrator vibrator = getVibrator(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(timings, repeat));
            } else {
                vibrator.vibrate(timings, repeat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancel(Context context) {
        // Unlike the other methods, cancel does not catch exceptions.
        getVibrator(context).cancel();
    }
}
