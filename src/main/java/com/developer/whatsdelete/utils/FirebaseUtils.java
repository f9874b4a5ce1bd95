/*
 * Holds the event names the app reports to Firebase Analytics, plus one static helper that sends a
 * single named event. A caller picks a constant and passes it, with a Context, to the helper. The
 * helper gets the shared analytics instance and logs that name with an empty parameter bundle. The
 * class keeps no state of its own, so calls need no set-up and can come in any order from any
 * screen.
 */
package com.developer.whatsdelete.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Every member is static, so the class is used without making an instance. Firebase receives the
 * string value of each constant, not the field name. Renaming a field leaves the reports
 * unchanged, while editing a value starts a separate event in the reports.
 */
public  class FirebaseUtils {

    //story image actions
    public static final String AN_FIREBASE_SHOW_STORY_IMAGE_SAVE  ="AN_FIREBASE_SHOW_STORY_IMAGE_SAVE";
    /**
     * Two constants sharing one value would be counted as a single event, so each new constant in
     * these groups needs a value of its own.
     */
    public static final String AN_FIREBASE_SHOW_STORY_IMAGE_SHARE  ="AN_FIREBASE_SHOW_STORY_IMAGE_SHARE";
    public static final String AN_FIREBASE_SHOW_STORY_IMAGE_SET_STATUS  ="AN_FIREBASE_SHOW_STORY_IMAGE_SET_STATUS";
    //new status received..
    public static final String AN_FIREBASE_NOTIFICATION_NEW_STATUS="AN_FIREBASE_NOTIFICATION_NEW_STATUS";
    public static final String AN_FIREBASE_SAVED_VIDEOCLICK_OWNGALLEY="AN_FIREBASE_SAVED_VIDEOCLICK_OWNGALLEY";
    public static final String AN_FIREBASE_SAVED_STATUS_IMAGE_GALLERY="AN_FIREBASE_SAVED_STATUS_IMAGE_GALLERY";
    public static final String AN_FIREBASE_SAVED_STATUS_VIDEO_GALLERY="AN_FIREBASE_SAVED_STATUS_VIDEO_GALLERY";



    public static final String AN_FIREBASE_NOTIFICATION_SHOW="AN_FIREBASE_NOTIFICATION_SHOW";
    //direct chat
    public static final String AN_FIREBASE_DASHBAORD_DIRECT_CHAT="AN_FIREBASE_DASHBAORD_DIRECT_CHAT";
    public static final String AN_FIREBASE_DIRECT_CHAT_SEND="AN_FIREBASE_DIRECT_CHAT_SEND";
    public static final String AN_FIREBASE_CHAT_ITEM_CLICK="AN_FIREBASE_CHAT_ITEM_CLICK";

    //Status Saver Clicked!
    public static final String AN_FIREBASE_DASHBAORD_STATUS_SAVER="AN_FIREBASE_DASHBAORD_STATUS_SAVER";
    public static final String AN_FIREBASE_WHATS_STATUS="AN_FIREBASE_WHATS_STATUS";
    //refresh status
    public static final String AN_FIREBASE_WHATS_RECENT_STATUS_REFRESH_BTN = "AN_FIREBASE_WHATS_RECENT_STATUS_REFRESH_BTN";
    //recent position-1
    public static final String AN_FIREBASE_WHATS_STATUS_POS_1="AN_FIREBASE_WHATS_STATUS_POS_1_";
    /**
     * Each position value ends with an underscore that its field name lacks. For POS_3, Firebase
     * receives the full string AN_FIREBASE_WHATS_STATUS_POS_3_, trailing underscore included.
     */
    public static final String AN_FIREBASE_WHATS_STATUS_POS_2="AN_FIREBASE_WHATS_STATUS_POS_2_";
    public static final String AN_FIREBASE_WHATS_STATUS_POS_3="AN_FIREBASE_WHATS_STATUS_POS_3_";
    public static final String AN_FIREBASE_WHATS_STATUS_POS_4="AN_FIREBASE_WHATS_STATUS_POS_4_";
    public static final String AN_FIREBASE_WHATS_STATUS_POS_5="AN_FIREBASE_WHATS_STATUS_POS_5_";
    public static final String AN_FIREBASE_WHATS_STATUS_POS_6="AN_FIREBASE_WHATS_STATUS_POS_6_";
    public static final String AN_FIREBASE_WHATS_STATUS_POS_7="AN_FIREBASE_WHATS_STATUS_POS_7_";
    public static final String AN_FIREBASE_WHATS_STATUS_POS_8="AN_FIREBASE_WHATS_STATUS_POS_8_";
    public static final String AN_FIREBASE_WHATS_STATUS_POS_9="AN_FIREBASE_WHATS_STATUS_POS_9_";
    //setting setup
    public static final String AN_FIREBASE_WHATS_STATUS_SETTING="AN_FIREBASE_WHATS_STATUS_SETTING";

