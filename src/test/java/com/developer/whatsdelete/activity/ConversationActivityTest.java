/*
 * Checks the conversation screen end to end over a real repository. It seeds messages for two
 * senders, opens one sender's thread, taps to copy, long-presses to select and deletes through the
 * prompt. It then reads the repository to check that the messages and the chat summary follow.
 * Gestures drives every touch, so the list is exercised as a user would use it.
 */
package com.developer.whatsdelete.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.Gestures;
import com.developer.whatsdelete.R;
import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.repository.Repository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static TextView message(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_conversation);
    }

    @Test
    public void showsOneSendersMessagesCopiesAndDeletesTheSelected() {
        Repository repository = Repository.openRepository(app);
        repository.saveMessage("Alice", "Hi", 1000, null);
        repository.saveMessage("Bob", "Yo", 1500, null);
        repository.saveMessage("Alice", "How are you?", 2000, null);
        repository.saveMessage("Alice", "Bye", 3000, null);
        // Marks the opened sender's newest message, Bye at 3000, as deleted.
        repository.markLastMessageDeleted("Alice");

        // The _user_name extra picks the thread; the other sender's message at 1500 must stay out
        // of it.
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("_user_name", "Alice")).setup();
        ConversationActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // A tap on row 0 copies its text; the clipboard is checked below, after the count.
        Gestures.tap(list, 0);
        // Three rows: only the opened sender's messages, oldest first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Hi", message(list, 0).getText().toString());
        assertEquals("Bye", message(list, 2).getText().toString());
        assertEquals(activity.getColor(android.R.color.black), message(list, 0).getCurrentTextColor());
        // Normal text is black; the message marked deleted is dark red.
        assertEquals(activity.getColor(android.R.color.holo_red_dark), message(list, 2).getCurrentTextColor());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Message copied", ShadowToast.getTextOfLatestToast());

        // The first long press starts selection and the second adds row 2, giving the count of 2
        // that the prompt receives.
        Gestures.longPress(list, 1);
        Gestures.longPress(list, 2);
        assertEquals("Hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString()); // a long press copies nothing
        Gestures.clickActionMode(activity, R.id.menu_delete);
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        // file_type tells the shared prompt which screen's selection to delete.
        assertEquals("conversation_page", prompt.getStringExtra("file_type"));
        assertEquals(2, prompt.getIntExtra("count", 0));
        Gestures.confirmDelete(prompt);

        // Only Hi is left, on screen and in the repository; the other sender's message is
        // untouched.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hi", message(list, 0).getText().toString());
        assertEquals(1, repository.getConversations("Alice").size());
        assertEquals(1, repository.getConversations("Bob").size());
        Chat alice = repository.getChats().get(1); // Bob's message is newer now
        assertEquals("Alice", alice.getName());
        assertEquals("Hi", alice.getLastMessage());
        // The chat summary falls back to the remaining message and its time, 1000.
        assertEquals(1000, alice.getTime());

        Gestures.longPress(list, 0);
        Gestures.clickActionMode(activity, R.id.menu_delete);
        Gestures.confirmDelete(shadowOf(activity).getNextStartedActivity());
        // Deleting the thread's last message drops its chat, leaving only the other sender's.
        assertEquals(1, repository.getChats().size()); // no message left: the chat goes too
        controller.destroy();
    }
}
