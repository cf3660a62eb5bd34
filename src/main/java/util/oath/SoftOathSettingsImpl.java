/*
 * Holds the settings for three one-time-password modes (hotp, totp and OCRA) as public fields,
 * which the constructor fills with defaults. Each setter range-checks its value and throws
 * IllegalArgumentException with a message that decodeString reads from a static char table, so the
 * static initializer must fill that table first. setOcraSuite validates a suite string against a
 * pattern, resets the OCRA fields, splits the suite into segments and passes each data-input
 * segment to a private parser that overwrites the matching fields. Because the fields are public,
 * writes that skip the setters also skip their checks.
 */
package util.oath;

import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.oath.soft.SoftOathSettings;

import java.nio.ByteBuffer;

/**
 * Implementation of the settings required to generate OATH OTP values.
 */
public class SoftOathSettingsImpl implements SoftOathSettings {

    /**
     * The constructor reuses defaultHashAlgorithm for all three hash fields and
     * defaultTimestepType for both time-based modes.
     */
    private static final OathHashAlgorithm defaultHashAlgorithm = OathHashAlgorithm.r;
    private static final OathTimestepType defaultTimestepType = OathTimestepType.s;
    private static final OcraChallengeQuestionFormat defaultChallengeQuestionFormat = OcraChallengeQuestionFormat.s;
    private static final OcraPasswordHashAlgorithm defaultPasswordHashAlgorithm = OcraPasswordHashAlgorithm.s;

	public int hotpLength;
	public OathHashAlgorithm hotpHashAlgorithm;

	public int totpLength;
	public OathHashAlgorithm totpHashAlgorithm;
	public long totpStartTime;
	public OathTimestepType totpTimestepType;
	public int totpTimestepSize;

	public int ocraOtpLength;
	public OathHashAlgorithm ocraHashAlgorithm;
	public long ocraStartTime;
	public OathTimestepType ocraTimestepType;
	public int ocraTimestepSize;
	public boolean ocraCounterUsed;
	public OcraChallengeQuestionFormat ocraChallengeQuestionFormat;
	public OcraPasswordHashAlgorithm ocraPasswordHashAlgorithm;
	public int ocraSessionLength;
	public int ocraMaximumChallengeQuestionLength;

	/**
	 * Defaults are 8-digit codes, a step of 30 in the default unit and start time 0.
	 * ocraSessionLength starts at -1, the only negative value setOcraSessionLength accepts.
	 */
	public SoftOathSettingsImpl() {
		hotpLength = 8;
		hotpHashAlgorithm = defaultHashAlgorithm;

		totpLength = 8;
		totpHashAlgorithm = defaultHashAlgorithm;
		totpStartTime = 0;
		totpTimestepType = defaultTimestepType;
		totpTimestepSize = 30;

		ocraOtpLength = 8;
		ocraHashAlgorithm = defaultHashAlgorithm;
		ocraStartTime = 0;
		ocraTimestepType = defaultTimestepType;
		ocraTimestepSize = 30;
		ocraCounterUsed = false;
		ocraChallengeQuestionFormat = defaultChallengeQuestionFormat;
		ocraPasswordHashAlgorithm = defaultPasswordHashAlgorithm;
		ocraSessionLength = -1;
		ocraMaximumChallengeQuestionLength = 8;
	}

	public void setHotpHashAlgorithm(OathHashAlgorithm algorithm) {
		// HOTP also rejects constant t, while the TOTP and OCRA hash setters reject only null, and
		// setOcraSuite may itself assign t to ocraHashAlgorithm.
		if (algorithm == null || algorithm == OathHashAlgorithm.t) {
			throw new IllegalArgumentException(decodeString(18, '\0', 22).intern());
		}
		hotpHashAlgorithm = algorithm;
	}

	public void setHotpLength(int length) {
		// HOTP and TOTP accept 6 to 10 digits inclusive, and setOcraOtpLength lowers the floor to
		// 4. For example, 5 fails here but passes for OCRA.
		if (length < 6 || length > 10) {
			throw new IllegalArgumentException(decodeString(0, '\u347d', 18).intern());
		}
		this.hotpLength = length;
	}

	//Define formato das perguntas de desafio
	@Override
	public void setOcraChallengeQuestionFormat(OcraChallengeQuestionFormat format) {
		if (format == null) {
			throw new IllegalArgumentException(decodeString(105, '\0', 23).intern());
		}
		this.ocraChallengeQuestionFormat = format;
	}

	@Override
	public void setOcraCounterUsed(boolean counterUsed) {
		this.ocraCounterUsed = counterUsed;
	}

