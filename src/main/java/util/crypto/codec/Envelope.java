package util.crypto.codec;

import java.util.HashMap;
import java.util.Map;

import util.cipher.SealedConfig;
import util.id.api.DeviceIdSource;
import util.id.api.KeyProvider;

/**
 * The key material a {@link Codec} is attached with: a secret, the key-derivation strength and
 * named sources of device-bound key bytes.
 */
public interface Envelope {

    static Builder wrap(byte[] data) {
        return new Builder(data);
    }

    final class Builder {
        private final byte[] data;
        private final Map<String, Object> values = new HashMap<>();
        private Cache cache;

        private Builder(byte[] data) {
            this.data = data;
        }

        public Builder withCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Builder withIdSource(String name, DeviceIdSource source) {
            values.put(name, source);
            return this;
        }

        public Builder withKeyProvider(String name, KeyProvider provider) {
            values.put(name, provider);
            return this;
        }

        public Envelope build() {
            return new SealedConfig(data, cache, values);
        }
    }
}
