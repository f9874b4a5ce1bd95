/*
 * Binds the logout prompt's text, banner container and three buttons from a root view, which
 * defaults to the activity's decor view, and nulls them on unbind. Every lookup is required, so a
 * layout missing any of these ids, or holding a view of another type, fails at bind time.
 */
package customprompt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.livideo.whatsweb.app.R;

public class WhatsLogoutPrompt_ViewBinding implements Unbinder {
    private WhatsLogoutPrompt target;

    @UiThread
    public WhatsLogoutPrompt_ViewBinding(WhatsLogoutPrompt target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WhatsLogoutPrompt_ViewBinding(WhatsLogoutPrompt target, View source) {
        this.target = target;

        target.logout_prompt = Utils.findRequiredViewAsType(source, R.id.tv_video_completed, "field 'logout_prompt'", TextView.class);
        target.ads_banner = Utils.findRequiredViewAsType(source, R.id.ads_banner, "field 'ads_banner'", LinearLayout.class);
        target.rl_continue = Utils.findRequiredViewAsType(source, R.id.rl_continue, "field 'rl_continue'", RelativeLayout.class);
        target.rl_removeAds = Utils.findRequiredViewAsType(source, R.id.rl_removeAds, "field 'rl_removeAds'", RelativeLayout.class);
        target.rl_new_account = Utils.findRequiredViewAsType(source, R.id.rl_new_account, "field 'rl_new_account'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhatsLogoutPrompt target = this.target;
        // Clearing target on the first call makes any later unbind throw instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logout_prompt = null;
        target.ads_banner = null;
        target.rl_continue = null;
        target.rl_removeAds = null;
        target.rl_new_account = null;
    }
}
