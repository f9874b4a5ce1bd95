/*
 * Extends a single-folder FileObserver to a whole tree by keeping one extra observer for each
 * subfolder. startWatching watches the root and then walks the tree, starting an observer for
 * every folder it finds. Every observer sends its events through dispatch, which resolves the
 * event's relative name against the folder that observer covers. When a CREATE names a new folder,
 * dispatch starts watching it and its subfolders before the listener hears of it. stopWatching
 * stops the root and every extra observer and empties the list, so a later start builds the tree
 * again.
 */
package com.developer.whatsdelete.service;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A FileObserver that watches a folder and every subfolder below it, including subfolders created
 * while watching, and hands each event to the listener with the File it concerns.
 */
public class RecursiveFileObserver extends FileObserver {

    public interface EventListener {
        void onEvent(int event, File file);
    }

    private final String mPath;
    private final int mMask;
    private final EventListener mListener;
    // Held so that the subfolder observers are not garbage collected while watching.
    private final List<FileObserver> mObservers = new ArrayList<>();

    /**
     * CREATE is always added to the mask, even when the caller did not ask for it, because
     * dispatch needs it to find new folders. The listener therefore also receives CREATE events: a
     * mask of DELETE becomes DELETE | CREATE.
     */
    public RecursiveFileObserver(String path, int mask, EventListener listener) {
        super(path, mask | FileObserver.CREATE);
        mPath = path;
        mMask = mask | FileObserver.CREATE;
        mListener = listener;
    }

    @Override
    public synchronized void startWatching() {
        super.startWatching();
        watchSubfolders(new File(mPath));
    }

    @Override
    public synchronized void stopWatching() {
        super.stopWatching();
        for (FileObserver observer : mObservers) {
            observer.stopWatching();
        }
        mObservers.clear();
    }

    @Override
    public void onEvent(int event, String path) {
        dispatch(new File(mPath), event, path);
    }

    /**
     * listFiles returns null when the folder cannot be listed, and the walk stops at that folder.
     */
    private void watchSubfolders(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                watch(child);
            }
        }
    }

    /**
     * Synchronized because it runs both from startWatching and from observer event threads, and
     * both paths add to mObservers.
     */
    private synchronized void watch(File folder) {
        FileObserver observer = new FileObserver(folder.getPath(), mMask) {
            @Override
            public void onEvent(int event, String path) {
                dispatch(folder, event, path);
            }
        };
        observer.startWatching();
        mObservers.add(observer);
        watchSubfolders(folder);
    }

    /**
     * Events that carry no name are dropped before any File is built.
     */
    private void dispatch(File folder, int event, String path) {
        if (path == null) {
            return;
        }
        File file = new File(folder, path);
        if ((event & FileObserver.CREATE) != 0 && file.isDirectory()) {
            watch(file);
        }
        mListener.onEvent(event, file);
    }
}
