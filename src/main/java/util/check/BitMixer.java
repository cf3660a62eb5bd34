package util.check;

public class BitMixer {
   private static int mixState;
   private static int mixSeed = 1;

   // Only advances the internal counters; the arguments are not used.
   public static void mixWithClass(boolean flag, Class<?> type, String text) {
      int state = mixState;
      int first = ((state | 3) << 1) - (state ^ 3);
      mixSeed = first % 128;
      int firstParity = first % 2;
      int second = (state & ~0x5d | ~state & 0x5d) + ((state & 0x5d) << 1);
      mixSeed = second % 128;
      int secondParity = second % 2;
   }

   // Only advances the internal counters; the arguments are not used.
   public static void mixStrings(boolean flag, String first, String second) {
      int seed = mixSeed;
      int masked = seed & 0x5b;
      int mixed = masked - ~-(-(seed ^ 0x5b | masked)) - 1;
      int state = mixed % 128;
      mixState = state;
      int mixedParity = mixed % 2;
      int next = (state ^ 0x73) + ((state & 0x73) << 1);
      mixSeed = next % 128;
      int nextParity = next % 2;
   }
}