	public void setOcraHashAlgorithm(OathHashAlgorithm algorithm) {
		if (algorithm == null) {
			throw new IllegalArgumentException(decodeString(18, '\0', 22).intern());
		}
		this.ocraHashAlgorithm = algorithm;
	}

	@Override
	public void setOcraMaximumChallengeQuestionLength(int length) {
		// The range is 4 to 64 inclusive. parseChallengeQuestionFormat writes this field directly
		// and does not apply this range.
		if (length < 4 || length > 64) {
			throw new IllegalArgumentException(decodeString(162, '\uab2c', 23).intern());
		}
		this.ocraMaximumChallengeQuestionLength = length;
	}

	public void setOcraOtpLength(int length) {
		if (length < 4 || length > 10) {
			throw new IllegalArgumentException(decodeString(0, '\u347d', 18).intern());
		}
		this.ocraOtpLength = length;
	}

	public void setOcraPasswordHashAlgorithm(OcraPasswordHashAlgorithm algorithm) {
		if (algorithm == null) {
			throw new IllegalArgumentException(decodeString(18, '\0', 22).intern());
		}
		this.ocraPasswordHashAlgorithm = algorithm;
	}

	//Define valor do session lenght ou desabilita verificaçao do valor do mesmo definindo para -1
	public void setOcraSessionLength(int length) { 
		// Valid values are -1 or 1 to 512. For example, 0 passes this first test, but because it
		// is not -1 it reaches the inner test and fails as less than 1.
		if (length < -1) {
			throw new IllegalArgumentException(decodeString(128, '\0', 34).intern());
		} else if (length != -1) {
			if (length < 1 || length > 512) {
				throw new IllegalArgumentException(decodeString(128, '\0', 34).intern());
			}
		}
		this.ocraSessionLength = length;
	}

	public void setOcraSuite(SecureString aSuite) { 
		if (!isValidSuite(aSuite)) {
			throw new IllegalArgumentException(decodeString(185, '\0', 18).intern());
		}
		
		// These resets ensure that a data input absent from this suite keeps no value from an
		// earlier call. The challenge format, maximum challenge length and start time are not
		// reset.
		this.ocraCounterUsed = false;
		this.ocraTimestepType = OathTimestepType.r;
		this.ocraTimestepSize = 0;
		this.ocraSessionLength = -1;
		this.ocraPasswordHashAlgorithm = (SoftOathSettings.OcraPasswordHashAlgorithm.s);
		// The code reads segment 3 as the hash name and segment 4 as the digit count, and
		// dispatches segments 5 onward by prefix. It relies on the pattern check above to
		// guarantee at least five segments.
		String[] suiteBits = aSuite.toString().split(decodeString(203, '\0', 4).intern());
		if (decodeString(207, '\0', 4).intern().equals(suiteBits[3])) {
			this.ocraHashAlgorithm = OathHashAlgorithm.r;
		} else if (decodeString(211, '\ue248', 6).intern().equals(suiteBits[3])) {
			this.ocraHashAlgorithm = OathHashAlgorithm.s;
		} else if (decodeString(217, '\0', 6).intern().equals(suiteBits[3])) {
			this.ocraHashAlgorithm = OathHashAlgorithm.t;
		} else {
			// An unrecognised hash name throws after the resets above, so those reset values stay
			// in place.
			throw new IllegalArgumentException(decodeString(185, '\0', 18).intern());
		}
		ocraOtpLength = Integer.valueOf(suiteBits[4]);
		// Each segment is matched on its first character. A later segment with the same prefix
		// overwrites an earlier one, and segments that match no prefix are ignored.
		for (int i = 5; i < suiteBits.length; i++) {
			String s = suiteBits[i];
			if (s.startsWith(decodeString(223, '\ue2b7', 1).intern())) {
				this.ocraCounterUsed = true;
			} else if (s.startsWith(decodeString(224, '\0', 1).intern())) {
				parseChallengeQuestionFormat(s);
			} else if (s.startsWith(decodeString(225, '\u2c6c', 1).intern())) {
				parsePasswordHashAlgorithm(s);
			} else if (s.startsWith(decodeString(226, '\uaff7', 1).intern())) {
				// The text after the prefix letter is parsed straight into the field, skipping the
				// 1 to 512 check in setOcraSessionLength.
				this.ocraSessionLength = Integer.valueOf(s.substring(1));
			} else if (s.startsWith(decodeString(227, '\0', 1).intern())) {
				parseTimestep(s);
			}
		}
	}

