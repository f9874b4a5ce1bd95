/*
 * Routes navigation between screens through an optional full-screen ad step. Each method asks
 * AHandler whether a full ad should show for the given activity and force flag. If so, it starts
 * TransLaunchFullAdsActivity with the navigation ad type, the caller's activityAfterFullAds
 * string, the force flag and the same payload extras the destination uses. Otherwise it opens the
 * destination directly. The extra keys are instance fields, so callers reach them and the
 * navigation methods through the lazily created shared instance from getInstance(). Every method
 * casts the Context to Activity, so callers must pass an Activity.
 */
package engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.adshandler.AHandler;

import com.developer.whatsdelete.activity.ConversationActivity;
import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.activity.VideoActivity;
import com.developer.whatsdelete.delegate.Interceptor;

import dalvoNor.activity.FileDisplayGrid;
import dalvoNor.activity.FileDisplaySingle;
import dalvoNor.activity.ImagePriview;

import whatsappstatus.activity.StoryShowCaseActivity;
import whatsappstatus.helper.MediaData;

public class AppMapperConstant {

    public static final String WhatsAppWebView = "WhatsAppWebView";
    public static final String HomeActivity = "HomeActivity";
    public static final String StoryViewActivity = "StoryViewActivity";
    public static final String Conversation = "Conversation";
    public static final String WhatsDeleteActivity = "WhatsDeleteActivity";
    public static final String DirectChat = "DirectChat";
    public static final String SettingFragmentActivity = "SettingFragmentActivity";
    public static final String SavedImageStoryActivity = "SavedImageStoryActivity";
    public static final String VideoPriviewActivity = "VideoPriview";
    public static final String ImagePriviewActivity = "ImagePriview";
    public static final String WhatsLogoutNewPrompt = "WhatsLogoutNewPrompt";
    public static final String WhatsLogoutPrompt = "WhatsLogoutPrompt";
    public static final String ActivitySetting = "ActivitySetting";
    public static final String StoryImageShowCaseActivity = "StoryShowCaseActivity";
    public static final String CleanerImageActivity = " CleanerImageActivity";
    public static final String FileDisplaySingle = " FileDisplaySingle";
    public static final String CleanerVideoPriviewActivity = " CleanerVideoPriviewActivity";
    public static final String OwnGallary = "OwnGallary";
    public static final String Cleaner_WhatsApp = "Cleaner_WhatsApp";
    public static final String StatusLauncherActivity = "StatusLauncherActivity";
    private static AppMapperConstant instance;
    /**
     * Keys and values written onto the ad-launch intent; whatever reads them must use these same
     * strings, so renaming one breaks that hand-off.
     */
    public final String FULLADSTYPE = "full_ads_type";
    public final String ACTIVITY_AFTER_FULLADS = "activity_after_fullads";
    public final String Launch_FullAds = "Launch";
    public final String Exit_FullAds = "Exit";
    public final String Navigation_FullAds = "navigation";
    public final String IsForce = "is_Force";
    /**
     * Key for an image path; the image helper writes it on the ad path, and the saved-story helper
     * writes it on the direct path.
     */
    public final String KEY_IMAGE_PATH = "fileuri";

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test stops two threads that both passed the outer test from each creating an
     * instance; the lock object is AHandler.class rather than this class.
     */
    public static AppMapperConstant getInstance() {

        if (instance == null) {
            synchronized (AHandler.class) {
                if (instance == null) {
                    instance = new AppMapperConstant();

                }
            }
        }
        return instance;
    }

    /**
     * The ad branch carries the destination only as the activityAfterFullAds string, while the
     * direct branch uses mainClassName. Both should name the same screen so the user lands in the
     * same place either way. No payload extras are sent on either branch.
     */
    public void onNextActivityAfterFulllAds(Context mContext, Class<?> mainClassName, String activityAfterFullAds, boolean isForce) {

        // The cast throws ClassCastException if mContext is not an Activity, before any intent is
        // built.
        if (AHandler.getInstance().isShowFullAds((Activity) mContext, isForce)) {
            System.out.println("Full Nav Adder111.... ");
            mContext.startActivity(

                    new Intent(mContext, TransLaunchFullAdsActivity.class).putExtra(
                            FULLADSTYPE
                            , Navigation_FullAds)
                            .putExtra(ACTIVITY_AFTER_FULLADS
                                    , activityAfterFullAds)
                            .putExtra(IsForce
                                    , isForce)

            );

        } else {
            System.out.println("Full Nav Adder222.... ");
            mContext.startActivity(new Intent(mContext, mainClassName));


        }
    }

    /**
     * The ad branch matches onNextActivityAfterFulllAds. Without an ad, control is handed to
     * Interceptor.engage with the activity instead of starting a screen directly.
     */
    public void onNextActivityWithInterceptor(Context mContext, String activityAfterFullAds, boolean isForce) {
        if (AHandler.getInstance().isShowFullAds((Activity) mContext, isForce))
            mContext.startActivity(

                    new Intent(mContext, TransLaunchFullAdsActivity.class).putExtra(
                            FULLADSTYPE
                            , Navigation_FullAds)
                            .putExtra(ACTIVITY_AFTER_FULLADS
                                    , activityAfterFullAds)
                            .putExtra(IsForce
                                    , isForce)

            );
        else Interceptor.engage((Activity) mContext);
    }

