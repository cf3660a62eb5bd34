package util.cipher;

import java.util.HashMap;
import java.util.Map;

import util.crypto.codec.Cache;
import util.crypto.codec.Envelope;

/**
 * The envelope {@link Envelope.Builder} builds: what {@link CryptoStore} reads the key material from.
 */
public final class SealedConfig implements Envelope {
    private final byte[] data;
    private final Cache options;
    private final Map<String, Object> values;

    public SealedConfig(byte[] data, Cache options, Map<String, Object> values) {
        this.data = data;
        this.options = options;
        this.values = new HashMap<>(values);
    }

    public byte[] getData() {
        return data;
    }

    public Cache getOptions() {
        return options;
    }

    public Object get(String name) {
        return values.get(name);
    }
}
