/*
 * Lists the files of one cleaner category in a three-column grid: wallpapers, profile photos,
 * database files or voice notes, chosen by the "name" extra. refreshData starts a FetchDataTask
 * for the category, and onTaskFinished fills the adapter or shows the empty-state text. Selection
 * follows sticky EventBus SimpleEvents that turn a share/delete menu on and off. Delete opens
 * ChatMessageDeleteActivity, and the removal runs when a local broadcast with listenerEvent
 * "clean_display_single" arrives. Tapping an item previews wallpapers and profile photos; other
 * categories get a toast.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adshandler.AHandler;

import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;
import com.livideo.whatsweb.app.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalvoNor.FetchDataTask;
import dalvoNor.adaptor.GridListViewAdaptorSingle;
import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;

import whatsappstatus.activity.BaseActivity;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.pojo.MessageEvent;

public class FileDisplaySingle extends BaseActivity implements  CleanerHelperListner, GridListViewAdaptorSingle.ItemListener{

    GridListViewAdaptorSingle adapter;

    public boolean ListViewsrolling;

    private LinearLayout adsbanner;
    private Toolbar toolbar;

    /**
     * True while items are selected; it controls the menu, and back uses it to clear the selection
     * before finishing.
     */
    private boolean selectionMode = false;
    private String Name;
    /**
     * Copy of Name used by the exact-case switches in refreshData and onItemClick. The title and
     * menu checks ignore case, so "voice" gets the title "voices" but matches no load case.
     */
    private String File_Name;

    private boolean showFooters = true;
    private TextView name;
    private TextView name1;
    private boolean hideEmpty;
    public TextView textViewcount;

    private TextView textViewNoCreation;






    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.own_gallary_single);

        adsbanner = findViewById(R.id.adsbanner);


        if (getIntent() == null) {
            return;
        }

        Name = getIntent().getStringExtra("name");
        File_Name = Name;

        Toolbar toolbar = findViewById(R.id.toolbar);

        // "Database" is kept as is, "ProfilePic" becomes "Profile Photos", and any other value
        // gets an "s" appended, so "WallPaper" gives "WallPapers".
        if (Name.equalsIgnoreCase("Database")){
            toolbar.setTitle(Name);
        }else if (Name.equalsIgnoreCase("ProfilePic")){
            toolbar.setTitle("Profile Photos");
        }else {
            toolbar.setTitle(Name+"s");
        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        AHandler.getInstance().showFullAds(this,false);

        adsbanner.addView(getBanner());

        textViewNoCreation = findViewById(R.id.noCreation);
        textViewNoCreation.setVisibility(View.GONE);
        textViewcount = findViewById(R.id.count);
        RecyclerView recyclerView = findViewById(R.id.recycler_View);
        // Three columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false));

        // The activity is passed for both arguments; it implements
        // GridListViewAdaptorSingle.ItemListener, whose onItemClick is below.
        adapter = new GridListViewAdaptorSingle(this,this);
        recyclerView.setAdapter(adapter);


        // The dialog opened here is hidden at the start of onTaskFinished when the load completes.
        showProgressDialog();

        refreshData();

        initReceiver();




    }

    // Task ids: 4 = voice, 6 = database, 8 = profile photos, 9 = wallpapers
    private void refreshData() {
        // Each exact category name maps to a CleanerUtils task constant, and the result comes back
        // through onTaskFinished with that id. A name that matches no case starts no task. This is
        // also rerun after files are deleted.
        switch (File_Name){
            case "WallPaper":
                new FetchDataTask(this,true).executeTask(CleanerUtils.WALLPAPER);
                break;
            case "ProfilePic":
                new FetchDataTask(this,true).executeTask(CleanerUtils.PROFILEPIC);
                break;
            case "Database":
                new FetchDataTask(this,true).executeTask(CleanerUtils.DATABASE);
                break;
            case "Voice":
                new FetchDataTask(this,true).executeTask(CleanerUtils.VOICE);
                break;

        }
    }


    @Override
    public void onTaskFinished(ArrayList<File> list, int taskId, String taskname) {
        // Results are dispatched by taskId. A non-empty list is passed to the adapter with a label
        // naming its category; an empty list leaves the adapter as it is and shows the no-files
        // text.
        hideProgressDialog();

        switch (taskId) {

            case CleanerUtils.WALLPAPER:
            case CleanerUtils.PROFILEPIC:
            if (list.size() > 0) {
                // Wallpapers and profile photos share the empty check above, and this inner switch
                // only picks the label given to the adapter.
                switch (taskId) {
                    case CleanerUtils.PROFILEPIC:
                        adapter.ItemUpdate(list, "ProfilePic");
                        break;
                    case CleanerUtils.WALLPAPER:
                        adapter.ItemUpdate(list, "WallPaper");
                        break;

                }

            } else {
                textViewNoCreation.setVisibility(View.VISIBLE);
            }
            break;
            case CleanerUtils.DATABASE:

                if (list.size() > 0) {
                    adapter.ItemUpdate(list, "Database");
                } else {
                    textViewNoCreation.setVisibility(View.VISIBLE);
                }
                break;
            case CleanerUtils.VOICE:

                switch (taskId) {

                    case CleanerUtils.VOICE:

                        if (list.size() > 0) {
                            adapter.ItemUpdate(list, "Voice");
                        } else {
                            textViewNoCreation.setVisibility(View.VISIBLE);
                        }

                        break;

                }
                break;

        }

    }

    /**
     * These CleanerHelperListner callbacks need no action on this screen.
     */
    @Override
    public void finishProgress(int code) {

    }

    @Override
    public void onTaskFinished(int code, int count, long bytes) {

    }

    @Override
    public void onItemClick(File bean) {
        Log.d("FileDisplaySingle","Test onItemClick..."+File_Name);

        // Wallpapers and profile photos open ImagePriview with the file path as "fileuri".
        // Database and voice files only show a message, and other names do nothing.
        switch (File_Name) {
            case "WallPaper":
                Intent intent = new Intent(this, ImagePriview.class);
                intent.putExtra("fileuri", bean.getPath());
                startActivity(intent);
                break;
            case "ProfilePic":
                Intent intent1 = new Intent(this, ImagePriview.class);
                intent1.putExtra("fileuri", bean.getPath());
                startActivity(intent1);
                break;
            case "Database":
                Toast.makeText(this, "Can't open database files!", Toast.LENGTH_LONG).show();
                break;
            case "Voice":
                Toast.makeText(this, "Can't open voice files, you can only delete!", Toast.LENGTH_LONG).show();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent simpleEvent) {

        // The cleared event ends selection mode, rebuilds the menu without items and clears the
        // adapter's selection.
        if (simpleEvent.getId() == CleanerUtils.EVENT_SELECTION_CLEARED) {
            selectionMode = false;
            invalidateOptionsMenu();
            adapter.clearSelection();
        } else if (simpleEvent.getId() == CleanerUtils.EVENT_SELECTION_STARTED) {
            selectionMode = true;
            invalidateOptionsMenu();
            // Changes the id of the sticky event in place, so its redelivery after the next
            // onStart is checked with 100 instead of the started id.
            simpleEvent.setId(100);

        }else if (simpleEvent.getId() == CleanerUtils.EVENT_FILES_DELETED) {

            // The sticky cleared event replaces the earlier sticky SimpleEvent and comes back to
            // this method after it returns, ending selection mode. refreshData then reloads the
            // list without reopening the progress dialog.
            EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.EVENT_SELECTION_CLEARED));
            refreshData();
        }

    }

    @Override
    public void onBackPressed() {
        // In selection mode back only clears the selection; otherwise it finishes the activity.
        if (selectionMode) {
            selectionMode = false;
            invalidateOptionsMenu();
            adapter.clearSelection();
        }
        else {
            finish();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu exists only in selection mode. Each invalidateOptionsMenu re-runs this when
        // selectionMode changes.
        if (selectionMode){

            // Database files get their own menu resource. Any other category in selection mode
            // gets the same menu as the tabbed screen.
            if (Name.equalsIgnoreCase("Database")) {
                getMenuInflater().inflate(R.menu.whats_cleaner_database_menu, menu);
            } else {
                getMenuInflater().inflate(R.menu.whats_cleaner_menu, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.share) {
            // Share acts on the adapter at once; delete only opens the confirmation screen with
            // the selected count.
            adapter.selectedItemShare();
        }
        if (id == R.id.delete) {

            Intent intent = new Intent(this, ChatMessageDeleteActivity.class);
            intent.putExtra("file_type","clean_display_single");
            intent.putExtra("count", adapter.selectedItemSize());
            startActivity(intent);
        }
        if (id == android.R.id.home) {
            // Up finishes the screen even while items are selected.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);


        // Drops any sticky MessageEvent so it is not delivered again to a later subscriber; sticky
        // SimpleEvents stay.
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
        // Releases the ad handler before the activity itself is destroyed.
        AHandler.getInstance().onAHandlerDestroy();
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }



    /**
     * Acts only when listenerEvent is "clean_display_single"; a missing extra or any other value
     * is ignored. The Voice check ignores case and uses the adapter's voice-folder deletion
     * instead of per-item deletion.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String listenerEvent = intent.getStringExtra("listenerEvent");

            if (listenerEvent != null) {
                switch (listenerEvent) {

                    case "clean_display_single":

                        if (Name.equalsIgnoreCase("Voice")) {
                            adapter.selectedVoiceFolderDelete();
                        } else {
                            adapter.selectedItemDelete();
                        }

                        break;
                }
            }

        }
    };

    private void initReceiver() {
        // FileDisplayGrid listens on the same action; the listenerEvent value separates the two
        // screens' confirmations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name"));

    }
}
