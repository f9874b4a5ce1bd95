/*
 * Room row for one sender, keyed by name, which Repository rewrites on every saved message and
 * every message deletion.
 */
package com.developer.whatsdelete.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per sender: the last message received and the sender's picture.
 */
@Entity(tableName = "chat")
public class Chat {
    @PrimaryKey
    @NonNull
    private String name = "";
    private String lastMessage;
    private long time;
    /**
     * Encoded picture bytes as ChatService passes them; null while none has been stored.
     */
    private byte[] dp;

    /**
     * No-argument constructor that Room uses to build rows.
     */
    public Chat() {
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public byte[] getDp() {
        return dp;
    }

    public void setDp(byte[] dp) {
        this.dp = dp;
    }
}
