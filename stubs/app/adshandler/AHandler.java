// Stand-in for the ad SDK's AHandler (ad network code that can't be had here). It shows a plain grey
// "Ad" placeholder instead of banners, shows no full-screen ads, and offers no purchases.
package app.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AHandler {
    private static final String TAG = "AHandler";
    private static AHandler instance;

    public static AHandler getInstance() {
        if (instance == null) {
            instance = new AHandler();
        }
        return instance;
    }

    public View getBannerHeader(Activity activity) {
        return placeholder(activity, 50);
    }

    public View getBannerFooter(Activity activity) {
        return placeholder(activity, 50);
    }

    public View getBannerLarge(Activity activity) {
        return placeholder(activity, 100);
    }

    public View getBannerRectangle(Activity activity) {
        return placeholder(activity, 250);
    }

    private View placeholder(Activity activity, int heightDp) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setHeight((int) (heightDp * activity.getResources().getDisplayMetrics().density));
        return view;
    }

    /** No ad network decides here: an ad is due only when the caller forces one. */
    public boolean isShowFullAds(Activity activity, boolean isForce) {
        return isForce;
    }

    public void showFullAds(Activity activity, boolean isForce) {
        Log.d(TAG, "showFullAds " + activity.getClass().getSimpleName() + " force=" + isForce);
    }

    public void onAHandlerDestroy() {
        Log.d(TAG, "onAHandlerDestroy");
    }

    public void showRemoveAdsPrompt(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Purchases are not available here.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
