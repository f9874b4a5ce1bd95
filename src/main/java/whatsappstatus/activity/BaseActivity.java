/*
 * Gives the status saver and cleaner activities shared helpers: short toasts, one lazily created
 * blocking progress dialog, hiding the soft keyboard and picking the ad banner. The dialog is
 * dismissed in onDestroy so it does not outlive its window.
 */
package whatsappstatus.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adshandler.AHandler;
import app.server.v2.Slave;

/**
 * Base of the status saver and cleaner screens: toasts, a progress dialog, the keyboard and the banner.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // Created on first use and then reused; it cannot be cancelled, so only hideProgressDialog
        // or onDestroy dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        // Nothing is shown on a finishing activity, and a second call while the dialog is visible
        // does nothing.
        if (!isFinishing() && !progressDialog.isShowing())
            progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void hideKeyBoard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public View getBanner() {
        // Gives the footer when Slave.ETC_1 is "1" in any case; any other value gives the header.
        if (!Slave.ETC_1.equalsIgnoreCase("1"))
            return AHandler.getInstance().getBannerHeader(this);
        return AHandler.getInstance().getBannerFooter(this);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }
}
