/*
 * Shows the files of one cleaner category in two tabs, Sent and Received, each a fragment built
 * from the "name" extra. While items are selected, it shows a share/delete menu. Selection is
 * driven by sticky EventBus SimpleEvents: a started event turns on selection mode and rebuilds the
 * menu, a cleared event turns it off and clears the visible tab's adapter, and a files-deleted
 * event clears selection and refreshes the visible tab. Delete opens ChatMessageDeleteActivity
 * with the selected count, and the removal itself runs when a local "custom-event-name" broadcast
 * with listenerEvent "clean_display_grid" arrives. The bus is registered from onStart to onStop,
 * and the receiver from onCreate to onDestroy.
 */
package dalvoNor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.adshandler.AHandler;

import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;
import com.google.android.material.tabs.TabLayout;
import com.livideo.whatsweb.app.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalvoNor.fragment.ReceivedFragments;
import dalvoNor.fragment.SendFragments;
import dalvoNor.helper.CleanerUtils;

import whatsappstatus.activity.BaseActivity;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.pojo.MessageEvent;

public class FileDisplayGrid extends BaseActivity{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private LinearLayout banner;

    /**
     * True while items are selected; it decides whether onCreateOptionsMenu inflates a menu and
     * whether back clears the selection or leaves the screen.
     */
    private boolean selectionMode = false;

