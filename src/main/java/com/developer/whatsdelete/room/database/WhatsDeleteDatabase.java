/*
 * Room database holding the chat and conversation tables at schema version 1, with ChatDao as its
 * only access point.
 */
package com.developer.whatsdelete.room.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.developer.whatsdelete.room.dao.ChatDao;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.entity.Conversation;

@Database(entities = {Chat.class, Conversation.class}, version = 1, exportSchema = false)
public abstract class WhatsDeleteDatabase extends RoomDatabase {
    public abstract ChatDao chatDao();
}
