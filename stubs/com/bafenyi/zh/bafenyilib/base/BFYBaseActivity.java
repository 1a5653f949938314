// Stand-in for the maker's SDK base activity (com.bafenyi.zh.bafenyilib.base.BFYBaseActivity): swipe-back, and a holder for the permission listener.
package com.bafenyi.zh.bafenyilib.base;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BFYBaseActivity extends SwipeBackActivity {

    /** Told the answer to a permission request (the subclass hands it on). */
    public PermissionsListener permissionsLinsten;

    public interface PermissionsListener {
        void onResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
