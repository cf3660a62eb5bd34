/*
 * Holds OOB request parameters as a map from String keys to SecureString values. The nested
 * Builder starts with its own empty HashMap, while getParameters returns the outer instance's map
 * directly and advances the shared branchCounter from branchState.
 */
package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters.
 */
public class OobRequestParameter {

    public static int branchCounter;
    public static int branchState = 1;
    /**
     * Has no initializer, so it is null until something assigns it; getParameters hands out this
     * same reference.
     */
    public Map<String, SecureString> parameters;

    /**
     * @return the parameters
     */
    public Map<String, SecureString> getParameters() {
        int state = OobRequestParameter.branchState;
        // The bit arithmetic reduces to state + 65; with branchState 1, next is 66, so
        // branchCounter becomes 66 and the even result returns parameters.
        int next = (state & ~0x41 | ~state & 0x41) - ~((state & 0x41) << 1) - 1;
        branchCounter = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return parameters;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static class Builder {

        public static long decoderKey;
        public static int decoderOffset;
        public static char decoderMask;
        public static int branchState = 1;
        public static int guardLow;
        public static int guardHigh;
        public static int branchCounter;
        /**
         * Separate from the outer parameters field; each Builder gets a fresh empty HashMap in its
         * constructor.
         */
        public Map<String, SecureString> parameters;

        static {
            initDecoder();
            guardLow = 0;
            guardHigh = 1;
            int next = branchState + 87;
            branchCounter = next % 128;
            // With branchState 1, next is 88; being even, the condition is false and class
            // initialization completes normally.
            if ((next % 2 != 0 ? 46 : 78) != 78) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        /**
         * Construct request parameter builder
         */
        public Builder() {
            parameters = new HashMap<>();
        }

        public static void initDecoder() {
            decoderMask = '\0';
            decoderOffset = 0;
            decoderKey = 2153661234629541192L;
        }
    }
}
