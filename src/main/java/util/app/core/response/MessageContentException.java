package util.app.core.response;

import com.welrotec.idp.mobile.oob.OobException;

/**
 * A fetched message whose content no handler of its type can read.
 */
public class MessageContentException extends OobException {

    public MessageContentException(String message) {
        super(message);
    }
}
