// Stand-in for MSA's OAID helper (com.bun.miitmdid.core.MdidSdkHelper): no vendor id service is here, so it reports the device unsupported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    /** MSA's INIT_ERROR_DEVICE_NOSUPPORT. */
    public static final int DEVICE_NOT_SUPPORTED = 1008612;

    private MdidSdkHelper() {
    }

    /** The listener is never called: there is no id to report. */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        return DEVICE_NOT_SUPPORTED;
    }
}