    //view all click
    public static final String AN_FIREBASE_WHATS_STATUS_VIEW_ALL_BTN="AN_FIREBASE_WHATS_STATUS_VIEW_ALL_BTN";
    //photo story
    public static final String AN_FIREBASE_WHATS_STATUS_IMAGE_STORIES_CLICK="AN_FIREBASE_WHATS_STATUS_IMAGE_STORIES_CLICK";
    //photo stories page
    public static final String AN_FIREBASE_WHATS_STATUS_IMAGE_STORIES_PAGE="AN_FIREBASE_WHATS_STATUS_IMAGE_STORIES_PAGE";
    //video story
    public static final String AN_FIREBASE_WHATS_STATUS_VIDEO_STORIES_CLICK="AN_FIREBASE_WHATS_STATUS_VIDEO_STORIES_CLICK";
    //video stories page
    public static final String AN_FIREBASE_WHATS_STATUS_VIDEO_STORIES_PAGE="AN_FIREBASE_WHATS_STATUS_VIDEO_STORIES_PAGE";

    //web view prompt
    public static final String FIREBASE_WHATS_WEB_VIEW_PROMPT_NEW="AN_WHATS_WEB_VIEW_PROMPT_WITH_NEW";
    /**
     * These two values lack the FIREBASE part that the field names carry, another case where the
     * logged name comes only from the string. The event arrives as
     * AN_WHATS_WEB_VIEW_PROMPT_WITH_OLD, whatever the field is called.
     */
    public static final String FIREBASE_WHATS_WEB_VIEW_PROMPT_OLD="AN_WHATS_WEB_VIEW_PROMPT_WITH_OLD";

    //saved status
    public static final String AN_FIREBASE_WHATS_STATUS_SAVED_STATUS_BTN="AN_FIREBASE_WHATS_STATUS_SAVED_STATUS_BTN";
    public static final String AN_FIREBASE_WHATS_STATUS_SAVED_IMAGE="AN_FIREBASE_WHATS_STATUS_SAVED_IMAGE";

    public static final String AN_FIREBASE_WHATS_STATUS_SAVED_IMAGE_DELETE="AN_FIREBASE_WHATS_STATUS_SAVED_IMAGE_DELETE";
    public static final String AN_FIREBASE_WHATS_STATUS_SAVED_IMAGE_SHARE="AN_FIREBASE_WHATS_STATUS_SAVED_IMAGE_SHARE";
    public static final String AN_FIREBASE_WHATS_STATUS_SAVED_IMAGE_SET_STATUS="AN_FIREBASE_WHATS_STATUS_SAVED_IMAGE_SET_STATUS";
    public static final String AN_FIREBASE_WHATS_STATUS_SAVED_GALLEY="AN_FIREBASE_WHATS_STATUS_SAVED_GALLEY";


    //Video button
    public static final String AN_FIREBASE_VIDEO_PAGE_SHARE="AN_FIREBASE_VIDEO_PAGE_SHARE";
    public static final String AN_FIREBASE_VIDEO_PAGE_DELETE="AN_FIREBASE_VIDEO_PAGE_DELETE";
    public static final String AN_FIREBASE_VIDEO_PAGE_SHARE_ON_STORY="AN_FIREBASE_VIDEO_PAGE_SHARE_ON_STORY";
    public static final String AN_FIREBASE_VIDEO_PAGE_SHARE_DOWNLOAD="AN_FIREBASE_VIDEO_PAGE_SHARE_DOWNLOAD";

    public static final String AN_FIREBASE_TOTAL_DATA_NOTIFICATION="AN_FIREBASE_TOTAL_DATA_NOTIFICATION";

