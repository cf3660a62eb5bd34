package util.ffi.bridge;

import util.store.KeyDescriptor;

/**
 * The records of a token's key store. A record's name is a letter and its block number, which the
 * key store ({@link FingerprintToken}) reads back from the name.
 */
public final class ChannelKeys extends KeyDescriptor {

    /** The token's secret: the key vault seals it, the key store keeps it in its fixed block. */
    public static final ChannelKeys PRIMARY = new ChannelKeys(1);
    /** The protected record of a provisioning answer, that is the secret. */
    public static final ChannelKeys RECORD = PRIMARY;
    public static final ChannelKeys VERSION = new ChannelKeys(2);
    public static final ChannelKeys SALT = new ChannelKeys(3);
    public static final ChannelKeys MAC = new ChannelKeys(4);
    public static final ChannelKeys TYPE = new ChannelKeys(5);
    public static final ChannelKeys ITERATIONS = new ChannelKeys(6);
    public static final ChannelKeys DATA_LENGTH = new ChannelKeys(7);
    public static final ChannelKeys FLAGS = new ChannelKeys(8);
    public static final ChannelKeys IV = new ChannelKeys(9);
    public static final ChannelKeys COUNTER = new ChannelKeys(10);
    public static final ChannelKeys FAILURE_COUNT = new ChannelKeys(11);
    public static final ChannelKeys LOCK_STATE = new ChannelKeys(12);
    public static final ChannelKeys USE_COUNT = new ChannelKeys(13);
    public static final ChannelKeys SYNC_STATE = new ChannelKeys(14);
    public static final ChannelKeys MAX_FAILURES = new ChannelKeys(15);
    /** The token's kind (1 CAP, 2 OATH, ...). */
    public static final ChannelKeys channelKey = new ChannelKeys(16);
    /** The key option of an OATH token's capability. */
    public static final ChannelKeys keyType = new ChannelKeys(17);

    private ChannelKeys(int block) {
        super("k" + block, 1, 0);
    }
}
