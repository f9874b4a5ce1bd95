package dalvoNor.listener;

import java.io.File;
import java.util.ArrayList;

/**
 * Results of one FetchDataTask, delivered on the main thread in this order.
 */
public interface CleanerHelperListner {

    /**
     * The scan of this code is over.
     */
    void finishProgress(int code);

    /**
     * The files (folders for voice notes) the scan of this code found, and the kind they belong to.
     */
    void onTaskFinished(ArrayList<File> files, int code, String kind);

    /**
     * How many files the scan of this code found and their size in bytes.
     */
    void onTaskFinished(int code, int count, long bytes);
}
