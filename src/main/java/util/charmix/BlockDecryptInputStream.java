/*
 * Decrypts a byte stream in 8-byte blocks as it is read, turning a 64-bit key into four round
 * words and, in mode 3, chaining each block with the previous ciphertext. The constructor reads
 * one byte ahead, and fillBlock uses that look-ahead both to decrypt a new block only once the
 * current one is used up and to spot the last block, whose trailing padding becomes -1 entries.
 * Every read path goes through fillBlock, and after the end it keeps returning -1.
 */
package util.charmix;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class BlockDecryptInputStream extends FilterInputStream {
  private int[] block;
  
  private int[] iv;
  
  private int blockPos;
  
  private int nextByte;
  
  private int key0;
  
  private int key1;
  
  private int key2;
  
  private int key3;
  
  private int rounds;
  
  private int mode;
  
  /**
   * Evaluates to 40503, which wraps to -25033 as a short, so the round sums multiply by this
   * signed value.
   */
  private static final short GOLDEN_SHORT = (short)(int)((Math.sqrt(5.0D) - 1.0D) * Math.pow(2.0D, 15.0D));
  
  /**
   * Keeps a copy of the ciphertext block in mode 3 so it can serve as the IV for the next block.
   */
  private int[] chain;
  
  public BlockDecryptInputStream(InputStream stream, int[] keyWords, int keyFactor, byte[] ivBytes, int roundCount, int cipherMode) throws IOException {
    super(stream);
    this.block = new int[8];
    this.iv = new int[8];
    this.chain = new int[8];
    // Starting at 8 marks the block as used up, so the first read triggers fillBlock.
    this.blockPos = 8;
    // Round count is clamped to 5..16; for example 3 becomes 5 and 20 becomes 16.
    this.rounds = Math.min(Math.max(roundCount, 5), 16);
    this.mode = cipherMode;
    // Only mode 3 uses the IV; xorChain reads eight entries, so ivBytes needs at least 8 bytes.
    if (cipherMode == 3)
      this.iv = toIntArray(ivBytes); 
    // keyWords[0] becomes the high 32 bits and keyWords[1] the low 32 bits; masking stops sign
    // extension of the low word.
    setKey((keyWords[0] & 0xFFFFFFFFL) << 32L | keyWords[1] & 0xFFFFFFFFL, keyFactor);
    // The byte read ahead tells fillBlock whether the block it decrypts is the last one.
    this.nextByte = stream.read();
  }
  
  private void fillBlock() throws IOException {
    if (this.blockPos == 8) {
      if (this.nextByte == -1) {
        Arrays.fill(this.block, -1);
        this.blockPos = 0;
        return;
      } 
      this.block[0] = this.nextByte;
      for (int i = 1; i < 8; i++)
        this.block[i] = this.in.read(); 
      decryptRounds();
      if ((this.nextByte = this.in.read()) == -1) {
        // last block: its final value gives the number of padding entries
        int blockLength = 8;
        // Example: a final value of 3 sets entries 5..7 to -1, so five bytes are read before -1. A
        // value above 8 makes Arrays.fill throw.
        Arrays.fill(this.block, blockLength - this.block[blockLength - 1], blockLength, -1);
      } 
      this.blockPos = 0;
    } 
  }
  
  private void setKey(long keyValue, int keyFactor) {
    // A keyFactor of 0 selects the fixed derivation; otherwise the low word is mixed with
    // keyFactor and the high word is used as is.
    if (keyFactor == 0) {
      deriveKeys(keyValue);
    } else {
      this.key0 = (int)keyValue;
      this.key1 = (int)keyValue * keyFactor;
      this.key2 = (int)keyValue ^ keyFactor;
      this.key3 = (int)(keyValue >> 32L);
    } 
  }
  
  private void decryptRounds() {
    // Saves the ciphertext before it is overwritten, since it becomes the next block's chaining
    // value.
    if (this.mode == 3)
      System.arraycopy(this.block, 0, this.chain, 0, this.block.length); 
    // Packs the bytes big-endian into two 32-bit words; the masks strip the sign bits of any -1
    // entry.
    int i = (this.block[0] << 24 & 0xFF000000) + (this.block[1] << 16 & 0xFF0000) + (this.block[2] << 8 & 0xFF00) + (this.block[3] & 0xFF);
    int j = (this.block[4] << 24 & 0xFF000000) + (this.block[5] << 16 & 0xFF0000) + (this.block[6] << 8 & 0xFF00) + (this.block[7] & 0xFF);
    // Sums run from rounds * GOLDEN_SHORT down to 1 * GOLDEN_SHORT, j before i; precedence groups
    // each step as ((x << 4) + k) ^ (x + sum) ^ ((x >>> 5) + k').
    for (int round = 0; round < this.rounds; round++) {
      j -= (i << 4) + this.key2 ^ i + (this.rounds - round) * GOLDEN_SHORT ^ (i >>> 5) + this.key3;
      i -= (j << 4) + this.key0 ^ j + (this.rounds - round) * GOLDEN_SHORT ^ (j >>> 5) + this.key1;
    } 
    this.block[0] = i >>> 24;
    this.block[1] = i >> 16 & 0xFF;
    this.block[2] = i >> 8 & 0xFF;
    this.block[3] = i & 0xFF;
    this.block[4] = j >>> 24;
    this.block[5] = j >> 16 & 0xFF;
    this.block[6] = j >> 8 & 0xFF;
    this.block[7] = j & 0xFF;
    // XOR with the IV (the previous ciphertext after the first block) gives the plaintext; the
    // saved ciphertext then becomes the IV for the next block.
    if (this.mode == 3) {
      xorChain();
      System.arraycopy(this.chain, 0, this.iv, 0, this.chain.length);
    } 
  }
  
  public int read() throws IOException {
    fillBlock();
    return this.block[this.blockPos++];
  }
  
  /**
   * Returns -1 only when the first read hits the end; otherwise it stops at the first -1 and
   * returns the count copied so far.
   */
  public int read(byte[] dest, int offset, int length) throws IOException {
    if (length == 0)
      return 0; 
    int first = read();
    if (first == -1)
      return -1; 
    dest[offset] = (byte)first;
    int count = 1;
    while (count < length) {
      int i = read();
      if (i == -1)
        return count; 
      dest[offset + count] = (byte)i;
      count++;
    } 
    return count;
  }
  
  private void deriveKeys(long keyValue) {
    this.key0 = (int)keyValue;
    // Takes the high 32 bits of the signed product of GOLDEN_SHORT and the key shifted right by 3.
    this.key1 = (int)(GOLDEN_SHORT * (keyValue >> 3L) >> 32L);
    this.key2 = (int)(keyValue >> 32L);
    this.key3 = (int)((keyValue >> 3L) + GOLDEN_SHORT);
  }
  
  private int[] toIntArray(byte[] bytes) {
    int i = bytes.length;
    int[] values = new int[i];
    for (int k = 0; k < i; k++)
      values[k] = bytes[k] & 0xFF; 
    return values;
  }
  
  private void xorChain() {
    for (int i = 0; i < 8; i++)
      this.block[i] = (this.block[i] ^ this.iv[i]) & 0xFF; 
  }
  
  /**
   * Counts the entries left in the current block, -1 padding included; it reports 0 before the
   * first block is filled.
   */
  public int available() throws IOException {
    return 8 - this.blockPos;
  }
  
  public boolean markSupported() {
    return false;
  }
  
  /**
   * Skips by reading one byte at a time, so skipped blocks are still decrypted and the chain stays
   * in step.
   */
  public long skip(long n) throws IOException {
    long skipped = 0L;
    while (skipped < n && read() != -1)
      skipped++; 
    return skipped;
  }
}
