/*
 * Builds each fragment's presenter during creation and shows full-screen ads through the host
 * activity. Because ads_showFullAds passes getActivity(), it belongs to states where the fragment
 * is attached.
 */
package com.developer.whatsdelete.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adshandler.AHandler;

/**
 * Base of the Whats Delete fragments: the presenter of setupPresenter() is made in onCreate, when
 * the fragment already has its activity.
 */
public abstract class SuperFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;

    protected abstract P setupPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = setupPresenter();
    }

    protected void ads_showFullAds() {
        AHandler.getInstance().showFullAds(getActivity(), false);
    }
}
