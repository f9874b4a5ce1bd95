/*
 * Shows the stored chat rooms in a list and lets the user open them or delete several at once.
 * ChatFragmentPresenter loads the rooms and hands them back through loadChatRooms after first view
 * creation, pull-to-refresh and any activity result. A long press starts an action mode that
 * collects selected chat names, and its delete item opens ChatMessageDeleteActivity with file_type
 * "conversation" and the selection count. Deletion itself happens when a local "custom-event-name"
 * broadcast with listenerEvent "conversation" reaches mMessageReceiver, which removes the selected
 * rooms from the repository and the adapter and ends the action mode.
 */
package com.developer.whatsdelete.fragment;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.ConversationActivity;
import com.developer.whatsdelete.adapter.ChatRoomAdapter;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.base.SuperFragment;
import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.repository.Repository;
import com.developer.whatsdelete.ui.presenter.ChatFragmentPresenter;
import com.developer.whatsdelete.ui.view.ChatFragmentView;
import com.developer.whatsdelete.utils.FirebaseUtils;
import com.developer.whatsdelete.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends SuperFragment<ChatFragmentPresenter> implements ChatFragmentView, ActionMode.Callback {
    private ChatRoomAdapter mAdapter;
    private LinearLayout noChatLayout;
    private SwipeRefreshLayout refreshLayout;
    private ActionMode actionMode = null;
    private boolean isMultiSelect = false;
    /**
     * Holds chat names, not positions, so every row whose name is in this list counts as selected
     * and is deleted.
     */
    private List<String> mSelectedChats = new ArrayList();
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "conversation", the file_type this fragment sends, triggers deletion.
            if ("conversation".equals(intent.getStringExtra("listenerEvent"))) {
                // Iterating over a copy lets the loop remove items from the adapter's own list
                // without a ConcurrentModificationException.
                for (Chat chat : new ArrayList<>(ChatFragment.this.mAdapter.getItems())) {
                    if (ChatFragment.this.mSelectedChats.contains(chat.getName())) {
                        Repository.openRepository(ChatFragment.this.getActivity()).deleteUser(chat.getName());
                        ChatFragment.this.mAdapter.getItems().remove(chat);
                    }
                }
                ChatFragment.this.mAdapter.refreshList();
                Toast.makeText(ChatFragment.this.getActivity(), "Chat Deleted Successfully", Toast.LENGTH_SHORT).show();
                // Finishing runs onDestroyActionMode, which empties the selection and the row
                // highlights.
                if (ChatFragment.this.actionMode != null) {
                    ChatFragment.this.actionMode.finish();
                }
            }
        }
    };

    @Override
    protected ChatFragmentPresenter setupPresenter() {
        return new ChatFragmentPresenter(this, getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // A retained instance keeps the adapter and the registered receiver across configuration
        // changes, because onCreate runs only once for it.
        setRetainInstance(true);
        this.mAdapter = new ChatRoomAdapter();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment instance rather than its view.
        initReceiver();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_chat, viewGroup, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = view.findViewById(R.id.mRecyclerView);
        this.noChatLayout = view.findViewById(R.id.parentEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(this.mAdapter);
        // The presenter delivers the rooms through loadChatRooms, which also stops the refresh
        // indicator.
        this.mPresenter.refreshChatRooms();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // While multi-selecting, a tap toggles the row instead of opening the
                // conversation.
                if (ChatFragment.this.isMultiSelect) {
                    ChatFragment.this.multiSelect(position);
                    return;
                }
                ChatFragment.this.ads_showFullAds();
                // The conversation is opened by chat name, the same key that selection and
                // deletion use.
                ConversationActivity.start(ChatFragment.this.getActivity(), ChatFragment.this.mAdapter.getItem(position).getName());
                FirebaseUtils.onClickButtonFirebaseAnalytics(ChatFragment.this.getActivity(), FirebaseUtils.AN_FIREBASE_CHAT_ITEM_CLICK);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                // Only the first long press starts the action mode, with this fragment as its
                // callback; every long press, that one included, also toggles the pressed row.
                if (!ChatFragment.this.isMultiSelect) {
                    ChatFragment.this.isMultiSelect = true;
                    if (ChatFragment.this.actionMode == null) {
                        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(ChatFragment.this);
                    }
                }
                ChatFragment.this.multiSelect(position);
            }
        }));
        this.refreshLayout = view.findViewById(R.id.refreshLayout);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ChatFragment.this.mPresenter.refreshChatRooms();
            }
        });
    }

    /**
     * Toggles the row's name and shows the count in the title; without an active action mode it
     * does nothing. Example: long-press A starts the mode and selects it (count 1), tap B gives 2,
     * tap A gives 1, tap B gives 0, which clears the title and finishes the mode.
     */
    @SuppressLint({"StringFormatInvalid"})
    private void multiSelect(int position) {
        Chat item = this.mAdapter.getItem(position);
        if (item != null && this.actionMode != null) {
            if (this.mSelectedChats.contains(item.getName())) {
                this.mSelectedChats.remove(item.getName());
            } else {
                this.mSelectedChats.add(item.getName());
            }
            if (this.mSelectedChats.size() > 0) {
                this.actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, this.mSelectedChats.size()));
            } else {
                this.actionMode.setTitle("");
                this.actionMode.finish();
            }
            this.mAdapter.refreshSelectedChat(this.mSelectedChats);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        ((SuperActivity) getActivity()).setActionbarVisible(true);
        actionMode.getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Status bar colouring needs API 21; older devices keep their bar as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.wd_colorPrimaryDark));
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.menu_delete) {
            return false;
        }
        // Nothing is deleted here: the prompt gets the "conversation" type and the count, and
        // mMessageReceiver acts on the selection once the matching broadcast comes back.
        Intent intent = new Intent(getActivity(), ChatMessageDeleteActivity.class);
        intent.putExtra("file_type", "conversation");
        intent.putExtra("count", this.mSelectedChats.size());
        startActivity(intent);
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.actionMode = null;
        this.isMultiSelect = false;
        // A new list replaces the selection so the adapter and the next action mode start empty.
        this.mSelectedChats = new ArrayList();
        this.mAdapter.refreshSelectedChat(new ArrayList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.refreshChatRooms();
        }
        FragmentActivity activity = getActivity();
        // getClass() throws NullPointerException when the fragment has no activity, before the
        // receiver is touched.
        activity.getClass();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.mMessageReceiver);
    }

    @Override
    public void loadChatRooms(List<Chat> list) {
        // The refresh indicator is stopped on every delivery, empty or not.
        this.refreshLayout.setRefreshing(false);
        // A null or empty list shows the empty layout and empties the adapter.
        if (list != null && list.size() > 0) {
            this.mAdapter.refreshChatRoom(list);
            this.noChatLayout.setVisibility(View.GONE);
        } else {
            this.mAdapter.refreshChatRoom(new ArrayList());
            this.noChatLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever its request or result code, reloads the rooms.
        this.mPresenter.refreshChatRooms();
    }

    private void initReceiver() {
        FragmentActivity activity = getActivity();
        activity.getClass();
        // Both fragments listen on this same action and tell their events apart by the
        // listenerEvent extra.
        LocalBroadcastManager.getInstance(activity).registerReceiver(this.mMessageReceiver, new IntentFilter("custom-event-name"));
    }
}