    /**
     * The image path travels under KEY_IMAGE_PATH ("fileuri") on the ad branch, but is passed
     * straight to ImagePriview.start on the direct branch, so that helper decides its own key.
     */
    public void onImageActivityAfterFulllAds(Context mContext, String activityAfterFullAds, String ImagePath, boolean isForce) {

        if (AHandler.getInstance().isShowFullAds((Activity) mContext, isForce)) {
            mContext.startActivity(

                    new Intent(mContext, TransLaunchFullAdsActivity.class).putExtra(
                            FULLADSTYPE
                            , Navigation_FullAds)
                            .putExtra(ACTIVITY_AFTER_FULLADS
                                    , activityAfterFullAds).putExtra(KEY_IMAGE_PATH
                                    , ImagePath)
                            .putExtra(IsForce
                                    , isForce)

            );

        } else ImagePriview.start((Activity) mContext, ImagePath);
    }

    /**
     * The category name uses the key "name" in both branches, so FileDisplayGrid and the ad path
     * carry the same extra.
     */
    public void onCleanerImageActivityAfterFulllAds(Context mContext, String activityAfterFullAds, String name, boolean isForce) {

        // Example: with name "Images" and an ad due, the intent carries
        // full_ads_type="navigation", activity_after_fullads, name="Images" and is_Force; with no
        // ad due, FileDisplayGrid opens with name="Images".
        if (AHandler.getInstance().isShowFullAds((Activity) mContext, isForce)) {
            mContext.startActivity(

                    new Intent(mContext, TransLaunchFullAdsActivity.class).putExtra(
                            FULLADSTYPE
                            , Navigation_FullAds)
                            .putExtra(ACTIVITY_AFTER_FULLADS
                                    , activityAfterFullAds).putExtra("name"
                                    , name)
                            .putExtra(IsForce
                                    , isForce)

            );

        } else {
            Intent intent = new Intent(mContext, FileDisplayGrid.class);
            intent.putExtra("name", name);
            mContext.startActivity(intent);
        }
    }

    /**
     * Identical to onCleanerImageActivityAfterFulllAds except that the direct branch opens
     * FileDisplaySingle instead of FileDisplayGrid.
     */
    public void onCleanerImageGridSingleActivityAfterFulllAds(Context mContext, String activityAfterFullAds, String name, boolean isForce) {

        if (AHandler.getInstance().isShowFullAds((Activity) mContext, isForce)) {
            mContext.startActivity(

                    new Intent(mContext, TransLaunchFullAdsActivity.class).putExtra(
                            FULLADSTYPE
                            , Navigation_FullAds)
                            .putExtra(ACTIVITY_AFTER_FULLADS
                                    , activityAfterFullAds).putExtra("name"
                                    , name)
                            .putExtra(IsForce
                                    , isForce)

            );

        } else {
            Intent intent = new Intent(mContext, FileDisplaySingle.class);
            intent.putExtra("name", name);
            mContext.startActivity(intent);
        }
    }

