/*
 * Shows a tutorial screen that closes itself when tapped or after three seconds.
 */
package com.developer.whatsdelete.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.developer.whatsdelete.R;

public class StatusTutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_tutorial);

        findViewById(R.id.rel_tran).setOnClickListener(view -> finish());

        // The 3000 ms timer runs on the main looper; whichever comes first, tap or timer, closes
        // the screen.
        new Handler().postDelayed(this::finish, 3000);
    }

}
