/*
 * Shows saved media files in a grid, filtered by a spinner, and lets the user delete several at
 * once. MediaPresenter loads either all media or one MEDIATYPE and returns it through
 * onMediaLoaded; the spinner position picks the type and is reapplied on every resume. A long
 * press starts an action mode that collects selected file names, and its delete item opens
 * ChatMessageDeleteActivity with file_type "mediafragment". When a local "custom-event-name"
 * broadcast with listenerEvent "mediafragment" arrives, mMessageReceiver passes each selected
 * item's path to CleanerUtils.deleteFolder, drops it from the adapter and ends the action mode.
 */
package com.developer.whatsdelete.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adshandler.AHandler;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.adapter.MediaAdapter;
import com.developer.whatsdelete.base.SuperFragment;
import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;
import whatsappstatus.helper.MediaData;
import com.developer.whatsdelete.ui.presenter.MediaPresenter;
import com.developer.whatsdelete.ui.view.MediaView;
import dalvoNor.helper.CleanerUtils;
import com.developer.whatsdelete.utils.MEDIATYPE;
import com.developer.whatsdelete.utils.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaFragment extends SuperFragment<MediaPresenter> implements MediaView, ActionMode.Callback, AdapterView.OnItemSelectedListener {
    private MediaAdapter mAdapter;
    private LinearLayout parentEmpty;
    private SwipeRefreshLayout refreshLayout;
    private Spinner spinner;
    private TextView tvFilter;
    private ActionMode actionMode = null;
    private boolean isMultiSelect = false;
    /**
     * Selection is kept by file name, so every listed item whose name is selected gets deleted.
     */
    private List<String> mSelectedMedia = new ArrayList();
    /**
     * Last chosen filter index, reused by onResume so the same filter is shown again.
     */
    private int spinnerPosition = 0;
    /**
     * Labels line up with the positions tested in onItemSelected: 0 all, 1 images, 2 videos, 3
     * voice, 4 docs.
     */
    String[] items = {"All Files", "Images", "Videos", "Voice", "Docs"};
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "mediafragment", the file_type this fragment sends, triggers deletion.
            if ("mediafragment".equals(intent.getStringExtra("listenerEvent"))) {
                // A copy is iterated so removals from the adapter's list do not break the loop.
                for (MediaData mediaData : new ArrayList<>(MediaFragment.this.mAdapter.getItems())) {
                    if (MediaFragment.this.mSelectedMedia.contains(mediaData.getName())) {
                        // Each selected item's path goes to CleanerUtils.deleteFolder, then the
                        // item leaves the adapter's list.
                        CleanerUtils.deleteFolder(new File(mediaData.getPath()));
                        MediaFragment.this.mAdapter.getItems().remove(mediaData);
                    }
                }
                Toast.makeText(MediaFragment.this.getActivity(), "Deleted", Toast.LENGTH_SHORT).show();
                MediaFragment.this.mAdapter.refreshList();
                // The empty layout appears when deletion left nothing, e.g. after deleting all 3
                // items of a filtered view.
                if (MediaFragment.this.mAdapter.getItems().size() == 0) {
                    MediaFragment.this.showNoMediaText();
                }
                if (MediaFragment.this.actionMode != null) {
                    MediaFragment.this.actionMode.finish();
                }
            }
        }
    };

    @Override
    protected MediaPresenter setupPresenter() {
        return new MediaPresenter(this, getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Registered for the whole fragment instance and unregistered in onDestroy.
        initReceiver();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_media, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = view.findViewById(R.id.mRecyclerView);
        this.parentEmpty = view.findViewById(R.id.parentEmpty);
        this.spinner = view.findViewById(R.id.spinner);
        // The spinner shows the labels in items, and each choice comes back to onItemSelected on
        // this fragment.
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, this.items);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(arrayAdapter);
        this.spinner.setOnItemSelectedListener(this);
        // Column count comes from an integer resource, so it can differ between screen
        // configurations.
        int spanCount = getActivity().getResources().getInteger(R.integer.media_grid_column);
        this.mAdapter = new MediaAdapter(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.setAdapter(this.mAdapter);
        this.refreshLayout = view.findViewById(R.id.refreshLayout);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh loads all media and moves the spinner back to "All Files" so its
                // label matches the unfiltered list.
                MediaFragment.this.mPresenter.loadMedia();
                MediaFragment.this.spinner.setSelection(0);
            }
        });
        // Initial unfiltered load; the list reaches the grid through onMediaLoaded.
        this.mPresenter.loadMedia();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Taps act only during multi-selection; outside it a tap does nothing.
                if (MediaFragment.this.isMultiSelect) {
                    MediaFragment.this.multiSelect(position);
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                // The first long press starts the action mode with this fragment as its callback;
                // each long press also toggles the pressed item.
                if (!MediaFragment.this.isMultiSelect) {
                    MediaFragment.this.isMultiSelect = true;
                    if (MediaFragment.this.actionMode == null) {
                        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(MediaFragment.this);
                    }
                }
                MediaFragment.this.multiSelect(position);
            }
        }));
        view.findViewById(R.id.ll_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.mPresenter.loadMedia();
    }

    /**
     * Toggles the item's name and shows the count in the title; with no active action mode it does
     * nothing. When the last name is removed the count reaches 0 and the mode is finished, which
     * resets the selection through onDestroyActionMode.
     */
    private void multiSelect(int position) {
        MediaData item = this.mAdapter.getItem(position);
        if (item != null && this.actionMode != null) {
            if (this.mSelectedMedia.contains(item.getName())) {
                this.mSelectedMedia.remove(item.getName());
            } else {
                this.mSelectedMedia.add(item.getName());
            }
            if (this.mSelectedMedia.size() > 0) {
                this.actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, this.mSelectedMedia.size()));
            } else {
                this.actionMode.setTitle("");
                this.actionMode.finish();
            }
            this.mAdapter.refreshSelectedList(this.mSelectedMedia);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        ((ChatActivity) getActivity()).setActionbarVisible(true);
        actionMode.getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Status bar colour is only set on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.wd_colorPrimaryDark));
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_delete) {
            // The prompt only gets the type and count; deletion happens in mMessageReceiver when
            // the matching broadcast returns.
            Intent intent = new Intent(getActivity(), ChatMessageDeleteActivity.class);
            intent.putExtra("file_type", "mediafragment");
            intent.putExtra("count", this.mSelectedMedia.size());
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.actionMode = null;
        this.isMultiSelect = false;
        // Replacing the list clears both the kept selection and the highlighted items in the
        // adapter.
        this.mSelectedMedia = new ArrayList();
        this.mAdapter.refreshSelectedList(new ArrayList());
    }

    @Override
    public void onMediaLoaded(List<MediaData> list) {
        // The refresh indicator stops on every result, and the adapter gets the list even when it
        // is empty.
        this.refreshLayout.setRefreshing(false);
        if (list.size() == 0) {
            showNoMediaText();
        } else {
            hideNoMediaText();
        }
        this.mAdapter.refreshList(list);
    }

    private void hideNoMediaText() {
        this.parentEmpty.setVisibility(View.GONE);
    }

    private void showNoMediaText() {
        this.parentEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is stored before loading so onResume can repeat it; an index outside 0 to 4
        // is stored but loads nothing.
        this.spinnerPosition = position;
        if (position == 0) {
            this.mPresenter.loadMedia();
        } else if (position == 1) {
            this.mPresenter.loadMedia(MEDIATYPE.TYPE_IMAGE);
        } else if (position == 2) {
            this.mPresenter.loadMedia(MEDIATYPE.TYPE_VIDEO);
        } else if (position == 3) {
            this.mPresenter.loadMedia(MEDIATYPE.TYPE_VOICE);
        } else if (position == 4) {
            this.mPresenter.loadMedia(MEDIATYPE.TYPE_DOCS);
        }
    }

    @Override
    public void onDestroy() {
        // The ads handler is torn down first, then the receiver is unregistered so broadcasts stop
        // reaching this fragment.
        AHandler.getInstance().onAHandlerDestroy();
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mMessageReceiver);
    }

    private void initReceiver() {
        FragmentActivity activity = getActivity();
        // getClass() throws NullPointerException if the fragment has no activity, before
        // registration happens.
        activity.getClass();
        LocalBroadcastManager.getInstance(activity).registerReceiver(this.mMessageReceiver, new IntentFilter("custom-event-name"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the media of the filter the spinner currently shows.
        onItemSelected(null, null, this.spinnerPosition, 0);
    }
}
