/*
 * Links the Repository to the ChatFragmentView. Each refresh is a one-shot RxJava Single, so a
 * call loads the chats once and never pushes later changes.
 */
package com.developer.whatsdelete.ui.presenter;

import android.content.Context;

import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.room.repository.Repository;
import com.developer.whatsdelete.ui.view.ChatFragmentView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the stored chats, newest first, off the main thread; the list arrives in loadChatRooms on
 * the main thread, after the caller has returned.
 */
public class ChatFragmentPresenter extends BasePresenter {
    private final ChatFragmentView mView;

    public ChatFragmentPresenter(ChatFragmentView view, Context context) {
        super(context);
        mView = view;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void refreshChatRooms() {
        // The repository is opened on the calling thread; only getChats runs on the io thread. On
        // failure the stack trace is printed and the view is not called, so it keeps its previous
        // list.
        Repository repository = Repository.openRepository(mContext);
        Single.fromCallable(repository::getChats)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::loadChatRooms, Throwable::printStackTrace);
    }
}
