/*
 * Entry screen with four buttons. onCreate asks for storage access when write access is missing
 * and calls Interceptor.interceptNotification with this activity. onClick logs each button to
 * Firebase Analytics before moving on through AppMapperConstant.
 */
package com.livideo.whatsweb.app;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.developer.whatsdelete.delegate.Interceptor;
import com.developer.whatsdelete.utils.FirebaseUtils;

import customprompt.WhatsLogoutPrompt;
import dalvoNor.activity.Cleaner_WhatsApp;
import engine.AppMapperConstant;
import whatsappstatus.activity.StoryViewActivity;

/**
 * The launcher: asks for storage, lets a notification of the recovery services land where it
 * points, and opens each area of the app.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both storage permissions are requested together, but only the write permission is checked
     * before asking.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1. The request is asynchronous, so the rest of onCreate runs while
            // the system dialog is shown.
            ActivityCompat.requestPermissions(this, STORAGE, 1);
        }
        // Runs on every creation, including recreation after rotation, because nothing here checks
        // savedInstanceState.
        Interceptor.interceptNotification(this);

        findViewById(R.id.btn_whats_web).setOnClickListener(this);
        findViewById(R.id.btn_status_saver).setOnClickListener(this);
        findViewById(R.id.btn_whats_delete).setOnClickListener(this);
        findViewById(R.id.btn_whats_cleaner).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One shared AppMapperConstant instance handles the move to each next screen.
        AppMapperConstant mapper = AppMapperConstant.getInstance();
        switch (view.getId()) {
            case R.id.btn_whats_web:
                FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.AN_FIREBASE_DASHBAORD_WHATS_SCAN);
                mapper.onNextActivityAfterFulllAds(this, WhatsLogoutPrompt.class, AppMapperConstant.WhatsLogoutPrompt, false);
                break;
            case R.id.btn_status_saver:
                FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.AN_FIREBASE_DASHBAORD_STATUS_SAVER);
                mapper.onNextActivityAfterFulllAds(this, StoryViewActivity.class, AppMapperConstant.StoryViewActivity, false);
                break;
            case R.id.btn_whats_delete:
                FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.AN_FIREBASE_DASHBAORD_WHATS_DELETE);
                // Access is checked again on every tap, so revoking it in system settings sends
                // the user back to the tutorial.
                if (Interceptor.isNotificationAccessGranted(this)) {
                    mapper.onNextActivityWithInterceptor(this, AppMapperConstant.WhatsDeleteActivity, false);
                } else {
                    Interceptor.engageTutorial(this);
                }
                break;
            case R.id.btn_whats_cleaner:
                FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.AN_FIREBASE_DASHBAORD_WHATS_CLEANER);
                mapper.onNextActivityAfterFulllAds(this, Cleaner_WhatsApp.class, AppMapperConstant.Cleaner_WhatsApp, false);
                break;
        }
    }
}
