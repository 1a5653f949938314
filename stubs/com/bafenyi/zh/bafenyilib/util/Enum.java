// Stand-in for the maker's SDK enums (com.bafenyi.zh.bafenyilib.util.Enum).
package com.bafenyi.zh.bafenyilib.util;

public final class Enum {

    private Enum() {
    }

    /** The pages BFYMethod.openUrl opens. */
    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeFeedBack
    }

    /** What BFYMethod.getUpdateType reports: no update, an update the user may skip, or one they must take. */
    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeNormalUpdate, ShowUpdateTypeForceUpdate
    }
}
