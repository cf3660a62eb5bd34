/*
 * Holds a protocol secret with its version, label and count. DskppProtocol reads the count and the
 * secret bytes to unwrap records, and clear disposes of them. The constructor stores the caller's
 * array and getSecret returns that same array, so every holder sees one shared buffer.
 */
package util.otp.provisioning;

import util.a.y.status.CodecHelper;

public class ProtocolSecret {
    private static int seedF = 1;
    private static int seedG;
    private int count;
    private String label;
    private byte[] secret;
    private int version;

    public ProtocolSecret(int version2, String label2, byte[] secret2, int count2) {
        this.version = version2;
        this.label = label2;
        this.secret = secret2;
        this.count = count2;
    }

    public void clear() {
        int i = seedF;
        // i3 is seedF + 73; from seedF = 1 it is 74, so the first branch runs: the secret goes to
        // transformInPlace, label is nulled and version is set to -1.
        int i1 = (i ^ 0x49 | i & 0x49) << 1;
        int i2 = -(~i & 0x49 | i & ~0x49);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        seedG = i3 % 128;
        if ((i3 % 2 != 0 ? 25 : 79) != 25) {
            CodecHelper.transformInPlace(this.secret);
            this.label = null;
            this.version = -1;
            int i4 = seedF;
            int i5 = i4 & ~0x45 | ~i4 & 0x45;
            int i6 = (i4 & 0x45) << 1;
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            seedG = i7 % 128;
            if (i7 % 2 == 0) {
                return;
            }
            throw null;
        }
        CodecHelper.transformInPlace(this.secret);
        this.label = null;
        this.version = -1;
        throw null;
    }

    public int getCount() {
        // seedF becomes (seedG + 55) % 128; from seedG = 0 the sum is 55, which is odd, so the
        // count is returned.
        int i = seedG;
        int i1 = (i ^ 0x37 | i & 0x37) << 1;
        int i2 = -(~i & 0x37 | i & ~0x37);
        int i3 = (i1 & i2) + (i2 | i1);
        seedF = i3 % 128;
        if ((i3 % 2 == 0 ? 33 : 13) == 13) {
            return this.count;
        }
        throw null;
    }

    public byte[] getSecret() {
        // i2 is seedG + 83; the internal array itself is returned, not a copy.
        int i = seedG;
        int i1 = ((i | 0x54) << 1) - (i ^ 0x54);
        int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
        seedF = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) == 1) {
            return this.secret;
        }
        throw null;
    }
}
