package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.melnelin.qcf.mjhz.R;

/**
 * Tells the user that the chosen day cannot be marked: a period start must come at least 18 days
 * after the one before, and a period end within 15 days after its start.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        findViewById(R.id.tv_tip_confirm).setOnClickListener(v -> dismiss());
    }
}
