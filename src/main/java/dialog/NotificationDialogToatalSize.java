/*
 * Shows a titleless three-choice dialog whose radio buttons stand for indices 0, 1 and 2. It keeps
 * the selection through getDialogPositionTotal and setDialogPositionTotal, separate from the daily
 * dialog's stored index. On creation the stored index checks the matching button. A tap dismisses
 * the dialog, reports the index through this class's own callback interface and then saves it. The
 * close icon only dismisses.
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

public class NotificationDialogToatalSize extends Dialog {

    private RadioButton daily_rd_btn, weekly_rd_btn, monthly_rd_btn;
    private OnRecentCallCallBack mCallBack;
    private AppPreference preference;
    private Context mContext;
    private ImageView cross_prompt;

    public NotificationDialogToatalSize(Context context, OnRecentCallCallBack cb) {
        super(context);
        this.mContext = context;
        this.mCallBack = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the same layout as the daily dialog, so the button ids are shared; only the stored
        // preference differs.
        setContentView(R.layout.daily_custom_layout);
        daily_rd_btn = findViewById(R.id.daily_rd_btn);
        weekly_rd_btn = findViewById(R.id.weekly_rd_btn);
        monthly_rd_btn = findViewById(R.id.monthly_rd_btn);
        cross_prompt = findViewById(R.id.cross_prompt);
        preference = new AppPreference(mContext);

        cross_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Values other than 0, 1 or 2 check no button, so the first showing depends on what
        // getDialogPositionTotal returns before anything is saved.
        switch (preference.getDialogPositionTotal()) {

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
                // The callback runs before the save, so a listener that reads
                // getDialogPositionTotal during the call gets the old index.
                mCallBack.onCallSelected(0);
                preference.setDialogPositionTotal(0);
            }
        });
        weekly_rd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                mCallBack.onCallSelected(1);
                preference.setDialogPositionTotal(1);

            }
        });
        monthly_rd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                mCallBack.onCallSelected(2);
                preference.setDialogPositionTotal(2);

            }
        });

    }

    /**
     * Separate from the daily dialog's interface of the same name, so a caller implements each one
     * for its own dialog.
     */
    public interface OnRecentCallCallBack {
        public void onCallSelected(int position);
    }

}
