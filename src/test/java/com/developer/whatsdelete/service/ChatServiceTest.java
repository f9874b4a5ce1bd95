/*
 * Feeds WhatsApp notifications to ChatService by calling onNotificationPosted directly, then
 * checks what lands in the Repository and in NotificationManager. The helper post builds a
 * notification with the sender as title and the message as content text, and wraps it in a
 * StatusBarNotification for package com.whatsapp. One test covers storage and duplicate posts. The
 * other covers the deleted-message placeholder, the alert it raises, and the two DeletePreferences
 * switches that silence the alert or disable the service.
 */
package com.developer.whatsdelete.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.developer.whatsdelete.room.entity.Chat;
import com.developer.whatsdelete.room.entity.Conversation;
import com.developer.whatsdelete.room.repository.Repository;
import com.developer.whatsdelete.utils.DeletePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created but never bound; the tests invoke its callback themselves, so no listener connection
     * to the system is needed.
     */
    private final ChatService service = Robolectric.buildService(ChatService.class).create().get();

    /**
     * The when value serves both as the notification time and as the post time of the
     * StatusBarNotification.
     */
    private void post(String sender, String text, long when) {
        Notification n = new NotificationCompat.Builder(app, "c").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(sender).setContentText(text).setWhen(when).build();
        // Every post uses com.whatsapp for both package fields, id 1 and a null tag.
        service.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null,
                0, 0, n, Process.myUserHandle(), null, when));
    }

    @Test
    public void storesMessagesAsChatRows() {
        post("Alice", "Hi", 1000);
        post("Alice", "Hi", 1000); // the same notification again
        post("Bob", "Yo", 2000);
        post("Alice", "How are you?", 3000);

        List<Chat> chats = Repository.openRepository(app).getChats();
        // The repeated Alice post adds nothing: two chats, newest first, with Alice carrying her
        // 3000 ms message and two stored conversations.
        assertEquals(2, chats.size());
        assertEquals("Alice", chats.get(0).getName());
        assertEquals("How are you?", chats.get(0).getLastMessage());
        assertEquals(3000, chats.get(0).getTime());
        assertEquals("Bob", chats.get(1).getName());
        assertEquals(2, Repository.openRepository(app).getConversations("Alice").size());
        // Storing a message also raises the new-message flag.
        assertTrue(new DeletePreferences(app).isNewMessage());
    }

    @Test
    public void deletedMessageIsMarkedAndNotified() {
        post("Alice", "secret", 1000);
        // The placeholder text does not become a second message; it marks Alice's earlier message
        // as deleted.
        post("Alice", "This message was deleted", 2000);

        List<Conversation> messages = Repository.openRepository(app).getConversations("Alice");
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).isDeleted());
        // Exactly one alert is posted, and its content intent opens the app's launch activity with
        // the sender in _user_name_.
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), opens.getComponent());
        assertEquals("Alice", opens.getStringExtra("_user_name_"));

        // With chat-delete notifications off, the deletion is still recorded but no second alert
        // appears.
        new DeletePreferences(app).allowNotificationOnChatDelete(false);
        post("Bob", "hello", 3000);
        post("Bob", "This message was deleted", 4000);
        assertTrue(Repository.openRepository(app).getConversations("Bob").get(0).isDeleted());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications().size());

        // Disabling the service stops storing altogether.
        new DeletePreferences(app).enableChatDeleteService(false);
        post("Carol", "not kept", 5000);
        assertFalse(Repository.openRepository(app).getChats().stream().anyMatch(c -> c.getName().equals("Carol")));
    }
}
