/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.dataentity.resource;

/** Gives back the text it gets: the stand-in has one language. */
public final class ResManager {
    private ResManager() {
    }

    public static String loadKDString(String text, String resourceId, String projectName) {
        return text;
    }
}
