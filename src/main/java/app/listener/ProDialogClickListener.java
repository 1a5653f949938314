package app.listener;

import android.view.View;

/**
 * Handles a click on a button of the PRO dialog.
 */
public interface ProDialogClickListener {
    void onClick(View view);
}