    /**
     * The three payload extras, position, edit_image and imageuri, use the same keys on both
     * branches, so the showcase screen can read them whichever route was taken.
     */
    public void onStoryImageActivityAfterFulllAds(Context context, String activityAfterFullAds, int position, String edit_image, String imageuri, boolean isForce) {
        if (AHandler.getInstance().isShowFullAds((Activity) context, isForce))
            context.startActivity(

                    new Intent(context, TransLaunchFullAdsActivity.class).putExtra(
                            FULLADSTYPE
                            , Navigation_FullAds)
                            .putExtra(ACTIVITY_AFTER_FULLADS
                                    , activityAfterFullAds).putExtra("position"
                                    , position).putExtra("edit_image"
                                    , edit_image).putExtra("imageuri"
                                    , imageuri)
                            .putExtra(IsForce
                                    , isForce)

            );

        else {

            // Reached only when no full ad is due; the extras copy the ad branch's payload one for
            // one.
            Intent intent = new Intent(context, StoryShowCaseActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("edit_image", edit_image);
            intent.putExtra("imageuri", imageuri);
            context.startActivity(intent);

        }
    }

    /**
     * mediaData is put under "_selected_image_path_"; Intent.putExtra only accepts such an object
     * through its Serializable or Parcelable overloads, so MediaData must be one of these. section
     * and relativePosition go in as ints, and imageuri_new as a Uri.
     */
    public void onSavedStoryImageActivityAfterFulllAds(Context context, String activityAfterFullAds, MediaData mediaData, int section, int relativePosition, Uri imageuri_new, String imageuri, boolean isForce) {
        if (AHandler.getInstance().isShowFullAds((Activity) context, isForce))
            context.startActivity(

                    new Intent(context, TransLaunchFullAdsActivity.class).putExtra(
                            FULLADSTYPE
                            , Navigation_FullAds)
                            .putExtra(ACTIVITY_AFTER_FULLADS
                                    , activityAfterFullAds).putExtra("_selected_image_path_"
                                    , mediaData).putExtra("section"
                                    , section).putExtra("relativepos"
                                    , relativePosition).putExtra("imageuri_new"
                                    , imageuri_new).putExtra("imageuri"
                                    , imageuri)
                            .putExtra(IsForce
                                    , isForce)

            );

        else {

            // Direct preview path: same five payload extras as the ad branch.
            Intent intent = new Intent(context, ImagePreview.class);
            intent.putExtra("_selected_image_path_", mediaData);
            intent.putExtra("section", section);
            intent.putExtra("relativepos", relativePosition);
            intent.putExtra("imageuri_new", imageuri_new);
            intent.putExtra("imageuri", imageuri);
            // This extra exists only on the direct branch, so ImagePreview receives imageuri under
            // both "imageuri" and "fileuri". The intent built for the ad screen has no "fileuri"
            // key.
            intent.putExtra(KEY_IMAGE_PATH, imageuri);
            context.startActivity(intent);
        }
    }

    /**
     * The user name rides under "_user_name" on the ad branch. The direct branch hands it to
     * ConversationActivity.start, which builds its own intent.
     */
    public void onConversationActivityAfterFulllAds(Context mContext, String activityAfterFullAds, String userName, boolean isForce) {
        if (AHandler.getInstance().isShowFullAds((Activity) mContext, isForce))
            mContext.startActivity(

                    new Intent(mContext, TransLaunchFullAdsActivity.class).putExtra(
                            FULLADSTYPE
                            , Navigation_FullAds)
                            .putExtra(ACTIVITY_AFTER_FULLADS
                                    , activityAfterFullAds).putExtra("_user_name"
                                    , userName)
                            .putExtra(IsForce
                                    , isForce)

            );

        else {
            // Same Activity cast as the ad check; a non-Activity context would already have failed
            // there.
            ConversationActivity.start((Activity) mContext, userName);

        }
    }


    /**
     * Example: for video "a.mp4", time_date_video "t" and isvideo_Gallery true with no ad due,
     * VideoActivity opens with video="a.mp4", timedate="t" and boolean_videogallery=true; if an ad
     * is due, those three extras ride on the ad intent instead.
     */
    public void onVideoActivityAfterFulllAds(Context mContext, String activityAfterFullAds, String video, String time_date_video, boolean isvideo_Gallery, boolean isForce) {
        if (AHandler.getInstance().isShowFullAds((Activity) mContext, isForce))
            mContext.startActivity(

                    new Intent(mContext, TransLaunchFullAdsActivity.class).putExtra(
                            FULLADSTYPE
                            , Navigation_FullAds)
                            .putExtra(ACTIVITY_AFTER_FULLADS
                                    , activityAfterFullAds).putExtra("video"
                                    , video).putExtra("timedate"
                                    , time_date_video).putExtra("boolean_videogallery"
                                    , isvideo_Gallery)
                            .putExtra(IsForce
                                    , isForce)

            );

        else {

            // The extra keys must stay identical to the ad branch's keys so VideoActivity reads
            // the same values on both routes.
            Intent intent = new Intent(mContext, VideoActivity.class);
            intent.putExtra("video", video);
            intent.putExtra("timedate", time_date_video);
            intent.putExtra("boolean_videogallery", isvideo_Gallery);
            mContext.startActivity(intent);
        }
    }

    /**
     * Same extras and direct target as onVideoActivityAfterFulllAds.
     */
    public void onCleanerVideoActivityAfterFulllAds(Context mContext, String activityAfterFullAds, String video, String time_date_video, boolean isvideo_Gallery, boolean isForce) {
        // The decision depends only on AHandler's answer for this activity and isForce; the video
        // arguments themselves play no part in choosing the route.
        if (AHandler.getInstance().isShowFullAds((Activity) mContext, isForce))
            mContext.startActivity(

                    new Intent(mContext, TransLaunchFullAdsActivity.class).putExtra(
                            FULLADSTYPE
                            , Navigation_FullAds)
                            .putExtra(ACTIVITY_AFTER_FULLADS
                                    , activityAfterFullAds).putExtra("video"
                                    , video).putExtra("timedate"
                                    , time_date_video).putExtra("boolean_videogallery"
                                    , isvideo_Gallery)
                            .putExtra(IsForce
                                    , isForce)

            );

        else {

            // Direct branch: VideoActivity opens with the same three extras, matching the ad
            // branch key for key.
            Intent intent = new Intent(mContext, VideoActivity.class);
            intent.putExtra("video", video);
            intent.putExtra("timedate", time_date_video);
            intent.putExtra("boolean_videogallery", isvideo_Gallery);
            mContext.startActivity(intent);
        }
    }
}
