/*
 * Pager adapter for two tabs, a chat list and a media list, whose fragments are built once in the
 * constructor and handed back on every getItem call; tab count and titles come from the injected
 * title array.
 */
package com.developer.whatsdelete.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.developer.whatsdelete.fragment.ChatFragment;
import com.developer.whatsdelete.fragment.MediaFragment;

import javax.inject.Inject;

public class ChatViewPagerAdapter extends FragmentPagerAdapter {

    private String[] tabTitles;

    private ChatFragment chatFragment;
    private MediaFragment mediaFragment;

    @Inject
    public ChatViewPagerAdapter(FragmentManager fragmentManager, String[] tabTitles) {
        super(fragmentManager);
        this.tabTitles = tabTitles;

        chatFragment = new ChatFragment();
        mediaFragment = new MediaFragment();

    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is chats and 1 is media; any other position returns null.
        switch (position) {

            case 0:
                return chatFragment;

            case 1:
                return mediaFragment;

        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }


}