	@Override
	public void setOcraTimeSettings(OathTimestepType timestepType, int timestepSize, long startTime) {
		// largest accepted step count for the given unit
		int maxTimestepSize = 59;
		// Constant u caps the step count at 48, and s and t cap it at 59. Constant r skips the
		// size and start-time checks, and any other value, including null, throws. For example,
		// (u, 49, 0) is rejected and (r, 0, -5) is stored as given.
		if (timestepType == OathTimestepType.u) {
			maxTimestepSize = 48;
		} else if (timestepType != OathTimestepType.s && timestepType != OathTimestepType.t
				&& timestepType != OathTimestepType.r) {
			throw new IllegalArgumentException(decodeString(83, '\0', 22).intern());
		}
		if (timestepType != OathTimestepType.r) {
			if (timestepSize <= 0 || timestepSize > maxTimestepSize) {
				throw new IllegalArgumentException(decodeString(58, '\u3756', 25).intern());
			}
			if (startTime < 0) {
				throw new IllegalArgumentException(decodeString(40, '\ua890', 18).intern());
			}
		}
		this.ocraTimestepType = timestepType;
		this.ocraTimestepSize = timestepSize;
		this.ocraStartTime = startTime;
	}

	public void setTotpHashAlgorithm(OathHashAlgorithm algorithm) {
		if (algorithm == null) {
			throw new IllegalArgumentException(decodeString(18, '\0', 22).intern());
		}
		this.totpHashAlgorithm = algorithm;
	}

	public void setTotpLength(int length) {
		if (length < 6 || length > 10) {
			throw new IllegalArgumentException(decodeString(0, '\u347d', 18).intern());
		}
		this.totpLength = length;
	}

	//define valor do tempo inicial testado
	public void setTotpStartTime(long startTime) {
		// Negative start times are rejected; the default is 0.
		if (startTime < 0) {
			throw new IllegalArgumentException(decodeString(40, '\ua890', 18).intern());
		}
		totpStartTime = startTime;
	}

	//define o tamanho do step
	public void setTotpTimestepSize(int size) {
		// Only positive sizes are accepted, and unlike setOcraTimeSettings there is no upper
		// bound.
		if (size <= 0) {
			throw new IllegalArgumentException(decodeString(58, '\u3756', 25).intern());
		}
		this.totpTimestepSize = size;
	}

	public void setTotpTimestepType(OathTimestepType type) {
		// Any non-null type is accepted here, including r, which the OCRA setter treats as having
		// no size or start time.
		if (type == null) {
			throw new IllegalArgumentException(decodeString(83, '\0', 22).intern());
		}
		this.totpTimestepType = type;
	}

	public int getHotpLength() {
		return hotpLength;
	}

	public OathHashAlgorithm getTotpHashAlgorithm() {
		return totpHashAlgorithm;
	}

	public OathHashAlgorithm getHotpHashAlgorithm() {
		return hotpHashAlgorithm;
	}

	public OathHashAlgorithm getOcraHashAlgorithm() {
		return ocraHashAlgorithm;
	}

	public int getOcraOtpLength() {
		return ocraOtpLength;
	}

	public int getTotpTimestepSize() {
		return totpTimestepSize;
	}

	public long getOcraStartTime() {
		return ocraStartTime;
	}

	//return totpStart params
	public long getTotpStartTime() {
		long num = totpStartTime;
		return num;
	}

	public OathTimestepType getTotpTimestepType() {
		return totpTimestepType;
	}

	public boolean isOcraCounterUsed() {
		return ocraCounterUsed;
	}

	public int getTotpLength() {
		return totpLength;
	}

	public int getOcraSessionLength() {
		return ocraSessionLength;
	}

	public OcraChallengeQuestionFormat getOcraChallengeQuestionFormat() {
		return ocraChallengeQuestionFormat;
	}

	public OathTimestepType getOcraTimestepType() {
		return ocraTimestepType;
	}

	public int getOcraTimestepSize() {
		return ocraTimestepSize;
	}

	public int getOcraMaximumChallengeQuestionLength() {
		return ocraMaximumChallengeQuestionLength;
	}

	public OcraPasswordHashAlgorithm getOcraPasswordHashAlgorithm() {
		return ocraPasswordHashAlgorithm;
	}

	private void parsePasswordHashAlgorithm(String toParse) {
		if (toParse == null) {
			throw new IllegalArgumentException(decodeString(431, '\0', 22).intern());
		}
		
		// Only segments of length 5 or 7 reach the comparison with the three fixed names. A
		// segment of the right length that matches none of them gets the hash-algorithm message.
		if (toParse.length() != 5 && toParse.length() != 7) {
			throw new IllegalArgumentException(decodeString(453, '\0', 25).intern());
		}

		if (decodeString(478, '\u6da6', 5).intern().equals(toParse)) {
			this.ocraPasswordHashAlgorithm = (OcraPasswordHashAlgorithm.t);
		} else if (decodeString(483, '\0', 7).intern().equals(toParse)) {
			this.ocraPasswordHashAlgorithm = (OcraPasswordHashAlgorithm.u);
		} else if (decodeString(490, '\0', 7).intern().equals(toParse)) {
			this.ocraPasswordHashAlgorithm = (OcraPasswordHashAlgorithm.v);
		} else {
			throw new IllegalArgumentException(decodeString(18, '\0', 22).intern());
		}
	}

