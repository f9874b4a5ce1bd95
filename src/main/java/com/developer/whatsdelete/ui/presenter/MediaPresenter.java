/*
 * Builds the recovered-media list synchronously on the calling thread. It lists MEDIA_DELETED,
 * keeps the plain files of the requested kind, sorts them by modification time, and passes the
 * result through CleanerUtils.getAllGalleryImages to the view. getMediaType is static, so it can
 * be used without a presenter.
 */
package com.developer.whatsdelete.ui.presenter;

import android.content.Context;

import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.ui.view.MediaView;
import com.developer.whatsdelete.utils.Constants;
import com.developer.whatsdelete.utils.MEDIATYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import dalvoNor.helper.CleanerUtils;

/**
 * Lists the recovered files of MEDIA_DELETED, newest first, all of them or those of one kind.
 */
public class MediaPresenter extends BasePresenter {
    private final MediaView mView;

    public MediaPresenter(MediaView view, Context context) {
        super(context);
        mView = view;
    }

    public void loadMedia() {
        loadMedia(null);
    }

    /**
     * A null type lists every file.
     */
    public void loadMedia(MEDIATYPE type) {
        ArrayList<File> media = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, and the list passed on
        // is then empty.
        File[] files = new File(Constants.MEDIA_DELETED).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, and a null type keeps every plain file.
                if (file.isFile() && (type == null || getMediaType(file.getName()) == type)) {
                    media.add(file);
                }
            }
        }
        // The arguments are swapped to sort in descending order: files modified at 200 and 100
        // come out as 200, then 100.
        Collections.sort(media, (first, second) -> Long.compare(second.lastModified(), first.lastModified()));
        mView.onMediaLoaded(CleanerUtils.getAllGalleryImages(media));
    }

    /**
     * The kind by the file's extension: voice notes are restored as .mp3, and every extension not
     * known as image, video or audio counts as a document.
     */
    public static MEDIATYPE getMediaType(String fileName) {
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name
        // is used: README becomes readme and falls to TYPE_DOCS. Locale.ROOT keeps IMG.JPG mapping
        // to jpg under any device locale.
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "jpg":
            case "jpeg":
            case "png":
            case "webp":
            case "gif":
                return MEDIATYPE.TYPE_IMAGE;
            case "mp4":
            case "3gp":
            case "mkv":
            case "webm":
                return MEDIATYPE.TYPE_VIDEO;
            case "opus":
            case "mp3":
            case "m4a":
            case "aac":
            case "amr":
            case "ogg":
            case "wav":
                return MEDIATYPE.TYPE_VOICE;
            default:
                return MEDIATYPE.TYPE_DOCS;
        }
    }
}
