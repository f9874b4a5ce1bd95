/*
 * Gives every presenter one fixed context, set at construction and read by subclasses through
 * mContext.
 */
package com.developer.whatsdelete.base;

import android.content.Context;

/**
 * Base of the presenters: holds the context they load and store with.
 */
public class BasePresenter {
    protected final Context mContext;

    public BasePresenter(Context context) {
        mContext = context;
    }
}
