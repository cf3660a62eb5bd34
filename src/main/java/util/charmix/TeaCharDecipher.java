/*
 * Reverses 16 rounds of a two-char block cipher with four 16-bit keys, changing block in place.
 */
package util.charmix;

public class TeaCharDecipher {
  public static void decryptBlock(char[] block, char k0, char k1, char k2, char k3) {
    // 16 * 40503, truncated to 16 bits
    char sum = '\ue370';
    // Each round undoes block[1] and then block[0] with sums from 16 * 40503 down to 40503, and
    // the char casts keep every value in 0..65535.
    for (int round = 0; round < 16; round++) {
      block[1] = (char)(block[1] - (block[0] + sum ^ (block[0] << 4) + k2 ^ (block[0] >>> 5) + k3));
      block[0] = (char)(block[0] - (block[1] + sum ^ (block[1] << 4) + k0 ^ (block[1] >>> 5) + k1));
      sum = (char)(sum - 40503);
    } 
  }
}