	//valida o suite de formato
	public boolean isValidSuite(SecureString aSuite) {
		// String.matches requires the whole suite to match the pattern, not just a substring of
		// it.
		String suitePattern = decodeString(228, '\0', 203).intern();
		return aSuite.toString().matches(suitePattern);
	}

	//parsing dos elementos do formato de desafios
	private void parseChallengeQuestionFormat(String toParse) {
		if (toParse == null) {
			throw new IllegalArgumentException(decodeString(431, '\0', 22).intern());
		}
		
		// The expected layout is a prefix letter, a format letter at index 1 and a two-digit
		// length. For example, a segment whose index 1 is 'N' and which ends in 08 sets format s
		// and maximum length 8.
		if (toParse.length() != 4) {
			throw new IllegalArgumentException(decodeString(453, '\0', 25).intern());
		}

		char s = toParse.charAt(1);
		if (s == 'N') {
			this.ocraChallengeQuestionFormat = (SoftOathSettings.OcraChallengeQuestionFormat.s);
		} else {
			if (s == 'A') {
				this.ocraChallengeQuestionFormat = (SoftOathSettings.OcraChallengeQuestionFormat.r);
			} else {
				if (s == 'H') {
					this.ocraChallengeQuestionFormat = (SoftOathSettings.OcraChallengeQuestionFormat.t);
				} else {
					throw new IllegalArgumentException(decodeString(105, '\0', 23).intern());
				}
			}
		}

		// Two digits allow 0 to 99, which is wider than the 4 to 64 range that the public setter
		// enforces.
		this.ocraMaximumChallengeQuestionLength = (Integer.valueOf(toParse.substring(2)).intValue());
	}

	//parsing dos elementos de suite de timestep 
	private void parseTimestep(String toParse) {
		if (toParse == null) {
			throw new IllegalArgumentException(decodeString(497, '\ubcb2', 18).intern());
		}
		// The layout is a prefix letter, one or two digits and a unit letter. For example, a
		// three-character segment ending in 1H sets type u with size 1. The 59 and 48 caps from
		// setOcraTimeSettings are not applied, and a size of 0 passes.
		if ((toParse.length() != 3) && (toParse.length() != 4)) {
			throw new IllegalArgumentException(decodeString(515, '\udde2', 21).intern());
		}
		
		switch (toParse.charAt(toParse.length() - 1)) {
		case 'S':
			this.ocraTimestepType = OathTimestepType.s;
			break;
		case 'M':
			this.ocraTimestepType = OathTimestepType.t;
			break;
		case 'H':
			this.ocraTimestepType = OathTimestepType.u;
			break;
		default:
			throw new IllegalArgumentException(decodeString(83, '\0', 22).intern());
		}

		this.ocraTimestepSize = Integer.valueOf(toParse.substring(1, toParse.length() - 1)).intValue();
	}

	static {
		// Static blocks run in textual order. The fields declared below have no initializers, so
		// the values assigned here are not overwritten afterwards.
		decodeTableInit();
	}

    private static char[] stringTable;
    private static long xorKey;

    /**
     * The unchecked cast lets a checked exception, such as the one getBytes declares for an
     * unknown charset, escape without a throws clause. Returning RuntimeException lets callers
     * write throw sneakyRethrow(e) so the compiler sees that control ends there.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }

    public static void decodeTableInit() {
        try {
            xorKey = -2686445790113727695L;
            // decodeString(key, base, length) reads table positions key to key + length - 1, so
            // key + length must not exceed 536. The largest call, with key 515 and length 21, ends
            // exactly at 536.
            char[] decodedTable = new char[536];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(decodedTable, 0, 536);
            stringTable = decodedTable;
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    // Decodes one entry of the obfuscated string table
    private static String decodeString(int key, char base, int length) {
        char[] s = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is the table char XOR (i * xorKey) XOR base, evaluated as a long and
            // narrowed to char, so only the low 16 bits of each product matter. When base is '\0',
            // only the first two terms affect the result.
            s[i] = ((char) (stringTable[(key + i)] ^ i * xorKey ^ base));
        }
        return new String(s);
    }

}
