/*
 * Scans storage for files in nine categories (image, video, audio, voice, document, database, GIF,
 * profile picture, wallpaper), shows a count and size for each, and deletes the categories the
 * user selects. fetchData resets all counters and lists, then starts fourteen FetchDataTask scans;
 * the five *SEND codes feed the image, video, audio, document and GIF rows. Each scan reports back
 * through finishProgress and the two onTaskFinished overloads, which fill the per-category file
 * lists and the running totals. A tap on a row opens a file browser, and a long press enters
 * selection mode, tracked by isLongClick and mSelectedItems. Deletion runs when a local broadcast
 * with the matching listenerEvent arrives. A sticky EventBus SimpleEvent, received only between
 * onStart and onStop, triggers a rescan.
 */
package dalvoNor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adshandler.AHandler;

import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;
import com.developer.whatsdelete.utils.FirebaseUtils;
import com.livideo.whatsweb.app.AppPreference;
import com.livideo.whatsweb.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import receiver.SettingNotiActivity;

import dalvoNor.FetchDataTask;
import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;

import whatsappstatus.activity.BaseActivity;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.pojo.MessageEvent;

/**
 * Acts as the CleanerHelperListner that receives every scan result, and as the click and
 * long-click listener for the nine category rows. While started, it is also an EventBus
 * subscriber.
 */
public class Cleaner_WhatsApp extends BaseActivity implements CleanerHelperListner, View.OnClickListener, View.OnLongClickListener {

    /**
     * Per-row detail labels read "N files | size", or show the no_file string when the row's
     * running count is zero.
     */
    private TextView tv_ImageDetails, tv_VideoDetails, tv_AudioDetails, tv_VoiceDetails;
    private TextView tv_DocumentDetails, tv_DataBaseDetails, tv_GIFDetails, tv_ProfileDetails;
    /**
     * tv_GrandTotalFiles shows the file count stored in mPreference. The grand size is split in
     * two: the number goes in tv_GrandTotalSize and the unit in tv_GrandTotalMb.
     */
    private TextView tv_WallpaperDetails, tv_GrandTotalFiles, tv_GrandTotalSize,tv_GrandTotalMb;
    /**
     * Each row is both a tap target and a selection marker. Its background is Trans while selected
     * and background_list otherwise, and selectionItemsInit restores the latter on every row.
     */
    private RelativeLayout rl_Image, rl_Video, rl_Audio, rl_Voice, rl_Document, rl_DataBase;
    /**
     * rl_DeleteFolder is visible only in selection mode. rl_DeleteFiles opens
     * ChatMessageDeleteActivity.
     */
    private RelativeLayout rl_GIF, rl_Profile, rl_Wallpaper, rl_DeleteFolder,rl_DeleteFiles;
    /**
     * Spinners are hidden by finishProgress and are not shown again by this class. The image,
     * video, audio, GIF and document spinners each serve two scan codes, so the first of the pair
     * to finish hides them.
     */
    private ProgressBar pbImage, pbVideo, pbAudio, pbVoice, pbDataBase, pbGIF, pbProfile, pbWallpaper;
    private ProgressBar pbDocument;

    /**
     * Running file counts per row. Each is the sum of the base scan and, where one exists, its
     * *SEND scan. fetchData zeroes them before a rescan.
     */
    private int totalVideoFileCount = 0;
    private int totalImageFileCount = 0;
    private int totalAudioFileCount = 0;
    private int totalVoiceFileCount = 0;
    private int totalDocFileCount = 0;
    private int totalDatabaseFileCount = 0;
    private int totalGifFileCount = 0;
    private int totalProfilePicFileCount = 0;
    private int totalWallpaperFileCount = 0;
    /**
     * Running sizes exist only for image, video, audio, document and GIF. The voice, database,
     * profile and wallpaper labels format the size from the latest report alone.
     */
    private long totalImageSize = 0;
    private long totalVideoSize = 0;
    private long totalAudioSize = 0;
    private long totalDocSize = 0;
    private long totalGIFSize = 0;
    /**
     * Sum of every size reported while not in selection mode, across all fourteen scan codes. It
     * is shown split into number and unit after each report.
     */
    private long grandTotalSize = 0;
    /**
     * Selection mode flag, set by onLongClick and cleared by deleteLayoutVisibility. While true,
     * taps toggle a row's selection instead of opening it, and size reports are not added to the
     * row totals.
     */
    private boolean isLongClick;
    /**
     * Category codes chosen for deletion, iterated by deleteAllSelectedFolders. onLongClick
     * deduplicates it, and onClick checks contains before adding.
     */
    private ArrayList<Integer> mSelectedItems;
    /**
     * Stores the grand file count. fetchData sets it to 0, and every count report adds to it.
     */
    private AppPreference mPreference;
    /**
     * Files found per category, appended by onTaskFinished and passed whole to
     * CleanerUtils.deleteFolders. The image, video, document, GIF and audio lists also receive the
     * matching *SEND results.
     */
    private ArrayList<File> mImageList, mVideoList, mVoiceList, mDocList, mDatabaseList;
    private ArrayList<File> mGifList, mProfileList, mWallPaperList, mAudioList;

