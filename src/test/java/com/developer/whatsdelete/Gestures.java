/*
 * Drives Robolectric screens by touch. touch idles the main looper, finds the row's center, and
 * sends a down and an up event with the same down time; between them it advances the paused clock,
 * so the view's own tap or long-press timers fire. The other helpers click an action-mode item,
 * run the delete prompt from a captured intent, and register a media-store provider that records
 * deletions so they can be checked.
 */
package com.developer.whatsdelete;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Touches on RecyclerView rows, as a finger would give them, and the delete prompt's yes. */
public final class Gestures {
    private Gestures() {
    }

    public static void tap(RecyclerView list, int position) {
        touch(list, position, 0);
    }

    public static void longPress(RecyclerView list, int position) {
        // Holds past the long-press timeout; touch adds another 50 ms.
        touch(list, position, ViewConfiguration.getLongPressTimeout() + 200);
    }

    private static void touch(RecyclerView list, int position, long holdMillis) {
        // Idling first runs any pending layout. findViewByPosition returns null for a row that has
        // not been laid out, and the next line then throws.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are relative to the list, which is the frame that
        // dispatchTouchEvent on the list expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A tap advances the clock 50 ms; a long press advances it by the timeout plus 250 ms,
        // past the point where the long-press check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis + 50));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click that the view posts on release.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks an item of the action mode bar. */
    public static void clickActionMode(Activity activity, int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        // Searched from the decor view, so the action-mode bar is found wherever it sits in the
        // window.
        activity.getWindow().getDecorView().findViewById(itemId).performClick();
    }

    /** Opens the delete prompt the screen asked for and confirms it. */
    public static void confirmDelete(Intent prompt) {
        // setup runs create, start and resume, so the prompt acts on the extras the screen put
        // into the intent.
        ChatMessageDeleteActivity activity = Robolectric.buildActivity(ChatMessageDeleteActivity.class, prompt).setup().get();
        activity.findViewById(R.id.chat_message_yes_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's media store, as far as the screens use it: it records the paths whose rows are deleted. */
    public static class MediaStoreRows extends ContentProvider {
        public final List<String> deleted = new ArrayList<>();

        public static MediaStoreRows register() {
            // Registered under the authority media, the one the media store uses, so the screens'
            // resolver calls land here.
            return Robolectric.buildContentProvider(MediaStoreRows.class).create("media").get();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Records only the first selection argument and reports one row removed; query returns
            // null.
            deleted.add(selectionArgs[0]);
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
