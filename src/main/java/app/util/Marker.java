package app.util;

/**
 * Told when the user agrees to the privacy notice.
 */
public interface Marker extends NoticeListener {
    void onAgree();
}
