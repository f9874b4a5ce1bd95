/*
 * Wraps the Room database in one shared instance per application context and offers message-level
 * operations to the app. Every write that touches both tables runs in one transaction, so a chat
 * row and its messages change together. Saving inserts a message and then upserts its chat, while
 * deleting messages recomputes or drops each affected chat.
 */
package com.developer.whatsdelete.room.repository;

import android.content.Context;

import androidx.room.Room;

import com.developer.whatsdelete.room.dao.ChatDao;
import com.developer.whatsdelete.room.database.WhatsDeleteDatabase;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.entity.Conversation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The store of received chats and messages. All calls are synchronous and may run on the main
 * thread.
 */
public class Repository {
    private static final String DATABASE_NAME = "whatsdelete.db";
    /**
     * Replaced whenever a caller's application context differs from the stored one.
     */
    private static Repository sInstance;

    private final Context mApplication;
    private final WhatsDeleteDatabase mDatabase;
    private final ChatDao mChatDao;

    private Repository(Context application) {
        mApplication = application;
        mDatabase = Room.databaseBuilder(application, WhatsDeleteDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
        mChatDao = mDatabase.chatDao();
    }

    /**
     * synchronized so that concurrent callers share one instance. Only the application context is
     * kept, so no activity is held.
     */
    public static synchronized Repository openRepository(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.mApplication != application) {
            sInstance = new Repository(application);
        }
        return sInstance;
    }

    /** Every chat, newest first. */
    public List<Chat> getChats() {
        return mChatDao.getChats();
    }

    /** That sender's messages, oldest first. */
    public List<Conversation> getConversations(String name) {
        return mChatDao.getConversations(name);
    }

    /**
     * Stores a received message and makes it the sender's last message. A message already stored
     * (same sender, text and time, as when a notification is posted again) is not stored twice.
     * A null picture keeps the one stored before. Returns whether the message was new.
     */
    public boolean saveMessage(String name, String message, long time, byte[] dp) {
        return mDatabase.runInTransaction(() -> {
            // Example: a message "hi" from the same sender at time 1000 is posted twice. On the
            // second call the count is 1, so the method returns false and the chat is not touched.
            if (mChatDao.countConversations(name, message, time) > 0) {
                return false;
            }
            Conversation conversation = new Conversation();
            conversation.setName(name);
            conversation.setMessage(message);
            conversation.setTime(time);
            mChatDao.insertConversation(conversation);

            Chat chat = mChatDao.getChat(name);
            if (chat == null) {
                chat = new Chat();
                chat.setName(name);
            }
            chat.setLastMessage(message);
            chat.setTime(time);
            if (dp != null) {
                chat.setDp(dp);
            }
            // insertChat replaces by name, so this one call both creates and updates.
            mChatDao.insertChat(chat);
            return true;
        });
    }

    /**
     * Marks the sender's latest message that is not yet deleted as deleted and returns it, or
     * null when there is none.
     */
    public Conversation markLastMessageDeleted(String name) {
        return mDatabase.runInTransaction(() -> {
            // Rows already marked deleted are skipped, so a second deletion notice marks the next
            // older message.
            Conversation conversation = mChatDao.getLastConversation(name);
            if (conversation != null) {
                conversation.setDeleted(true);
                mChatDao.updateConversation(conversation);
            }
            return conversation;
        });
    }

    /** The chat and all its messages. */
    public void deleteUser(String name) {
        mDatabase.runInTransaction(() -> {
            // Messages go before the chat, in one transaction, so a failure leaves both in place.
            mChatDao.deleteConversations(name);
            mChatDao.deleteChat(name);
        });
    }

    /**
     * Deletes these messages. Each chat they belonged to takes the message and time of its newest
     * remaining message; a chat with no message left is removed.
     */
    public void deleteConversations(List<Conversation> messages) {
        mDatabase.runInTransaction(() -> {
            mChatDao.deleteConversations(messages);
            Set<String> names = new HashSet<>();
            for (Conversation message : messages) {
                // Each sender is collected once, so a chat that lost many messages is recomputed
                // only once.
                names.add(message.getName());
            }
            for (String name : names) {
                List<Conversation> left = mChatDao.getConversations(name);
                if (left.isEmpty()) {
                    mChatDao.deleteChat(name);
                } else {
                    // The last row is the newest because getConversations orders by time and then
                    // id ascending. Messages marked deleted still count as remaining.
                    Conversation newest = left.get(left.size() - 1);
                    Chat chat = mChatDao.getChat(name);
                    chat.setLastMessage(newest.getMessage());
                    chat.setTime(newest.getTime());
                    mChatDao.insertChat(chat);
                }
            }
        });
    }
}
