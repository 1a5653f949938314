/*
 * Empty marker interface; SplashAdAdapter casts it to SkipTarget when an ad is skipped.
 */
package app.util;

public interface SplashTarget {}
