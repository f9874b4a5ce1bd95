/*
 * Receives the chat list that ChatFragmentPresenter loads, on the main thread.
 */
package com.developer.whatsdelete.ui.view;

import com.developer.whatsdelete.room.entity.Chat;

import java.util.List;

public interface ChatFragmentView {
    void loadChatRooms(List<Chat> list);
}
