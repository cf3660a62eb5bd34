package com.welrotec.idp.mobile.otp.oath.soft;

/**
 * Settings for soft OATH tokens: HOTP, TOTP and OCRA.
 */
public interface SoftOathSettings {

    /**
     * Hash algorithms: r SHA-1, s SHA-256, t SHA-512 (keys of at least 20, 32, 64 bytes).
     */
    enum OathHashAlgorithm {
        r, s, t;

        /**
         * @return the code the native OATH calls take (the constant's place; the library's codes are not in the tree)
         */
        public int getValue() {
            return ordinal();
        }
    }

    /**
     * Time steps: r none (no time factor), s seconds, t minutes, u hours.
     */
    enum OathTimestepType {
        r, s, t, u;

        /**
         * @return the code the native OATH calls take (the constant's place)
         */
        public int getValue() {
            return ordinal();
        }
    }

    /**
     * OCRA challenge formats: r alphanumeric (A), s numeric (N), t hexadecimal (H).
     */
    enum OcraChallengeQuestionFormat {
        r, s, t;

        /**
         * @return the code the native OATH calls take (the constant's place)
         */
        public int getValue() {
            return ordinal();
        }
    }

    /**
     * OCRA password hashes: s none; t, u, v the three an OCRA suite's password part names.
     */
    enum OcraPasswordHashAlgorithm {
        s, t, u, v;

        /**
         * @return the code the native OATH calls take (the constant's place)
         */
        public int getValue() {
            return ordinal();
        }
    }

    void setOcraChallengeQuestionFormat(OcraChallengeQuestionFormat format);

    void setOcraCounterUsed(boolean counterUsed);

    void setOcraMaximumChallengeQuestionLength(int length);

    void setOcraTimeSettings(OathTimestepType timestepType, int timestepSize, long startTime);
}
