package app.dialog;

import android.content.Context;

/**
 * The log calendar's name for the same notice as TipDialog.
 */
public class NoticeDialog extends TipDialog {

    public NoticeDialog(Context context) {
        super(context);
    }
}
