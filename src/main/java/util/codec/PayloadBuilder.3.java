package util.codec;

import android.util.Pair;

import com.welrotec.idp.mobile.core.util.SecureString;
import java.util.Hashtable;
import java.util.List;
import util.error.MessageException;
import util.a.y.status.SecureStringImpl;
import util.xml.SecureStorage;
import util.xml.XmlParser;

/**
 * Builds text fragments from credential stores and secure strings. All helpers read and write the
 * same four static counters, so every instance and every call shares and changes that state.
 */
class PayloadBuilder {
    /**
     * Static and updated without locking, so concurrent builders interleave their updates to these
     * counters.
     */
    private static int counterA;
    private static char[] stringTable;
    private static int counterB;
    private static int counterC;
    private static int counterD;
    private List<SecureString> secretList = null;
    private XmlParser session;

    // Builds the element that carries the retry count and the credentials of the holder.
    private String formatTag(String prefix, SecretHolder holder) {
        int i = counterD + 33;
        counterA = i % 128;
        int i1 = i % 2;
        String result = decodeString(1159, '\u486a', 29).intern() + wrapPair(prefix, decodeString(772, '\ue73a', 20).intern(), Integer.toString(holder.getRetries()))
                + formatCredentials(prefix, holder.getNonce(), holder.getPassword()) + decodeString(912, '\uec13', 2).intern() + decodeString(1188, '\u3936', 27).intern()
                + decodeString(911, '\u0bd8', 1).intern();
        int i2 = counterD;
        int i3 = i2 + 25;
        counterA = i3 % 128;
        int i4 = i3 % 2;
        int i5 = counterC;
        int i6 = (i5 ^ 0x41 | i5 & 0x41) << 1;
        int i7 = -(~i5 & 0x41 | i5 & ~0x41);
        // This adds 0x41 to counterC: ((x|c)<<1) - (x^c) equals x + c. For example, 10 gives 75.
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        counterB = i8 % 128;
        if (i8 % 2 != 0) {
            i2 += 59;
            counterA = i2 % 128;
            int i9 = i2 % 2;
        }
        return result;
    }

