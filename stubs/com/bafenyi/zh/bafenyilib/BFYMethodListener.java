// Stand-in for the maker's SDK callbacks (com.bafenyi.zh.bafenyilib.BFYMethodListener).
package com.bafenyi.zh.bafenyilib;

public interface BFYMethodListener {

    interface ITenseCityCallback {
        void onShowResult(boolean tenseCity, boolean showAd, String host, String appName);
    }
}
