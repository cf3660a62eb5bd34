/*
 * Validates a key container's format against its key length and the size of sign2, after the
 * superclass has stored all the values. Mismatches raise IllegalArgumentException with a message
 * built by decodeWords.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.otp.provisioning.DskppProvisioningProtocol;
import util.charmix.BlockCipher64;

public class DskppRequest extends KeyContainer {
    private static int seedJ;
    private static int seedK = 1;
    private static int[] cipherKey = {};

    public DskppRequest(byte format, int length, int c, int l, byte[] encrypt, byte[] sign2) {
        super(DskppProvisioningProtocol.r.getVersion(), format, length, c, l, encrypt, sign2);
        // Format 1 needs length 16 and a 16-byte sign2. Format 2 accepts only (20, 32), (32, 32)
        // or (64, 64) as (length, sign2 bytes), so length 20 with 64 bytes fails. Any other format
        // passes unchecked.
        if (format != 1) {
            if (format == 2 && (length != 20 || sign2.length != 32) && (length != 32 || sign2.length != 32)
                    && (length != 64 || sign2.length != 64)) {
                throw new IllegalArgumentException(decodeWords(new int[]{}, 18).intern());
            }
        } else {
            if (sign2.length != 16) {
                throw new IllegalArgumentException(decodeWords(new int[]{}, 18).intern());
            }
            if (length != 16) {
                throw new IllegalArgumentException(decodeWords(new int[]{}, 18).intern());
            }
        }
    }

    // Decrypts pairs of packed ints, four characters at a time
    private static String decodeWords(int[] key, int len) {
        int i = seedK + 3;
        seedJ = i % 128;
        int i2 = i % 2;
        // Each pair of ints is split into four 16-bit chars, high half first, and run through
        // BlockCipher64 with the flag false. key.length ints therefore yield key.length * 2 chars,
        // of which the first len are returned.
        char[] msgBlock = new char[4];
        char[] charBuf = new char[(key.length << 1)];
        // The cipher receives a clone, not the shared static cipherKey array itself.
        int[] keyCopy = (int[]) cipherKey.clone();
        int i3 = 0;
        while ((i3 < key.length ? 'f' : '\\') != '\\') {
            msgBlock[0] = (char) (key[i3] >> 16);
            msgBlock[1] = (char) key[i3];
            msgBlock[2] = (char) (key[i3 + 1] >> 16);
            msgBlock[3] = (char) key[i3 + 1];
            BlockCipher64.encryptBlock(msgBlock, keyCopy, false);
            charBuf[i3 << 1] = msgBlock[0];
            charBuf[(i3 << 1) + 1] = msgBlock[1];
            charBuf[(i3 << 1) + 2] = msgBlock[2];
            charBuf[(i3 << 1) + 3] = msgBlock[3];
            i3 += 2;
            int i4 = seedK + 83;
            seedJ = i4 % 128;
            int i5 = i4 % 2;
        }
        return new String(charBuf, 0, len);
    }
}
