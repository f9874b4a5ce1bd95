/*
 * Receives the recovered media list from MediaPresenter, already sorted newest first.
 */
package com.developer.whatsdelete.ui.view;

import java.util.List;

import whatsappstatus.helper.MediaData;

public interface MediaView {
    void onMediaLoaded(List<MediaData> list);
}