    //whats cleaner
    public static final String AN_FIREBASE_DASHBAORD_WHATS_CLEANER="AN_FIREBASE_DASHBAORD_WHATS_CLEANER";
    /**
     * Each cleaner category has its own value here, so logging one category never adds to another
     * category's count.
     */
    public static final String AN_FIREBASE_WHATS_CLEANER_DATABASE="AN_FIREBASE_WHATS_CLEANER_DATABASE";
    public static final String AN_FIREBASE_WHATS_CLEANER_ALL_DELETE="AN_FIREBASE_WHATS_CLEANER_ALL_DELETE";
    public static final String AN_FIREBASE_WHATS_CLEANER_AUDIOS="AN_FIREBASE_WHATS_CLEANER_AUDIOS";
    public static final String AN_FIREBASE_WHATS_CLEANER_VIDEOS="AN_FIREBASE_WHATS_CLEANER_VIDEOS";
    public static final String AN_FIREBASE_WHATS_CLEANER_VOICES="AN_FIREBASE_WHATS_CLEANER_VOICES";
    public static final String AN_FIREBASE_WHATS_CLEANER_IMAGES="AN_FIREBASE_WHATS_CLEANER_IMAGES";
    public static final String AN_FIREBASE_WHATS_CLEANER_PROFILE_PHOTOS="AN_FIREBASE_WHATS_CLEANER_PROFILE_PHOTOS";
    public static final String AN_FIREBASE_WHATS_CLEANER_DOCUMENTS="AN_FIREBASE_WHATS_CLEANER_DOCUMENTS";
    public static final String AN_FIREBASE_WHATS_CLEANER_GIFS="AN_FIREBASE_WHATS_CLEANER_GIFS";
    public static final String AN_FIREBASE_WHATS_CLEANER_WALLPAPERS="AN_FIREBASE_WHATS_CLEANER_WALLPAPERS";
    public static final String AN_FIREBASE_WHATS_CLEANER_SETTING="AN_FIREBASE_WHATS_CLEANER_SETTING";


    public static final String AN_FIREBASE_DASHBAORD_WHATS_SCAN="AN_FIREBASE_DASHBAORD_WHATS_SCAN";
    public static final String AN_FIREBASE_DASHBAORD_WHATS_DELETE="AN_FIREBASE_DASHBAORD_WHATS_DELETE";
    public static final String AN_FIREBASE_WHATS_DELETE_CHAT_TAB="AN_FIREBASE_WHATS_DELETE_CHAT_TAB";
    public static final String AN_FIREBASE_WHATS_DELETE_MEDIA_TAB="AN_FIREBASE_WHATS_DELETE_MEDIA_TAB";
    public static final String AN_FIREBASE_WHATS_DELETE_IMAGE_CLICK="AN_FIREBASE_WHATS_DELETE_IMAGE_CLICK";
    public static final String AN_FIREBASE_WHATS_DELETE_VIDEO_CLICK="AN_FIREBASE_WHATS_DELETE_VIDEO_CLICK";
    public static final String AN_FIREBASE_WHATS_DELETE_DOC_CLICK="AN_FIREBASE_WHATS_DELETE_DOC_CLICK";
    public static final String AN_FIREBASE_WHATS_DELETE_VOICE_CLICK="AN_FIREBASE_WHATS_DELETE_VOICE_CLICK";
    public static final String AN_FIREBASE_WHATS_DELETE_NOTIFICATION="AN_FIREBASE_WHATS_DELETE_NOTIFICATION";
    public static final String AN_FIREBASE_DASHBAORD_WHATS_SCAN_PROMPT="AN_FIREBASE_DASHBAORD_WHATS_SCAN_PROMPT";


    //splash screen
    public static final String AN_FIREBASE_SPLASH_LETS_START_BTN="AN_FIREBASE_SPLASH_LETS_START_BTN";

    //more
    public static final String AN_FIREBASE_DASHBAORD_MORE="AN_FIREBASE_DASHBAORD_MORE";





    /**
     * Logs eventName as an event name with no parameters; every constant above is meant to be
     * passed here as eventName. Firebase event names may hold only letters, digits and underscores
     * and must start with a letter, so any new constant must follow that. Nothing is returned and
     * no error is raised here, so a rejected name is not seen by the caller.
     */
    public static void onClickButtonFirebaseAnalytics(Context context, String eventName) {
        // The bundle stays empty, so every event goes out with no parameters. Any detail, such as
        // which position was tapped, has to be carried in the event name itself, as the POS
        // constants do.
        Bundle bundle = new Bundle();
        // getInstance hands back the app-wide analytics object, so fetching it on each call needs
        // no cleanup afterwards. The context passed in serves only to reach that object.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The call returns without waiting for an upload: the library queues the event and sends
        // it later. A failure to reach the network therefore never shows up in this method.
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
