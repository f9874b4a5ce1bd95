package whatsappstatus.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.adshandler.AHandler;
import app.server.v2.Slave;

import whatsappstatus.activity.BaseActivity;

/**
 * Base for fragments hosted by a BaseActivity; the helpers below cast getActivity() to that type.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Override this method to init your views
     */
    protected void initViews(View fragmentView) {

    }

    /**
     * Override this method to set your data to views
     */
    protected void setViewData() {

    }

    /**
     * Shows a short message
     *
     * @param resId: for string
     */
    protected void showMessage(int resId) {
        // getActivity() returns null once the fragment is detached, so the message is dropped
        // instead of thrown.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null)
            activity.showMessage(resId);
    }

    /**
     * Shows a short message
     *
     * @param msg: string to be displayed
     */
    protected void showMessage(String msg) {
        // Null messages are skipped, and any failure from the cast or the display is swallowed.
        if (msg != null) {
            try {
                ((BaseActivity) getActivity()).showMessage(msg);
            } catch (Exception e) {
            }
        }
    }

    // Shows a progress dialog
    protected void showProgressDialog() {
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    /**
     * Hides an active progress dialog
     */
    protected void hideProgressDialog() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    /**
     * Hide the keyboard
     */
    protected void hideKeyBoard() {
        ((BaseActivity) getActivity()).hideKeyBoard();
    }

    @Override
    public void onDestroy() {
        // Runs on every subclass's destroy, before the superclass teardown.
        AHandler.getInstance().onAHandlerDestroy();
        super.onDestroy();
    }

    public View getBanner() {
        // Any ETC_1 value other than "1" (case ignored) gives the header banner; "1" gives the
        // footer banner.
        if (!Slave.ETC_1.equalsIgnoreCase("1"))
            return AHandler.getInstance().getBannerHeader((BaseActivity) getActivity());
        return AHandler.getInstance().getBannerFooter((BaseActivity) getActivity());
    }
}
