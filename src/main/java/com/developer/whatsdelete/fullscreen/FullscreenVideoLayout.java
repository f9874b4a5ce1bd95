/*
 * Extends the library's video layout only to react when playback ends, after the library's own
 * completion handling has run. The three constructors pass straight through, so the view can be
 * built from code or from XML.
 */
package com.developer.whatsdelete.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.developer.whatsdelete.customprompt.VideoCompletedPrompt;

/**
 * The library's video view with play controls. When playback completes it opens
 * VideoCompletedPrompt for a result from the activity given by setActivity: RESULT_OK watches
 * again, RESULT_CANCELED goes back to the list.
 */
public class FullscreenVideoLayout extends com.github.rtoshiro.view.video.FullscreenVideoLayout {
    /**
     * Request code the host activity checks in onActivityResult to tell the prompt's reply apart
     * from other results.
     */
    public static final int REQUEST_CODE_VIDEO_COMPLETED = 1991;

    public FullscreenVideoLayout(Context context) {
        super(context);
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        super.onCompletion(mediaPlayer);
        // The library's activity field; when it is unset the prompt is skipped and playback just
        // ends.
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, VideoCompletedPrompt.class), REQUEST_CODE_VIDEO_COMPLETED);
        }
    }
}
