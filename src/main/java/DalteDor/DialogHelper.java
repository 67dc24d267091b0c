/*
 * Shows at most one prompt dialog over the activity returned by
 * YpxAhH7_ledream_2.pq34o0f_ledream(). The OK button sends the user to a store page or a web link,
 * and the cancel paths may end the process. Before building anything, show checks a flag on that
 * same object, a sticky cancelled flag, and whether an earlier dialog is still on screen.
 * openTarget picks the destination in a fixed order: project, then URL, then this app's own
 * package. All state lives in the single shared instance, so it persists across every caller for
 * the life of the process.
 */
package DalteDor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

import core.AppContext;

import torveRia.YpxAhH7_ledream_2;

public class DialogHelper {
    /**
     * Created eagerly, so the dialog references and the cancelled flag are shared by every caller
     * of getInstance.
     */
    private static final DialogHelper INSTANCE = new DialogHelper();

    private Dialog dialog = null;
    private AppCompatDialog appCompatDialog = null;

    /**
     * Set only by the cancel listener when exitOnCancel is false and never reset, so after one
     * back-key or outside-touch dismissal every later show returns at once.
     */
    private boolean cancelled = false;

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    private DialogHelper() {
    }

    /**
     * targetProject takes precedence: with both values non-empty the store page opens and
     * targetUrl is ignored. Any exception, such as no activity handling the URL, is printed and
     * swallowed so the button click cannot crash the app.
     */
    private void openTarget(Activity context, String targetProject, String targetUrl) {
        try {
            if (!TextUtils.isEmpty(targetProject)) {
                VelbeVan.LannoRex_2.openStorePage(context, targetProject, sdk.AnalyticsManager.getInstance().getUserId());
            } else if (!TextUtils.isEmpty(targetUrl)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
            } else {
                // no target given: fall back to this app's own package
                VelbeVan.LannoRex_2.openStorePage(context, core.AppUtils.getPackageName(AppContext.getContext()), sdk.AnalyticsManager.getInstance().getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(String message, final boolean exitOnCancel, final String targetProject, final String targetUrl) {
        // When the flag bXyd4Hw_ledream on this object is false, nothing is shown and no state
        // changes.
        if (!YpxAhH7_ledream_2.pq34o0f_ledream().bXyd4Hw_ledream)
            return;

        if (cancelled)
            return;

        // A null or empty message is replaced with a default obtained from talnoTor.
        if (TextUtils.isEmpty(message))
            message = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

        final Activity context = YpxAhH7_ledream_2.pq34o0f_ledream().getActivity();
        // Skips showing on a destroyed activity, where adding a window would fail.
        if (context != null && !context.isDestroyed()) {

            if (context instanceof Activity) {
                // Returning while a dialog is still visible keeps repeated calls from stacking
                // dialogs.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }

                if (appCompatDialog != null && appCompatDialog.isShowing()) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openTarget(context, targetProject, targetUrl);
                    }
                });
                // The neutral button exits only when exitOnCancel is true; otherwise it just
                // dismisses without setting cancelled, so a later show can appear again.
                builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (exitOnCancel) {
                            System.exit(0);
                        }
                    }
                });

                // Button clicks dismiss rather than cancel the dialog, so this runs only for the
                // back key or an outside touch.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (exitOnCancel) {
                            System.exit(0);
                        } else {
                            cancelled = true;
                        }
                    }
                });
                // Kept so the isShowing check on the next call can see it.
                dialog = builder.create();
                dialog.show();

            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setMessage(message);
                builder.setPositiveButton(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openTarget(context, targetProject, targetUrl);
                    }
                });
                builder.setNeutralButton(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (exitOnCancel) {
                            System.exit(0);
                        }
                    }
                });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (exitOnCancel) {
                            System.exit(0);
                        } else {
                            cancelled = true;
                        }
                    }
                });

                // Kept for the same isShowing check as dialog in the other branch.
                appCompatDialog = builder.create();
                appCompatDialog.show();
            }
        }
    }
}
