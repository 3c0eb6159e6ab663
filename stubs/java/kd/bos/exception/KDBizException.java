/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.exception;

public class KDBizException extends KDException {
    public KDBizException(Throwable cause, ErrorCode errorCode) {
        super(cause, errorCode);
    }
}
