// Small working replacement for Matisse's MimeType: the image types a picker may offer.
package com.zhihu.matisse;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String type;

    MimeType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
