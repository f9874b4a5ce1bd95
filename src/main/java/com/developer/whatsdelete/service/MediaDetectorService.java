/*
 * Keeps a copy of files that appear in six watched media folders and, when one of them is deleted,
 * copies its kept version into a separate deleted-media folder and can post a notification.
 * onCreate reads the preferences and then starts one observer per folder. Each observer's callback
 * first checks the backup preference. On creation, modification, close-after-write or move-in, it
 * copies the file into a single shared backup folder. On deletion, it looks up that backup by name
 * and copies it onward. Backups and restored copies are keyed only by the bare file name, and
 * onDestroy stops every observer.
 */
package com.developer.whatsdelete.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.FileObserver;
import android.os.IBinder;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.utils.Constants;
import com.developer.whatsdelete.utils.DeletePreferences;

import java.io.File;
import java.io.IOException;
import java.sql.DriverManager;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.apache.commons.io.FileUtils;

import static com.developer.whatsdelete.utils.Constants.MEDIA_BACKUP_PATH;
import static com.developer.whatsdelete.utils.Constants.MEDIA_DELETED;
import static com.developer.whatsdelete.utils.Constants.WHATSAPP_MEDIA_PATH_AUDIO;
import static com.developer.whatsdelete.utils.Constants.WHATSAPP_MEDIA_PATH_DOCUMENTS;
import static com.developer.whatsdelete.utils.Constants.WHATSAPP_MEDIA_PATH_GIF;
import static com.developer.whatsdelete.utils.Constants.WHATSAPP_MEDIA_PATH_IMAGES;
import static com.developer.whatsdelete.utils.Constants.WHATSAPP_MEDIA_PATH_VIDEOS;
import static com.developer.whatsdelete.utils.Constants.WHATSAPP_MEDIA_PATH_VOICE;

/**
 * Runs as a started service with no binder, so watching lasts from onCreate until onDestroy.
 */