    private LinearLayout adsLayout;

    /**
     * Registers with EventBus, paired with unregister in onStop. Because onEvent is a sticky
     * subscriber, the last sticky SimpleEvent is delivered right after this call, even if it was
     * posted while the screen was stopped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the screen, wires listeners, starts the first scan and registers the deletion
     * receiver. The scan must come after every view, list and mPreference exists, because its
     * callbacks touch all of them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_cleaner_list);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Whats Cleaner");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the toolbar.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        /*Show full ads*/
        AHandler.getInstance().showFullAds(Cleaner_WhatsApp.this, false);

        // These lists must exist before fetchData runs: it clears them, selectionItemsInit clears
        // mSelectedItems, and onTaskFinished appends to them.
        mSelectedItems = new ArrayList<>();
        mImageList = new ArrayList<>();
        mVideoList = new ArrayList<>();
        mVoiceList = new ArrayList<>();
        mDocList = new ArrayList<>();
        mDatabaseList = new ArrayList<>();
        mGifList = new ArrayList<>();
        mProfileList = new ArrayList<>();
        mWallPaperList = new ArrayList<>();
        mAudioList = new ArrayList<>();

        /* initialize views...*/
        tv_ImageDetails = findViewById(R.id.tv_ImageDetails);
        tv_VideoDetails = findViewById(R.id.tv_VideoDetails);
        tv_AudioDetails = findViewById(R.id.tv_AudioDetails);
        tv_VoiceDetails = findViewById(R.id.tv_VoiceDetails);
        tv_DocumentDetails = findViewById(R.id.tv_DocumentDetails);
        tv_DataBaseDetails = findViewById(R.id.tv_DataBaseDetails);
        tv_GIFDetails = findViewById(R.id.tv_GIFDetails);
        tv_ProfileDetails = findViewById(R.id.tv_ProfileDetails);
        tv_WallpaperDetails = findViewById(R.id.tv_WallpaperDetails);
        tv_GrandTotalFiles = findViewById(R.id.totalFiles);
        tv_GrandTotalSize = findViewById(R.id.totalMB);
        tv_GrandTotalMb = findViewById(R.id.filetextMB);

        // Rows that onClick and onLongClick dispatch on by view id.
        rl_Image = findViewById(R.id.rl_Image);
        rl_Video = findViewById(R.id.rl_Video);
        rl_Audio = findViewById(R.id.rl_Audio);
        rl_Voice = findViewById(R.id.rl_Voice);
        rl_Document = findViewById(R.id.rl_Document);
        rl_DataBase = findViewById(R.id.rl_DataBase);
        rl_GIF = findViewById(R.id.rl_GIF);
        rl_Profile = findViewById(R.id.rl_Profile);
        rl_Wallpaper = findViewById(R.id.rl_Wallpaper);

        adsLayout = findViewById(R.id.adsLayout);
        // Places the view returned by getBanner into the ads container.
        adsLayout.addView(getBanner());

        rl_DeleteFolder = findViewById(R.id.deleteFolder);
        // Hidden until the first long press on a row puts the screen in selection mode.
        rl_DeleteFolder.setVisibility(View.GONE);
        // onLongClick has no case for this view's id, so a long press here only rebuilds
        // mSelectedItems unchanged and consumes the event.
        rl_DeleteFolder.setOnLongClickListener(this::onLongClick);

        rl_DeleteFiles = findViewById(R.id.deleteFile);
        // Handled by the deleteFile case in onClick, which opens ChatMessageDeleteActivity.
        rl_DeleteFiles.setOnClickListener(this::onClick);

        // All nine rows share onClick, which picks the row from view.getId().
        rl_Image.setOnClickListener(Cleaner_WhatsApp.this);
        rl_Video.setOnClickListener(Cleaner_WhatsApp.this);
        rl_Audio.setOnClickListener(Cleaner_WhatsApp.this);
        rl_Voice.setOnClickListener(Cleaner_WhatsApp.this);
        rl_Document.setOnClickListener(Cleaner_WhatsApp.this);
        rl_DataBase.setOnClickListener(Cleaner_WhatsApp.this);
        rl_GIF.setOnClickListener(Cleaner_WhatsApp.this);
        rl_Profile.setOnClickListener(Cleaner_WhatsApp.this);
        rl_Wallpaper.setOnClickListener(Cleaner_WhatsApp.this);

