/*
 * Declares callbacks for a closed splash ad and an allowed-or-not result.
 */
package app.util;

public interface SplashCallback {
    void onAdClosed();
    void onAdResult(boolean isAllowed);
}
