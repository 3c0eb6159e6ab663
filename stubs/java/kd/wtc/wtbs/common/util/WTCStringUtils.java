/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.wtc.wtbs.common.util;

public final class WTCStringUtils {
    private WTCStringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String joinOnComma(String[] parts) {
        return String.join(",", parts);
    }
}
