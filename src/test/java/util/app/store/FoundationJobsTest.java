package util.app.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import util.hex.HexCodec;
import util.store.KeyDescriptor;

/** The auth SDK foundation's jobs that reach no native call and no hidden string. */
public class FoundationJobsTest {

    @Test
    public void hexCodecsRoundTrip() throws Exception {
        byte[] bytes = {0x01, (byte) 0xab, 0x7f};
        assertEquals("01AB7F", HexCodec.toHex(bytes));
        assertArrayEquals(bytes, HexCodec.fromHex("01ab7f"));
        assertArrayEquals(bytes, util.check.HexCodec.hexToBytes("01AB7F"));
    }

    @Test
    public void keyStoreKeepsItsOwnCopyPerDescriptor() {
        ByteArrayStore store = new ByteArrayStore();
        KeyDescriptor first = new KeyDescriptor("pin", 1, 2) { };
        byte[] key = {1, 2, 3};
        store.writeKey(first, key);
        key[0] = 9;
        store.writeKey(new KeyDescriptor("seed", 1, 2) { }, new byte[]{7});

        byte[] read = store.readKey(new KeyDescriptor("pin", 1, 2) { });
        assertArrayEquals(new byte[]{1, 2, 3}, read);
        read[1] = 9;
        assertArrayEquals(new byte[]{1, 2, 3}, store.readKey(first));
    }
}
