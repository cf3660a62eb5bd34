/*
 * Holds the header of a stored key (version, type, data length, iteration count, flags, salt, IV,
 * MAC) and, once setKeyMaterial has been called, a PinInput plus raw key bytes. writeTo emits each
 * header field under its own ChannelKeys entry through a KeyWriter, and adds fresh counter and
 * state entries. clear zeroes the numeric fields and arrays and wipes the key.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import util.ffi.bridge.ChannelKeys;
import util.pinauth.PinInput;
import util.a.y.status.CodecHelper;
import util.store.KeyWriter;

public abstract class KeyContainer {
    public int version;
    public byte type;
    public int dataLength;
    public byte[] mac;
    public int iterations;
    private byte[] keyData;
    public byte[] iv;
    public byte[] salt;
    public int flags;
    private boolean keySet = false;
    private PinInput key = null;

    /**
     * Arrays are cloned, so later changes by the caller do not reach this object; a null salt
     * becomes 8 zero bytes, while a null IV or MAC stays null.
     */
    public KeyContainer(int version, byte type, int dataLength, int iterations, int flags, byte[] salt, byte[] iv, byte[] mac) {
        this.version = version;
        this.type = type;
        this.dataLength = dataLength;
        this.iterations = iterations;
        this.flags = flags;
        this.salt = salt == null ? new byte[8] : (byte[]) salt.clone();
        this.iv = iv == null ? null : (byte[]) iv.clone();
        this.mac = mac != null ? (byte[]) mac.clone() : null;
    }

    /**
     * Same as the full constructor, with an 8-byte zero salt.
     */
    public KeyContainer(int version, byte type, int dataLength, int iterations, int flags, byte[] iv, byte[] mac) {
        this(version, type, dataLength, iterations, flags, new byte[8], iv, mac);
    }

    /**
     * keySet is not reset here, so isKeySet still returns true after clearing; the key is wiped
     * only when one was set.
     */
    public void clear() {
        this.version = 0;
        this.type = 0;
        this.dataLength = 0;
        this.iterations = 0;
        this.flags = 0;
        CodecHelper.clearAllBytes(salt, iv, mac);
        if (this.key != null) {
            this.key.wipe();
        }
        CodecHelper.transformInPlace(this.keyData);
    }

    /**
     * Keeps only the low 8 bits, so 300 becomes (byte) 44 and -1 becomes 0xFF.
     */
    private static byte[] toSingleByte(int value) {
        return new byte[]{(byte) value};
    }

    public int getDataLength() {
        return this.dataLength;
    }

    public byte getType() {
        return this.type;
    }

    public boolean isKeySet() {
        return this.keySet;
    }

    /**
     * Stores the references as given, with no copy, so clear later acts on the caller's own
     * arrays.
     */
    public void setKeyMaterial(PinInput key, byte[] keyData) {
        this.keySet = true;
        this.key = key;
        this.keyData = keyData;
    }

    public byte[] getKeyData() {
        return this.keyData;
    }

    /**
     * Each int field goes out as one byte via toSingleByte. The five counter and state entries
     * start as a single zero byte, and the failure limit is 10.
     */
    public void writeTo(KeyWriter writer) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        writer.writeKey(ChannelKeys.VERSION, toSingleByte(this.version));
        writer.writeKey(ChannelKeys.SALT, this.salt);
        writer.writeKey(ChannelKeys.MAC, this.mac);
        writer.writeKey(ChannelKeys.TYPE, toSingleByte(this.type));
        writer.writeKey(ChannelKeys.ITERATIONS, toSingleByte(this.iterations));
        writer.writeKey(ChannelKeys.DATA_LENGTH, toSingleByte(this.dataLength));
        writer.writeKey(ChannelKeys.FLAGS, toSingleByte(this.flags));
        writer.writeKey(ChannelKeys.IV, this.iv);
        writer.writeKey(ChannelKeys.COUNTER, new byte[1]);
        writer.writeKey(ChannelKeys.FAILURE_COUNT, new byte[1]);
        writer.writeKey(ChannelKeys.LOCK_STATE, new byte[1]);
        writer.writeKey(ChannelKeys.USE_COUNT, new byte[1]);
        writer.writeKey(ChannelKeys.SYNC_STATE, new byte[1]);
        writer.writeKey(ChannelKeys.MAX_FAILURES, new byte[]{10});
    }

    public PinInput getKey() {
        return this.key;
    }
}
