/*
 * Shows the app's main screen: a two-tab pager of chats and media. Launched through startForMedia
 * with true, it opens on the media tab. On create it builds the dependency component, sets the
 * toolbar with an up arrow, adds the header banner and, while the media backup preference is on,
 * starts MediaDetectorService. The settings menu item opens WhatsDeleteSettingActivity. Every
 * other item, including the up arrow, is passed to SuperActivity.
 */
package com.developer.whatsdelete.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.adapter.ChatViewPagerAdapter;
import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.di.component.DaggerChatActivityComponent;
import com.developer.whatsdelete.service.MediaDetectorService;
import com.developer.whatsdelete.utils.DeletePreferences;
import com.google.android.material.tabs.TabLayout;

/**
 * Whats Delete's main screen: the recovered chats and the recovered media in two tabs.
 */
public class ChatActivity extends SuperActivity<BasePresenter> {
    /**
     * Intent extra key that onCreate reads to choose the starting tab; it is absent when the
     * screen is opened through start, and reads as false then.
     */
    private static final String KEY_FOR_MEDIA = "_for_media";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChatActivity.class));
    }

    /**
     * With forMedia the media tab shows first.
     */
    public static void startForMedia(Activity activity, boolean forMedia) {
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra(KEY_FOR_MEDIA, forMedia));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected BasePresenter setupPresenter() {
        // No presenter, so mPresenter stays null for this screen.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so the content view from getLayoutId already exists
        // by then.
        DaggerChatActivityComponent.create().inject(this);
        setUpToolBar(getString(R.string.wd_app_name), true);
        ads_bannerHeader(findViewById(R.id.adsbanner));
        // The preference is read on every creation, so the service is started again each time the
        // screen is recreated while the preference holds.
        if (new DeletePreferences(this).isWhatsAppMediaBackUp()) {
            startService(new Intent(getApplicationContext(), MediaDetectorService.class));
        }

        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Tab order follows the titles array: index 0 is chats and index 1 is media, which is why
        // the media tab is item 1 below.
        viewPager.setAdapter(new ChatViewPagerAdapter(getSupportFragmentManager(),
                new String[]{getString(R.string.tab_chats), getString(R.string.tab_media)}));
        tabLayout.setupWithViewPager(viewPager);
        // Only on a first creation: after a rotation the pager keeps the tab the user left instead
        // of jumping back to media.
        if (savedInstanceState == null && getIntent().getBooleanExtra(KEY_FOR_MEDIA, false)) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.wd_menu_setting) {
            WhatsDeleteSettingActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
