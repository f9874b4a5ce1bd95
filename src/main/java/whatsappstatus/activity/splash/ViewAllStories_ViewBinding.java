/*
 * Finds the activity's grid and no-status text under a root view, the window's decor view by
 * default, and stores them in the activity's fields; unbind clears them again. A missing view, or
 * one of the wrong type, makes findRequiredViewAsType fail with the quoted field name.
 */
package whatsappstatus.activity.splash;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.livideo.whatsweb.app.R;

public class ViewAllStories_ViewBinding implements Unbinder {
  private ViewAllStories target;

  @UiThread
  public ViewAllStories_ViewBinding(ViewAllStories target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAllStories_ViewBinding(ViewAllStories target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_post, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_status = Utils.findRequiredViewAsType(source, R.id.tv_no_status, "field 'tv_no_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllStories target = this.target;
    // Because target is nulled just below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_status = null;
  }
}
