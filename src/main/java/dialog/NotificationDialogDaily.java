/*
 * Shows a titleless dialog of three radio buttons, indexed 0, 1 and 2, for picking a daily, weekly
 * or monthly option. On creation it checks the button matching the index stored in AppPreference.
 * A tap dismisses the dialog, passes the index to the caller's callback and then saves it, so the
 * next showing starts from that choice. The close icon only dismisses, with no callback and no
 * save.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.livideo.whatsweb.app.AppPreference;
import com.livideo.whatsweb.app.R;

public class NotificationDialogDaily extends Dialog {

    private RadioButton daily_rd_btn, weekly_rd_btn, monthly_rd_btn;
    private OnRecentCallCallBack mCallBack;
    private AppPreference preference;
    private Context mContext;
    private ImageView cross_prompt;


    public NotificationDialogDaily(Context context, OnRecentCallCallBack cb) {
        super(context);
        this.mContext = context;
        this.mCallBack = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daily_custom_layout);
        daily_rd_btn = findViewById(R.id.daily_rd_btn);
        cross_prompt = findViewById(R.id.cross_prompt);
        weekly_rd_btn = findViewById(R.id.weekly_rd_btn);
        monthly_rd_btn = findViewById(R.id.monthly_rd_btn);
        preference = new AppPreference(mContext);

        cross_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

            }
        });

        // A stored value outside 0 to 2 matches no case and leaves all three buttons unchecked.
        switch (preference.getDialogPosition()) {

            case 0:
                daily_rd_btn.setChecked(true);
                break;
            case 1:
                weekly_rd_btn.setChecked(true);
                break;
            case 2:
                monthly_rd_btn.setChecked(true);
                break;
        }

        daily_rd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                // The callback runs before the index is saved, so a call to getDialogPosition
                // inside it still returns the previous value.
                mCallBack.onCallSelected(0);
                preference.setDialogPosition(0);

            }
        });

        weekly_rd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                mCallBack.onCallSelected(1);
                preference.setDialogPosition(1);

            }
        });
        monthly_rd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCallBack.onCallSelected(2);
                preference.setDialogPosition(2);

            }
        });
    }

    /**
     * Implemented by the caller to receive the chosen index: 0 for the daily button, 1 for weekly
     * and 2 for monthly.
     */
    public interface OnRecentCallCallBack {

        public void onCallSelected(int position);


    }

}
