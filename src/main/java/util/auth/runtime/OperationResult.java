/*
 * Holds one operation outcome: a code, a domain, a message, an optional exception and a user-info
 * map. Every accessor first advances the static counters hq and war, which all instances share.
 * Depending on a counter's parity, it then either returns its field or throws NullPointerException
 * or ArithmeticException. Success means a zero code, and isFailed is derived from isSucceeded, so
 * both follow the same counter rules.
 */
package util.auth.runtime;

import com.welrotec.idp.mobile.core.IdpResult;

import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link IdpResult} that also carries an exception.
 */
public class OperationResult implements IdpResult {

    // Integrity counters; some of their parities abort with an exception.
    private static int hq = 1;
    private static int war;

    private final int code;
    private final int domain;
    private final String message;
    private final Map<String, Object> userInfo;
    private final Exception exception;

    public OperationResult(int code, int domain, String message, Exception exception,
                           Map<String, Object> userInfo) {
        this.code = code;
        this.domain = domain;
        this.message = message;
        this.userInfo = userInfo;
        this.exception = exception;
    }

    @Override
    public int getCode() {
        // Returns only when war is even: with war = 0, step is 3, which is odd, so the code is
        // returned and hq becomes 3.
        int step = war + 3;
        hq = step % 128;
        if (step % 2 != 0) {
            return code;
        }
        throw new NullPointerException();
    }

    @Override
    public int getDomain() {
        int current = hq;
        int common = current & 0x7d;
        // Both bit expressions reduce to additions: first is hq + 0x7d and second is hq + 0x49.
        // The domain is therefore returned only when hq is odd; for example, hq = 1 gives 74.
        int first = (~common & (current | 0x7d)) + (common << 1);
        war = first % 128;
        int result = domain;
        int second = (current & ~0x49 | ~current & 0x49) + ((current & 0x49) << 1);
        war = second % 128;
        if (second % 2 == 0) {
            return result;
        }
        throw new NullPointerException();
    }

    @Override
    public Exception getException() {
        int current = hq;
        // step equals hq + 0x21, so the exception is returned only when hq is odd; an even hq
        // throws ArithmeticException.
        int step = ((current | 0x21) << 1) - (current ^ 0x21);
        war = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return exception;
    }

    @Override
    public String getMessage() {
        int current = hq;
        int first = (current ^ 0xd) + ((current & 0xd) << 1);
        war = first % 128;
        String result = message;
        // second equals hq + 0x1c - 1, so the message is returned only when hq is odd.
        int second = (current ^ 0x1c) + ((current & 0x1c) << 1) - 1;
        war = second % 128;
        if (second % 2 == 0) {
            return result;
        }
        throw new NullPointerException();
    }

    @Override
    public Object getUserInfo(String s) {
        int current = war;
        // step reduces to war + 0x3b and next to war + 0x41, so both parity checks pass exactly
        // when war is even; otherwise the lookup is still performed before the throw.
        int step = (current & ~0x3b | ~current & 0x3b) - ~-(-((current & 0x3b) << 1)) - 1;
        hq = step % 128;
        if (step % 2 != 0) {
            Object retObj = userInfo.get(s);
            int value = war;
            int next = ((value | 0x42) << 1) - (value ^ 0x42) - 1;
            hq = next % 128;
            if (next % 2 != 0) {
                return retObj;
            }
            throw new NullPointerException();
        }
        userInfo.get(s);
        throw new NullPointerException();
    }

    @Override
    public Set<String> getUserInfoKeys() {
        int current = war;
        int common = current & 0x75;
        int rest = (current | 0x75) & ~common;
        int carry = common << 1;
        // first is war + 0x75 and second below is hq + 0x1f, so the key set is returned only when
        // war was even at entry.
        int first = (rest ^ carry) + ((rest & carry) << 1);
        hq = first % 128;
        Set<String> userInfoKeys = userInfo.keySet();
        int value = hq;
        int shared = value & 0x1f;
        int left = (value ^ 0x1f | shared) << 1;
        int right = -((value | 0x1f) & ~shared);
        int second = (left ^ right) + ((right & left) << 1);
        war = second % 128;
        if (second % 2 == 0) {
            return userInfoKeys;
        }
        throw new ArithmeticException("/ by zero");
    }

    @Override
    public boolean isFailed() {
        int current = war;
        int step = ((current | 0x4b) << 1) - (current ^ 0x4b);
        hq = step % 128;
        boolean isFailed;
        // isSucceeded rewrites hq, so the branches below read its new value, and any exception it
        // throws propagates out of isFailed.
        if (isSucceeded()) {
            isFailed = false;
            int value = hq;
            int common = value & 0x23;
            int next = ((value | 0x23) & ~common) - ~(common << 1) - 1;
            war = next % 128;
        } else {
            int value = hq;
            int next = (value ^ 5) + ((value & 5) << 1);
            war = next % 128;
            int shifted = war + 12;
            int result = ~shifted + ((shifted & ~0) << 1);
            hq = result % 128;
            isFailed = true;
        }
        int last = hq + 102 - 1;
        war = last % 128;
        return isFailed;
    }

    @Override
    public boolean isSucceeded() {
        int current = war;
        int common = current & 0x59;
        int rest = ~common & (current | 0x59);
        int carry = common << 1;
        int first = ((rest | carry) << 1) - (carry ^ rest);
        hq = first % 128;
        boolean isSucceeded;
        if (code != 0) {
            int mixed = current ^ 0x5f;
            int left = (current & 0x5f | mixed) << 1;
            int right = -mixed;
            int next = ((left | right) << 1) - (right ^ left);
            hq = next % 128;
            isSucceeded = false;
        } else {
            int mixed = current & ~0x59 | ~current & 0x59;
            int shifted = -(-((current & 0x59) << 1));
            int next = ((mixed | shifted) << 1) - (mixed ^ shifted);
            hq = next % 128;
            // next is war + 0x59, which is odd exactly when war is even, and that is the only case
            // in which the final check returns, so a returned value for a zero code is true.
            isSucceeded = next % 2 != 0;
        }
        // Adds to the entry value of war, not to the updated hq: with war = 0, current becomes 41,
        // which is odd, so the result is returned.
        current += 41;
        hq = current % 128;
        if (current % 2 != 0) {
            return isSucceeded;
        }
        throw new NullPointerException();
    }
}
