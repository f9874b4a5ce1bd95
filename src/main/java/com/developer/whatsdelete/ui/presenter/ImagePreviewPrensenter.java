/*
 * Acts on one image path handed in by the preview screen: it shares the file through a chooser,
 * copies it into the saved folder, or deletes it. The outcomes of copy and delete go back through
 * ImagePreviewView.
 */
package com.developer.whatsdelete.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.developer.whatsdelete.activity.VideoActivity;
import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.ui.view.ImagePreviewView;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

import whatsappstatus.AppUtils;

/**
 * Share, save and delete of the previewed image file.
 */
public class ImagePreviewPrensenter extends BasePresenter {
    private final ImagePreviewView mView;

    public ImagePreviewPrensenter(Context context, ImagePreviewView view) {
        super(context);
        mView = view;
    }

    /**
     * A null path does nothing, and the view is not told.
     */
    public void shareImage(String path) {
        if (path == null) {
            return;
        }
        // A content Uri of the app's FileProvider: file:// Uris may not leave the app from API 24.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(path));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag, the receiving app could not open the content Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(shareIntent, "Share..."));
    }

    /**
     * Copies the file into the saved-images folder (the one the saved statuses screen lists) under its own name and lets the media scanner
     * know of the copy; the result goes to the view.
     */
    public void downloadImage(String path) {
        if (path == null) {
            mView.onImageDownloaded(false);
            return;
        }
        File source = new File(path);
        // The copy keeps the source name, so FileUtils.copyFile overwrites an earlier save with
        // the same name.
        File destination = new File(AppUtils.SAVED_STORY_DIR, source.getName());
        try {
            FileUtils.copyFile(source, destination);
        } catch (IOException e) {
            e.printStackTrace();
            mView.onImageDownloaded(false);
            return;
        }
        // The scan runs in the background with no callback, and success is reported without
        // waiting for it.
        MediaScannerConnection.scanFile(mContext, new String[]{destination.getAbsolutePath()}, null, null);
        mView.onImageDownloaded(true);
    }

    /**
     * Removes the media store row and the file; the view hears of it only when the file is gone.
     */
    public void deleteImage(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // Runs before file.delete. When delete returns false, the view is not called.
        VideoActivity.deleteFileFromMediaStore(mContext.getContentResolver(), file);
        if (file.delete()) {
            mView.onImageDeleted();
        }
    }
}
