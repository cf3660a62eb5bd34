/*
 * Decodes a byte stream by XORing each block of 4 to 8 bytes with bytes taken from generator state
 * that SeedMixer seeds and steps. It reads one byte ahead so fillBuffer can spot the last block
 * and mark its padding as -1, and every read path goes through fillBuffer. The phase field cycles
 * 0..3 and picks which stateA word supplies the keystream for each block.
 */
package util.charmix;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class KeystreamInputStream extends FilterInputStream {
    private final int blockSize;
    private int[] buffer;
    private int bufferPos, nextByte;
    private short phase;
    private long[] stateA;
    private long[] stateB;

    public KeystreamInputStream(InputStream in, int seed1, int seed2, short blockSize, int input, int key) throws IOException {
        super(in);
        // Clamped to 4..8; each buffer byte takes one of the eight bytes of a 64-bit state word,
        // so for example 2 becomes 4.
        this.blockSize = Math.min(Math.max((int) blockSize, 4), 8);
        buffer = new int[this.blockSize];
        stateA = new long[4];
        stateB = new long[4];
        // Starting at blockSize marks the buffer as used up, so the first read fills it.
        this.bufferPos = this.blockSize;
        // The block size is mixed into the seed, so two block sizes with the same seeds give
        // different keystreams.
        this.stateA = SeedMixer.seedState(seed1 ^ key, this.blockSize ^ key);
        this.stateB = SeedMixer.seedState(seed2 ^ key, input ^ key);
        // The byte read ahead tells fillBuffer whether the block it decodes is the last one.
        this.nextByte = in.read();
    }

    private void mixBuffer() {
        // The state is stepped before use, so even the first block uses an advanced state.
        SeedMixer.stepState(this.stateA, this.stateB, this.phase);
        for (int i = 0; i < this.blockSize; i++) {
            int[] buf = this.buffer;
            int i2 = i;
            // Byte i of the state word is taken low byte first: i = 1 uses bits 8..15. Input bytes
            // are 0..255, so the result stays in that range.
            buf[i2] = (int) (buf[i2] ^ ((this.stateA[(int) this.phase] >> (i << 3)) & 255));
        }
        // Phase wraps after four blocks, cycling through the four state words.
        this.phase = (short) ((this.phase + 1) % 4);
    }

    private void fillBuffer() throws IOException {
        if (this.bufferPos == this.blockSize) {
            int i = this.nextByte;
            if (i == -1) {
                Arrays.fill(this.buffer, -1);
                this.bufferPos = 0;
                return;
            }
            this.buffer[0] = i;
            for (int i2 = 1; i2 < this.blockSize; i2++) {
                this.buffer[i2] = this.in.read();
            }
            mixBuffer();
            if ((this.nextByte = this.in.read()) == -1) {
                // last block: its final value gives the number of padding entries
                int padBytes = this.blockSize;
                int[] buf = this.buffer;
                // Example with blockSize 4: a final value of 2 turns entries 2 and 3 into -1, so
                // two bytes are read before -1.
                Arrays.fill(buf, padBytes - buf[padBytes - 1], padBytes, -1);
            }
            this.bufferPos = 0;
        }
    }

    public int read() throws IOException {
        fillBuffer();
        int[] buf = this.buffer;
        int pos = this.bufferPos;
        this.bufferPos = pos + 1;
        return buf[pos];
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
        dest[offset] = (byte) first;
        int count = 1;
        while (count < length) {
            int i = read();
            if (i == -1)
                return count;
            dest[offset + count] = (byte) i;
            count++;
        }
        return count;
    }

    public int available() throws IOException {
        return this.blockSize - this.bufferPos;
    }

    public boolean markSupported() {
        return false;
    }

    /**
     * Skips by reading, so skipped blocks still advance the state and phase.
     */
    public long skip(long n) throws IOException {
        long skipped = 0L;
        while (skipped < n && read() != -1)
            skipped++;
        return skipped;
    }
}
