/*
 * Shows saved story files in a two-column grid once a FilesHelper created with this activity hands
 * them back through onHelperFinished, and shows a no-status message instead when nothing comes
 * back. ButterKnife.bind must run before loadHelper, since the callback writes to the bound views.
 * A banner from the base activity is added to the ads holder.
 */
package whatsappstatus.activity.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.livideo.whatsweb.app.R;

import java.io.File;
import java.util.ArrayList;

import whatsappstatus.activity.BaseActivity;
import whatsappstatus.adapter.DashboardStoriesAdapter;
import whatsappstatus.helper.FilesHelper;
import whatsappstatus.listener.HelperListener;

public class ViewAllStories extends BaseActivity implements HelperListener {
    @BindView(R.id.all_post)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_status)
    TextView tv_no_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_stories);
        ButterKnife.bind(this);
        new FilesHelper(this).loadHelper();

        LinearLayout bannerholder = findViewById(R.id.adsbanner);
        bannerholder.addView(getBanner());

    }

    @Override
    public void onHelperFinished(ArrayList<File> result) {

        // A null or empty result leaves the grid without an adapter and only reveals the message.
        if (result != null && result.size() > 0) {
            DashboardStoriesAdapter adapter = new DashboardStoriesAdapter(this, result);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            tv_no_status.setVisibility(View.VISIBLE);
        }

    }
}
