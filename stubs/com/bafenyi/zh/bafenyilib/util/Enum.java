// Stand-in for the maker's SDK enums (com.bafenyi.zh.bafenyilib.util.Enum).
package com.bafenyi.zh.bafenyilib.util;

public final class Enum {

    private Enum() {
    }

    /** The pages BFYMethod.openUrl opens. */
    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeFeedBack
    }
}
