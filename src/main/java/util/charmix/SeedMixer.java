/*
 * Seeds and advances the two four-word long states that drive KeystreamInputStream's keystream.
 */
package util.charmix;

public class SeedMixer {
  public static void stepState(long[] stateA, long[] stateB, int phase) {
    // Products wrap in 64-bit arithmetic and % keeps the dividend's sign, so state words can be
    // negative.
    long newA = (stateA[phase % 4] * 2147483085L + stateB[(phase + 2) % 4]) % 2147483647L;
    // The quotient is kept in stateB as the carry; it reads the stateA slot before the next line
    // overwrites it.
    stateB[(phase + 3) % 4] = (stateA[(phase + 3) % 4] * 2147483085L + stateB[(phase + 2) % 4]) / 2147483647L;
    stateA[(phase + 3) % 4] = newA;
  }
  
  public static long[] seedState(int input, int key) {
    long[] state = new long[4];
    // input fills the high 32 bits and key the low 32 bits.
    state[0] = key & 0xFFFFFFFFL | (input & 0xFFFFFFFFL) << 32L;
    for (int i = 1; i < 4; i++)
      state[i] = nextSeed(state[i - 1], i); 
    return state;
  }
  
  private static long nextSeed(long seed, int mag) {
    // Each later word is 1812433253 * (prev ^ prev >> 30) + i, where i is the word's index.
    return hashSeed(seed, 1812433253L, 30, mag);
  }
  
  private static long hashSeed(long seed, long prime, int shift, int disp) {
    return prime * (seed ^ seed >> shift) + disp;
  }
}
