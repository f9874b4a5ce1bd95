/*
 * Room row for one message, indexed by name because every query filters by sender. The deleted
 * flag is set only through Repository.markLastMessageDeleted.
 */
package com.developer.whatsdelete.room.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One received message of a sender; deleted once the sender took it back.
 */
@Entity(tableName = "conversation", indices = {@Index("name")})
public class Conversation {
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String name;
    private String message;
    private long time;
    // Stored as 0 or 1, and the latest-message query only considers rows with 0.
    private boolean deleted;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
