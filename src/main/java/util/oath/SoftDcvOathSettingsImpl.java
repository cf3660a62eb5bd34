/*
 * Holds the settings of a soft OATH DCV generator: code length, hash algorithm, time step with its
 * unit, and start time. Each setter validates its input and stores it only when valid, and the
 * SoftDcvOathSettings getters read the stored values back. The static initializer sets stringKey
 * first, so decryptString can build the IllegalArgumentException messages thrown on rejected
 * input. Apart from initStringKey, every method also updates the shared static counters with
 * add-and-modulo steps, and the parity of each sum picks a branch.
 */
package util.oath;

import com.welrotec.idp.mobile.otp.oath.soft.SoftDcvOathSettings;
import com.welrotec.idp.mobile.otp.oath.soft.SoftOathSettings;
import util.charmix.BitPermutation;

public class SoftDcvOathSettingsImpl implements SoftDcvOathSettings {
    /**
     * Read by decryptString both for the character permutation and as a per-position mask;
     * assigned only by initStringKey.
     */
    private static long stringKey;
    // Control-flow counters; their values only steer the checks in each method.
    private static int stepIndex = 1;
    /**
     * Methods usually read one counter of a pair and write its partner as a value % 128. These are
     * static, so their values depend on the order of calls across all instances.
     */
    private static int stepShadow;
    private static int phaseIndex = 1;
    private static int phaseShadow = 0;
    /**
     * Defaults apply until setDcvTimeSetting or setDcvHashAlgorithm succeeds; t is one of the
     * units capped at 59, so the default step of 20 is within range.
     */
    private static final SoftOathSettings.OathTimestepType DEFAULT_TIMESTEP_TYPE = SoftOathSettings.OathTimestepType.t;
    private static final SoftOathSettings.OathHashAlgorithm DEFAULT_HASH_ALGORITHM = SoftOathSettings.OathHashAlgorithm.r;
    /**
     * Starts at 3, the lower bound setDcvLength accepts (3 to 4).
     */
    private int dcvLength = 3;
    /**
     * Paired with timestepType: setDcvTimeSetting replaces both together, and getWindow returns
     * this value.
     */
    private int timeStep = 20;
    private SoftOathSettings.OathTimestepType timestepType = DEFAULT_TIMESTEP_TYPE;
    private SoftOathSettings.OathHashAlgorithm hashAlgorithm = DEFAULT_HASH_ALGORITHM;
    /**
     * Zero by default; setDcvStartTime rejects only negative values, so zero remains a valid
     * stored value.
     */
    private long startTime = 0;

