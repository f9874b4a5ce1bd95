/*
 * Told whether saving an image worked, and told when a delete succeeded.
 */
package com.developer.whatsdelete.ui.view;

public interface ImagePreviewView {
    void onImageDownloaded(boolean success);

    void onImageDeleted();
}
