/*
 * Plays one local video given by URI and lets the user share it, post it through PostWA_Status,
 * save a copy under an app folder in external storage, or delete it. onCreate reads the extras,
 * works out the save and temp folders, picks which buttons show, and wires the buttons. Share and
 * status copy the file into the temp folder while isSharing is set, so copyFile records each
 * destination in shareVideoPaths. Deletion arrives as a local broadcast handled by
 * mMessageReceiver. onDestroy unregisters that receiver and removes the temp folder.
 */
package com.developer.whatsdelete.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adshandler.AHandler;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;
import com.developer.whatsdelete.customprompt.PostWA_Status;
import com.developer.whatsdelete.customprompt.ShowAdsWADownloadStatus;
import com.developer.whatsdelete.fullscreen.FullscreenVideoLayout;
import com.developer.whatsdelete.utils.DeletePreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VideoActivity extends SuperActivity {
    /**
     * Formats the millisecond time from the timedate extra as month abbreviation, day, year, two
     * spaces, then 12-hour time with an AM/PM marker.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");

    /**
     * Extra keys used by start and read back in onCreate.
     */
    private static final String KEY_PATH = "video";
    private static final String KEY_TIME_DATE = "timedate";
    private TextView date;
    FullscreenVideoLayout videoLayout;
    private FullscreenVideoLayout fullscreenVideoLayout;
    private File path;
    /**
     * Chooses the save subfolder in savedpath: Media when true, Story when false.
     */
    boolean isStatus;
    private String timedate;
    private LinearLayout set_videostory;
    private LinearLayout share_video;
    private LinearLayout delete_video;
    private SeekBar seekBar;
    private RelativeLayout videoControlsView;
    private TextView textElapsed, textTotal;
    /**
     * The video from the KEY_PATH extra; it is played, copied for share and save, and deleted
     * through its path.
     */
    private Uri myUri;
    private File file;
    /**
     * Shared with file by savedpath, savedpathTemp and the save click. Each of them overwrites it
     * before scanSavedPath or scanTempPath reads it.
     */
    private String scanPath;
    private LinearLayout save_video;
    private String copypath;
    private ImageButton imgfullscreen;
    private RelativeLayout imgplay;
    private String copypathtemp;
    private ImageView back_click;
    /**
     * When true, delete and share show and save and status are hidden, and the date label reads
     * Preview. start never sets this extra, so it reads false there.
     */
    boolean boolean_videogallery;

    private static final String KEY_COMING_FROM_MEDIA = "isStatus";

    // Deletes the shown video once the delete prompt has been confirmed
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // sendMessage broadcasts on the same action with only a message extra, so this
            // receiver gets that broadcast too and returns here.
            String message = intent.getStringExtra("listenerEvent");
            if (message == null) {
                return;
            }
            switch (message) {
                case "videoactivity":
                    // The MediaStore row is removed before the file, then the screen closes, so
                    // nothing plays a deleted file.
                    path = new File(myUri.getPath());
                    boolean deletebool = deleteFileFromMediaStore(getContentResolver(), new File(myUri.getPath()));
                    if (path != null) {
                        System.out.println("delete here on fun " + deletebool);
                        path.delete();
                        Toast.makeText(VideoActivity.this, getResources().getString(R.string.video_deleted), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;

            }
        }
    };

    /**
     * Passes the path and time as strings plus the isStatus flag; the gallery and delete-button
     * extras are left unset, so both read false.
     */
    public static void start(Activity activity, String path, String timedate, boolean isStatus) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_TIME_DATE, timedate);
        intent.putExtra(KEY_COMING_FROM_MEDIA, isStatus);
        activity.startActivity(intent);
    }

    private boolean showDeleteButton;
    private DeletePreferences mediaPreferences;

    @Override
    public int getLayoutId() {
        return R.layout.video_delete_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        myUri = Uri.parse(intent.getStringExtra(KEY_PATH));
        back_click = findViewById(R.id.back_btn);
        ViewGroup bannercontainer = findViewById(R.id.video_banner_ads);
        ads_bannerHeader(bannercontainer);

        // getExtras must be non-null here; a missing key gives false.
        boolean_videogallery = intent.getExtras().getBoolean("boolean_videogallery");
        isStatus = intent.getExtras().getBoolean(KEY_COMING_FROM_MEDIA, false);

        // Only overrides the default false when the caller put the key.
        if (intent.getExtras().containsKey("showDeleteButton"))
            showDeleteButton = intent.getExtras().getBoolean("showDeleteButton");

        ads_showFullAds();
        // Must exist before any click handler or onDestroy touches the list.
        shareVideoPaths = new ArrayList<>();

        // Callers put the time as a String or, from the cleaner, as a long.
        Object time = intent.getExtras() == null ? null : intent.getExtras().get(KEY_TIME_DATE);
        timedate = time == null ? null : time.toString();
        System.out.println("VideoActivity.onCreate " + myUri + " " + timedate);
        // A path of "0" means there is no video. finish only schedules closing, so the rest of
        // onCreate still runs.
        if (String.valueOf(myUri).equalsIgnoreCase("0")) {
            finish();
        }

        videoLayout = findViewById(R.id.videoview);
        fullscreenVideoLayout = new FullscreenVideoLayout(this);
        seekBar = findViewById(R.id.vcv_seekbar);
        imgfullscreen = findViewById(R.id.vcv_img_fullscreen);
        imgplay = findViewById(R.id.vcv_img_play);
        textTotal = findViewById(R.id.vcv_txt_total);
        textElapsed = findViewById(R.id.vcv_txt_elapsed);
        share_video = findViewById(R.id.share_video);
        set_videostory = findViewById(R.id.set_status_video);
        save_video = findViewById(R.id.saved_video);
        delete_video = findViewById(R.id.delete_video);

        mediaPreferences = new DeletePreferences(this);

        back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoLayout.setActivity(this);

        // Both helpers write the shared fields file and scanPath. Each returns its own value
        // before the next call overwrites them.
        copypath = savedpath();
        copypathtemp = savedpathTemp();

        // Gallery items can be deleted or shared; other items can be saved, shared or posted as
        // status.
        if (boolean_videogallery) {
            save_video.setVisibility(View.GONE);
            delete_video.setVisibility(View.VISIBLE);
            set_videostory.setVisibility(View.GONE);
            share_video.setVisibility(View.VISIBLE);
        } else {
            save_video.setVisibility(View.VISIBLE);
            share_video.setVisibility(View.VISIBLE);
            delete_video.setVisibility(View.GONE);
            set_videostory.setVisibility(View.VISIBLE);
        }

        // Overrides the gallery choice: delete shows and save hides even when boolean_videogallery
        // is false.
        if (showDeleteButton) {
            delete_video.setVisibility(View.VISIBLE);
            save_video.setVisibility(View.GONE);
        }

        // Autoplay is off because onResume starts playback on every return to the foreground,
        // including the first.
        try {
            videoLayout.setVideoURI(myUri);
            videoLayout.setShouldAutoplay(false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Override is true, so an existing temp copy is rewritten without a toast. A new file is
        // recorded twice in copyFile, and the list keeps growing until onDestroy, so get(0) is the
        // first path copied since the screen opened.
        share_video.setOnClickListener(view -> {
            isSharing = true;
            videoLayout.pause();
            if (myUri != null && copypathtemp != null) {
                if (copyFileOrDirectory(myUri.getPath(), copypathtemp, true) && shareVideoPaths != null) {
                    Log.d("VideoActivity", "Hello onClick  " + shareVideoPaths.size());
                    shareVideo(VideoActivity.this, Uri.parse("file://" + shareVideoPaths.get(0)));
                }
            }
        });

        // Broadcasts the saved flag, then waits 500 ms before copying into copypath. Override is
        // false, so an existing copy only triggers the already-saved toast and is still
        // overwritten.
        save_video.setOnClickListener(view -> {
            ads_showFullAds();
            if (myUri != null) {
                sendMessage(true);
                new Handler().postDelayed(() -> {
                    if (copyFileOrDirectory(myUri.getPath(), copypath, false)) {
                        Toast.makeText(VideoActivity.this,"Downloaded to gallery",Toast.LENGTH_SHORT).show();
                        // Narrows the scan from the folder to the saved file; for example a source
                        // /x/clip.mp4 gives copypath/clip.mp4.
                        scanPath = new File(copypath, new File(myUri.getPath()).getName()).getPath();
                        scanSavedPath();
                    }
                }, 500);
            }
        });

        if (timedate != null) {
            // The string must be a decimal number of milliseconds; anything else makes
            // Long.parseLong throw NumberFormatException.
            long dateMillis = Long.parseLong(timedate);

            if (!boolean_videogallery) {
                ((TextView) findViewById(R.id.date)).setText(DATEFORMAT.format(dateMillis));
            } else {
                ((TextView) findViewById(R.id.date)).setText("Preview");
                ((TextView) findViewById(R.id.date)).setTextSize(18);
            }
        }


        // Uses the same temp copy as sharing. isSharing is cleared again in onResume when this
        // screen returns.
        set_videostory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoLayout.pause();
                isSharing = true;
                // Same temp copy as sharing. The collected paths are handed to PostWA_Status as
                // its video list.
                if (copyFileOrDirectory(myUri.getPath(), copypathtemp, true) && shareVideoPaths != null) {
                    Log.d("VideoActivity", "Hello onClick  " + shareVideoPaths.size());

                    Intent wa = new Intent(VideoActivity.this, PostWA_Status.class);
                    wa.putStringArrayListExtra(PostWA_Status.KEY_FILEPATH_VIDEO, new ArrayList<>(shareVideoPaths));
                    startActivity(wa);


                }


            }
        });
        // The receiver above acts on a listenerEvent of videoactivity, the same value passed here
        // as file_type.
        delete_video.setOnClickListener(v -> {
            videoLayout.pause();
            startActivity(new Intent(VideoActivity.this, ChatMessageDeleteActivity.class).putExtra("file_type", "videoactivity"));
        });
        initReceiver();

    }

    /**
     * Registered once in onCreate and paired with the unregister in onDestroy.
     */
    private void initReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name"));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the viewer.
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected BasePresenter setupPresenter() {
        // This screen uses no presenter.
        return null;
    }

    /**
     * Copies a file into dstDir under its own name, or recreates a directory as dstDir/name with
     * its children below it. For example, a source of a/b.mp4 with dstDir c gives c/b.mp4.
     * Exceptions are printed and swallowed; the result is false when any copy failed.
     */
    public boolean copyFileOrDirectory(String srcDir, String dstDir, boolean override) {

        boolean copied = true;
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());
            if (src.isDirectory()) {

                // File.list returns null on an I/O error; the resulting exception is caught below
                // and the method returns false.
                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {

                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    // Once any child fails, the result stays false, but the remaining children are
                    // still copied.
                    copied &= copyFileOrDirectory(src1, dst1, override);
                    System.out.println("my video dir if " + src1 + " " + dst1);

                }
            } else {
                // Any IOException from copyFile reaches the catch below and turns the result
                // false.
                copyFile(src, dst, override);
                System.out.println("my video dir else " + src.getPath() + " " + dst.getPath());
            }

        } catch (Exception e) {
            System.out.println("qsdafqhakj " + e);
            e.printStackTrace();
            copied = false;
        }
        return copied;
    }

    /**
     * Creates the parent folders first, so the Media, Story and .TEMP subfolders appear on the
     * first copy. While sharing, the path is recorded; otherwise a new file shows the saved toast
     * and opens ShowAdsWADownloadStatus before any bytes are copied. The copy always runs, and
     * FileOutputStream truncates an existing file first.
     */
    public void copyFile(File sourceFile, File destFile, boolean override) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();
        System.out.println("MY LOG CHECK 01");
        if (isSharing) {
            // Recorded on every call while sharing; a newly created file is added again below.
            shareVideoPaths.add(destFile.getPath());
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
            System.out.println("MY LOG CHECK 02 ggfahsdgfahj " + destFile.getPath());
            if (isSharing) {
                shareVideoPaths.add(destFile.getPath());
            } else {
                Toast.makeText(this, getResources().getString(R.string.saved_video_toast), Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, ShowAdsWADownloadStatus.class).putExtra(ShowAdsWADownloadStatus.KEY_FILE_PATH, destFile.getPath()).putExtra("fromVideoPage", 1));
            }
        } else {
            System.out.println("MY LOG CHECK override");
            // Only save passes false, so only save reports an existing copy.
            if (!override) {
                Toast.makeText(this, "This video is already saved ", Toast.LENGTH_LONG).show();
            }
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            System.out.println("MY LOG CHECK 03");
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
                System.out.println("MY LOG CHECK 04");
            }
            if (destination != null) {
                System.out.println("MY LOG CHECK 05");
                destination.close();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set by share or status, so a later save does not add to shareVideoPaths.
        isSharing = false;
        System.out.println("on resume");
        System.out.println("on resume my uri is here delete " + myUri);
        videoLayout.start();
    }

    /**
     * Builds the app folder path plus Media or Story, creating only the app folder itself. It
     * stores the subfolder in file and scanPath, scans it and returns it. For example, isStatus
     * true returns the app folder path plus /Media.
     */
    private String savedpath() {

        File myFile = new File(Environment.getExternalStorageDirectory(), "/WhatsAppWebAVD/");
        if (isStatus) {
            if (myFile.exists()) {

                file = new File(myFile, "/Media/");
                scanPath = file.getAbsolutePath();
                file.getParentFile().mkdirs();
                scanSavedPath();
            } else {
                myFile.mkdir();
                file = new File(myFile, "/Media/");
                scanPath = file.getAbsolutePath();

                System.out.println("my file saved path " + scanPath);
                scanSavedPath();
            }
        } else {
            if (myFile.exists()) {

                file = new File(myFile, "/Story/");
                scanPath = file.getAbsolutePath();
                file.getParentFile().mkdirs();
                scanSavedPath();
            } else {
                myFile.mkdir();
                file = new File(myFile, "/Story/");
                scanPath = file.getAbsolutePath();

                System.out.println("my file saved path " + scanPath);
                scanSavedPath();
            }
        }
        return scanPath;
    }

    private void scanSavedPath() {

        // scanPath is scanned as video/mp4: the folder when the screen opens, the saved file after
        // a save. The result is rebroadcast through LocalBroadcastManager, which reaches only
        // receivers inside this app.
        MediaScannerConnection.scanFile(this, new String[]{scanPath}, new String[]{"video/mp4"}, (path, uri) -> {
            System.out.println("completed");
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(mediaScanIntent);
        });
    }

    /**
     * Copies sourceFile into destDir under its own name with transferTo; sourceFile stays in place
     * and destDir must already exist.
     */
    private void moveFile(File sourceFile, File destDir) throws IOException {

        File destFile = new File(destDir, sourceFile.getName());

        FileChannel source = null;
        FileChannel destination = null;

        try {
            destination = new FileOutputStream(destFile).getChannel();
            source = new FileInputStream(sourceFile).getChannel();
            source.transferTo(0, source.size(), destination);
            source.close();
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Failures are only printed. A missing source leads to a FileNotFoundException that is caught,
     * and the caller gets no result.
     */
    public void copyfile(File source, File destination) {
        if (!source.exists()) {
            System.out.println("Source File Not Found!");
        }
        if (!destination.exists()) {
            try {
                destination.createNewFile();
                System.out.println("Destination file doesn't exist. Creating one!");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        FileChannel sourceChannel = null;
        FileChannel destChannel = null;
        try {
            sourceChannel = new FileInputStream(source).getChannel();
            destChannel = new FileOutputStream(destination).getChannel();
            if (destChannel != null && sourceChannel != null)
                destChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (sourceChannel != null)
                try {
                    sourceChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (destChannel != null)
                try {
                    destChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Sends isSaved under the message key on the same action this activity listens on;
     * LocalBroadcastManager delivers it only inside this app.
     */
    private void sendMessage(Boolean isSaved) {
        Intent intent = new Intent("custom-event-name");
        // add data
        intent.putExtra("message", isSaved);
        LocalBroadcastManager.getInstance(VideoActivity.this).sendBroadcast(intent);
        System.out.println("12345 send the message ");
    }

    public static void shareVideo(Activity activity, Uri path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this cool app from " + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, path);
        activity.startActivity(Intent.createChooser(shareIntent, "Share..."));
    }

    /**
     * Deletes the MediaStore rows whose data column equals the canonical path. If none match and
     * the absolute path differs, it retries with that path. It returns true when the first delete
     * removes any row or the retry removes exactly one; for example, zero rows with equal paths
     * returns false.
     */
    public static boolean deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() " + result);
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                int delete = contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() " + delete);
                return delete == 1;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Confirms before deleting. Yes removes the MediaStore row and the file, returns RESULT_OK and
     * closes; No dismisses the dialog and resumes playback.
     */
    private void deleteImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.delete_video));
        builder.setMessage(getResources().getString(R.string.video_delete_msg)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                path = new File(myUri.getPath());
                boolean deletebool = deleteFileFromMediaStore(getContentResolver(), new File(myUri.getPath()));
                if (path != null) {
                    System.out.println("delete here on fun " + deletebool);
                    path.delete();
                    Toast.makeText(VideoActivity.this, getResources().getString(R.string.video_deleted), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();

                }
            }
        }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                videoLayout.start();
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Same pattern as savedpath but for the .TEMP subfolder. It must run after savedpath, because
     * it overwrites file and scanPath, which copypath has already captured.
     */
    private String savedpathTemp() {

        File myFile = new File(Environment.getExternalStorageDirectory(), "/WhatsAppWebAVD/");
        if (myFile.exists()) {
            file = new File(myFile, ".TEMP/");
            scanPath = file.getAbsolutePath();
            file.getParentFile().mkdirs();
            scanTempPath();
        } else {
            myFile.mkdir();
            file = new File(myFile, ".TEMP/");
            scanPath = file.getAbsolutePath();
            scanTempPath();
        }

        return scanPath;
    }

    /**
     * Same scan as scanSavedPath, applied to the temp folder.
     */
    private void scanTempPath() {

        MediaScannerConnection.scanFile(this, new String[]{scanPath}, new String[]{"video/mp4"}, (path, uri) -> {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(mediaScanIntent);
        });
    }

    /**
     * Returns false for a null or missing path. Children are deleted before their directory
     * because a non-empty directory cannot be deleted; any failed delete makes the result false.
     */
    private boolean deleteRecursively(File path) {
        boolean result = true;
        if (path != null) {
            if (path.exists()) {
                if (path.isDirectory()) {
                    for (File child : path.listFiles()) {
                        result &= deleteRecursively(child);
                    }
                    result &= path.delete(); // Delete empty directory.
                } else if (path.isFile()) {
                    result &= path.delete();
                }
                return result;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any started activity that returns cancelled also closes this viewer.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        AHandler.getInstance().onAHandlerDestroy();
        super.onDestroy();
        // Unregisters before deleting the temp copies, so no delete event is handled while the
        // activity is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (copypathtemp != null) {
            // Removes every share and status copy made while this screen was open.
            deleteRecursively(new File(copypathtemp));
            Log.d("VideoActivity", "Hello onDestroy copy path " + shareVideoPaths.size());
        }
        shareVideoPaths.clear();
        Log.d("VideoActivity", "Hello onDestroy  " + shareVideoPaths.size());
    }

    /**
     * Destination paths that copyFile records while isSharing is set; cleared only in onDestroy.
     */
    private ArrayList<String> shareVideoPaths;
    /**
     * Set by the share and status clicks and cleared in onResume; copyFile reads it to decide
     * between recording the path and showing save feedback.
     */
    private boolean isSharing;
    private File disfile;
    private File srcfile;
}
