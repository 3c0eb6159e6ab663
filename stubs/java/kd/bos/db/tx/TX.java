/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.db.tx;

public final class TX {
    private TX() {
    }

    public static TXHandle required() {
        return new TXHandle();
    }

    /** The stand-in has one connection: it joins the open transaction, as required does. */
    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