    static {
        // Runs before the counter setup so stringKey is in place before any method can reach
        // decryptString.
        initStringKey();
        int step = stepIndex;
        int first = step + 39;
        stepShadow = first % 128;
        int firstParity = first % 2;
        int second = step + 63;
        stepShadow = second % 128;
        int secondParity = second % 2;
        int next = stepShadow + 57;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            phaseShadow = (phaseIndex + 25) * 0 % 1 >>> 18037;
        } else {
            int shifted = phaseIndex + 122 - 0 - 1;
            phaseShadow = shifted % 128;
            int shiftedParity = shifted % 2;
        }
    }

    /**
     * Rejects null with IllegalArgumentException and otherwise stores the algorithm that
     * getHashAlgorithm returns.
     */
    public void setDcvHashAlgorithm(SoftOathSettings.OathHashAlgorithm oathHashAlgorithm) {
        int sum = stepShadow + 69;
        int step = sum % 128;
        stepIndex = step;
        int parity = sum % 2;
        int phase = phaseIndex;
        // The bitwise lines compute a plain sum, mixed = phase + 85: phaseIndex 1 gives 86, which
        // is even, so the store path runs.
        int common = phase & 85;
        int doubled = (phase ^ 85 | common) << 1;
        int negated = -((phase | 85) & ~common);
        int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
        int shadow = mixed % 128;
        phaseShadow = shadow;
        if (mixed % 2 != 0) {
            step += 123;
            stepShadow = step % 128;
            int stepParity = step % 2;
            throw null;
        }
        if (oathHashAlgorithm == null) {
            throw new IllegalArgumentException(decryptString("").intern());
        }
        this.hashAlgorithm = oathHashAlgorithm;
        // flipped plus carry rebuilds shadow + 15, so a shadow of 86 leaves phaseIndex at 101.
        int flipped = shadow ^ 15;
        int carry = -(-((shadow & 15) << 1));
        int next = ((flipped | carry) << 1) - (flipped ^ carry);
        phaseIndex = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Accepts only lengths 3 and 4 and stores them for getDigits; any other value reaches the
     * IllegalArgumentException at the end.
     */
    public void setDcvLength(int length) {
        int step = stepIndex;
        int sum = step + 67;
        int shadowStep = sum % 128;
        stepShadow = shadowStep;
        int parity = sum % 2;
        int phase = phaseIndex;
        // mixed works out to phase + 37; for example, phaseIndex 1 gives 38.
        int doubled = (phase ^ 37 | phase & 37) << 1;
        int negated = -(~phase & 37 | phase & ~37);
        int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
        int shadow = mixed % 128;
        phaseShadow = shadow;
        int mixedParity = mixed % 2;
        // Length 2 takes the else branch, and length 5 passes this test but fails the upper one;
        // both end at the final throw and leave dcvLength unchanged.
        if (length >= 3) {
            shadowStep += 115;
            stepIndex = shadowStep % 128;
            int stepParity = shadowStep % 2;
            // (shadow & 90) + (shadow | 90) equals shadow + 90, so next is shadow + 89.
            int next = (shadow & 90) + (shadow | 90) - 1;
            phaseIndex = next % 128;
            int nextParity = next % 2;
            if (length <= 4) {
                this.dcvLength = length;
                int common = shadow & 45;
                int combined = -(-(shadow ^ 45 | common));
                int result = ((common | combined) << 1) - (common ^ combined);
                phaseIndex = result % 128;
                if (result % 2 != 0) {
                    return;
                }
                throw null;
            }
        } else {
            step += 71;
            stepShadow = step % 128;
            int stepParity = step % 2;
        }
        throw new IllegalArgumentException(decryptString("").intern());
    }

    /**
     * Stores the value returned by getStartTime. A negative value is rejected before any field
     * changes; zero is accepted.
     */
    public void setDcvStartTime(long dcvStartTime) {
        int phase = phaseIndex;
        int common = phase & 47;
        // common - ~x - 1 equals common + x, so sum is phase + 47.
        int sum = common - ~(phase ^ 47 | common) - 1;
        int shadow = sum % 128;
        phaseShadow = shadow;
        int parity = sum % 2;
        if (dcvStartTime < 0L) {
            throw new IllegalArgumentException(decryptString("").intern());
        }
        int step = stepShadow;
        int stepSum = step + 103;
        int nextStep = stepSum % 128;
        stepIndex = nextStep;
        int stepParity = stepSum % 2;
        this.startTime = dcvStartTime;
        int flipped = shadow & ~37 | ~shadow & 37;
        int carry = (shadow & 37) << 1;
        // Adding flipped and carry this way yields shadow + 37.
        int next = (flipped & carry) + (flipped | carry);
        phaseIndex = next % 128;
        if (next % 2 == 0) {
            step += 117;
            stepIndex = step % 128;
            int trapParity = step % 2;
            int trap = 44 / 0;
        } else {
            nextStep += 75;
            stepShadow = nextStep % 128;
            int nextStepParity = nextStep % 2;
        }
    }

    /**
     * Checks the unit first, then the step count against that unit's limit. Both fields are
     * assigned only after every check passes, so a rejected call keeps the previous pair.
     */
    public void setDcvTimeSetting(int timeStep, SoftOathSettings.OathTimestepType oathTimestepType) {
        int sum = stepIndex + 49;
        int step = sum % 128;
        stepShadow = step;
        int marker;
        if (sum % 2 != 0) {
            int shifted = (phaseIndex >> 106) + 1;
            phaseShadow = shifted % 27167;
            if (shifted << 5 == 0) {
                step += 3;
                stepIndex = step % 128;
                marker = (step % 2 == 0 ? 58 : 16) != 58 ? 97 : 33;
            } else {
                marker = 56;
            }
        } else {
            int shifted = phaseIndex + 116 - 1;
            phaseShadow = shifted % 128;
            if (shifted % 2 == 0) {
                step += 3;
                stepIndex = step % 128;
                marker = (step % 2 == 0 ? 58 : 16) != 58 ? 97 : 33;
            } else {
                marker = 56;
            }
        }
        // Both arms of this conditional test the same thing, so a null type is rejected whatever
        // marker holds.
        if (marker != 56 ? oathTimestepType == null : oathTimestepType == null) {
            throw new IllegalArgumentException(decryptString("").intern());
        }
        int maxTimeStep;
        // Sets the upper bound for timeStep by unit: s and t allow up to 59, u allows up to 48,
        // and any other constant is rejected below.
        if (oathTimestepType == SoftOathSettings.OathTimestepType.s) {
            int typeSum = stepIndex + 111;
            stepShadow = typeSum % 128;
            int typeParity = typeSum % 2;
            int shadow = phaseShadow;
            int mixed = ((shadow | 61) << 1) - ~-(~shadow & 61 | shadow & ~61) - 1;
            int phase = mixed % 128;
            phaseIndex = phase;
            int mixedParity = mixed % 2;
            int next = (phase ^ 87) + ((phase & 87) << 1);
            phaseShadow = next % 128;
            int nextParity = next % 2;
            maxTimeStep = 59;
        } else if (oathTimestepType != SoftOathSettings.OathTimestepType.t) {
            int check;
            // Only u yields 70; the other branch yields 17 or 59, so every type besides s, t and u
            // reaches this throw.
            if (oathTimestepType == SoftOathSettings.OathTimestepType.u) {
                check = 70;
            } else {
                int checkSum = stepShadow + 91;
                stepIndex = checkSum % 128;
                check = (checkSum % 2 == 0 ? 84 : 21) != 21 ? 17 : 59;
            }
            if (check != 70) {
                throw new IllegalArgumentException(decryptString("").intern());
            }
            int shadow = phaseShadow;
            int common = shadow & 13;
            int mixed = ((shadow | 13) & ~common) + (common << 1);
            int phase = mixed % 128;
            phaseIndex = phase;
            int mixedParity = mixed % 2;
            maxTimeStep = 48;
            int flipped = phase ^ 123;
            int doubled = (phase & 123 | flipped) << 1;
            int negated = -flipped;
            int next = (doubled & negated) + (doubled | negated);
            phaseShadow = next % 128;
            int nextParity = next % 2;
        } else {
            int phase = phaseIndex;
            int common = phase & 23;
            int mixed = common - ~(phase ^ 23 | common) - 1;
            int shadow = phaseShadow = mixed % 128;
            int mixedParity = mixed % 2;
            int next = shadow + 59;
            phaseIndex = next % 128;
            int nextParity = next % 2;
            maxTimeStep = 59;
        }
        // The accepted range is 1 to maxTimeStep inclusive. For example, u with 48 is stored,
        // while u with 49, or any unit with 0, falls to the final throw.
        boolean positive = timeStep > 0;
        if (positive) {
            int shadow = phaseShadow;
            int flipped = shadow & ~59 | ~shadow & 59;
            int carry = (shadow & 59) << 1;
            int mixed = (flipped & carry) + (carry | flipped);
            int phase = mixed % 128;
            phaseIndex = phase;
            int mixedParity = mixed % 2;
            if (timeStep <= maxTimeStep) {
                this.timestepType = oathTimestepType;
                this.timeStep = timeStep;
                phase += 98;
                int next = phase - 1;
                phaseShadow = next % 128;
                int nextParity = next % 2;
                return;
            }
        }
        throw new IllegalArgumentException(decryptString("").intern());
    }

    /**
     * Returns the algorithm stored by setDcvHashAlgorithm (default r) when the counter path sets
     * marker to 44.
     */
    public SoftOathSettings.OathHashAlgorithm getHashAlgorithm() {
        int step = stepIndex;
        int sum = step + 3;
        int shadowStep = sum % 128;
        stepShadow = shadowStep;
        int parity = sum % 2;
        int phase = phaseIndex;
        int common = phase & 31;
        int doubled = (phase ^ 31 | common) << 1;
        int negated = -(~common & (phase | 31));
        int mixed = ((doubled | negated) << 1) - (doubled ^ negated);
        phaseShadow = mixed % 128;
        int mixedParity = mixed % 2;
        SoftOathSettings.OathHashAlgorithm oathHashAlgorithm = this.hashAlgorithm;
        // masked plus combined sums to phase + 79, and the parity of that sum picks which counter
        // branch runs.
        int masked = phase & 79;
        int combined = -(-(phase ^ 79 | masked));
        int result = (masked & combined) + (combined | masked);
        phaseShadow = result % 128;
        int marker;
        if (result % 2 != 0) {
            marker = 85;
            shadowStep += 27;
            stepIndex = shadowStep % 128;
            int stepParity = shadowStep % 2;
        } else {
            step += 123;
            stepShadow = step % 128;
            marker = (step % 2 != 0 ? 57 : 17) != 57 ? 44 : 68;
        }
        if (marker == 44) {
            return oathHashAlgorithm;
        }
        throw null;
    }

    // Decodes an obfuscated string constant with stringKey.
    private static String decryptString(String encoded) {
        Object source = encoded;
        int sum = stepShadow + 41;
        int step = sum % 128;
        stepIndex = step;
        // Decoding happens only on this branch, chosen by the parity of stepShadow + 41.
        if (sum % 2 != 0) {
            if (encoded != null) {
                step += 97;
                stepShadow = step % 128;
                int parity = step % 2;
                source = encoded.toCharArray();
            }
            char[] chars = (char[]) source;
            // The first four permuted characters act as a mask: each later character is XORed with
            // one of them (cycling by i % 4) and with (i - 4) * stringKey narrowed to a char. The
            // four mask characters are then dropped from the returned string.
            char[] decoded = BitPermutation.permuteChars(stringKey, chars);
            // Starting at 4 leaves decoded[0..3] untouched, so every later position reads an
            // unmodified mask character.
            for (int i = 4; i < decoded.length; i++) {
                decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * stringKey);
            }
            return new String(decoded, 4, decoded.length - 4);
        }
        throw null;
    }

    /**
     * Sets the key that decryptString reads; the static initializer calls this before it touches
     * the counters.
     */
    public static void initStringKey() {
        stringKey = -3486941242052824025L;
    }

    /**
     * Returns startTime as last accepted by setDcvStartTime, or 0 if it was never set.
     */
    public long getStartTime() {
        int phase = phaseIndex;
        int common = phase & 43;
        int combined = phase ^ 43 | common;
        boolean direct = true;
        // mixed equals phase + 43; its parity, and then the parity of stepIndex + 51, decide
        // whether direct stays true.
        int mixed = ((common | combined) << 1) - (combined ^ common);
        phaseShadow = mixed % 128;
        if (mixed % 2 != 0) {
            int sum = stepShadow + 5;
            stepIndex = sum % 128;
            int parity = sum % 2;
            direct = false;
        } else {
            int sum = stepIndex + 51;
            stepShadow = sum % 128;
            if (sum % 2 != 0) {
                direct = false;
            }
        }
        long value;
        if (direct) {
            value = this.startTime;
        } else {
            value = this.startTime;
            int trap = 44 / 0;
            int sum = stepShadow + 121;
            stepIndex = sum % 128;
            int parity = sum % 2;
        }
        return value;
    }

    /**
     * Returns dcvLength, which setDcvLength only ever sets to 3 or 4.
     */
    public int getDigits() {
        int sum = stepIndex + 57;
        int shadowStep = sum % 128;
        stepShadow = shadowStep;
        int parity = sum % 2;
        int shadow = phaseShadow;
        // Subtracting ~-(-x) and then 1 adds x back, so mixed equals shadow + 79.
        int mixed = (shadow & ~79 | ~shadow & 79) - ~-(-((shadow & 79) << 1)) - 1;
        phaseIndex = mixed % 128;
        int length;
        if (mixed % 2 == 0) {
            length = this.dcvLength;
            int trap = 69 / 0;
            int trapSum = stepIndex + 65;
            stepShadow = trapSum % 128;
            int trapParity = trapSum % 2;
        } else {
            shadowStep += 75;
            stepIndex = shadowStep % 128;
            int stepParity = shadowStep % 2;
            length = this.dcvLength;
        }
        return length;
    }

    /**
     * Returns the unit stored together with timeStep by setDcvTimeSetting, default t.
     */
    public SoftOathSettings.OathTimestepType getTimestepType() {
        int shadow = phaseShadow;
        int common = shadow & 37;
        // combined is shadow | 37, so mixed equals shadow + 37.
        int combined = -(-(shadow ^ 37 | common));
        int mixed = ((common | combined) << 1) - (combined ^ common);
        phaseIndex = mixed % 128;
        SoftOathSettings.OathTimestepType type;
        if (mixed % 2 == 0) {
            int sum = stepIndex + 3;
            stepShadow = sum % 128;
            int parity = sum % 2;
            type = this.timestepType;
            int trap = 46 / 0;
        } else {
            int sum = stepShadow + 75;
            stepIndex = sum % 128;
            int parity = sum % 2;
            type = this.timestepType;
            int next = stepIndex + 111;
            stepShadow = next % 128;
            int nextParity = next % 2;
        }
        return type;
    }

    /**
     * Returns timeStep, the step count from setDcvTimeSetting (default 20); no separate window
     * field exists.
     */
    public int getWindow() {
        int step = stepShadow;
        int sum = step + 3;
        stepIndex = sum % 128;
        int parity = sum % 2;
        int shadow = phaseShadow;
        boolean direct = true;
        // mixed is shadow + 77. phase then gains 9, and the parity of that result decides whether
        // the value is returned.
        int mixed = ((shadow | 77) << 1) - (~shadow & 77 | shadow & ~77);
        int phase = mixed % 128;
        phaseIndex = phase;
        if (mixed % 2 == 0) {
            step += 55;
            stepIndex = step % 128;
            int stepParity = step % 2;
        }
        int value = this.timeStep;
        phase += 9;
        phaseShadow = phase % 128;
        if (phase % 2 != 0) {
            int next = stepIndex + 37;
            stepShadow = next % 128;
            int nextParity = next % 2;
            direct = false;
        } else {
            int next = stepIndex + 95;
            stepShadow = next % 128;
            int nextParity = next % 2;
        }
        if (direct) {
            return value;
        }
        throw null;
    }
}
