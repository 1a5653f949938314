package app.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.melnelin.qcf.mjhz.R;

/**
 * Asks whether the password lock should be removed. Either button closes the dialog and tells the
 * listener which one was pressed.
 */
public class ClosePasswordDialog extends Dialog {

    public interface OnDialogClickListener {
        void confirm();

        void cancel();
    }

    public OnDialogClickListener listener;

    public ClosePasswordDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_close_password);
        findViewById(R.id.tv_close_pwd_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.confirm();
            }
        });
        findViewById(R.id.tv_close_pwd_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
    }
}
