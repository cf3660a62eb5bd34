package util.core.otp.base;

/**
 * The base of a soft OTP device's settings: the values its key is set up with, in the order
 * util.crypto.bridge.KeyHandle takes them (DynamicSignatureDevice.configure). Nothing in the
 * tree sets them, so they keep these defaults: no data, no flags.
 */
public class SettingsBase {

    private byte[] keyLength = {};
    private byte[] keySeed = {};
    private byte[] counterSeed = {};
    private Byte writeCursor = 0;
    private byte[] readCursor = {};
    private byte tagSeed;

    public byte[] getKeyLength() {
        return keyLength;
    }

    public byte[] getKeySeed() {
        return keySeed;
    }

    public byte[] getCounterSeed() {
        return counterSeed;
    }

    public Byte getWriteCursor() {
        return writeCursor;
    }

    public byte[] getReadCursor() {
        return readCursor;
    }

    public byte getTagSeed() {
        return tagSeed;
    }
}
