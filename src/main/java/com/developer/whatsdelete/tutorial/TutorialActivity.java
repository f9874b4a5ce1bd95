/*
 * Shows the tutorial layout, whose button asks Interceptor for notification access, and checks
 * again whether access is granted each time that request returns here.
 */
package com.developer.whatsdelete.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.delegate.Interceptor;

/**
 * Explains why notification access is needed and leads to the system screen that grants it.
 * Once access is granted, the chat screen opens.
 */
public class TutorialActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TutorialActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsdelete_tutorial);
        findViewById(R.id.btn_allow_notification_access).setOnClickListener(view -> Interceptor.askNotificationPermission(this));
    }

    /**
     * Access is checked directly instead of reading requestCode or resultCode. If access is still
     * missing, the activity stays open so the user can try again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Interceptor.isNotificationAccessGranted(this)) {
            Interceptor.engage(this);
            finish();
        }
    }
}
