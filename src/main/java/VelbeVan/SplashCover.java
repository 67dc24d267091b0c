package VelbeVan;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The splash cover: the app icon on black over the game view, from the first resume until the game's JS is ready.
 */
public class SplashCover {
    private static final SplashCover INSTANCE = new SplashCover();
    private View cover = null;

    private SplashCover() {
    }

    public static SplashCover getInstance() {
        return INSTANCE;
    }

    /** Shows the cover over the content view. */
    public void show(Activity activity, ViewGroup content) {
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.BLACK);
        // Clickable, so touches stop at the cover and do not reach the game view beneath.
        layout.setClickable(true);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
        layout.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the last cover is kept. Each show therefore needs a hide before the next show.
        cover = layout;
    }

    /** Removes the cover. */
    public void hide() {
        // Calling hide twice, or before show, does nothing.
        if (cover != null && cover.getParent() != null) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        cover = null;
    }
}
