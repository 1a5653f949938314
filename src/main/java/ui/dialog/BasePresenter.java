/*
 * Keeps a weak reference to a view; releaseView, called from onDestroyView, clears and drops it.
 */
package ui.dialog;

import java.lang.ref.WeakReference;

public class BasePresenter<VIEW> {
    public WeakReference<VIEW> view;

    public void releaseView() {
        WeakReference<VIEW> weakReference = this.view;
        if (weakReference != null) {
            weakReference.clear();
            this.view = null;
        }
    }
}
