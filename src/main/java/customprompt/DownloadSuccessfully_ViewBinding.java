/*
 * Binds the download screen's fields to views found under a root view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the root, so it
 * works only after the content view is set. Each lookup is required, so a missing view or one of
 * the wrong type throws at bind time instead of leaving a null field.
 */
package customprompt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.livideo.whatsweb.app.R;

public class DownloadSuccessfully_ViewBinding implements Unbinder {
    private DownloadSuccessfully target;

    @UiThread
    public DownloadSuccessfully_ViewBinding(DownloadSuccessfully target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadSuccessfully_ViewBinding(DownloadSuccessfully target, View source) {
        this.target = target;

        target.download_completed_prompt = Utils.findRequiredViewAsType(source, R.id.tv_download_completed, "field 'download_completed_prompt'", TextView.class);
        target.ads_banner = Utils.findRequiredViewAsType(source, R.id.ads_banner, "field 'ads_banner'", LinearLayout.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'play'", RelativeLayout.class);
        target.iv_filetype_img = Utils.findRequiredViewAsType(source, R.id.iv_filetype_img, "field 'iv_filetype_img'", ImageView.class);
        target.tv_filetype_text = Utils.findRequiredViewAsType(source, R.id.tv_filetype_text, "field 'tv_filetype_text'", TextView.class);
        target.removeAds = Utils.findRequiredViewAsType(source, R.id.rl_download_completed_removeAds, "field 'removeAds'", RelativeLayout.class);
        target.back_to_list = Utils.findRequiredViewAsType(source, R.id.rl_back_to_list, "field 'back_to_list'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadSuccessfully target = this.target;
        // Because target is nulled on the first call, a second unbind fails loudly instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the bound views.
        target.download_completed_prompt = null;
        target.ads_banner = null;
        target.play = null;
        target.iv_filetype_img = null;
        target.tv_filetype_text = null;
        target.removeAds = null;
        target.back_to_list = null;
    }
}
