/*
 * Callback with one yes/no result, such as whether permissions were granted.
 */
package app.util;

public interface ResultCallback {
        void onResult(boolean obj);
    }
