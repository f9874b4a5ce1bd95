/*
 * RecyclerView adapter for the messages of one conversation: each row shows the text and formatted
 * time, red when the message is marked deleted, and highlighted when its text is in the selected
 * list. Tapping a row copies that message to the clipboard and shows a toast through the hosting
 * SuperActivity. Data arrives only through the refresh methods, which swap the held list and
 * redraw all rows.
 */
package com.developer.whatsdelete.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.room.entity.Conversation;
import com.developer.whatsdelete.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

    private List<Conversation> mChatList;
    /**
     * Starts empty so binding works before any selection is pushed; matching is by message text,
     * so identical messages share one selection state.
     */
    private List<String> mSelectedChats;
    private String userName;

    private Gson gson = new Gson();

    /**
     * Stores the caller's list itself; until this is first called the adapter reports zero rows.
     */
    public void refreshConversation(List<Conversation> mChatList) {
        this.mChatList = mChatList;
        notifyDataSetChanged();
    }

    public void refreshSelectedList(List<String> mSelectedChats) {
        this.mSelectedChats = mSelectedChats;
        notifyDataSetChanged();
    }

    public ConversationAdapter(String userName) {
        this.mSelectedChats = new ArrayList<>();
        this.userName = userName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_v1, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {

        String message = mChatList.get(position).getMessage();

        String time = Constants.getActualTimeFromTimeStamp(mChatList.get(position).getTime());

        boolean isMessageDeleted = mChatList.get(position).isDeleted();

        ColorDrawable mSelectedColor = new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(), R.color.wd_foreground_chat_select));
        ColorDrawable mUnSelectedColor = new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(), android.R.color.transparent));

        // API 23 exactly uses a foreground overlay for the highlight; other levels recolour the
        // background.
        if (mSelectedChats.contains(message)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                holder.rootView.setForeground(mSelectedColor);
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.wd_foreground_chat_select));
            }
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                holder.rootView.setForeground(mUnSelectedColor);
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), android.R.color.transparent));
            }
        }

        holder.tv_conversation.setText(message);
        holder.tv_time.setText(time);

        // Both branches set text and time colours because a recycled holder keeps the colours of
        // the row it showed before.
        if (!isMessageDeleted) {
            holder.tv_conversation.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.black));
            holder.tv_time.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.darker_gray));
        } else {
            holder.tv_conversation.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.holo_red_dark));
            holder.tv_time.setTextColor(ContextCompat.getColor(holder.tv_conversation.getContext(), android.R.color.holo_red_dark));
        }

    }


    @Override
    public int getItemCount() {
        return mChatList != null ? mChatList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_conversation;
        private ConversationAdapter mAdapter;
        private TextView tv_time;
        private RelativeLayout rootView;

        /**
         * The adapter reference lets the click listener read the list current at tap time, not the
         * one present when the holder was made.
         */
        ViewHolder(View itemView, ConversationAdapter mAdapter) {
            super(itemView);
            this.mAdapter = mAdapter;
            tv_conversation = itemView.findViewById(R.id.tv_conversation);
            tv_time = itemView.findViewById(R.id.tv_time);
            rootView = itemView.findViewById(R.id.rootView);
            // Set once per holder; getAdapterPosition is read at tap time, so the listener follows
            // whatever row the recycled holder now shows.
            itemView.findViewById(R.id.rl_parent).setOnClickListener(view -> {

                ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is a fixed string and its text is the tapped message.
                ClipData clipData = ClipData.newPlainText("whatsdelete", mAdapter.mChatList.get(getAdapterPosition()).getMessage());
                // Without a clipboard service the tap does nothing, not even the toast.
                if (clipboardManager == null) {
                    return;
                }
                // The toast that follows casts the view's context to SuperActivity, so rows must
                // be inflated inside such an activity.
                clipboardManager.setPrimaryClip(clipData);
                ((SuperActivity) view.getContext()).showToast(view.getContext().getResources().getString(R.string.message_copied));

            });
        }
    }

    /**
     * No range check: the position must lie inside the current list.
     */
    public Conversation getItem(int position) {
        return mChatList.get(position);
    }

    public List<Conversation> getItems() {
        return mChatList;
    }

}
