/*
 * Scans the WhatsApp status folder and hands the matching files to its listener synchronously,
 * inside loadHelper on the caller's thread.
 */
package whatsappstatus.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import whatsappstatus.AppUtils;
import whatsappstatus.listener.HelperListener;

/**
 * Lists the status images (.jpg) and videos (.mp4) in AppUtils.WHATSAPP_STATUS_DIR, newest first.
 */
public class FilesHelper {
    private final HelperListener listener;

    public FilesHelper(HelperListener listener) {
        this.listener = listener;
    }

    public void loadHelper() {
        ArrayList<File> result = new ArrayList<>();
        File[] files = new File(AppUtils.WHATSAPP_STATUS_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                // Suffixes match case-sensitively; a missing folder gives an empty list.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".mp4")) {
                    result.add(file);
                }
            }
        }
        // Newest first by lastModified, the order the listener receives.
        Collections.sort(result, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        listener.onHelperFinished(result);
    }
}
