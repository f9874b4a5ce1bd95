package whatsappstatus;

import android.os.Environment;

/**
 * Folders of the status saver.
 */
public class AppUtils {

    /**
     * Where WhatsApp keeps the statuses it has downloaded.
     */
    public static final String WHATSAPP_STATUS_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";

    /**
     * The folder that SavedImageStory lists: saved status images go here.
     */
    public static final String SAVED_STORY_DIR = "/storage/emulated/0/WhatsWebScan_Example/WhatsApp story example";

    /**
     * The folder VideoActivity saves status videos into (its "Story" folder), listed by VideoFragment.
     */
    public static final String SAVED_VIDEO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsAppWebAVD/Story";
}
