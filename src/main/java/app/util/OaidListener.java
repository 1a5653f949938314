package app.util;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Hands the MSA SDK's answer to callback: the OAID when the device supports it, an error
 * otherwise.
 */
public class OaidListener implements IIdentifierListener {

    public final Callback callback;

    public OaidListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (callback == null) {
            return;
        }
        if (isSupport && supplier != null) {
            callback.onIdsValid(supplier.getOAID());
        } else {
            callback.onError("\u4e0d\u652f\u6301\u7684\u8bbe\u5907");
        }
    }

    public interface Callback {
        void onIdsValid(String oaid);

        void onError(String message);
    }
}
