/*
 * Holds the setup shared by every screen. onCreate sets the content view before building the
 * presenter, so a presenter can already look up views. Subclasses call setUpToolBar after
 * super.onCreate, because it finds the toolbar in that layout. The class also routes the up arrow
 * to finish() and wraps the ad handler, short toasts and two-button dialogs.
 */
package com.developer.whatsdelete.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.adshandler.AHandler;

import com.developer.whatsdelete.R;

/**
 * Base of the Whats Delete screens: sets the layout of getLayoutId() as content view, then makes
 * the presenter of setupPresenter(), and offers the toolbar, ads, toast and dialog helpers.
 */
public abstract class SuperActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * Stays null when a subclass's setupPresenter returns null, as ChatActivity and
     * ConversationActivity do.
     */
    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract P setupPresenter();

    /**
     * Callback for showADialog, with one method for each button.
     */
    public interface DialogActionListner {
        void onPositiveButton();

        void onCancel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = setupPresenter();
    }

    /**
     * The layout holds a Toolbar with the id toolbar; it becomes the action bar with this title,
     * and with an up arrow when showBack is set (the arrow closes the screen).
     */
    protected void setUpToolBar(String title, boolean showBack) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Subclasses that override this must call super for the up arrow to keep closing the
        // screen, as ChatActivity does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends the banner view from AHandler to the given container, which must be non-null.
     */
    protected void ads_bannerHeader(ViewGroup container) {
        container.addView(AHandler.getInstance().getBannerHeader(this));
    }

    protected void ads_showFullAds() {
        AHandler.getInstance().showFullAds(this, false);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A dialog that only its two buttons close: positive calls onPositiveButton, negative onCancel.
     */
    protected void showADialog(String message, String positive, String negative, DialogActionListner listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> listener.onPositiveButton())
                .setNegativeButton(negative, (dialog, which) -> listener.onCancel())
                .show();
    }

    /**
     * Does nothing when the activity has no action bar.
     */
    public void setActionbarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (visible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
