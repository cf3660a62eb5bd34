package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;
import java.util.Hashtable;
import java.util.List;
import util.xml.SecureStorage;
import util.xml.XmlParser;
import util.error.MessageException;

class PayloadBuilder
{
    /**
     * Every decoded character depends on this value, so it must be set before any decodeString
     * call.
     */
    private static long decodeKey;
    private static int stateCounter;
    private static char[] encodedChars;
    private static int branchCounter;
    private static int flowCounter;
    private static int stepCounter;
    private List<SecureString> secureStrings = null;
    private XmlParser session;
    private String formatPair(String name, String value) {
		// The same name appears in both the opening and closing segments. A null value still
		// produces both segments with nothing between them.
		String tag = decodeString(910, (char) 0, 1).intern() + name + decodeString(911, (char) 3032, 1).intern();
		if (value != null) {
			tag = tag + value;
		}
		tag = tag + decodeString(912, (char) 60435, 2).intern() + name + decodeString(911, (char) 3032, 1).intern();
		return tag;
	}
    /**
     * Segments are appended in a fixed order, so reordering the appends changes the output layout.
     */
    private String formatRequest(String prefix, PinSettings settings) {
		// This opening segment is decoded once and reused several times below, including as the
		// final piece.
		String tagStart = decodeString(911, (char) 3032, 1).intern();
		StringBuilder tagBuffer = new StringBuilder();

		// Settings that are not included produce an empty string.
		if (settings.isIncluded()) {

			tagBuffer.append(decodeString(1506, (char) 55518, 18).intern()).append(buildTagged(prefix, decodeString(1524, (char) 0, 13).intern(), settings.getPrimarySecret()));
			tagBuffer.append(decodeString(393, (char) 61022, 1).intern()).append(buildTagged(prefix, decodeString(1537, (char) 0, 9).intern(), settings.getSecondarySecret()));
			tagBuffer.append(decodeString(1546, (char) 0, 2).intern()).append(decodeString(624, (char) 0, 15).intern()).append(decodeString(393, (char) 61022, 1).intern()).append(buildTagged(prefix, decodeString(639, (char) 49873, 8).intern(), settings.getTertiarySecret()));

			// The describePinSettings output sits between tagStart and the following literal
			// segments.
			tagBuffer.append(tagStart).append(describePinSettings(settings)).append(decodeString(910, (char) 0, 1).intern()).append(decodeString(1548, (char) 8045, 21).intern()).append(decodeString(1546, (char) 0, 2).intern());
			tagBuffer.append(decodeString(647, (char) 57607, 16).intern()).append(tagStart).append(settings.getFirstPolicyValue()).append(decodeString(912, (char) 60435, 2).intern()).append(decodeString(647, (char) 57607, 16).intern()).append(decodeString(1546, (char) 0, 2).intern());
			tagBuffer.append(decodeString(677, (char) 0, 14).intern()).append(tagStart).append(settings.getSecondPolicyValue()).append(decodeString(912, (char) 60435, 2).intern()).append(decodeString(677, (char) 0, 14).intern()).append(decodeString(1546, (char) 0, 2).intern());
			tagBuffer.append(decodeString(663, (char) 0, 14).intern()).append(tagStart).append(settings.getThirdPolicyValue()).append(decodeString(912, (char) 60435, 2).intern()).append(decodeString(663, (char) 0, 14).intern()).append(decodeString(1033, (char) 0, 3).intern());
			tagBuffer.append(decodeString(1548, (char) 8045, 21).intern()).append(decodeString(1033, (char) 0, 3).intern()).append(decodeString(624, (char) 0, 15).intern()).append(decodeString(1033, (char) 0, 3).intern()).append(decodeString(1569, (char) 0, 16).intern()).append(tagStart);
		}
		return tagBuffer.toString();
	}
    private String wrapPair(String prefix, String name, String value) {
		String v = formatPair(name, value);
		return v;
	}
    public String lookupValue(SecureStorage data, String prefix, String section, String key) throws MessageException {
		return data.readValue(section, key);
	}
    private boolean addRequiredFields(Hashtable<String, String> s) throws MessageException {
		// A null or empty table fails with code 2 before any entry is checked.
		if (s == null || s.size() == 0) { throw new MessageException(2, decodeString(1706, (char) 52267, 91).intern()); }

		verifyEntry(s, decodeString(1844, (char) 56884, 13).intern(), decodeString(1875, (char) 55736, 37).intern());
		return true;
	}
    private boolean addSecondaryFields(Hashtable<String, String> s) throws MessageException {
		// This uses the same empty-table check and message as addRequiredFields. Only the second
		// verifyEntry argument differs.
		if (s == null || s.size() == 0) { throw new MessageException(2, decodeString(1706, (char) 52267, 91).intern()); }

		verifyEntry(s, decodeString(1844, (char) 56884, 13).intern(), decodeString(1857, (char) 41842, 18).intern());
		return true;
	}
    /**
     * The secret is turned into a plain String through toString. A null secret yields an empty
     * body between the tags.
     */
    private String formatSecure2(String prefix, SecureString secretValue) {
		String tag = decodeString(910, (char) 0, 1).intern() + prefix + decodeString(911, (char) 3032, 1).intern();
		if (secretValue != null) {
			tag = tag + secretValue.toString();
		}

		tag = tag + decodeString(912, (char) 60435, 2).intern() + prefix + decodeString(911, (char) 3032, 1).intern();
		return tag;
	}
    // Decodes a string from the shared character table.
    private static String decodeString(int offset, char key, int length) {
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			// Each character is XORed with its position times decodeKey and with key, and the
			// result is truncated to 16 bits. Index 0 is affected only by key, and a key of zero
			// leaves just the position term.
			chars[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ key);
		}
		return new String(chars);
	}
    private String fetchValue(SecureStorage data, String key) throws MessageException {
		String result = data.readContent();
		return result;
	}
    private SecureString[] fetchSecureStrings(SecureStorage data, String parentTag, String key) throws MessageException {
		// parentTag is not passed on, so only key and the decoded literal select the values.
		SecureString[] result = data.readSecureValues(key, decodeString(914, (char) 22378, 15).intern());
		return result;
	}
    private boolean appendSecureStrings(SecureString[] list, SecureString[] entries) throws MessageException {
		// A null entries array throws NullPointerException. Otherwise this returns true unless
		// containsSecureString throws.
		for (int i = 0; i < entries.length; i++) {
			SecureString entry = entries[i];
			containsSecureString(list, entry);
		}
		return true;
	}
}
