// Stand-in for the maker's SDK callbacks (com.bafenyi.zh.bafenyilib.BFYMethodListener).
package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum;

public interface BFYMethodListener {

    interface ITenseCityCallback {
        void onShowResult(boolean tenseCity, boolean showAd, String host, String appName);
    }

    interface IUpdateTypeCallback {
        void onResult(Enum.ShowUpdateType type);
    }
}
