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

/**
 * Grid of media files filtered by a spinner. Multi-select deletion follows the same
 * confirm-then-broadcast flow as ChatFragment, using the event "mediafragment".
 */
public class MediaFragment extends SuperFragment<MediaPresenter> implements MediaView, ActionMode.Callback, AdapterView.OnItemSelectedListener {
    private MediaAdapter mAdapter;
    private LinearLayout parentEmpty;
    private SwipeRefreshLayout refreshLayout;
    private Spinner spinner;
    private TextView tvFilter;
    private ActionMode actionMode = null;
    private boolean isMultiSelect = false;
    /**
     * Holds file names. On delete, items are matched by name and the file at each item's path is
     * removed.
     */
    private List<String> mSelectedMedia = new ArrayList();
    private int spinnerPosition = 0;
    /**
     * The order must match the branches in onItemSelected: index 0 loads everything, and 1 to 4
     * map to image, video, voice and docs.
     */
    String[] items = {"All Files", "Images", "Videos", "Voice", "Docs"};
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("listenerEvent") != null) {
                // 65535 marks "no match". The hashCode test only filters and equals decides. Only
                // "mediafragment", the file_type this fragment sends, triggers deletion.
                char c = 65535;
                if (intent.getStringExtra("listenerEvent").hashCode() == -1108988364 && intent.getStringExtra("listenerEvent").equals("mediafragment")) {
                    c = 0;
                }
                if (c == 0) {
                    // Iterates over a copy because matching items are removed from the adapter's
                    // live list inside the loop.
                    for (MediaData mediaData : new ArrayList<>(MediaFragment.this.mAdapter.getItems())) {
                        if (MediaFragment.this.mSelectedMedia.contains(mediaData.getName())) {
                            // Removes the file, or a whole directory tree, at the item's path
                            // before dropping the entry from the adapter.
                            CleanerUtils.deleteFolder(new File(mediaData.getPath()));
                            MediaFragment.this.mAdapter.getItems().remove(mediaData);
                        }
                    }
                    Toast.makeText(MediaFragment.this.getActivity(), "Deleted", 0).show();
                    MediaFragment.this.mAdapter.refreshList();
                    // Shows the empty layout once the last item has been deleted.
                    if (MediaFragment.this.mAdapter.getItems().size() == 0) {
                        MediaFragment.this.showNoMediaText();
                    }
                    if (MediaFragment.this.actionMode != null) {
                        MediaFragment.this.actionMode.finish();
                    }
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
        // Registered in onCreate, before any view exists, and unregistered in onDestroy.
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
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        this.parentEmpty = (LinearLayout) view.findViewById(R.id.parentEmpty);
        this.spinner = (Spinner) view.findViewById(R.id.spinner);
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, this.items);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(arrayAdapter);
        this.spinner.setOnItemSelectedListener(this);
        // The column count comes from a resource, so it can differ by configuration.
        int integer = getActivity().getResources().getInteger(R.integer.media_grid_column);
        this.mAdapter = new MediaAdapter(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), integer));
        recyclerView.setAdapter(this.mAdapter);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                MediaFragment.this.mPresenter.loadMedia();
                // If a filter was selected, moving the spinner back to 0 fires onItemSelected,
                // which loads all media a second time.
                MediaFragment.this.spinner.setSelection(0);
            }
        });
        this.mPresenter.loadMedia();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view2, int i) {
                // Outside multi-select mode a tap does nothing.
                if (MediaFragment.this.isMultiSelect) {
                    MediaFragment.this.multiSelect(i);
                }
            }

            @Override
            public void onItemLongClick(View view2, int i) {
                if (!MediaFragment.this.isMultiSelect) {
                    MediaFragment.this.isMultiSelect = true;
                    if (MediaFragment.this.actionMode == null) {
                        MediaFragment mediaFragment = MediaFragment.this;
                        mediaFragment.actionMode = ((AppCompatActivity) mediaFragment.getActivity()).startSupportActionMode(MediaFragment.this);
                    }
                }
                MediaFragment.this.multiSelect(i);
            }
        }));
        view.findViewById(R.id.ll_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
            }
        });
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        this.mPresenter.loadMedia();
    }

    private void multiSelect(int i) {
        MediaData item = this.mAdapter.getItem(i);
        // A null item or no active action mode leaves the selection untouched.
        if (item != null && this.actionMode != null) {
            if (this.mSelectedMedia.contains(item.getName())) {
                this.mSelectedMedia.remove(item.getName());
            } else {
                this.mSelectedMedia.add(item.getName());
            }
            // Deselecting the last item finishes the action mode, which resets state through
            // onDestroyActionMode.
            if (this.mSelectedMedia.size() > 0) {
                this.actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, Integer.valueOf(this.mSelectedMedia.size())));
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
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().clearFlags(67108864);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.wd_colorPrimaryDark));
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_delete) {
            Intent intent = new Intent(getActivity(), ChatMessageDeleteActivity.class);
            // Must equal the listenerEvent the receiver matches, or the confirmed delete is
            // ignored.
            intent.putExtra("file_type", "mediafragment");
            intent.putExtra("count", this.mSelectedMedia.size());
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Replaces the list rather than clearing it, and gives the adapter a separate empty list.
        this.actionMode = null;
        this.isMultiSelect = false;
        this.mSelectedMedia = new ArrayList();
        this.mAdapter.refreshSelectedList(new ArrayList());
    }

    @Override
    public void onMediaLoaded(List<MediaData> list) {
        this.refreshLayout.setRefreshing(false);
        // The list must be non-null here. An empty list shows the empty layout, and the adapter is
        // refreshed either way.
        if (list.size() == 0) {
            showNoMediaText();
        } else {
            hideNoMediaText();
        }
        this.mAdapter.refreshList(list);
    }

    private void hideNoMediaText() {
        this.parentEmpty.setVisibility(8);
    }

    private void showNoMediaText() {
        this.parentEmpty.setVisibility(0);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The position is always recorded. An index above 4 loads nothing.
        this.spinnerPosition = i;
        if (i == 0) {
            this.mPresenter.loadMedia();
        } else if (i == 1) {
            this.mPresenter.loadMedia(MEDIATYPE.TYPE_IMAGE);
        } else if (i == 2) {
            this.mPresenter.loadMedia(MEDIATYPE.TYPE_VIDEO);
        } else if (i == 3) {
            this.mPresenter.loadMedia(MEDIATYPE.TYPE_VOICE);
        } else if (i == 4) {
            this.mPresenter.loadMedia(MEDIATYPE.TYPE_DOCS);
        }
    }

    @Override
    public void onDestroy() {
        // The ad handler is torn down before super.onDestroy runs.
        AHandler.getInstance().onAHandlerDestroy();
        super.onDestroy();
        // Must use the same receiver instance that initReceiver registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mMessageReceiver);
    }

    private void initReceiver() {
        FragmentActivity activity = getActivity();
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
