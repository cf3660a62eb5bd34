package util.crypto.msp.data;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.msp.MspSignatureKey;

/**
 * The keys of MSP frames, by the index a frame header names (1..15).
 */
public interface FrameField {

    MspSignatureKey getSignatureKey(int index);

    SecureByteArray getDecryptionKey(int index);
}
