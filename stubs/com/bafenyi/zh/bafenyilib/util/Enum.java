// Stand-in for the maker's SDK enums (com.bafenyi.zh.bafenyilib.util.Enum).
package com.bafenyi.zh.bafenyilib.util;

public final class Enum {

    private Enum() {
    }

    /** The pages BFYMethod.openUrl opens. */
    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeFeedBack
    }

    /** The update the app is offered: none, one that may be skipped, or one that must be made. */
    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeUpdate, ShowUpdateTypeForceUpdate
    }
}
