package util.codec;

import com.welrotec.idp.mobile.core.util.SecureByteArray;

/**
 * A binary buffer with the properties that describe it.
 */
class BinaryEntry extends PropertySet {
    private SecureByteArray buffer;

    public SecureByteArray getBuffer() {
        return buffer;
    }
}
