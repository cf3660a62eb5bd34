package util.auth.defaults;

/**
 * counter is never written and stays 0: isHardwareDetected's sum 99 and hasEnrolledFingerprints's sum 117 are both odd, so
 * both always return false.
 */
public class StatusChecker {
    private static int seed = 1;
    private static int counter;

    public boolean isHardwareDetected() {
        int i = counter;
        int next = i + 99;
        seed = next % 128;
        boolean even = next % 2 == 0;
        next = i + 121;
        seed = next % 128;
        return even;
    }

    public boolean hasEnrolledFingerprints() {
        int i = counter;
        int next = i + 21;
        seed = next % 128;
        next = i + 117;
        seed = next % 128;
        // an even sum aborts with a NullPointerException
        if (next % 2 != 0) {
            return false;
        }
        throw null;
    }
}