        rl_Image.setOnLongClickListener(Cleaner_WhatsApp.this);
        rl_Video.setOnLongClickListener(Cleaner_WhatsApp.this);
        rl_Audio.setOnLongClickListener(Cleaner_WhatsApp.this);
        rl_Voice.setOnLongClickListener(Cleaner_WhatsApp.this);
        rl_Document.setOnLongClickListener(Cleaner_WhatsApp.this);
        rl_DataBase.setOnLongClickListener(Cleaner_WhatsApp.this);
        rl_GIF.setOnLongClickListener(Cleaner_WhatsApp.this);
        rl_Profile.setOnLongClickListener(Cleaner_WhatsApp.this);
        rl_Wallpaper.setOnLongClickListener(Cleaner_WhatsApp.this);

        pbImage = findViewById(R.id.pbImage);
        pbVideo = findViewById(R.id.pbVideo);
        pbAudio = findViewById(R.id.pbAudio);
        pbVoice = findViewById(R.id.pbVoice);
        pbDocument = findViewById(R.id.pbDocument);
        pbDataBase = findViewById(R.id.pbDatabase);
        pbGIF = findViewById(R.id.pbGIF);
        pbProfile = findViewById(R.id.pbProfile);
        pbWallpaper = findViewById(R.id.pbWallpaper);

