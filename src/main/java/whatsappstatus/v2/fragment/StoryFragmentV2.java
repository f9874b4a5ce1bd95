/*
 * Shows the status dashboard. onCreateView inflates the layout, wires the buttons and builds a
 * Picasso instance that can also read video frames. onResume asks FilesHelper for the status files
 * every time, and onHelperFinished fills the nine circles and the grid from that list. A tap on a
 * circle logs the analytics event for its position and opens the file's viewer through
 * AppMapperConstant. onDestroyView shuts Picasso down and unbinds, so a later onCreateView starts
 * from fresh objects.
 */
package whatsappstatus.v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adshandler.AHandler;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.developer.whatsdelete.utils.FirebaseUtils;
import com.livideo.whatsweb.app.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import engine.AppMapperConstant;
import whatsappstatus.activity.StoryViewActivity;
import whatsappstatus.activity.splash.ViewAllStories;
import whatsappstatus.adapter.DashboardStoriesAdapter;
import whatsappstatus.fragment.BaseFragment;
import whatsappstatus.helper.FilesHelper;
import whatsappstatus.helper.VideoRequestHandler;
import whatsappstatus.listener.HelperListener;

/**
 * The status dashboard: the nine newest statuses in circles above a grid of all of them.
 */
public class StoryFragmentV2 extends BaseFragment implements HelperListener {
    /**
     * Indexed by circle position 0 to 8, so it needs one entry per circle.
     */
    private static final String[] POSITION_EVENTS = {
            FirebaseUtils.AN_FIREBASE_WHATS_STATUS_POS_1, FirebaseUtils.AN_FIREBASE_WHATS_STATUS_POS_2,
            FirebaseUtils.AN_FIREBASE_WHATS_STATUS_POS_3, FirebaseUtils.AN_FIREBASE_WHATS_STATUS_POS_4,
            FirebaseUtils.AN_FIREBASE_WHATS_STATUS_POS_5, FirebaseUtils.AN_FIREBASE_WHATS_STATUS_POS_6,
            FirebaseUtils.AN_FIREBASE_WHATS_STATUS_POS_7, FirebaseUtils.AN_FIREBASE_WHATS_STATUS_POS_8,
            FirebaseUtils.AN_FIREBASE_WHATS_STATUS_POS_9};

    ImageView setting;
    TextView tv_no_status;
    ImageView main_circular1, main_circular2, main_circular3, main_circular4, main_circular5,
            main_circular6, main_circular7, main_circular8, main_circular9;
    TextView tv_viewAll;
    LinearLayout adsbanner;
    ImageView removeads;
    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    private Picasso picasso;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_v2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Built from the application context with VideoRequestHandler added, so video: uris
        // resolve. Each view gets its own instance, which onDestroyView shuts down.
        picasso = new Picasso.Builder(getActivity().getApplicationContext())
                .addRequestHandler(new VideoRequestHandler()).build();

        adsbanner.addView(getBanner());
        // The span count comes from a resource, so it can differ by screen configuration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.dashboard_list_span)));

        setting.setOnClickListener(v -> {
            FirebaseUtils.onClickButtonFirebaseAnalytics(getActivity(), FirebaseUtils.AN_FIREBASE_WHATS_STATUS_SETTING);
            StoryViewActivity.start(getActivity(), StoryViewActivity.PAGE_SETTING);
        });
        tv_viewAll.setOnClickListener(v -> {
            FirebaseUtils.onClickButtonFirebaseAnalytics(getActivity(), FirebaseUtils.AN_FIREBASE_WHATS_STATUS_VIEW_ALL_BTN);
            startActivity(new Intent(getActivity(), ViewAllStories.class));
        });
        removeads.setOnClickListener(v -> AHandler.getInstance().showRemoveAdsPrompt(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so statuses that arrived meanwhile show up.
        new FilesHelper(this).loadHelper();
    }

    @Override
    public void onHelperFinished(ArrayList<File> result) {
        // Circle i shows result item i, in the order FilesHelper returned them.
        ImageView[] circles = {main_circular1, main_circular2, main_circular3, main_circular4, main_circular5,
                main_circular6, main_circular7, main_circular8, main_circular9};
        for (int i = 0; i < circles.length; i++) {
            // With fewer than nine files the remaining circles are hidden; e.g. four files show
            // circles 0 to 3 and hide 4 to 8.
            if (i >= result.size()) {
                circles[i].setVisibility(View.GONE);
                continue;
            }
            File file = result.get(i);
            // The check is case-sensitive, so a name ending in .MP4 takes the image branch.
            boolean video = file.getName().endsWith(".mp4");
            // Made visible explicitly, because an earlier, shorter list may have hidden this
            // circle.
            circles[i].setVisibility(View.VISIBLE);
            // Clips the picture to the view's outline, so it takes the shape of that outline.
            circles[i].setClipToOutline(true);
            (video ? picasso.load(VideoRequestHandler.SCHEME_VIDEO + ":" + file.getAbsolutePath()) : picasso.load(file))
                    .fit().centerCrop().into(circles[i]);
            // A final copy of i for the lambda; each reload replaces this listener.
            final int position = i;
            circles[i].setOnClickListener(v -> openStatus(file, video, position));
        }
        tv_no_status.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter with the whole list, so the grid also repeats the files shown in the
        // circles.
        mRecyclerView.setAdapter(new DashboardStoriesAdapter(getActivity(), result));
    }

    private void openStatus(File file, boolean video, int position) {
        FirebaseUtils.onClickButtonFirebaseAnalytics(getActivity(), POSITION_EVENTS[position]);
        String path = file.getAbsolutePath();
        if (video) {
            // Videos pass the file's last-modified time as a decimal string; images pass their
            // circle position and the path twice.
            AppMapperConstant.getInstance().onVideoActivityAfterFulllAds(getActivity(), AppMapperConstant.VideoPriviewActivity,
                    path, String.valueOf(file.lastModified()), false, false);
        } else {
            AppMapperConstant.getInstance().onStoryImageActivityAfterFulllAds(getActivity(), AppMapperConstant.StoryImageShowCaseActivity,
                    position, path, path, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A shut-down Picasso cannot load again, which is why onCreateView always builds a new
        // one.
        picasso.shutdown();
        unbinder.unbind();
    }
}
