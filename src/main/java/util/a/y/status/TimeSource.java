/*
 * Returns the current time in milliseconds from Tools.getCurrentTimeMillis while updating two
 * static counters kept modulo 128.
 */
package util.a.y.status;

import com.welrotec.idp.mobile.core.util.Tools;

public class TimeSource {

   private static int counterState = 1;
   private static int flowState;

   public long currentTime() {
      int state = flowState;
      int xored = state ^ 0xd;
      int doubled = (state & 0xd | xored) << 1;
      int negated = -xored;
      // sum equals state + 13, and the time is returned when it is odd; e.g. state 0 gives 13.
      int sum = (doubled & negated) + (doubled | negated);
      counterState = sum % 128;
      if ((sum % 2 == 0 ? 0 : 1) != 0) {
         long time = Tools.getCurrentTimeMillis();
         int counter = counterState;
         int next = (counter & 0x10) + (counter | 0x10) - 0 - 1;
         flowState = next % 128;
         return time;
      }

      Tools.getCurrentTimeMillis();
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }
}
