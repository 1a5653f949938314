package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide statics shared by the start and the home tab.
 */
public class FileConstants {
    /** Cleared by SplashActivity at each start. */
    public static boolean enabled;
    /** Calendar day to the type string the home tab builds for it. */
    public static Map<String, String> dateTypes = new HashMap<>();
}
