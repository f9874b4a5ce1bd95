/*
 * Serves four pages from one activity, chosen by the KEY_PAGE extra. A null page shows
 * StoryFragmentV2 in the container, with the options menu. PAGE_SETTING shows SettingFragment
 * there. PAGE_STORIES and PAGE_SAVED hide the container and fill the tabbed ViewPager with
 * StoryViewPagerAdapter or SavedPagerAdapter. The menu items open the other pages through start,
 * each as a new instance stacked on this one, and the up button finishes it.
 */
package whatsappstatus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.developer.whatsdelete.utils.FirebaseUtils;
import com.google.android.material.tabs.TabLayout;
import com.livideo.whatsweb.app.R;

import whatsappstatus.adapter.StoryViewPagerAdapter;
import whatsappstatus.fragment.SavedImageStory;
import whatsappstatus.fragment.SettingFragment;
import whatsappstatus.fragment.VideoFragment;
import whatsappstatus.v2.fragment.StoryFragmentV2;

/**
 * The status saver. Without KEY_PAGE it shows the dashboard (StoryFragmentV2), whose menu leads to
 * the story tabs and the saved statuses; PAGE_SETTING shows the status settings.
 */
public class StoryViewActivity extends BaseActivity {
    public static final String KEY_PAGE = "status_page";
    public static final String PAGE_SETTING = "setting";
    public static final String PAGE_STORIES = "stories";
    public static final String PAGE_SAVED = "saved";

    /**
     * Null means the dashboard; it decides both the layout in onCreate and whether
     * onCreateOptionsMenu adds the menu.
     */
    private String page;

    public static void start(Context context, String page) {
        context.startActivity(new Intent(context, StoryViewActivity.class).putExtra(KEY_PAGE, page));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewPager pager = findViewById(R.id.story_pager);
        TabLayout tabs = findViewById(R.id.story_tabs);

        page = getIntent().getStringExtra(KEY_PAGE);
        // Every page except the dashboard shows an up arrow, which onOptionsItemSelected handles
        // as finish.
        if (page != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (PAGE_STORIES.equals(page)) {
            setTitle(R.string.status_stories);
            findViewById(R.id.story_container).setVisibility(View.GONE);
            pager.setAdapter(new StoryViewPagerAdapter(getSupportFragmentManager()));
        } else if (PAGE_SAVED.equals(page)) {
            // SavedImageStory brings its own toolbar.
            toolbar.setVisibility(View.GONE);
            findViewById(R.id.story_container).setVisibility(View.GONE);
            pager.setAdapter(new SavedPagerAdapter(getSupportFragmentManager()));
        } else {
            // An unknown page value also lands here: it gets the dashboard title and
            // StoryFragmentV2, but with an up arrow and no menu, because page is not null.
            setTitle(PAGE_SETTING.equals(page) ? R.string.status_settings : R.string.status_saver);
            tabs.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            // After recreation the FragmentManager restores the fragment it had, so adding it
            // again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.story_container,
                        PAGE_SETTING.equals(page) ? new SettingFragment() : new StoryFragmentV2()).commit();
            }
        }
        // Runs for every page; on the dashboard and settings pages both views are hidden and the
        // pager has no adapter.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (page == null) getMenuInflater().inflate(R.menu.menu_story_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_story_tabs) {
            start(this, PAGE_STORIES);
        } else if (item.getItemId() == R.id.menu_saved_status) {
            FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.AN_FIREBASE_WHATS_STATUS_SAVED_STATUS_BTN);
            start(this, PAGE_SAVED);
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The saved statuses: images, then videos.
     */
    private class SavedPagerAdapter extends FragmentPagerAdapter {

        SavedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A new fragment on each call; position 0 is SavedImageStory and any other position is
            // VideoFragment.
            return position == 0 ? new SavedImageStory() : new VideoFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.status_saved_images : R.string.status_saved_videos);
        }
    }
}
