package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message, shown while the app waits.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        setContentView(content);
        setCancelable(false);
    }

    /**
     * The screens open it just before they load on the main thread, and RecordActivity never
     * closes it: it goes by itself once that work is done.
     */
    @Override
    public void show() {
        super.show();
        new Handler(Looper.getMainLooper()).post(this::dismiss);
    }
}
