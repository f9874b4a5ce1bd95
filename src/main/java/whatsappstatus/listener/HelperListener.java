/*
 * StoryFragmentV2 implements this to rebuild its views from the list.
 */
package whatsappstatus.listener;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives the status files that FilesHelper found.
 */
public interface HelperListener {
    void onHelperFinished(ArrayList<File> result);
}