        // Must be created before fetchData, which writes the total file count to it.
        mPreference = new AppPreference(Cleaner_WhatsApp.this);
        // Zeroes everything, leaves selection mode and starts the first set of scans.
        fetchData();
        // Registers the deletion broadcast receiver; onDestroy unregisters it.
        initReceiver();
    }

    /**
     * Hides the spinner for the row a scan code belongs to. Each *SEND code maps to the same bar
     * as its base code, for example VIDEOSEND to pbVideo. A code not listed in the switch is
     * ignored.
     */
    @Override
    public void finishProgress(int fileType) {
        switch (fileType) {
            case CleanerUtils.IMAGE:
                pbImage.setVisibility(View.GONE);
                break;
            case CleanerUtils.VIDEO:
                pbVideo.setVisibility(View.GONE);
                break;
            case CleanerUtils.AUDIO:
                pbAudio.setVisibility(View.GONE);
                break;
            case CleanerUtils.VOICE:
                pbVoice.setVisibility(View.GONE);
                break;
            case CleanerUtils.DOC:
                pbDocument.setVisibility(View.GONE);
                break;
            case CleanerUtils.DATABASE:
                pbDataBase.setVisibility(View.GONE);
                break;
            case CleanerUtils.GIF:
                pbGIF.setVisibility(View.GONE);
                break;
            case CleanerUtils.PROFILEPIC:
                pbProfile.setVisibility(View.GONE);
                break;
            case CleanerUtils.WALLPAPER:
                pbWallpaper.setVisibility(View.GONE);
                break;
            case CleanerUtils.GIFSEND:
                pbGIF.setVisibility(View.GONE);
                break;
            case CleanerUtils.VIDEOSEND:
                pbVideo.setVisibility(View.GONE);
                break;
            case CleanerUtils.IMAGESEND:
                pbImage.setVisibility(View.GONE);
                break;
            case CleanerUtils.AUDIOSEND:
                pbAudio.setVisibility(View.GONE);
                break;
            case CleanerUtils.DOCSEND:
                pbDocument.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Appends one scan's files to the row's list, with *SEND codes going to the same list as their
     * base code. Results are appended, not replaced, so fetchData must clear the lists first or a
     * rescan would list files twice. filterName is not used. This runs even in selection mode.
     */
    @Override
    public void onTaskFinished(ArrayList<File> listTemp, int fType, String filterName) {
        switch (fType) {
            case CleanerUtils.IMAGE:
                mImageList.addAll(listTemp);
                break;
            case CleanerUtils.VIDEO:
                mVideoList.addAll(listTemp);
                break;
            case CleanerUtils.AUDIO:
                mAudioList.addAll(listTemp);
                break;
            case CleanerUtils.VOICE:
                mVoiceList.addAll(listTemp);
                break;
            case CleanerUtils.DOC:
                mDocList.addAll(listTemp);
                break;
            case CleanerUtils.DATABASE:
                mDatabaseList.addAll(listTemp);
                break;
            case CleanerUtils.GIF:
                mGifList.addAll(listTemp);
                break;
            case CleanerUtils.PROFILEPIC:
                mProfileList.addAll(listTemp);
                break;
            case CleanerUtils.WALLPAPER:
                mWallPaperList.addAll(listTemp);
                break;
            case CleanerUtils.GIFSEND:
                mGifList.addAll(listTemp);
                break;

            case CleanerUtils.VIDEOSEND:
                mVideoList.addAll(listTemp);
                break;

            case CleanerUtils.IMAGESEND:
                mImageList.addAll(listTemp);
                break;
            case CleanerUtils.AUDIOSEND:
                mAudioList.addAll(listTemp);
                break;
            case CleanerUtils.DOCSEND:
                mDocList.addAll(listTemp);
                break;
        }
    }


    /**
     * Adds one scan's count and size to the totals and refreshes the labels. Example: IMAGE
     * reports 3 files of 2048 and IMAGESEND reports 2 files of 1024, so the image row shows "5
     * files | " plus formatSize(3072), and grandTotalSize grows by 3072.
     */
    @Override
    public void onTaskFinished(int fType, int fCount, long size) {

        // The grand count is kept in mPreference and grows on every report, including those that
        // arrive in selection mode.
        mPreference.setTotalFileCount(mPreference.getTotalFileCount() + fCount);
        tv_GrandTotalFiles.setText(this.getResources().getString(R.string.total_files_count) + String.valueOf(mPreference.getTotalFileCount()));

        // In selection mode the row counts, sizes and grand size skip this report. They catch up
        // only on the next fetchData, while the grand file count above still includes the report.
        if (!isLongClick) {
            switch (fType) {
                // Image and IMAGESEND share totalImageSize and totalImageFileCount, so whichever
                // reports second shows the combined figure.
                case CleanerUtils.IMAGE:
                    totalImageSize = totalImageSize + size;
                    totalImageFileCount = totalImageFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalImageFileCount > 0)
                        tv_ImageDetails.setText(totalImageFileCount + " files | " + CleanerUtils.formatSize(totalImageSize));
                    else
                        tv_ImageDetails.setText(getResources().getString(R.string.no_file));
                    break;
                case CleanerUtils.VIDEO:
                    totalVideoSize = totalVideoSize + size;
                    totalVideoFileCount = totalVideoFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalVideoFileCount > 0)
                        tv_VideoDetails.setText(totalVideoFileCount + " files | " + CleanerUtils.formatSize(totalVideoSize));
                    else
                        tv_VideoDetails.setText(getResources().getString(R.string.no_file));
                    break;
                case CleanerUtils.AUDIO:
                    totalAudioSize = totalAudioSize + size;
                    totalAudioFileCount = totalAudioFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalAudioFileCount > 0)
                        tv_AudioDetails.setText(totalAudioFileCount + " files | " + CleanerUtils.formatSize(totalAudioSize));
                    else
                        tv_AudioDetails.setText(getResources().getString(R.string.no_file));
                    break;
                // There is no voice size total, so the label formats only this report's size while
                // the count keeps accumulating.
                case CleanerUtils.VOICE:
                    totalVoiceFileCount = totalVoiceFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalVoiceFileCount > 0)
                        tv_VoiceDetails.setText(totalVoiceFileCount + " files | " + CleanerUtils.formatSize(size));
                    else
                        tv_VoiceDetails.setText(getResources().getString(R.string.no_file));
                    break;
                case CleanerUtils.DOC:
                    totalDocSize = totalDocSize + size;
                    totalDocFileCount = totalDocFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalDocFileCount > 0)
                        tv_DocumentDetails.setText(totalDocFileCount + " files | " + CleanerUtils.formatSize(totalDocSize));
                    else
                        tv_DocumentDetails.setText(getResources().getString(R.string.no_file));
                    break;
                case CleanerUtils.DATABASE:
                    // Like voice, the database label shows this report's size next to the
                    // accumulated count.
                    totalDatabaseFileCount = totalDatabaseFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalDatabaseFileCount > 0)
                        tv_DataBaseDetails.setText(totalDatabaseFileCount + " files | " + CleanerUtils.formatSize(size));
                    else
                        tv_DataBaseDetails.setText(getResources().getString(R.string.no_file));
                    break;
                case CleanerUtils.GIF:
                    totalGIFSize = totalGIFSize + size;
                    totalGifFileCount = totalGifFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalGifFileCount > 0)
                        tv_GIFDetails.setText(totalGifFileCount + " files | " + CleanerUtils.formatSize(totalGIFSize));
                    else
                        tv_GIFDetails.setText(getResources().getString(R.string.no_file));
                    break;
                case CleanerUtils.PROFILEPIC:
                    // The profile label shows this report's size next to the accumulated count.
                    totalProfilePicFileCount = totalProfilePicFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalProfilePicFileCount > 0)
                        tv_ProfileDetails.setText(totalProfilePicFileCount + " files | " + CleanerUtils.formatSize(size));
                    else
                        tv_ProfileDetails.setText(getResources().getString(R.string.no_file));
                    break;
                case CleanerUtils.WALLPAPER:
                    // The wallpaper label shows this report's size next to the accumulated count.
                    totalWallpaperFileCount = totalWallpaperFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalWallpaperFileCount > 0)
                        tv_WallpaperDetails.setText(totalWallpaperFileCount + " files | " + CleanerUtils.formatSize(size));
                    else
                        tv_WallpaperDetails.setText(getResources().getString(R.string.no_file));
                    break;
                // GIFSEND adds into the same GIF totals as GIF, so the GIF row shows both scans
                // combined.
                case CleanerUtils.GIFSEND:
                    totalGIFSize = totalGIFSize + size;
                    totalGifFileCount = totalGifFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalGifFileCount > 0)
                        tv_GIFDetails.setText(totalGifFileCount + " files | " + CleanerUtils.formatSize(totalGIFSize));
                    else
                        tv_GIFDetails.setText(getResources().getString(R.string.no_file));
                    break;
                // VIDEOSEND adds into the same totals and label as VIDEO.
                case CleanerUtils.VIDEOSEND:
                    totalVideoSize = totalVideoSize + size;
                    totalVideoFileCount = totalVideoFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalVideoFileCount > 0)
                        tv_VideoDetails.setText(totalVideoFileCount + " files | " + CleanerUtils.formatSize(totalVideoSize));
                    else
                        tv_VideoDetails.setText(getResources().getString(R.string.no_file));
                    break;
                case CleanerUtils.IMAGESEND:
                    totalImageSize = totalImageSize + size;
                    totalImageFileCount = totalImageFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalImageFileCount > 0)
                        tv_ImageDetails.setText(totalImageFileCount + " files | " + CleanerUtils.formatSize(totalImageSize));
                    else
                        tv_ImageDetails.setText(getResources().getString(R.string.no_file));
                    break;
                // AUDIOSEND adds into the same totals and label as AUDIO.
                case CleanerUtils.AUDIOSEND:
                    totalAudioSize = totalAudioSize + size;
                    totalAudioFileCount = totalAudioFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalAudioFileCount > 0)
                        tv_AudioDetails.setText(totalAudioFileCount + " files | " + CleanerUtils.formatSize(totalAudioSize));
                    else
                        tv_AudioDetails.setText(getResources().getString(R.string.no_file));
                    break;
                // DOCSEND adds into the same totals and label as DOC.
                case CleanerUtils.DOCSEND:
                    totalDocSize = totalDocSize + size;
                    totalDocFileCount = totalDocFileCount + fCount;
                    grandTotalSize = grandTotalSize + size;
                    if (totalDocFileCount > 0)
                        tv_DocumentDetails.setText(totalDocFileCount + " files | " + CleanerUtils.formatSize(totalDocSize));
                    else
                        tv_DocumentDetails.setText(getResources().getString(R.string.no_file));
                    break;
            }

            // formatSize returns a number and a unit separated by one space, e.g. "12 MB" puts
            // "12" in the large field and " MB" beside it. Under 1024 bytes it gives no unit, so
            // the unit is bytes.
            String arrResult[]=CleanerUtils.formatSize(grandTotalSize).split(" ");
            // After every report the grand size is reformatted from the full sum, not from this
            // report's size.
            tv_GrandTotalSize.setText(arrResult[0]);
            tv_GrandTotalMb.setText(" "+(arrResult.length > 1 ? arrResult[1] : "B"));
        }


    }


    /**
     * A long press enters selection mode and adds the row's code (1 to 9, the same codes as the
     * scan lists) to mSelectedItems, once however often the row is long pressed. Returning true
     * consumes the event, so a plain click is not also fired.
     */
    @Override
    public boolean onLongClick(View view) {

        // Each case sets the flag, records the row's code, marks the row and shows the delete bar.
        // A row that is already selected gets its code added again, and the dedup below removes
        // the repeat.
        switch (view.getId()) {

            case R.id.rl_Image:
                // Once set, the next plain tap on any row toggles its selection instead of opening
                // a browser.
                isLongClick = true;
                mSelectedItems.add(CleanerUtils.IMAGE);
                rl_Image.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_Video:
                isLongClick = true;
                mSelectedItems.add(CleanerUtils.VIDEO);
                rl_Video.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_Audio:
                isLongClick = true;
                mSelectedItems.add(CleanerUtils.AUDIO);
                rl_Audio.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_Voice:
                isLongClick = true;
                mSelectedItems.add(CleanerUtils.VOICE);
                rl_Voice.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_Document:
                isLongClick = true;
                mSelectedItems.add(CleanerUtils.DOC);
                rl_Document.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_DataBase:
                isLongClick = true;
                mSelectedItems.add(CleanerUtils.DATABASE);
                rl_DataBase.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_GIF:
                isLongClick = true;
                mSelectedItems.add(CleanerUtils.GIF);
                rl_GIF.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_Profile:
                isLongClick = true;
                mSelectedItems.add(CleanerUtils.PROFILEPIC);
                rl_Profile.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_Wallpaper:
                isLongClick = true;
                mSelectedItems.add(CleanerUtils.WALLPAPER);
                rl_Wallpaper.setBackgroundColor(getResources().getColor(R.color.Trans));
                rl_DeleteFolder.setVisibility(View.VISIBLE);
                break;
        }
        // LinkedHashSet drops repeats while keeping first-insertion order, so [IMAGE, VIDEO,
        // IMAGE] becomes [IMAGE, VIDEO]. The field now points to a new list object.
        mSelectedItems = new ArrayList<>(new LinkedHashSet<>(mSelectedItems));
        return true;
    }


    /**
     * Handles the delete-files bar and the nine rows. In selection mode a row tap toggles that
     * row; otherwise it logs an analytics event through FirebaseUtils and opens a browser for the
     * category.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.deleteFile:
                // Passes file_type with the same string that mMessageReceiver waits for as
                // listenerEvent.
                Intent intent= new Intent(Cleaner_WhatsApp.this, ChatMessageDeleteActivity.class);
                intent.putExtra("file_type", "cleaner_whatsapp");
                startActivity(intent);
                break;

            case R.id.rl_Image:
                // Selection mode: add the row if it is absent, remove it if it is present, and
                // swap its background to match.
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.IMAGE)) {
                        rl_Image.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.IMAGE);
                    } else {
                        rl_Image.setBackgroundColor(getResources().getColor(R.color.background_list));
                        // indexOf returns an int, so remove(int) removes by position. Passing the
                        // int code directly would also remove by position, taking the wrong entry.
                        // contains was checked above, so indexOf cannot return -1 here.
                        mSelectedItems.remove(mSelectedItems.indexOf(CleanerUtils.IMAGE));
                        // Removing the last selected row leaves selection mode, hides the delete
                        // bar and clears isLongClick.
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                } else {
                    FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_FIREBASE_WHATS_CLEANER_IMAGES");
                    // Image, video, audio, document and GIF, the rows that also have *SEND scans,
                    // open the grid browser.
                    startActivitySendReceive("Image");
                }
                break;

            case R.id.rl_Video:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.VIDEO)) {
                        rl_Video.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.VIDEO);
                    } else {
                        rl_Video.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(CleanerUtils.VIDEO));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                } else {
                    FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_FIREBASE_WHATS_CLEANER_VIDEOS");
                    startActivitySendReceive("Video");
                }
                break;

            case R.id.rl_Audio:

                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.AUDIO)) {
                        rl_Audio.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.AUDIO);
                    } else {
                        rl_Audio.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(CleanerUtils.AUDIO));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                } else {
                    FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_FIREBASE_WHATS_CLEANER_AUDIOS");
                    startActivitySendReceive("Audio");
                }
                break;

            case R.id.rl_Voice:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.VOICE)) {
                        rl_Voice.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.VOICE);
                    } else {
                        rl_Voice.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(CleanerUtils.VOICE));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                } else {
                    FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_FIREBASE_WHATS_CLEANER_VOICES");
                    // Voice, database, profile and wallpaper, the rows with no *SEND scan, open
                    // the single-list browser.
                    startActivitySingle("Voice");
                }
                break;

            case R.id.rl_Document:

                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.DOC)) {
                        rl_Document.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.DOC);
                    } else {
                        rl_Document.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(CleanerUtils.DOC));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                } else {
                    FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_FIREBASE_WHATS_CLEANER_DOCUMENTS");
                    startActivitySendReceive("Doc");
                }
                break;

            case R.id.rl_DataBase:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.DATABASE)) {
                        rl_DataBase.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.DATABASE);
                    } else {
                        rl_DataBase.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(CleanerUtils.DATABASE));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                } else {
                    FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_FIREBASE_WHATS_CLEANER_DATABASE");
                    startActivitySingle("Database");
                }
                break;
            case R.id.rl_GIF:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.GIF)) {
                        rl_GIF.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.GIF);
                    } else {
                        rl_GIF.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(CleanerUtils.GIF));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                } else {
                    FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_FIREBASE_WHATS_CLEANER_GIFS");
                    startActivitySendReceive("Gif");
                }
                break;
            case R.id.rl_Profile:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.PROFILEPIC)) {
                        rl_Profile.setBackgroundColor(getResources().getColor(R.color.Trans));
                        mSelectedItems.add(CleanerUtils.PROFILEPIC);
                    } else {
                        rl_Profile.setBackgroundColor(getResources().getColor(R.color.background_list));
                        mSelectedItems.remove(mSelectedItems.indexOf(CleanerUtils.PROFILEPIC));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                } else {
                    FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_FIREBASE_WHATS_CLEANER_PROFILE_PHOTOS");
                    startActivitySingle("ProfilePic");
                }
                break;
            case R.id.rl_Wallpaper:
                if (isLongClick) {
                    if (!mSelectedItems.contains(CleanerUtils.WALLPAPER)) {
                        // Same toggle as the other rows; adding before or after the colour change
                        // makes no difference.
                        mSelectedItems.add(CleanerUtils.WALLPAPER);
                        rl_Wallpaper.setBackgroundColor(getResources().getColor(R.color.Trans));
                    } else {
                        mSelectedItems.remove(mSelectedItems.indexOf(CleanerUtils.WALLPAPER));
                        rl_Wallpaper.setBackgroundColor(getResources().getColor(R.color.background_list));
                        if (mSelectedItems.size() <= 0)
                            deleteLayoutVisibility();
                    }
                } else {
                    FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_FIREBASE_WHATS_CLEANER_WALLPAPERS");
                    startActivitySingle("WallPaper");
                }
                break;
        }
    }

    /**
     * Opens FileDisplayGrid with the category under the "name" extra, as one of "Image", "Video",
     * "Audio", "Doc" or "Gif".
     */
    private void startActivitySendReceive(String name) {
        Intent intent = new Intent(Cleaner_WhatsApp.this, FileDisplayGrid.class);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * Opens FileDisplaySingle with the category under the "name" extra, as one of "Voice",
     * "Database", "ProfilePic" or "WallPaper".
     */
    private void startActivitySingle(String name) {
        Intent intent = new Intent(Cleaner_WhatsApp.this, FileDisplaySingle.class);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * MAIN_ORDERED runs this on the main thread after the current work, so the views touched by
     * fetchData are safe to update. Only EVENT_SELECTION_CLEARED triggers a rescan. Setting the id
     * to 0 changes the sticky event object, so the redelivery on the next onStart does not rescan
     * again unless the event is posted anew.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SimpleEvent event) {
        if (event.getId() == CleanerUtils.EVENT_SELECTION_CLEARED) {
            fetchData();
            event.setId(0L);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with register in onStart, so no events are delivered while stopped.
        EventBus.getDefault().unregister(this);

        // Only a sticky MessageEvent is removed here. The sticky SimpleEvent stays and is
        // redelivered on the next onStart, which is why onEvent rewrites its id.
        MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);

        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Restarts the whole scan from zero. It leaves selection mode, empties every list and counter,
     * then starts one FetchDataTask per scan code with this activity as listener. It is called
     * from onCreate, from onEvent and after each deletion.
     */
    private void fetchData() {
        // onTaskFinished adds to this stored count, so it must start at 0 or a rescan would add to
        // the old total.
        mPreference.setTotalFileCount(0);
        // Clearing isLongClick here matters: while it is true, size reports would be left out of
        // the row totals.
        selectionItemsInit();
        // onTaskFinished appends, so without clearing, each rescan would duplicate every file and
        // deletion would see stale entries.
        mImageList.clear();
        mVideoList.clear();
        mAudioList.clear();
        mVoiceList.clear();
        mDocList.clear();
        mDatabaseList.clear();
        mGifList.clear();
        mProfileList.clear();
        mWallPaperList.clear();
        totalVideoFileCount = 0;
        totalImageFileCount = 0;
        totalAudioFileCount = 0;
        totalVoiceFileCount = 0;
        totalDocFileCount = 0;
        totalDatabaseFileCount = 0;
        totalGifFileCount = 0;
        totalProfilePicFileCount = 0;
        totalWallpaperFileCount = 0;

        totalImageSize = 0;
        totalVideoSize = 0;
        totalAudioSize = 0;
        totalDocSize = 0;
        totalGIFSize = 0;
        grandTotalSize = 0;

        // Fourteen scans: nine base codes plus five *SEND codes. Each reports through
        // finishProgress and the onTaskFinished overloads, so nothing here waits for results.
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.IMAGE);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.VIDEO);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.AUDIO);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.VOICE);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.DOC);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.DATABASE);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.GIF);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.PROFILEPIC);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.WALLPAPER);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.GIFSEND);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.VIDEOSEND);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.IMAGESEND);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.AUDIOSEND);
        new FetchDataTask(Cleaner_WhatsApp.this).executeTask(CleanerUtils.DOCSEND);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_setting; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the screen, and setting logs an analytics event and opens
        // SettingNotiActivity. super is still called for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.setting:
                FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_FIREBASE_WHATS_CLEANER_SETTING");
                startActivity(new Intent(Cleaner_WhatsApp.this, SettingNotiActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * For each selected code, passes that category's whole list to CleanerUtils.deleteFolders, or
     * shows a message when the list is empty. The image, video, audio, document and GIF lists also
     * hold their *SEND results, so selecting IMAGE deletes both image scans' files. With nothing
     * selected the loop does nothing but the rescan still runs.
     */
    private void deleteAllSelectedFolders() {

        // The dialog brackets the whole loop and is hidden only after every selected category is
        // processed.
        showProgressDialog();
        for ( Integer code : mSelectedItems) {
            switch (code) {
                case CleanerUtils.IMAGE:
                    if (mImageList.size() > 0) {
                        CleanerUtils.deleteFolders(mImageList);
                    } else {
                        showMessage("No image file available for deletion");
                    }
                    break;

                case CleanerUtils.VIDEO:
                    if (mVideoList.size() > 0) {
                        CleanerUtils.deleteFolders(mVideoList);
                    } else {
                        showMessage("No video file available for deletion");
                    }
                    break;
                case CleanerUtils.AUDIO:
                    if (mAudioList.size() > 0)
                        CleanerUtils.deleteFolders(mAudioList);
                    else
                        showMessage("No audio file available for deletion");
                    break;
                case CleanerUtils.VOICE:
                    if (mVoiceList.size() > 0)
                        CleanerUtils.deleteFolders(mVoiceList);
                    else
                        showMessage("No voice file available for deletion");
                    break;
                case CleanerUtils.DOC:
                    if (mDocList.size() > 0)
                        CleanerUtils.deleteFolders(mDocList);
                    else
                        showMessage("No doc file available for deletion");
                    break;
                case CleanerUtils.DATABASE:
                    if (mDatabaseList.size() > 0)
                        CleanerUtils.deleteFolders(mDatabaseList);
                    else
                        showMessage("No database file available for deletion");
                    break;
                case CleanerUtils.GIF:
                    if (mGifList.size() > 0)
                        CleanerUtils.deleteFolders(mGifList);
                    else
                        showMessage("No gif available for deletion");
                    break;
                case CleanerUtils.PROFILEPIC:
                    if (mProfileList.size() > 0)
                        CleanerUtils.deleteFolders(mProfileList);
                    else
                        showMessage("No profile picture available for deletion");
                    break;
                case CleanerUtils.WALLPAPER:
                    if (mWallPaperList.size() > 0)
                        CleanerUtils.deleteFolders(mWallPaperList);
                    else
                        showMessage("No wallpaper file available for deletion");
                    break;
            }
        }
        hideProgressDialog();
        // Rescans so the rows show what remains. It also clears the selection through
        // selectionItemsInit.
        fetchData();
    }


    /**
     * Leaves selection mode without touching mSelectedItems. onClick calls it only once the list
     * is empty, and selectionItemsInit clears the list itself.
     */
    private void deleteLayoutVisibility() {
        rl_DeleteFolder.setVisibility(View.GONE);
        isLongClick = false;
    }

    /**
     * Resets selection mode fully. It empties the selection and restores every row's background;
     * the file lists stay for a later delete. fetchData and the back button both rely on this.
     */
    private void selectionItemsInit() {
        // Clearing isLongClick first means the next tap on a row opens it instead of selecting it.
        deleteLayoutVisibility();
        mSelectedItems.clear();
        rl_Image.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Voice.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Video.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Audio.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Document.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_DataBase.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_GIF.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Profile.setBackgroundColor(getResources().getColor(R.color.background_list));
        rl_Wallpaper.setBackgroundColor(getResources().getColor(R.color.background_list));
    }

    @Override
    public void onBackPressed() {

        // In selection mode, back cancels the selection instead of leaving the screen.
        if (isLongClick)
            selectionItemsInit();
        else {
            // Outside selection mode, back closes the screen.
            finish();
        }
    }

    /**
     * Releases AHandler, then unregisters the receiver that initReceiver registered in onCreate,
     * so no deletion runs against a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        /*Destroy aHandler instance*/
        AHandler.getInstance().onAHandlerDestroy();
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    private void initReceiver() {
        // Only local broadcasts with the action "custom-event-name" reach mMessageReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name"));
    }

    /**
     * Starts a deletion when a local broadcast names this screen in its listenerEvent extra.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra yields null, which the check below skips. A switch on
            // a null String would throw a NullPointerException.
            String listenerEvent = intent.getStringExtra("listenerEvent");

            if (listenerEvent != null) {

                switch (listenerEvent) {
                    // Matches the same string onClick sends as file_type to
                    // ChatMessageDeleteActivity. Any other value is ignored.
                    case "cleaner_whatsapp":
                        FirebaseUtils.onClickButtonFirebaseAnalytics(Cleaner_WhatsApp.this, "AN_FIREBASE_WHATS_CLEANER_ALL_DELETE");
                        // Deletes every category in mSelectedItems and then rescans.
                        deleteAllSelectedFolders();

                        break;
                }

            }
        }
    };

}
