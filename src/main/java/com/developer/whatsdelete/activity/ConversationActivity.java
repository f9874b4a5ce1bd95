/*
 * Lists one sender's stored messages from Repository and lets the user delete several of them. The
 * first long press opens an action mode with a delete item, and each long press toggles that row's
 * text in mSelectedMessages, which is handed to the adapter for highlighting. Delete opens
 * ChatMessageDeleteActivity with the count. Its confirmation comes back as a local broadcast on
 * "custom-event-name", and the receiver then removes the matching rows from the database and the
 * adapter and closes the mode. However the mode closes, the selection is cleared.
 */
package com.developer.whatsdelete.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.adapter.ConversationAdapter;
import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;
import com.developer.whatsdelete.room.entity.Conversation;
import com.developer.whatsdelete.room.repository.Repository;
import com.developer.whatsdelete.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored messages of one sender, oldest first. A tap copies a message; a long press selects
 * or unselects it, and the selected messages are deleted once ChatMessageDeleteActivity confirms
 * ("conversation_page").
 */
public class ConversationActivity extends SuperActivity<BasePresenter> implements ActionMode.Callback {
    /**
     * Extra key for the sender name, which serves both as the toolbar title and as the database
     * query key.
     */
    private static final String KEY_USER_NAME = "_user_name";

    private ConversationAdapter mAdapter;
    /**
     * Non-null only while the selection mode is shown. onDestroyActionMode resets it, so the next
     * long press starts a fresh mode.
     */
    private ActionMode actionMode;
    /**
     * Message texts, as ConversationAdapter highlights them.
     */
    private List<String> mSelectedMessages = new ArrayList<>();

    public static void start(Activity activity, String userName) {
        activity.startActivity(new Intent(activity, ConversationActivity.class).putExtra(KEY_USER_NAME, userName));
    }

    /**
     * Registered in onCreate and removed in onDestroy, so confirmations are handled only while
     * this screen exists. Broadcasts on the same action that carry another listenerEvent are
     * ignored.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"conversation_page".equals(intent.getStringExtra("listenerEvent"))) {
                return;
            }
            List<Conversation> deleted = new ArrayList<>();
            // Rows are matched by text, so every row whose message equals a selected text is
            // collected.
            for (Conversation conversation : mAdapter.getItems()) {
                if (mSelectedMessages.contains(conversation.getMessage())) {
                    deleted.add(conversation);
                }
            }
            // Besides removing the rows, the repository updates or drops the sender's chat row
            // depending on what is left.
            Repository.openRepository(ConversationActivity.this).deleteConversations(deleted);
            // The adapter's own list is edited in place and then handed back so the adapter
            // redraws.
            mAdapter.getItems().removeAll(deleted);
            mAdapter.refreshConversation(mAdapter.getItems());
            showToast(getString(R.string.messages_deleted));
            // Finishing the mode runs onDestroyActionMode, which empties the selection and removes
            // the highlights.
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected BasePresenter setupPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userName = getIntent().getStringExtra(KEY_USER_NAME);
        setUpToolBar(userName, true);
        ads_bannerHeader(findViewById(R.id.adsbanner));

        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConversationAdapter(userName);
        recyclerView.setAdapter(mAdapter);
        // Rows arrive oldest first, so scrolling to the last index brings the newest message into
        // view.
        mAdapter.refreshConversation(Repository.openRepository(this).getConversations(userName));
        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row itself copies the message.
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only the first long press starts the mode; later ones just toggle a row.
                if (actionMode == null) {
                    actionMode = startSupportActionMode(ConversationActivity.this);
                }
                multiSelect(position);
            }
        }));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name"));
    }

    /**
     * Toggles the text at that position. If that leaves nothing selected, finishing the mode
     * clears the highlights through onDestroyActionMode. Otherwise the title shows the count, for
     * example action_mode_item_selected filled with 3 when three texts are picked.
     */
    private void multiSelect(int position) {
        String message = mAdapter.getItem(position).getMessage();
        if (mSelectedMessages.contains(message)) {
            mSelectedMessages.remove(message);
        } else {
            mSelectedMessages.add(message);
        }
        if (mSelectedMessages.isEmpty()) {
            actionMode.finish();
            return;
        }
        actionMode.setTitle(getString(R.string.action_mode_item_selected, mSelectedMessages.size()));
        mAdapter.refreshSelectedList(mSelectedMessages);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because the menu is set once in onCreateActionMode and never changes
        // afterwards.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != R.id.menu_delete) {
            return false;
        }
        // Nothing is deleted here; deletion waits for the broadcast from the confirmation screen.
        startActivity(new Intent(this, ChatMessageDeleteActivity.class)
                .putExtra("file_type", "conversation_page")
                .putExtra("count", mSelectedMessages.size()));
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        // A new empty list rather than clear(), and that new list is what the adapter receives.
        mSelectedMessages = new ArrayList<>();
        mAdapter.refreshSelectedList(mSelectedMessages);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