    /**
     * Category from the "name" extra; it sets the toolbar title and is handed to both tab
     * fragments.
     */
    private String Name;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_viewpager);

        banner = findViewById(R.id.banner);


        // Without an intent, setup stops after the layout and banner lookup, so no toolbar, pager
        // or receiver is set up.
        if (getIntent() == null) {
            return;
        }

        Name = getIntent().getStringExtra("name");

        Toolbar toolbar = findViewById(R.id.toolbar);


        // Title mapping ignores case: "Doc" gives "Documents", "Gif" gives "GIFs", and any other
        // value gets an "s" appended, so "Video" gives "Videos".
        if (Name.equalsIgnoreCase("Doc")) {
            toolbar.setTitle("Documents");
        } else if (Name.equalsIgnoreCase("Gif")) {
            toolbar.setTitle("GIFs");
        }else {

            toolbar.setTitle(Name+"s");
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // A full-screen ad is requested on opening and again on every page change below.
        AHandler.getInstance().showFullAds(this,false);

        viewPager = findViewById(R.id.viewpager);
        // The adapter must be on the pager before setupWithViewPager, because the tab layout
        // builds its tabs from the adapter's count and titles.
        addTabs(viewPager);

        banner.addView(getBanner());

        tabLayout = findViewById(R.id.tabs);

        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for each tab switch, whether by swipe or by tapping a tab.
                AHandler.getInstance().showFullAds(FileDisplayGrid.this,false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setupWithViewPager(viewPager);





        // Listens for the confirmation broadcast that triggers the actual deletion; it is
        // unregistered in onDestroy.
        initReceiver();



    }

    /**
     * Sent goes to index 0 and Received to index 1. The offscreen limit of 2 keeps both fragments
     * alive, so switching tabs does not rebuild them or lose their selection.
     */
    private void addTabs(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(SendFragments.newInstance(Name), "Sent");
        adapter.addFrag(ReceivedFragments.newInstance(Name), "Received");
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu exists only in selection mode. Each invalidateOptionsMenu after selectionMode
        // changes re-runs this.
        if (selectionMode){
            getMenuInflater().inflate(R.menu.whats_cleaner_menu, menu);


        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the visible tab's fragment is acted on, so share and delete apply to that tab's
        // selection alone.
        Fragment c = adapter.getItem(viewPager.getCurrentItem());

        if (id == R.id.share) {
            if (c instanceof SendFragments){
                ((SendFragments) c).adapter.selectedItemShare();
            }else if (c instanceof ReceivedFragments)
            {
                ((ReceivedFragments)c).adapter.selectedItemShare();
            }

        }
        // Delete removes nothing here; it opens the confirmation screen with the visible tab's
        // selected count, and the removal waits for mMessageReceiver.
        if (id == R.id.delete) {

            Intent intent = new Intent(this, ChatMessageDeleteActivity.class);
                    intent.putExtra("file_type","clean_display_grid");


            if (c instanceof SendFragments) {
                intent.putExtra("count", ((SendFragments) c).adapter.selectedItemSize());
            }else if (c instanceof ReceivedFragments){
                intent.putExtra("count", ((ReceivedFragments)c).adapter.selectedItemSize());
            }
            startActivity(intent);
        }
        // Up finishes the screen even in selection mode, unlike back, which first clears the
        // selection.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Because the subscription is sticky, the last SimpleEvent posted with postSticky is delivered
     * again on each register in onStart. MAIN_ORDERED queues delivery on the main thread, so an
     * event posted from inside this handler is handled only after it returns.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent simpleEvent) {
        System.out.println("in here onevent second 001 "+simpleEvent.getId());
        Log.d("FileDisplayGrid","Test onEventcheckk..."+simpleEvent.getId());
        if (simpleEvent.getId() == CleanerUtils.EVENT_SELECTION_CLEARED) {
            System.out.println("in here onevent second 003 "+simpleEvent.getId());
            selectionMode = false;
            invalidateOptionsMenu();
            Fragment c = adapter.getItem(viewPager.getCurrentItem());
            if (c instanceof SendFragments){
                System.out.println("in here onevent second 004 "+simpleEvent.getId());
                ((SendFragments) c).adapter.clearSelection();
            }else if (c instanceof ReceivedFragments)
            {
                System.out.println("in here onevent second 005 "+simpleEvent.getId());
                ((ReceivedFragments)c).adapter.clearSelection();
            }
            System.out.println("in here onevent second 006 "+simpleEvent.getId());
        } else if (simpleEvent.getId() == CleanerUtils.EVENT_SELECTION_STARTED) {
            System.out.println("in here onevent second 002 "+simpleEvent.getId());
            selectionMode = true;
            invalidateOptionsMenu();
            // Changes the id of the sticky event object in place. When it is redelivered after the
            // next onStart, it is compared against the constants with 100 rather than the started
            // id.
            simpleEvent.setId(100);

        }else if (simpleEvent.getId() == CleanerUtils.EVENT_FILES_DELETED) {

            // The cleared event comes back to this method after it returns, and it replaces the
            // earlier sticky SimpleEvent, since EventBus keeps one sticky event per class. A later
            // register therefore sees cleared rather than started.
            EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.EVENT_SELECTION_CLEARED));

            // Only the visible tab reloads its files; the other tab keeps its current list.
            Fragment c = adapter.getItem(viewPager.getCurrentItem());
            if (c instanceof SendFragments) {

                ((SendFragments) c).refreshData();
            }else if (c instanceof ReceivedFragments){
                ((ReceivedFragments)c).refreshData();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // In selection mode the first back press only leaves selection mode; a second press closes
        // the screen.
        if (selectionMode) {
            selectionMode = false;
            invalidateOptionsMenu();
            Fragment c = adapter.getItem(viewPager.getCurrentItem());
            Log.d("FileDisplaySingle","Test onBackPressed///"+c);
            if (c instanceof  SendFragments){
                ((SendFragments) c).adapter.clearSelection();
            }else if (c instanceof  ReceivedFragments){
                ((ReceivedFragments) c).adapter.clearSelection();
            }
        }
        else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);


        // Removes any sticky MessageEvent so it is not handed to the next subscriber that
        // registers. Sticky SimpleEvents are left in place.
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the ad handler before the activity itself is torn down.
        AHandler.getInstance().onAHandlerDestroy();
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }




    /**
     * Acts only when listenerEvent is "clean_display_grid"; a missing extra or any other value is
     * ignored. It deletes the selection of whichever tab is visible when the broadcast arrives.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String listenerEvent = intent.getStringExtra("listenerEvent");

                if (listenerEvent != null) {
                    switch (listenerEvent) {

                        case "clean_display_grid":

                            Fragment c = adapter.getItem(viewPager.getCurrentItem());
                            if (c instanceof  SendFragments){
                                ((SendFragments) c).adapter.selectedItemDelete();
                            }else if (c instanceof  ReceivedFragments){
                                ((ReceivedFragments) c).adapter.selectedItemDelete();
                            }

                            break;
                    }
                }

        }
    };

    private void initReceiver() {
        // FileDisplaySingle registers on the same action, so the listenerEvent value is what keeps
        // each screen from acting on the other's confirmation.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name"));

    }

    /**
     * Two parallel lists indexed by page position; addFrag keeps them the same length. Pages must
     * be added before setAdapter, since nothing here notifies the pager of later additions. A page
     * the pager shows replaces its entry, so after a rotation getItem returns the restored fragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count is the number of addFrag calls, two here.
            return mFragmentList.size();
        }

        /**
         * Each call appends at the next position, so the call order sets the tab order.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout.setupWithViewPager reads the tab labels from here.
            return mFragmentTitleList.get(position);
        }
    }
}
