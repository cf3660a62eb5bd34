/*
 * Out-of-band exception that always carries error code 5019, with or without a cause.
 */
package util.oob;

import com.welrotec.idp.mobile.oob.OobException;

public class OobError extends OobException {

    public OobError(final Throwable throwable, final String message) {
        super(5019, throwable, message);
    }

    public OobError(final String message) {
        super(5019, message);
    }

}