    /**
     * Wraps the single value in a one-element SecureString array and formats it with two fixed
     * tokens.
     */
    private String wrapValue(String prefix, String value) {
        int i = counterA + 83;
        counterD = i % 128;
        int i1 = i % 2;
        String result = formatArray(decodeString(1226, '\0', 16).intern(), decodeString(897, '\ubfd2', 13).intern(),
                new SecureString[]{new SecureStringImpl(value)});
        int i2 = counterB;
        // The same identity gives counterB + 0x51. For example, 3 gives 84.
        int i3 = ((i2 | 0x51) << 1) - (i2 ^ 0x51);
        counterC = i3 % 128;
        int i4;
        if (i3 % 2 == 0) {
            int i5 = counterA + 117;
            counterD = i5 % 128;
            int i6 = i5 % 2;
            i4 = 81;
        } else {
            i4 = 23;
        }
        if (i4 != 81) {
            return result;
        }
        try {
            int i5 = 86 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Writes "key=value" followed by the closing token; the value part is left empty when null.
    private String formatSecureParam(String prefix, String key, SecureString value) {
        int i = counterA;
        int i1 = i + 53;
        counterD = i1 % 128;
        int i2 = i1 % 2;
        int i3 = i + 79;
        counterD = i3 % 128;
        int i4 = i3 % 2;
        String text = key + decodeString(1685, '\u4357', 2).intern();
        int i5 = 1;
        int i6;
        if (value != null) {
            text = text + value;
            int i7 = counterB;
            int i8 = i7 ^ 0x3d;
            i6 = ((i7 & 0x3d | i8) << 1) - i8;
            counterC = i6 % 128;
        } else {
            i6 = counterA + 69;
            counterD = i6 % 128;
        }
        int i7 = i6 % 2;
        String result = text + decodeString(1705, '\0', 1).intern();
        int i8 = counterB + 37;
        counterC = i8 % 128;
        if (i8 % 2 == 0) {
            int i9 = counterD + 7;
            counterA = i9 % 128;
            int i10 = i9 % 2;
        } else {
            i5 = 0;
        }
        if (i5 != 0) {
            try {
                int i9 = 68 / 0;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    // Lists the descriptive attributes of the credential store as key/value pairs.
    private String buildSummary(String prefix, CredentialStore store) {
        // The separator and assign tokens are decoded once and reused between every key/value pair
        // below.
        String separator = decodeString(1672, '\u04d8', 2).intern();
        String assign = decodeString(1685, '\u4357', 2).intern();
        int i = counterD + 95;
        counterA = i % 128;
        int i1 = i % 2;
        String opening = decodeString(1660, '\u5948', 12).intern();
        // These getters are concatenated directly, so a null from the store appears as the text
        // "null" rather than being skipped.
        String storePrefix = store.getPrefix();
        String headerKey = decodeString(1674, '\u8407', 11).intern();
        String header = store.getHeader();
        String suffixKey = decodeString(1687, '\uba37', 10).intern();
        String suffix = store.getSuffix();
        String trailerKey = decodeString(1697, '\uaa77', 8).intern();
        String trailer = store.getTrailer();
        int i2 = 0;
        String markerKey = decodeString(1524, '\0', 13).intern();
        String marker = store.getMarker();
        String serviceKey = decodeString(507, '\u52e6', 7).intern();
        String serviceName = store.getServiceName();
        int i3 = 1;
        // The order is fixed: prefix, header, suffix, trailer, marker, service name, each after
        // its key and assign token, then the closing token.
        String result = opening + storePrefix + separator + headerKey + assign + header + separator + suffixKey + assign + suffix + separator + trailerKey + assign + trailer + separator + markerKey + assign + marker + separator
                + serviceKey + assign + serviceName + decodeString(1705, '\0', 1).intern();
        int i4 = counterA;
        int i5 = i4 + 67;
        counterD = i5 % 128;
        check: {
            if ((i5 % 2 == 0 ? 0 : 1) != 1) {
                int i6 = counterB;
                int i7 = i6 ^ 0x7a;
                int i8 = i7 + (i6 & 0x7a | i7);
                counterC = i8 / 17965;
                if (i8 % 5 == 0) {
                    break check;
                }
            } else {
                int i6 = counterB;
                int i7 = i6 & 0x1f;
                int i8 = i7 + (i6 ^ 0x1f | i7);
                counterC = i8 % 128;
                if (i8 % 2 == 0) {
                    break check;
                }
            }
            int i6 = i4 + 121;
            counterD = i6 % 128;
            i3 = (i6 % 2 == 0 ? 2 : 89) == 2 ? 1 : i2;
            i4 += 33;
            counterD = i4 % 128;
            int i7 = i4 % 2;
        }
        if (i3 == 0) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Builds the parameter block; it stays empty when the store has no entries.
    private String buildParams(String prefix, CredentialStore store) {
        int i = counterA + 33;
        counterD = i % 128;
        int i1;
        if ((i % 2 == 0 ? 52 : 5) != 52) {
            int i2 = counterC;
            int i3 = i2 | 0x39;
            int i4 = (i3 << 1) - (~(i2 & 0x39) & i3);
            counterB = i4 % 128;
            if (i4 % 2 == 0) {
                i1 = 19;
            } else {
                i1 = 22;
            }
        } else {
            int i2 = counterC;
            int i3 = i2 & 0x2a;
            int i4 = i3 % 0 >> (i2 ^ 0x2a ^ i3 & ~0);
            counterB = i4 + 10433;
            if (i4 >>> 5 == 0) {
                i1 = 19;
            } else {
                i1 = 22;
            }
        }
        String result = "";
        build: {
            if (i1 != 22) {
                // A store with a null entry table leaves the result as the empty string.
                if (store.getEntries() == null) {
                    break build;
                }
            } else {
                Hashtable<String, String> entries = store.getEntries();
                try {
                    int i2 = 64 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (entries == null) {
                    break build;
                }
            }
            // Sections always appear in this order: marker, footer, separator, the entries
            // section, the named pairs, then the closing tokens. Marker, footer and separator go
            // through appendOptional, so a null among them leaves only its key.
            result = decodeString(1506, '\ud8de', 18).intern() + appendOptional(prefix, decodeString(1524, '\0', 13).intern(), store.getMarker())
                    + decodeString(393, '\uee5e', 1).intern() + appendOptional(prefix, decodeString(1537, '\0', 9).intern(), store.getFooter())
                    + decodeString(1546, '\0', 2).intern() + decodeString(624, '\0', 15).intern() + decodeString(393, '\uee5e', 1).intern()
                    + appendOptional(prefix, decodeString(639, '\uc2d1', 8).intern(), store.getSeparator()) + decodeString(911, '\u0bd8', 1).intern() + buildEntriesSection(store)
                    + buildPairs(store) + decodeString(912, '\uec13', 2).intern() + decodeString(624, '\0', 15).intern() + decodeString(1033, '\0', 3).intern()
                    + decodeString(1569, '\0', 16).intern() + decodeString(911, '\u0bd8', 1).intern();
            int i2 = counterC;
            int i3 = i2 & 0x49;
            int i4 = (i2 | 0x49) & ~i3;
            int i5 = -(-(i3 << 1));
            int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
            counterB = i6 % 128;
            int i7 = i6 % 2;
        }
        int i2 = counterA + 11;
        counterD = i2 % 128;
        int i3;
        if ((i2 % 2 == 0 ? 81 : 8) != 8) {
            int i4 = counterC;
            int i5 = -(i4 | 0x27) | (i4 & 0x27) + 0;
            int i6 = i5 + 0 << i5;
            counterB = i6 >>> 24734;
            if (i6 / 5 == 0) {
                i3 = 3;
            } else {
                i3 = 54;
            }
        } else {
            int i4 = counterC;
            int i5 = (i4 | 0x4f) << 1;
            int i6 = -(i4 ^ 0x4f);
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            counterB = i7 % 128;
            if (i7 % 2 == 0) {
                i3 = 3;
            } else {
                i3 = 54;
            }
        }
        if (i3 != 3) {
            try {
                int i4 = 23 / 0;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Returns the array exactly as storage reports it for the name and type. A MessageException
     * from storage propagates to the caller.
     */
    private SecureString[] fetchNamedSecrets(SecureStorage storage, String prefix, String name, String type) throws MessageException {
        int i = counterA + 81;
        counterD = i % 128;
        int i1 = i % 2;
        int i2 = counterB;
        int i3 = i2 & 0x11;
        int i4 = -(-(i2 | 0x11));
        int i5 = (i3 & i4) + (i4 | i3);
        counterC = i5 % 128;
        int i6 = i5 % 2;
        SecureString[] secrets = storage.getNamedSecrets(name, type);
        int i7 = counterC;
        int i8 = i7 & ~0x67 | ~i7 & 0x67;
        int i9 = -(-((i7 & 0x67) << 1));
        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
        counterB = i10 % 128;
        int i11;
        if (i10 % 2 != 0) {
            int i12 = counterA + 37;
            counterD = i12 % 128;
            int i13 = i12 % 2;
            i11 = 39;
        } else {
            int i12 = counterD + 77;
            counterA = i12 % 128;
            int i13 = i12 % 2;
            i11 = 72;
        }
        if (i11 == 72) {
            return secrets;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Wraps every value in its own element inside an element named by the tag.
    private String joinSecrets(String tag, SecureString[] values) {
        // Opens the element named by tag. Each value is then appended as its own element before
        // the closing tag.
        String text = decodeString(910, '\0', 1).intern() + tag + decodeString(911, '\u0bd8', 1).intern();
        int i = counterB + 58;
        int i1 = ~i + ((i & ~0) << 1);
        counterC = i1 % 128;
        int i2 = i1 % 2;
        int index = 0;
        // The loop visits every value once. The index moves by +110, then -1, then adds 0xffffff94
        // (-108) through the identity ((x|c)<<1)-(x^c) = x+c. For example, index 0 becomes 110,
        // then 109, then 1.
        while (index < values.length) {
            // Each element's toString is written as is, so a null entry in the array raises a
            // NullPointerException.
            text = text + decodeString(910, '\0', 1).intern() + values[index].toString() + decodeString(2312, '\ue05a', 2).intern();
            index += 110;
            int i4 = index - 1;
            index = ((i4 | 0xffffff94) << 1) - (i4 ^ 0xffffff94);
            int i5 = counterD + 61;
            counterA = i5 % 128;
            if ((i5 % 2 != 0 ? 73 : 90) != 73) {
                int i6 = counterC;
                int i7 = (i6 & 0x57) + (i6 | 0x57);
                counterB = i7 % 128;
                int i8 = i7 % 2;
                continue;
            }
            int i6 = counterC ^ 0x78;
            int i7 = i6 + i6;
            counterB = i7 - 30794;
            int i8 = i7 % 3;
        }
        int i4 = counterD + 85;
        counterA = i4 % 128;
        int i5 = i4 % 2;
        String result = text + decodeString(912, '\uec13', 2).intern() + tag + decodeString(911, '\u0bd8', 1).intern();
        int i6 = counterB;
        int i7 = i6 ^ 0x29;
        int i8 = ((i6 & 0x29 | i7) << 1) - ~-i7 - 1;
        counterC = i8 % 128;
        if (i8 % 2 == 0) {
            int i9 = counterA + 31;
            counterD = i9 % 128;
            int i10 = i9 % 2;
        }
        return result;
    }

    /**
     * Loads the entry table stored under one fixed decoded key. A MessageException from storage
     * propagates.
     */
    private Hashtable<String, String> loadEntryTable(SecureStorage storage, String prefix) throws MessageException {
        int i = counterA + 65;
        counterD = i % 128;
        int i1 = i % 2;
        int i2 = counterB;
        int i3 = (i2 & 7) + (i2 | 7);
        counterC = i3 % 128;
        if ((i3 % 2 == 0 ? 1 : 0) != 1) {
            Hashtable<String, String> entries = storage.loadEntries(decodeString(1609, '\u8085', 14).intern());
            int i4 = counterB;
            int i5 = ((i4 | 0x6d) << 1) - (i4 ^ 0x6d);
            counterC = i5 % 128;
            int i6 = i5 % 2;
            return entries;
        }
        storage.loadEntries(decodeString(1609, '\u8085', 14).intern());
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Throws when the value is not one of the allowed ones.
    private boolean requireKnownValue(String[] allowed, SecureString value) throws MessageException {
        int i = counterB;
        int i1 = ((i | 0x19) << 1) - (i & ~0x19 | ~i & 0x19);
        counterC = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = counterA + 77;
            counterD = i2 % 128;
            int i3 = i2 % 2;
        }
        int i2 = (i ^ 0x35) + ((i & 0x35) << 1);
        counterC = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = counterD + 9;
            counterA = i3 % 128;
            int i4 = i3 % 2;
        }
        int index = 0;
        int found = 0;
        // This walks all allowed values and does not stop at the first match. `found` only ever
        // goes from 0 to 1.
        while ((index < allowed.length ? 0 : 1) != 1) {
            int i5 = counterC;
            int i6 = i5 & ~0x1d | ~i5 & 0x1d;
            int i7 = (i5 & 0x1d) << 1;
            int i8 = (i6 & i7) + (i7 | i6);
            counterB = i8 % 128;
            if ((i8 % 2 != 0 ? 53 : 76) == 76) {
                int i9;
                // The comparison is an exact, case-sensitive match on the value's toString. A null
                // value raises a NullPointerException here, and an empty allowed array leads
                // straight to the exception below.
                if (value.toString().equals(allowed[index])) {
                    int i10 = counterA + 29;
                    counterD = i10 % 128;
                    int i11 = i10 % 2;
                    i9 = 0;
                } else {
                    i9 = 1;
                }
                if (i9 != 1) {
                    int i10 = counterB;
                    int i11 = (i10 ^ 0x6d) + ((i10 & 0x6d) << 1);
                    counterC = i11 % 128;
                    int i12 = i11 % 2;
                    int i13 = counterA + 61;
                    counterD = i13 % 128;
                    int i14 = i13 % 2;
                    int i15 = i10 ^ 0x3f;
                    int i16 = (i10 & 0x3f | i15) << 1;
                    int i17 = -i15;
                    int i18 = ((i16 | i17) << 1) - (i16 ^ i17);
                    counterC = i18 % 128;
                    int i19 = i18 % 2;
                    found = 1;
                }
                // Net step is +1: the index goes up by 2, then down by 1.
                index += 2;
                index--;
                int i10 = counterB;
                int i11 = i10 | 1;
                int i12 = i11 << 1;
                int i13 = -(~(i10 & 1) & i11);
                int i14 = (i12 & i13) + (i13 | i12);
                counterC = i14 % 128;
                if (i14 % 2 == 0) {
                    int i15 = counterA + 39;
                    counterD = i15 % 128;
                    int i16 = i15 % 2;
                }
                continue;
            }
            value.toString().equals(allowed[index]);
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        if (found == 0) {
            // The error uses code 2, and its message includes the rejected value.
            throw new MessageException(2, decodeString(2176, '\u9d3d', 49).intern() + value);
        }
        int i5 = counterD + 97;
        counterA = i5 % 128;
        // The returned flag comes from counter parity, not from the match. Acceptance is signalled
        // only by returning without an exception.
        boolean result = i5 % 2 == 0;
        int i6 = counterB + 95 - 1 - 0 - 1;
        counterC = i6 % 128;
        int i7 = i6 % 2;
        return result;
    }

    private String formatSecureValue(String prefix, String key, SecureString value) {
        int i = counterD;
        int i1 = i + 101;
        counterA = i1 % 128;
        int i2 = i1 % 2;
        int i3 = counterC;
        int i4 = i3 & ~0x79 | ~i3 & 0x79;
        int i5 = -(-((i3 & 0x79) << 1));
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        counterB = i6 % 128;
        if (i6 % 2 == 0) {
            i += 57;
            counterA = i % 128;
            int i7 = i % 2;
        }
        // The formatting is delegated to formatSecureEntry. The prefix argument has no effect on
        // the output.
        String result = formatSecureEntry(key, value);
        int i7 = counterB + 110 + 0 - 1;
        counterC = i7 % 128;
        int i8 = i7 % 2;
        return result;
    }

    // Writes "key=value" followed by the closing token; the value is skipped when null.
    private String appendOptional(String prefix, String key, String value) {
        int i = counterA + 47;
        counterD = i % 128;
        int i1 = i % 2;
        String text = key + decodeString(1685, '\u4357', 2).intern();
        if (value != null) {
            text = text + value;
            int i2 = counterB;
            int i3 = (i2 & ~0x27 | ~i2 & 0x27) - ~-(-((i2 & 0x27) << 1)) - 1;
            counterC = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = counterA + 115;
                counterD = i4 % 128;
                int i5 = i4 % 2;
            }
        }
        String result = text + decodeString(1705, '\0', 1).intern();
        int i2 = counterC;
        int i3 = i2 & 0x35;
        int i4 = (i2 | 0x35) & ~i3;
        int i5 = -(-(i3 << 1));
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        counterB = i6 % 128;
        if ((i6 % 2 != 0 ? 6 : 7) != 7) {
            try {
                int i7 = 60 / 0;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    // Formats the store's named secret pairs; pairs with a null name or value are skipped.
    private String buildPairs(CredentialStore store) {
        int i = counterD;
        int i1 = i + 87;
        counterA = i1 % 128;
        int i2 = i1 % 2;
        int i3 = counterB;
        int i4 = i3 ^ 0x7b;
        int i5 = (i3 & 0x7b | i4) << 1;
        int i6 = -i4;
        int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
        counterC = i7 % 128;
        int i8;
        if (i7 % 2 == 0) {
            i8 = 0;
        } else {
            i += 11;
            counterA = i % 128;
            int i9 = i % 2;
            i8 = 1;
        }
        if (i8 == 1) {
            // A null pair list raises a NullPointerException at the size check.
            List<Pair<String, SecureString>> pairs = store.getPairs();
            String result;
            // An empty list yields "" with no opening or closing tokens at all.
            if ((pairs.size() > 0 ? 15 : 31) != 31) {
                String text = decodeString(1623, '\0', 18).intern();
                int i9 = counterB;
                int i10 = (i9 & 1) + (i9 | 1);
                counterC = i10 % 128;
                if (i10 % 2 != 0) {
                    int i11 = counterD + 81;
                    counterA = i11 % 128;
                    int i12 = i11 % 2;
                }
                int index = 0;
                while ((index < pairs.size() ? 79 : 50) == 79) {
                    int i12 = counterC;
                    int i13 = ((i12 | 0x57) << 1) - (i12 ^ 0x57);
                    counterB = i13 % 128;
                    int i14 = i13 % 2;
                    Pair pair = pairs.get(index);
                    int i15;
                    // A pair is written only when both its name and its value are non-null. Other
                    // pairs are dropped without a trace.
                    if (pair.first != null) {
                        int i16 = counterA + 123;
                        counterD = i16 % 128;
                        int i17 = i16 % 2;
                        i15 = 0;
                    } else {
                        i15 = 1;
                    }
                    if (i15 == 0) {
                        int i16 = counterB;
                        int i17 = (i16 ^ 1) + ((i16 & 1) << 1);
                        int i18 = i17 % 128;
                        counterC = i18;
                        int i19 = i17 % 2;
                        if (pair.second == null) {
                            int i20 = i18 & 0x67;
                            int i21 = (i18 ^ 0x67 | i20) << 1;
                            int i22 = -((i18 | 0x67) & ~i20);
                            int i23 = (i21 & i22) + (i21 | i22);
                            counterB = i23 % 128;
                            int i24 = i23 % 2;
                        } else {
                            // Each written pair is passed to formatSecureEntry, and the entries
                            // follow list order.
                            text = text + formatSecureEntry((String) pair.first, (SecureString) pair.second);
                            int i20 = counterC;
                            int i21 = ((i20 | 0x4d) << 1) - (i20 ^ 0x4d);
                            counterB = i21 % 128;
                            if (i21 % 2 != 0) {
                                int i22 = counterA + 9;
                                counterD = i22 % 128;
                                int i23 = i22 % 2;
                            }
                        }
                    }
                    index++;
                    int i16 = counterC;
                    int i17 = i16 | 1;
                    int i18 = (i17 << 1) - (~(i16 & 1) & i17);
                    counterB = i18 % 128;
                    int i19;
                    if (i18 % 2 != 0) {
                        int i20 = counterD + 85;
                        counterA = i20 % 128;
                        i19 = (i20 % 2 != 0 ? 1 : 0) != 0 ? 72 : 26;
                    } else {
                        int i20 = counterA + 49;
                        counterD = i20 % 128;
                        i19 = (i20 % 2 == 0 ? 0 : 1) != 1 ? 2 : 45;
                    }
                    if (i19 != 26) {
                        int i20 = counterA + 117;
                        counterD = i20 % 128;
                        int i21 = i20 % 2;
                    }
                }
                // The closing token is added once, after all pairs.
                result = text + decodeString(1641, '\0', 19).intern();
                int i12 = counterB + 54;
                int i13 = ((i12 | 0xffffffff) << 1) - ~i12;
                counterC = i13 % 128;
                int i14 = i13 % 2;
            } else {
                result = "";
            }
            // Net change is +117: 119 - 1 - 0 - 1.
            int i9 = counterB + 119 - 1 - 0 - 1;
            counterC = i9 % 128;
            int i10 = i9 % 2;
            return result;
        }
        store.getPairs().size();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
