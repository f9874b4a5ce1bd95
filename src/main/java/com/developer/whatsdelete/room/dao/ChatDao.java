/*
 * Declares the synchronous Room queries that Repository runs on the chat and conversation tables.
 */
package com.developer.whatsdelete.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.entity.Conversation;

import java.util.List;

@Dao
public interface ChatDao {
    /**
     * Newest chat first, for the chat list.
     */
    @Query("SELECT * FROM chat ORDER BY time DESC")
    List<Chat> getChats();

    @Query("SELECT * FROM chat WHERE name = :name")
    Chat getChat(String name);

    /**
     * REPLACE turns this into an upsert on the name key, and Repository both creates and updates
     * chats through it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChat(Chat chat);

    @Query("DELETE FROM chat WHERE name = :name")
    void deleteChat(String name);

    /**
     * id breaks ties between equal times, keeping insertion order, so the last row is the newest
     * message.
     */
    @Query("SELECT * FROM conversation WHERE name = :name ORDER BY time ASC, id ASC")
    List<Conversation> getConversations(String name);

    /**
     * Duplicate check run before an insert: same sender, same text and same time.
     */
    @Query("SELECT COUNT(*) FROM conversation WHERE name = :name AND message = :message AND time = :time")
    int countConversations(String name, String message, long time);

    /**
     * The sender's newest message not yet marked deleted, or null when there is none.
     */
    @Query("SELECT * FROM conversation WHERE name = :name AND deleted = 0 ORDER BY time DESC, id DESC LIMIT 1")
    Conversation getLastConversation(String name);

    /**
     * Returns the row id Room generated.
     */
    @Insert
    long insertConversation(Conversation conversation);

    @Update
    void updateConversation(Conversation conversation);

    /**
     * Removes every message of one sender.
     */
    @Query("DELETE FROM conversation WHERE name = :name")
    void deleteConversations(String name);

    /**
     * Removes rows matched by their primary key id.
     */
    @Delete
    void deleteConversations(List<Conversation> conversations);
}
