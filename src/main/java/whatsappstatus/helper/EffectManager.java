/*
 * Turns the regular files directly inside a folder into MediaData, sorted newest first by
 * lastModified.
 */
package whatsappstatus.helper;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the saved media of a folder.
 */
public class EffectManager {

    /**
     * MediaData of the files in the folder, newest first; empty when the folder is missing.
     */
    public static List<MediaData> getImageFromFolder(Context context, String folder) {
        List<File> files = new ArrayList<>();
        File[] listed = new File(folder).listFiles();
        // listFiles gives null for a missing or unreadable folder, which yields an empty result;
        // subfolders are skipped.
        if (listed != null) {
            for (File file : listed) {
                if (file.isFile()) files.add(file);
            }
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        List<MediaData> result = new ArrayList<>();
        for (File file : files) {
            MediaData data = new MediaData();
            // key_id is the item's index after sorting, so the newest item gets 0.
            data.setKey_id(result.size());
            data.setName(file.getName());
            data.setPath(file.getAbsolutePath());
            // Stores the size as readable text for display.
            data.setFileSize(Formatter.formatFileSize(context, file.length()));
            // Stores epoch milliseconds as text, the form CamScannerUtils parses.
            data.setDate(String.valueOf(file.lastModified()));
            result.add(data);
        }
        return result;
    }
}
