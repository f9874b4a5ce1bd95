/*
 * Each executeTask call lists one folder on a shared pool thread and adds up the entry count and
 * bytes. It can sort the entries by modification time, then posts three listener calls to the main
 * thread: finishProgress, then the file list with a kind label, then the totals. folderOf and
 * kindOf turn the code into a path and a label, and sizeOf walks the voice-note subfolders. All
 * scan state is local to one call, so one instance can run several codes at the same time.
 */
package dalvoNor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;

/**
 * Scans the WhatsApp folder of one code (CleanerUtils 1-9 received kinds, 10-14 their Sent
 * folders) off the main thread and hands the result to the listener on the main thread.
 * A received folder counts its own files only, not those of its Sent subfolder. Voice notes
 * (code 4) are the subfolders of the voice folder, counted and sized by the notes inside them.
 */
public class FetchDataTask {

    /**
     * One pool serves every instance, so at most four folders are scanned at once and further
     * tasks wait in its queue. The threads are daemons, so they never keep the process from
     * exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "FetchDataTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final CleanerHelperListner listener;
    /**
     * Lists shown to the user come newest first.
     */
    private final boolean newestFirst;
    /**
     * Bound to the main looper, so the instance can be built on any thread and results still reach
     * the listener on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Without the flag, entries stay in listFiles order, which File does not promise to sort.
     */
    public FetchDataTask(CleanerHelperListner listener) {
        this(listener, false);
    }

    public FetchDataTask(CleanerHelperListner listener, boolean newestFirst) {
        this.listener = listener;
        this.newestFirst = newestFirst;
    }

    public void executeTask(final int code) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<File> files = new ArrayList<>();
                long bytes = 0;
                int count = 0;
                File[] children = new File(folderOf(code)).listFiles();
                if (children != null) {
                    for (File child : children) {
                        // Hidden entries, such as a name starting with a dot, are left out of the
                        // list, the count and the size.
                        if (child.isHidden())
                            continue;
                        // For voice, the entries are the subfolders themselves, and files lying
                        // directly in the voice folder are ignored. Subfolder A with notes of 10
                        // and 20 bytes and subfolder B with one note of 5 bytes give two entries,
                        // a count of 3 and 35 bytes.
                        if (code == CleanerUtils.VOICE) {
                            if (child.isDirectory()) {
                                files.add(child);
                                // A one-element array, so sizeOf can add to the note count while
                                // it returns the byte total.
                                int[] notes = new int[1];
                                bytes += sizeOf(child, notes);
                                count += notes[0];
                            }
                        } else if (child.isFile()) {
                            files.add(child);
                            bytes += child.length();
                            count++;
                        }
                    }
                }
                if (newestFirst) {
                    Collections.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            // Compares b before a, for descending order with the newest first.
                            return Long.compare(b.lastModified(), a.lastModified());
                        }
                    });
                }
                // Final copies, so the posted Runnable can capture the totals.
                final int fileCount = count;
                final long totalBytes = bytes;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The three calls always run in this order within one main-thread message,
                        // so the listener gets the totals right after the list.
                        listener.finishProgress(code);
                        listener.onTaskFinished(files, code, kindOf(code));
                        listener.onTaskFinished(code, fileCount, totalBytes);
                    }
                });
            }
        });
    }

    /**
     * Adds up the sizes of all non-hidden files at any depth and counts them in fileCount[0].
     * Subfolders are searched even when hidden; only hidden files are skipped.
     */
    private static long sizeOf(File folder, int[] fileCount) {
        long bytes = 0;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    bytes += sizeOf(child, fileCount);
                } else if (!child.isHidden()) {
                    bytes += child.length();
                    fileCount[0]++;
                }
            }
        }
        return bytes;
    }

    /**
     * Maps a CleanerUtils code to the folder to list; any other code gives an empty string.
     */
    private static String folderOf(int code) {
        switch (code) {
            case CleanerUtils.IMAGE:
                return CleanerUtils.IMAGEPATH;
            case CleanerUtils.VIDEO:
                return CleanerUtils.VIDEOPATH;
            case CleanerUtils.AUDIO:
                return CleanerUtils.AUDIOPATH;
            case CleanerUtils.VOICE:
                return CleanerUtils.VOICEPATH;
            case CleanerUtils.DOC:
                return CleanerUtils.DOCUMENTSPATH;
            case CleanerUtils.DATABASE:
                return CleanerUtils.DATABASEPATH;
            case CleanerUtils.GIF:
                return CleanerUtils.GIFSPATH;
            case CleanerUtils.PROFILEPIC:
                return CleanerUtils.PROFILEPICPATH;
            case CleanerUtils.WALLPAPER:
                return CleanerUtils.WALLPAPERPATH;
            case CleanerUtils.GIFSEND:
                return CleanerUtils.GIFSENDPATH;
            case CleanerUtils.VIDEOSEND:
                return CleanerUtils.VIDEOSENDPATH;
            case CleanerUtils.IMAGESEND:
                return CleanerUtils.IMAGESENDPATH;
            case CleanerUtils.AUDIOSEND:
                return CleanerUtils.AUDIOPATHSEND;
            case CleanerUtils.DOCSEND:
                return CleanerUtils.DOCUMENTSENDPATH;
            default:
                return "";
        }
    }

    /**
     * Sent codes share the label of their received kind. VOICE, DATABASE, PROFILEPIC and WALLPAPER
     * have no Sent code here, and unknown codes give an empty label.
     */
    private static String kindOf(int code) {
        switch (code) {
            case CleanerUtils.IMAGE:
            case CleanerUtils.IMAGESEND:
                return "Image";
            case CleanerUtils.VIDEO:
            case CleanerUtils.VIDEOSEND:
                return "Video";
            case CleanerUtils.AUDIO:
            case CleanerUtils.AUDIOSEND:
                return "Audio";
            case CleanerUtils.VOICE:
                return "Voice";
            case CleanerUtils.DOC:
            case CleanerUtils.DOCSEND:
                return "Doc";
            case CleanerUtils.DATABASE:
                return "Database";
            case CleanerUtils.GIF:
            case CleanerUtils.GIFSEND:
                return "Gif";
            case CleanerUtils.PROFILEPIC:
                return "ProfilePic";
            case CleanerUtils.WALLPAPER:
                return "WallPaper";
            default:
                return "";
        }
    }
}