public class MediaDetectorService extends Service {
    /**
     * Static fields hold strong references to the observers. A FileObserver that is garbage
     * collected stops delivering events, so these references keep the watches alive while the
     * service runs.
     */
    private static FileObserver observerImage;
    private static FileObserver observerVideo;
    private static FileObserver observerDocument;
    private static FileObserver observerVoice;
    private static FileObserver observerAudio;
    private static FileObserver observerGif;
    /**
     * Type tags for showDeleteMediaNotification, compared there case-insensitively to pick the
     * thumbnail source; any other value gets the document placeholder.
     */
    private static final String MEDIA_TYPE_IMAGE = "IMAGE_Notification";
    private static final String MEDIA_TYPE_VIDEO = "Video_Notification";
    private static final String MEDIA_TYPE_DOCS = "DOCS_Notification";
    /**
     * Read on every event rather than once, so turning backup or delete notifications off takes
     * effect on the next event without restarting the service.
     */
    DeletePreferences mPreference;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before any observer starts, because every callback dereferences it and
        // events can arrive on the observer thread as soon as startWatching returns.
        mPreference = new DeletePreferences(getApplicationContext());
        startWatchingImages();
        startWatchingVideos();
        startWatchingDocuments();
        startWatchingVoice();
        startWatchingGIF();
        startWatchingAudio();
    }

    @Override
    public void onDestroy() {
        // Each observer is stopped and cleared on its own, and the null checks let a repeated call
        // pass over observers already cleared.
        if (observerImage != null) {
            observerImage.stopWatching();
            observerImage = null;
        }
        if (observerVideo != null) {
            observerVideo.stopWatching();
            observerVideo = null;
        }
        if (observerDocument != null) {
            observerDocument.stopWatching();
            observerDocument = null;
        }
        if (observerVoice != null) {
            observerVoice.stopWatching();
            observerVoice = null;
        }
        if (observerGif != null) {
            observerGif.stopWatching();
            observerGif = null;
        }
        if (observerAudio != null) {
            observerAudio.stopWatching();
            observerAudio = null;
        }

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start requests.
        return null;
    }

    private void startWatchingImages() {

        // ALL_EVENTS subscribes to every event FileObserver reports for this directory, and a
        // plain FileObserver watches only the directory itself, not its subdirectories.
        observerImage = new FileObserver(WHATSAPP_MEDIA_PATH_IMAGES, FileObserver.ALL_EVENTS) {

            @Override
            @SuppressLint("CheckResult")
            public void onEvent(int event, String file) {
                // With backup turned off, events are ignored entirely: files written then get no
                // backup, and files deleted then are not recovered.
                if (!mPreference.isWhatsAppMediaBackUp()) {
                    return;
                }

                // The original is already gone when DELETE arrives, so recovery relies on the
                // earlier backup copy. If no backup exists under this name, nothing is restored
                // and no notification appears.
                if (event == FileObserver.DELETE) {
                    // Plain concatenation only names a file inside the backup folder if the
                    // constant ends with a path separator, whereas the File(parent, child) form on
                    // the next line adds the separator itself.
                    File deletedFile = new File(MEDIA_BACKUP_PATH + file);
                    if (deletedFile.exists()) {
                        File destinationPath = new File(MEDIA_DELETED, file);
                        try {
                            // The backup is left in place, so the file ends up in both folders. An
                            // IOException skips the notification and is only printed.
                            FileUtils.copyFile(deletedFile, destinationPath);
                            if (mPreference.isNotifyOnMediaDelete()) {
                                // The image notice is scheduled 2.5 seconds later on the main
                                // thread, while the other folders notify at once on the observer's
                                // thread. The returned Disposable is not kept, so the timer still
                                // fires if the service stops first.
                                Completable.timer(2500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                        .subscribe(() -> showDeleteMediaNotification(deletedFile.getPath(), MEDIA_TYPE_IMAGE));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // One save usually raises CREATE, one or more MODIFY, then CLOSE_WRITE, and each
                // triggers a full copy; only the copy after CLOSE_WRITE is sure to hold the
                // finished file. The tests use equality, so an event value with extra bits set
                // matches none of them.
                if ((event == FileObserver.CLOSE_WRITE)
                        || (event == FileObserver.MOVED_TO)
                        || (event == FileObserver.CREATE)
                        || (event == FileObserver.MODIFY)) {
                    // All folders share one backup directory, so a file with the same name from
                    // another watched folder overwrites this backup.
                    File sourcePath = new File(WHATSAPP_MEDIA_PATH_IMAGES + file);
                    File destinationPath = new File(MEDIA_BACKUP_PATH + file);
                    try {
                        FileUtils.copyFile(sourcePath, destinationPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        observerImage.startWatching();
    }

    private void startWatchingVideos() {

        // Same backup and recovery flow as the image observer, except the delete notice is posted
        // immediately and asks for a video-frame thumbnail.
        observerVideo = new FileObserver(WHATSAPP_MEDIA_PATH_VIDEOS, FileObserver.ALL_EVENTS) {

            @Override
            @SuppressLint("CheckResult")
            public void onEvent(int event, String file) {
                if (!mPreference.isWhatsAppMediaBackUp()) {
                    return;
                }

                if (event == FileObserver.DELETE) {
                    File deletedFile = new File(MEDIA_BACKUP_PATH + file);
                    if (deletedFile.exists()) {
                        File destinationPath = new File(MEDIA_DELETED, file);
                        try {
                            FileUtils.copyFile(deletedFile, destinationPath);
                            if (mPreference.isNotifyOnMediaDelete()) {
                                // Runs on the observer's thread and receives the backup path,
                                // since the original file no longer exists.
                                showDeleteMediaNotification(deletedFile.getPath(), MEDIA_TYPE_VIDEO);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                if ((event == FileObserver.CLOSE_WRITE)
                        || (event == FileObserver.MOVED_TO)
                        || (event == FileObserver.CREATE)
                        || (event == FileObserver.MODIFY)) {
                    File sourcePath = new File(WHATSAPP_MEDIA_PATH_VIDEOS + file);
                    File destinationPath = new File(MEDIA_BACKUP_PATH + file);
                    try {
                        FileUtils.copyFile(sourcePath, destinationPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        observerVideo.startWatching();
    }

    /**
     * Posts a text-only notice through a custom collapsed layout; documents, voice notes and audio
     * use it. It shares the channel id and notification id 0 with showDeleteMediaNotification, so
     * each new deletion notice replaces whichever one is showing.
     */
    private void showDeleteDocumentNotification(String title, String contentTitle) {
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        notificationIntent.putExtra("_user_name_", "default_user");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notice,
        // refreshing its extras instead of creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.delete_notification);
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // throwing.
        contentView.setTextViewText(R.id.contentTitle, "" + contentTitle);
        contentView.setTextViewText(R.id.title, "" + title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0, and creating one whose id already exists does
            // not add a second channel. The app-name string is both the channel id and its visible
            // name, and the builder below must pass the same id for the notice to appear on 8.0
            // and later.
            NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.wd_app_name), getString(R.string.wd_app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(R.string.wd_app_name) + " Notification");

            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.wd_app_name))
                .setAutoCancel(true).setContentTitle(getResources().getString(R.string.wd_app_name))
                .setCustomContentView(contentView);

        // Lollipop and later get the ticker drawable as the small icon; older versions get the
        // full app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.wd_ticker);
        } else {
            builder.setSmallIcon(R.drawable.wd_app_icon);
        }


        Notification n = builder.build();
        // The tap action is set on the built Notification rather than through the builder, and
        // tapping it opens the app's launch activity.
        n.contentIntent = contentIntent;
        notificationManager.notify(0, n);
    }

    /**
     * Builds a notice with a thumbnail of the restored file. filePath is the backup copy's path,
     * and type selects how the thumbnail is produced.
     */
    final void showDeleteMediaNotification(String filePath, String type) {
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        notificationIntent.putExtra("_user_name_", "default_user");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_delete_media);
        contentView.setTextViewText(R.id.contentTitle, getString(R.string.deleted_media_found));
        Bitmap bmThumbnail;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 decodes at a quarter of each dimension, or a sixteenth of the pixels. A
        // 4000 by 3000 photo becomes a 1000 by 750 bitmap, which keeps the bitmap carried in the
        // RemoteViews small.
        options.inSampleSize = 4;
        options.inJustDecodeBounds = false;

        if (type.equalsIgnoreCase(MEDIA_TYPE_VIDEO)) {
            // MINI_KIND asks for a reduced frame, and a file that cannot be read as a video yields
            // null.
            bmThumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
        } else if (type.equalsIgnoreCase(MEDIA_TYPE_IMAGE)) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            // The decoded image is passed through Constants.instantBlurBitmap before display, and
            // decodeFile returns null when the file cannot be decoded.
            bmThumbnail = Constants.instantBlurBitmap(bitmap, getApplicationContext());
        } else {
            // Any unmatched type string lands here and uses the bundled document drawable.
            Bitmap docPlaceholder = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_doc);
            bmThumbnail = Constants.instantBlurBitmap(docPlaceholder, getApplicationContext());
        }

        contentView.setImageViewBitmap(R.id.image, bmThumbnail);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.wd_app_name), getString(R.string.wd_app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(R.string.wd_app_name) + " Notification");

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Only the big content view is custom, so the thumbnail layout shows when the notice is
        // expanded; collapsed, it shows the default title.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.wd_app_name))
                .setAutoCancel(true).setContentTitle(getResources().getString(R.string.wd_app_name))
                .setCustomBigContentView(contentView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.wd_ticker);
        } else {
            builder.setSmallIcon(R.drawable.wd_app_icon);
        }

        Notification n = builder.build();
        n.contentIntent = contentIntent;
        // Same id 0 as the text-only notice, so it replaces any deletion notice still on screen.
        notificationManager.notify(0, n);
    }

    private void startWatchingDocuments() {

        // Same backup and recovery flow as images, but deletions are announced with the text-only
        // notice.
        observerDocument = new FileObserver(WHATSAPP_MEDIA_PATH_DOCUMENTS, FileObserver.ALL_EVENTS) {

            @Override
            @SuppressLint("CheckResult")
            public void onEvent(int event, String file) {
                if (!mPreference.isWhatsAppMediaBackUp()) {
                    return;
                }

                if (event == FileObserver.DELETE) {
                    File deletedFile = new File(MEDIA_BACKUP_PATH + file);
                    if (deletedFile.exists()) {
                        File destinationPath = new File(MEDIA_DELETED, file);
                        try {
                            FileUtils.copyFile(deletedFile, destinationPath);
                            if (mPreference.isNotifyOnMediaDelete()) {
                                showDeleteDocumentNotification(getString(R.string.wd_app_name), getString(R.string.deleted_media_found));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                if ((event == FileObserver.CLOSE_WRITE)
                        || (event == FileObserver.MOVED_TO)
                        || (event == FileObserver.CREATE)
                        || (event == FileObserver.MODIFY)) {
                    File sourcePath = new File(WHATSAPP_MEDIA_PATH_DOCUMENTS + file);
                    File destinationPath = new File(MEDIA_BACKUP_PATH + file);
                    try {
                        FileUtils.copyFile(sourcePath, destinationPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        observerDocument.startWatching();
    }

    // Same path and base name, with the extension replaced by ".mp3"
    private File changeFileExtension(File file) {
        // A name without a dot gives -1 here, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException. With several dots only the last suffix is cut, so
        // "a.b.ogg" becomes "a.b.mp3".
        int index = file.getName().lastIndexOf('.');
        String name = file.getName().substring(0, index);

        // The caller uses only the name of the returned File.
        return new File(file.getParent() + "/" + name + ".mp3");
    }

    private void startWatchingVoice() {

        // ALL_EVENTS already contains CREATE, so the extra flag leaves the mask unchanged. Unlike
        // the other observers, this callback receives a File rather than a name, so the backup is
        // keyed by file.getName().
        observerVoice = new RecursiveFileObserver(WHATSAPP_MEDIA_PATH_VOICE, FileObserver.ALL_EVENTS | FileObserver.CREATE, (event, file) -> {
            if (!mPreference.isWhatsAppMediaBackUp()) {
                return;
            }

            if (event == FileObserver.DELETE) {
                File deletedFile = new File(MEDIA_BACKUP_PATH + file.getName());
                if (deletedFile.exists()) {
                    // Only the name changes. copyFile copies the bytes as they are, so the
                    // restored file keeps its original encoding behind the ".mp3" suffix.
                    File mp3File = changeFileExtension(file);
                    File destinationPath = new File(MEDIA_DELETED, mp3File.getName());

                    try {
                        FileUtils.copyFile(deletedFile, destinationPath);
                        if (mPreference.isNotifyOnMediaDelete()) {
                            showDeleteDocumentNotification(getString(R.string.wd_app_name), getString(R.string.deleted_media_found));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            if ((event == FileObserver.CLOSE_WRITE)
                    || (event == FileObserver.MOVED_TO)
                    || (event == FileObserver.CREATE)
                    || (event == FileObserver.MODIFY)) {
                // Copies from the File the callback supplied, not from a name joined to a folder
                // constant.
                File destinationPath = new File(MEDIA_BACKUP_PATH + file.getName());
                try {
                    FileUtils.copyFile(file, destinationPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        observerVoice.startWatching();
    }

    private void startWatchingGIF() {

        // Same backup and recovery flow as the image observer, for the GIF folder constant, with
        // the notification posted immediately rather than after a delay.
        observerGif = new FileObserver(WHATSAPP_MEDIA_PATH_GIF, FileObserver.ALL_EVENTS) {

            @Override
            @SuppressLint("CheckResult")
            public void onEvent(int event, String file) {
                if (!mPreference.isWhatsAppMediaBackUp()) {
                    return;
                }

                if (event == FileObserver.DELETE) {
                    DriverManager.println("MediaDetectorService.onEvent deleted $file");
                    File deletedFile = new File(MEDIA_BACKUP_PATH + file);
                    if (deletedFile.exists()) {
                        File destinationPath = new File(MEDIA_DELETED, file);
                        try {
                            FileUtils.copyFile(deletedFile, destinationPath);
                            if (mPreference.isNotifyOnMediaDelete()) {
                                showDeleteMediaNotification(deletedFile.getPath(), MEDIA_TYPE_VIDEO);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                if ((event == FileObserver.CLOSE_WRITE)
                        || (event == FileObserver.MOVED_TO)
                        || (event == FileObserver.CREATE)
                        || (event == FileObserver.MODIFY)) {
                    DriverManager.println("MediaDetectorService.onEvent added $file");
                    File sourcePath = new File(WHATSAPP_MEDIA_PATH_GIF + file);
                    File destinationPath = new File(MEDIA_BACKUP_PATH + file);
                    try {
                        FileUtils.copyFile(sourcePath, destinationPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        observerGif.startWatching();
    }

    private void startWatchingAudio() {

        // Same flow again for the audio folder, where deletions use the text-only notice like
        // documents and voice notes.
        observerAudio = new FileObserver(WHATSAPP_MEDIA_PATH_AUDIO, FileObserver.ALL_EVENTS) {

            @Override
            @SuppressLint("CheckResult")
            public void onEvent(int event, String file) {
                if (!mPreference.isWhatsAppMediaBackUp()) {
                    return;
                }

                if (event == FileObserver.DELETE) {
                    File deletedFile = new File(MEDIA_BACKUP_PATH + file);
                    if (deletedFile.exists()) {
                        File destinationPath = new File(MEDIA_DELETED, file);
                        try {
                            FileUtils.copyFile(deletedFile, destinationPath);
                            if (mPreference.isNotifyOnMediaDelete()) {
                                showDeleteDocumentNotification(getString(R.string.wd_app_name), getString(R.string.deleted_media_found));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                if ((event == FileObserver.CLOSE_WRITE)
                        || (event == FileObserver.MOVED_TO)
                        || (event == FileObserver.CREATE)
                        || (event == FileObserver.MODIFY)) {
                    File sourcePath = new File(WHATSAPP_MEDIA_PATH_AUDIO + file);
                    File destinationPath = new File(MEDIA_BACKUP_PATH + file);
                    try {
                        FileUtils.copyFile(sourcePath, destinationPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        observerAudio.startWatching();
    }
}
