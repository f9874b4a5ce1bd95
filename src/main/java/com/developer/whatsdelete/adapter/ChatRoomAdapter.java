/*
 * RecyclerView adapter that shows one row per Chat with its picture, name, last message and
 * formatted time, highlighting rows whose name is in a selected-names list. Callers push new data
 * through the refresh methods, each of which replaces the held list and redraws every row; nothing
 * here changes either list itself.
 */
package com.developer.whatsdelete.adapter;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ChatRoomHolder> {

    /**
     * Null until refreshChatRoom is first called; getItemCount reports 0 then, so no row binds
     * against it.
     */
    private List<Chat> mChatRooms;
    /**
     * Selection is keyed by chat name, so two chats sharing a name are highlighted together.
     */
    private List<String> mSelectedChat;

    public ChatRoomAdapter() {
        mSelectedChat = new ArrayList<>();
    }

    public void refreshChatRoom(List<Chat> mChatRooms) {
        this.mChatRooms = mChatRooms;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, so later edits the caller makes to it show on the
     * next refreshList.
     */
    public void refreshSelectedChat(List<String> mSelectedChat) {
        this.mSelectedChat = mSelectedChat;
        notifyDataSetChanged();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ChatRoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatRoomHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatRoomHolder holder, final int position) {

        ColorDrawable mSelectedColor = new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(), R.color.wd_foreground_chat_select));
        ColorDrawable mUnSelectedColor = new ColorDrawable(ContextCompat.getColor(holder.rootView.getContext(), android.R.color.transparent));

        // API 23 exactly draws the highlight as a foreground overlay; every other level recolours
        // the row background instead.
        if (mSelectedChat.contains(mChatRooms.get(position).getName())) {
            holder.ivUserIcon.setImageResource(R.drawable.user_icon_selected);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                holder.rootView.setForeground(mSelectedColor);
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.wd_foreground_chat_select));
            }
        } else {
            holder.ivUserIcon.setImageResource(R.drawable.user_icon);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                holder.rootView.setForeground(mUnSelectedColor);
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), android.R.color.transparent));
            }
        }
        // A stored picture replaces the default or selected icon set above, so chats with a
        // picture never show the selected icon.
        if (mChatRooms.get(position).getDp() != null) {
            // Decoded from the stored bytes on every bind, with no caching.
            holder.ivUserIcon.setImageBitmap(BitmapFactory.decodeByteArray(mChatRooms.get(position).getDp(), 0, mChatRooms.get(position).getDp().length));
        }
        holder.tvUserName.setText(mChatRooms.get(position).getName());
        holder.tvLastMessage.setText(mChatRooms.get(position).getLastMessage());
        holder.tvMessageTime.setText(Constants.getActualTimeFromTimeStamp(mChatRooms.get(position).getTime()));
    }

    @Override
    public int getItemCount() {
        return mChatRooms != null ? mChatRooms.size() : 0;
    }

    static class ChatRoomHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootView;
        private TextView tvMessageTime;
        private TextView tvLastMessage;
        private TextView tvUserName;
        private ImageView ivUserIcon;


        ChatRoomHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.parent);
            tvMessageTime = itemView.findViewById(R.id.tvMessageTime);
            tvLastMessage = itemView.findViewById(R.id.tvLastMessage);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            ivUserIcon = itemView.findViewById(R.id.ivUserIcon);
        }
    }

    /**
     * Positions at or past the end yield a new empty Chat instead of throwing; smaller positions
     * return the stored item.
     */
    public Chat getItem(int position) {
        return mChatRooms.size() > position ? mChatRooms.get(position) : new Chat();
    }

    public List<Chat> getItems() {
        return mChatRooms;
    }
}
