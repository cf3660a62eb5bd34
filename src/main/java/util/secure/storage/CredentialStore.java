package util.secure.storage;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.ffi.bridge.ChannelKeys;
import util.ffi.bridge.FingerprintToken;
import util.error2.ProtectionException;
import util.otp.provisioning.KeyContainer;
import util.otp.provisioning.ProviderFactory;
import util.auth.runtime.IdpCoreSession;
import util.session.SessionDispatcher;
import util.a.y.status.CodecHelper;
import util.charmix.IndexMath;

public class CredentialStore extends SessionDispatcher {
    private byte mode;
    private static char[] keyTable;
    private static char gridWidth;

    static {
        initKeys();
    }

    public CredentialStore(ProviderFactory providerFactory, FingerprintToken fingerprintToken) {
        super(providerFactory, fingerprintToken);
        this.mode = 1;
    }

    // Decodes a string whose characters were substituted in pairs through the key table grid.
    private static String decode(String input, int step, byte delta) {
        char[] encoded = (char[]) ((input != null ? 1 : 0) != 0 ? input.toCharArray() : input);
        char[] keys = keyTable;
        char separator = gridWidth;
        char[] buffer = new char[step];
        if (step % 2 != 0) {
            step--;
            buffer[step] = (char) (encoded[step] - delta);
        }
        if (step > 1) {
            for (int index = 0; index < step; index += 2) {
                char leftChar = encoded[index];
                char rightChar = encoded[index + 1];
                if (leftChar == rightChar) {
                    buffer[index] = (char) (leftChar - delta);
                    buffer[index + 1] = (char) (rightChar - delta);
                } else {
                    int leftQuotient = IndexMath.quotient(leftChar, separator);
                    int leftRemainder = IndexMath.remainder(leftChar, separator);
                    int rightQuotient = IndexMath.quotient(rightChar, separator);
                    int rightRemainder = IndexMath.remainder(rightChar, separator);
                    if (leftRemainder == rightRemainder) {
                        int leftPrevious = IndexMath.previousIndex(leftQuotient, separator);
                        int rightPrevious = IndexMath.previousIndex(rightQuotient, separator);
                        int firstIndex = IndexMath.linearIndex(leftPrevious, leftRemainder, separator);
                        int secondIndex = IndexMath.linearIndex(rightPrevious, rightRemainder, separator);
                        buffer[index] = keys[firstIndex];
                        buffer[index + 1] = keys[secondIndex];
                    } else if (leftQuotient == rightQuotient) {
                        int leftPrevious = IndexMath.previousIndex(leftRemainder, separator);
                        int rightPrevious = IndexMath.previousIndex(rightRemainder, separator);
                        int firstIndex = IndexMath.linearIndex(leftQuotient, leftPrevious, separator);
                        int secondIndex = IndexMath.linearIndex(rightQuotient, rightPrevious, separator);
                        buffer[index] = keys[firstIndex];
                        buffer[index + 1] = keys[secondIndex];
                    } else {
                        int crossFirst = IndexMath.linearIndex(leftQuotient, rightRemainder, separator);
                        int crossSecond = IndexMath.linearIndex(rightQuotient, leftRemainder, separator);
                        buffer[index] = keys[crossFirst];
                        buffer[index + 1] = keys[crossSecond];
                    }
                }
            }
        }
        return new String(buffer);
    }

    @Override
    public void process(String str, int mode) throws IdpNetworkException, IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        CodecHelper.checkAllNotNull(str);
        CodecHelper.checkAllNotNull(mode);
        KeyContainer keyContainer = this.session.getProtocol();
        if (keyContainer.getType() != this.mode) {
            throw new IllegalStateException(decode("", 23, (byte) 87).intern());
        }
        try {
            if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                throw new ProtectionException(decode("", 17, (byte) 78).intern());
            }
            keyContainer.writeTo(this.cache);
            this.cache.writeKey(ChannelKeys.channelKey, SessionDispatcher.toBytes(this.mode));
            boolean exists = false;
            if (keyContainer.isKeySet()) {
                exists = true;
            }
            if (exists) {
                this.cache.transform(keyContainer.getKey(), keyContainer.getKeyData());
            }
            this.cache.setName(str);
        } catch (Throwable th) {
            keyContainer.clear();
            throw th;
        }
        keyContainer.clear();
    }

    public static void initKeys() {
        gridWidth = (char) 5;
        keyTable = new char[]{};
    }
}
