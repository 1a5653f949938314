package app.util;

/**
 * What the privacy notice's buttons report to; SplashActivity.NoticeCallback is the one the
 * click listeners expect.
 */
public interface NoticeListener {
}
