/*
 * Follows the chat list in ChatActivity from stored messages through opening a conversation,
 * multi-select deletion and reloads. Messages are saved straight into the Repository first. The
 * activity is then built, and its ChatFragment is found among the support fragments so the list
 * can be driven with the shared Gestures helpers. Reloads are triggered by calling
 * onActivityResult directly. RxJava's io scheduler is replaced with the trampoline before each
 * test so that repository loads finish on the calling thread, and the hooks are reset afterwards.
 */
package com.developer.whatsdelete.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.Gestures;
import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.activity.ConversationActivity;
import com.developer.whatsdelete.activity.WhatsDeleteSettingActivity;
import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;
import com.developer.whatsdelete.room.repository.Repository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of a TextView inside a list row by id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Before
    public void loadInPlace() {
        // Every request for Schedulers.io() now gets the trampoline, so work subscribed on io runs
        // inline before the call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Clears every RxJavaPlugins hook, not only the io one.
        RxJavaPlugins.reset();
    }

    @Test
    public void chatsAreListedOpenedAndDeletedThroughThePrompt() {
        Repository repository = Repository.openRepository(app);
        // Three messages from two senders; Alice's newest at 3000 should put her first, with How
        // are you? as her last message.
        repository.saveMessage("Alice", "Hi", 1000, null);
        repository.saveMessage("Bob", "Yo", 2000, null);
        repository.saveMessage("Alice", "How are you?", 3000, null);

        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ChatFragment fragment = null;
        // The fragment is picked from the fragment manager, and if several match, the last
        // ChatFragment found wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) fragment = (ChatFragment) f;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        // A tap on row 0 should open Alice's conversation with her name in the _user_name extra.
        Gestures.tap(list, 0);
        View alice = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Alice", text(alice, R.id.tvUserName));
        assertEquals("How are you?", text(alice, R.id.tvLastMessage));
        assertEquals("Bob", text(list.getLayoutManager().findViewByPosition(1), R.id.tvUserName));
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Alice", opened.getStringExtra("_user_name"));

        // A long press selects the row instead of opening it: the background takes the selection
        // colour and the avatar the selected icon.
        Gestures.longPress(list, 0);
        alice = list.getLayoutManager().findViewByPosition(0);
        assertEquals(activity.getColor(R.color.wd_foreground_chat_select), ((ColorDrawable) alice.getBackground()).getColor());
        assertEquals(R.drawable.user_icon_selected, shadowOf(((ImageView) alice.findViewById(R.id.ivUserIcon)).getDrawable()).getCreatedFromResId());
        assertTrue(shadow.getNextStartedActivity() == null); // the long press opened nothing
        // Delete in the action mode does not remove anything yet; it launches the confirmation
        // prompt with type conversation and the selection count 1.
        Gestures.clickActionMode(activity, R.id.menu_delete);
        Intent prompt = shadow.getNextStartedActivity();
        assertEquals(ChatMessageDeleteActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("conversation", prompt.getStringExtra("file_type"));
        assertEquals(1, prompt.getIntExtra("count", 0));
        // After confirmation Alice leaves the adapter and storage together with all her
        // conversation rows, while Bob's single message stays.
        Gestures.confirmDelete(prompt);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bob", text(list.getLayoutManager().findViewByPosition(0), R.id.tvUserName));
        assertEquals(1, repository.getChats().size());
        assertEquals(0, repository.getConversations("Alice").size());
        assertEquals(1, repository.getConversations("Bob").size());

        // a reload that finds no chat empties the list; a later one with chats hides the empty view
        repository.deleteUser("Bob");
        // Request and result codes of 0 with a null intent still trigger a reload, and idling lets
        // the result reach the list.
        fragment.onActivityResult(0, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.parentEmpty).getVisibility());
        // A new chat after an empty reload must hide the empty view again, so the empty state is
        // recomputed on every load.
        repository.saveMessage("Carol", "Hey", 4000, null);
        fragment.onActivityResult(0, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.parentEmpty).getVisibility());

        // The settings menu item opens WhatsDeleteSettingActivity.
        shadow.clickMenuItem(R.id.wd_menu_setting);
        assertEquals(WhatsDeleteSettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Ends the activity's lifecycle before the test returns.
        controller.destroy();
    }
}
