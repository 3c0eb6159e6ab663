/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.wtc.wtbs.common.helper;

public final class WTCAppContextHelper {
    private static final ProjectParams PROJECT_PARAMS = new ProjectParams();

    private WTCAppContextHelper() {
    }

    public static ProjectParams getProjectParams() {
        return PROJECT_PARAMS;
    }

    /** The app's settings: here the JVM's system properties. */
    public static class ProjectParams {
        public Integer getInteger(String key, Integer defaultValue) {
            return Integer.getInteger(key, defaultValue);
        }
    }
}
