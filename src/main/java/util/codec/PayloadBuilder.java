package util.codec;

import android.util.Pair;

import com.welrotec.idp.mobile.core.util.SecureString;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import util.a.y.status.SecureStringImpl;
import util.bytes.ByteCodec;
import util.error.MessageException;
import util.xml.SecureStorage;
import util.xml.XmlDocumentReader;
import util.xml.XmlParser;

// Serializes elements to tagged text and reads them back from stored documents.
/**
 * Builds and reads the string payloads of provisioning messages.
 * Builds text fragments from credential stores and secure strings. All helpers read and write the
 * same four static counters, so every instance and every call shares and changes that state.
 */
class PayloadBuilder {
    // Flow counters: updated on every call, their parity decides the guard branches.
    private static int counterB;
    private static int counterD;
    private static int counterC;
    private static int counterA;
    private List<SecureString> secureStrings = null;
    private XmlParser session;

    static {
        // counterB is still at its default of 0 here, so line 30 sets counterA to 61 % 128 = 61.
        counterA = 1;
        loadTables();
        counterD = 0;
        counterC = 1;
        int i = counterB + 61;
        counterA = i % 128;
    }

    public PayloadBuilder(XmlParser storage) {
        session = storage;
    }

    /**
     * Only reached from processElement when the element's token matched the form tag, so the cast
     * to SecureTokenList assumes the token and the runtime class agree.
     */
    private String encodeFormElement(String tag, CryptoSession element) throws MessageException {
        int i = counterB + 73;
        counterA = i % 128;
        SecureTokenList tokenList = (SecureTokenList) element;
        // The same decoded tag name (171, 27) opens and closes the block, so the two decodeString
        // calls must stay identical or the output stops nesting.
        String result = wrapTag(tag, decodeString(171, '\0', 27).intern(),
                buildSummary(tag, (CredentialStore) tokenList) + decodeString(393, '\uee5e', 1).intern()
                + appendOptional(tag, decodeString(394, '\0', 6).intern(), tokenList.getAccountId())
                + decodeString(393, '\uee5e', 1).intern()
                + appendOptional(tag, decodeString(400, '\0', 9).intern(), tokenList.getToken()))
                + formatOperation(tag, tokenList)
                + buildParams(tag, (CredentialStore) tokenList)
                + formatSecureValue(tag, tokenList.getSecondary(), tokenList.getContainer())
                + closeTag(tag, decodeString(171, '\0', 27).intern());
        i = counterB + 29;
        int state = i % 128;
        counterA = state;
        int mix = counterC;
        int masked = mix & 0x5b;
        // This is counterC + 0x5b written in bitwise form, because 2*(a|b) - (a^b) = a+b. With
        // counterC = 1, sum = 92, which is even, so the method returns.
        int sum = ((mix ^ 0x5b | masked) << 1) - ((mix | 0x5b) & ~masked);
        counterD = sum % 128;
        int marker;
        if (sum % 2 != 0) {
            marker = 46;
        } else {
            int next = state + 71;
            counterB = next % 128;
            next = state + 21;
            counterB = next % 128;
            marker = 36;
        }
        if (marker == 36) {
            state += 41;
            counterB = state % 128;
            return result;
        }
        throw null;
    }

    /**
     * The value-type element is serialized as a summary, then an envelope description, then the
     * three secure-string key lists, then primary and backup keys, then params. Readers depend on
     * this fixed order.
     */
    private String encodeValueElement(String tag, CryptoSession element) {
        SecretStore store = (SecretStore) element;
        // Tag name (99, 24) is also the type string that processElement and fetchElement compare
        // against, so changing it here alone breaks the round trip.
        String result = wrapTag(tag, decodeString(99, '\0', 24).intern(), buildSummary(tag, (CredentialStore) store))
                + describeEnvelope(tag, store)
                + wrapSecureStrings(tag, decodeString(307, '\ua2fe', 23).intern(), store.getSecondarySecrets())
                + wrapSecureStrings(tag, decodeString(330, '\0', 35).intern(), store.getKeySecrets())
                + wrapSecureStrings(tag, decodeString(365, '\ue16b', 28).intern(), store.getValueSecrets())
                + formatSecrets(tag, store.getPrimarySecrets())
                + formatSecureStrings(tag, store.getPairedSecrets())
                + buildParams(tag, (CredentialStore) store)
                + closeTag(tag, decodeString(99, '\0', 24).intern());
        int i = counterB + 43;
        int state = i % 128;
        counterA = state;
        // step is counterD + 7. Its parity, not its value, decides which branch updates counterB.
        int step = counterD + 7;
        counterC = step % 128;
        int marker;
        if (step % 2 == 0) {
            state += 53;
            counterB = state % 128;
            marker = (state % 2 == 0 ? 1 : 0) != 1 ? 81 : 14;
        } else {
            state += 15;
            counterB = state % 128;
            marker = 19;
        }
        if (marker == 19) {
            return result;
        }
        throw null;
    }

    /**
     * Validation order: a null or empty tag fails with the final exception, then a null element
     * fails with code 2. Only then is the element's token compared against the four known type
     * names.
     */
    public String processElement(String tag, CryptoSession element) throws MessageException {
        int i = counterB + 123;
        int state = i % 128;
        counterA = state;
        i = state + 107;
        counterB = i % 128;
        // counterC + 35. For example, counterC = 1 gives 36, which is even and selects the first
        // branch.
        int step = counterC + 36 - 1;
        counterD = step % 128;
        int parity = step % 2;
        int marker = 64;
        check: {
            if ((parity != 0 ? 84 : 64) != 84) {
                int flag;
                if (tag != null) {
                    flag = 77;
                } else {
                    state += 17;
                    counterB = state % 128;
                    flag = 29;
                }
                if (flag != 77) {
                    break check;
                }
            } else {
                int trap = 29 / 0;
                int flag;
                if (tag != null) {
                    flag = 0;
                } else {
                    int mix = state + 71;
                    counterB = mix % 128;
                    flag = 1;
                }
                if (flag != 0) {
                    break check;
                }
            }
            // An empty tag falls through to the same exception as a null tag.
            if (tag.length() != 0) {
                if (element == null) {
                    int mix = counterB + 27;
                    counterA = mix % 128;
                    // Error code 2 is used for every rejection in this class.
                    throw new MessageException(2, decodeString(258, '\0', 49).intern());
                }
                int next = counterA + 41;
                counterB = next % 128;
                String type;
                int branch;
                if (next % 2 != 0) {
                    type = element.getType();
                    if (type.compareTo(decodeString(71, '\0', 107).intern()) != 0) {
                        branch = 2;
                    } else {
                        branch = 24;
                    }
                } else {
                    type = element.getType();
                    if (type.compareTo(decodeString(99, '\0', 24).intern()) != 0) {
                        branch = 2;
                    } else {
                        branch = 24;
                    }
                }
                String encoded;
                if (branch != 2) {
                    int mix = counterD;
                    // (mix & 0x1b) + (mix | 0x1b) equals counterD + 27.
                    int sum = (mix & 0x1b) + (0x1b | mix);
                    counterC = sum % 128;
                    if ((sum % 2 == 0 ? 72 : 21) != 21) {
                        encodeValueElement(tag, element);
                        throw null;
                    }
                    encoded = encodeValueElement(tag, element);
                    mix = counterD + 7;
                    counterC = mix % 128;
                } else if ((type.compareTo(decodeString(123, '\0', 24).intern()) == 0 ? 3 : 0) != 0) {
                    int mix = counterC + 3;
                    counterD = mix % 128;
                    encoded = encodeListElement(tag, element);
                    mix = counterC;
                    // Equals counterC + 0x57, by the same a+b identity.
                    int sum = ((mix | 0x57) << 1) - (mix ^ 0x57);
                    counterD = sum % 128;
                } else {
                    if ((type.compareTo(decodeString(147, '\0', 24).intern()) == 0 ? 51 : 28) != 28) {
                        int mix = counterD;
                        // counterD + 15.
                        int sum = (mix & 0xf) + (mix | 0xf);
                        counterC = sum % 128;
                        int trapFlag;
                        if (sum % 2 != 0) {
                            int carry = counterB + 113;
                            counterA = carry % 128;
                            if ((carry % 2 == 0 ? 32 : 96) == 96) {
                                trapFlag = 0;
                            } else {
                                trapFlag = 1;
                            }
                        } else {
                            trapFlag = 1;
                        }
                        if (trapFlag != 1) {
                            encoded = formatResponse(tag, element);
                        } else {
                            encoded = formatResponse(tag, element);
                            int trap = 27 / 0;
                        }
                        int other = counterC;
                        // counterC + 121.
                        int total = (other & 0x79) + (other | 0x79);
                        counterD = total % 128;
                        if (total % 2 == 0) {
                            int carry = counterB + 69;
                            counterA = carry % 128;
                        }
                    } else {
                        if (type.compareTo(decodeString(171, '\0', 27).intern()) == 0) {
                            int carry = counterB + 59;
                            counterA = carry % 128;
                            if ((carry % 2 == 0 ? 0 : 79) != 79) {
                                marker = 6;
                            }
                        } else {
                            // A token matching none of the four type names is rejected here with
                            // the same message fetchElement uses for an unknown stored type.
                            marker = 48;
                        }
                        if (marker == 48) {
                            throw new MessageException(2, decodeString(198, '\u86ae', 60).intern());
                        }
                        int mix = counterD;
                        int masked = mix & 7;
                        // This expression reduces to counterD + 7. For example, counterD = 4 gives
                        // 11.
                        int sum = masked - ~-(-(mix ^ 7 | masked)) - 1;
                        counterC = sum % 128;
                        int trapFlag = sum % 2 == 0 ? 1 : 0;
                        encoded = encodeFormElement(tag, element);
                        if (trapFlag == 1) {
                            int trap = 2 / 0;
                        }
                        int other = counterD + 60;
                        // (other | -1) is -1, so this is other - 1, which makes counterC equal to
                        // counterD + 59 before the modulo.
                        int total = ((other | 0xffffffff) << 1) - ~other;
                        counterC = total % 128;
                        if (total % 2 != 0) {
                            int carry = counterA + 75;
                            counterB = carry % 128;
                        }
                    }
                }
                int mix = counterD;
                // high + low equals counterD + 11.
                int high = (mix | 0xb) << 1;
                int low = -(mix ^ 0xb);
                int sum = (high & low) + (low | high);
                counterC = sum % 128;
                if ((sum % 2 != 0 ? 0 : 1) == 0) {
                    return encoded;
                }
                throw null;
            }
        }
        throw new MessageException(2, decodeString(0, '\ue25b', 52).intern());
    }

    /**
     * Stores the list reference as given; nothing here copies it or checks it for null.
     */
    public void setSecureStrings(List<SecureString> list) {
        int i = counterA;
        int next = i + 85;
        int state = next % 128;
        counterB = state;
        int step = counterD + 19;
        int other = step % 128;
        counterC = other;
        int trapFlag = 0;
        if (step % 2 == 0) {
            state += 121;
            counterA = state % 128;
            if ((state % 2 == 0 ? 0 : 1) != 0) {
                trapFlag = 1;
            }
        } else {
            i += 111;
            counterB = i % 128;
        }
        secureStrings = list;
        if (trapFlag == 0) {
            // (a & b) + (a | b) equals counterC + 103.
            int sum = (other & 0x67) - ~(other | 0x67) - 1;
            counterD = sum % 128;
            int marker;
            if (sum % 2 != 0) {
                int mix = counterA + 115;
                counterB = mix % 128;
                marker = 88;
            } else {
                marker = 3;
            }
            if (marker == 3) {
                return;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Validation order: a null or empty elementType fails with the final exception, and a null or
     * empty connectionId fails with the one at the end of the block. Only then are cartridgeInfo
     * checked and the stored document read.
     */
    public CryptoSession fetchElement(String elementType, Hashtable<String, String> cartridgeInfo, String connectionId) throws MessageException {
        int i = counterA + 111;
        int state = counterB = i % 128;
        i = state + 99;
        counterA = i % 128;
        int mix = counterD;
        // Equals counterD + 0x6d. For example, counterD = 0 gives 109, so counterC becomes 109.
        int high = (mix ^ 0x6d | mix & 0x6d) << 1;
        int low = -(0x6d & ~mix | mix & ~0x6d);
        int sum = (high & low) + (low | high);
        counterC = sum % 128;
        if ((elementType != null ? 1 : 0) == 1) {
            // flipped + doubled equals counterD + 0x25.
            int flipped = mix & ~0x25 | ~mix & 0x25;
            int doubled = (mix & 0x25) << 1;
            int total = ((flipped | doubled) << 1) - (doubled ^ flipped);
            counterC = total % 128;
            if (elementType.length() != 0) {
                check: {
                    if ((connectionId != null ? 23 : 59) == 23) {
                        int step = counterD + 55 - 1;
                        // (step | -1) is -1, so rounded is step - 1, that is counterD + 53.
                        int rounded = (step & ~0) + (step | 0xffffffff);
                        counterC = rounded % 128;
                        if ((rounded % 2 == 0 ? 0 : 1) != 0) {
                            if (connectionId.length() == 0) {
                                break check;
                            }
                        } else {
                            int length = connectionId.length();
                            int trap = 95 / 0;
                            if (length == 0) {
                                break check;
                            }
                        }
                        // Runs before the reader is created, so bad cartridgeInfo fails before any
                        // storage access.
                        validateAttributes(cartridgeInfo);
                        SecureStorage parser = new XmlDocumentReader(session);
                        // The connection's entry is removed from the parser before the type is
                        // extracted from it.
                        parser.removeEntry(connectionId);
                        String parsedType = fetchValue(parser, elementType);
                        int kind;
                        // The stored type string is matched against the same four names
                        // processElement writes, and each name has its own parse routine.
                        if (parsedType.compareTo(decodeString(99, '\0', 24).intern()) == 0) {
                            kind = 94;
                        } else {
                            int next = counterA + 97;
                            counterB = next % 128;
                            kind = 73;
                        }
                        CryptoSession result;
                        if (kind != 73) {
                            int base = counterC;
                            // added is base + 0x5c, and lowered is one less, so counterD becomes
                            // counterC + 91.
                            int added = (base ^ 0x5c) + ((base & 0x5c) << 1);
                            int lowered = (added & ~0) + (added | 0xffffffff);
                            counterD = lowered % 128;
                            if ((lowered % 2 != 0 ? 0 : 1) == 0) {
                                // Value and change types add required fields, while the list and
                                // form types add optional ones.
                                addRequiredFields(cartridgeInfo);
                                readProvisioningMessage(parser, elementType, connectionId);
                                throw null;
                            }
                            addRequiredFields(cartridgeInfo);
                            result = readProvisioningMessage(parser, elementType, connectionId);
                            int value = counterC;
                            // distinct + carry equals counterC + 0x5d.
                            int common = value & 0x5d;
                            int distinct = (value | 0x5d) & ~common;
                            int carry = -(-(common << 1));
                            int combined = (distinct & carry) + (distinct | carry);
                            counterD = combined % 128;
                        } else {
                            int nextKind;
                            if (parsedType.compareTo(decodeString(123, '\0', 24).intern()) == 0) {
                                int next = counterA + 5;
                                counterB = next % 128;
                                nextKind = 86;
                            } else {
                                nextKind = 82;
                            }
                            if (nextKind != 86) {
                                int compareTo = parsedType.compareTo(decodeString(147, '\0', 24).intern());
                                int route = 43;
                                if (compareTo == 0) {
                                    int next = counterB + 43;
                                    counterA = next % 128;
                                    route = (next % 2 == 0 ? 21 : 2) != 2 ? 42 : 31;
                                }
                                if (route != 31) {
                                    int reject;
                                    if (parsedType.compareTo(decodeString(171, '\0', 27).intern()) == 0) {
                                        int next = counterB + 49;
                                        counterA = next % 128;
                                        if ((next % 2 == 0 ? 83 : 75) == 75) {
                                            reject = 0;
                                        } else {
                                            reject = 1;
                                        }
                                    } else {
                                        reject = 1;
                                    }
                                    if (reject != 0) {
                                        throw new MessageException(2, decodeString(198, '\u86ae', 60).intern());
                                    }
                                    int value = counterC;
                                    int common = value & 0x51;
                                    // counterC + 0x51.
                                    int combined = common - ~(value ^ 0x51 | common) - 1;
                                    counterD = combined % 128;
                                    if ((combined % 2 != 0 ? 1 : 0) != 1) {
                                        addSecondaryFields(cartridgeInfo);
                                        result = parseTokenList(parser, elementType, connectionId);
                                    } else {
                                        addSecondaryFields(cartridgeInfo);
                                        result = parseTokenList(parser, elementType, connectionId);
                                        int trap = 32 / 0;
                                    }
                                } else {
                                    int value = counterC;
                                    // counterC + 9.
                                    int combined = (value ^ 9) + ((value & 9) << 1);
                                    counterD = combined % 128;
                                    addRequiredFields(cartridgeInfo);
                                    result = parseChangeElement(parser, elementType, connectionId);
                                    int base = counterA;
                                    int next = base + 59;
                                    counterB = next % 128;
                                    int other = counterC;
                                    // counterC + 0x55.
                                    int shifted = ((other | 0x55) << 1) - (other ^ 0x55);
                                    counterD = shifted % 128;
                                    if (shifted % 2 != 0) {
                                        base += 123;
                                    } else {
                                        base += 7;
                                    }
                                    counterB = base % 128;
                                }
                            } else {
                                int value = counterD + 43 - 1;
                                // Evaluates to value - 1, so counterC ends up as counterD + 41.
                                int combined = ((value | 0xffffffff) << 1) - ~value;
                                counterC = combined % 128;
                                addSecondaryFields(cartridgeInfo);
                                result = parsePinSettings(parser, elementType, connectionId);
                                int other = counterC + 88;
                                // ~other + 2*other is other - 1, so counterD becomes counterC +
                                // 87.
                                int shifted = ~other + ((other & ~0) << 1);
                                counterD = shifted % 128;
                            }
                        }
                        int value = counterD;
                        int flippedBits = value ^ 0x4b;
                        // Equals counterD + 0x4b. With an odd result the method returns directly.
                        int combined = ((value & 0x4b | flippedBits) << 1) - flippedBits;
                        counterC = combined % 128;
                        if ((combined % 2 == 0 ? 24 : 81) != 24) {
                            return result;
                        }
                        int trap = 34 / 0;
                        int next = counterA + 89;
                        counterB = next % 128;
                        return result;
                    }
                }
                throw new MessageException(2, decodeString(52, '\u8d56', 47).intern());
            }
        }
        throw new MessageException(2, decodeString(0, '\ue25b', 52).intern());
    }

    /**
     * The list-type element writes PIN fields in a fixed sequence. Each appendOptional takes its
     * own decoded field name, so the order here is the order readers see.
     */
    private String encodeListElement(String tag, CryptoSession element) {
        PinSettings pinSettings = (PinSettings) element;
        String result = wrapTag(tag, decodeString(123, '\0', 24).intern(),
                buildSummary(tag, (CredentialStore) pinSettings) + decodeString(393, '\uee5e', 1).intern()
                + appendOptional(tag, decodeString(394, '\0', 6).intern(), pinSettings.getAccountId())
                + decodeString(393, '\uee5e', 1).intern()
                + appendOptional(tag, decodeString(400, '\0', 9).intern(), pinSettings.getToken()))
                + appendOptional(tag, decodeString(409, '\ud4d7', 13).intern(), pinSettings.getPin())
                + appendOptional(tag, decodeString(422, '\ua115', 25).intern(), pinSettings.getConfirmPin())
                + appendOptional(tag, decodeString(447, '\u026b', 18).intern(), pinSettings.getNewPin())
                + buildSecret(tag, pinSettings.getPinValue())
                + appendOptional(tag, decodeString(465, '\0', 22).intern(), pinSettings.getOldPin())
                + formatTag(tag, pinSettings.getCurrentPin())
                + formatRequest(tag, pinSettings)
                + closeTag(tag, decodeString(123, '\0', 24).intern());
        int i = counterC + 58;
        // ~i + 2*i is i - 1, so counterD becomes counterC + 57.
        int sum = ~i + ((i & ~0) << 1);
        counterD = sum % 128;
        int parity = sum % 2;
        int state = counterA;
        if (parity != 0) {
            state += 25;
        } else {
            state += 5;
        }
        counterB = state % 128;
        return result;
    }

    /**
     * Output shape: an opening delimiter, the tag, a separator, the content, then a closing
     * delimiter. The indent argument is not used in the string built here.
     */
    private String wrapTag(String indent, String tag, String content) {
        int i = counterB + 103;
        counterA = i % 128;
        String result = decodeString(910, '\0', 1).intern() + tag + decodeString(393, '\uee5e', 1).intern() + content + decodeString(911, '\u0bd8', 1).intern();
        int mix = counterC;
        int masked = mix & 0x2b;
        // rest is the XOR and shifted is twice the AND, so sum equals counterC + 0x2b.
        int rest = (mix | 0x2b) & ~masked;
        int shifted = masked << 1;
        int sum = ((rest | shifted) << 1) - (rest ^ shifted);
        counterD = sum % 128;
        int marker;
        if (sum % 2 != 0) {
            int next = counterA + 119;
            counterB = next % 128;
            marker = 32;
        } else {
            marker = 22;
        }
        if (marker == 22) {
            return result;
        }
        throw null;
    }

    /**
     * Checks that the header with the given name (case-insensitive) is present and matches
     * the expected value.
     */
    private boolean verifyHeader(Hashtable<String, String> headers, String name, String expected)
            throws MessageException {
        counterB = (counterC + 111) % 128;
        Enumeration<String> keys = headers.keys();
        counterA = (counterD + 27) % 128;
        int mix = counterB + 45;
        counterC = mix % 128;
        if (mix % 2 != 0) {
            counterD = (counterA + 111) % 128;
        }
        boolean found = false;
        while (keys.hasMoreElements()) {
            counterB = (counterC + 55) % 128;
            String key = keys.nextElement();
            Locale locale = Locale.US;
            if (!key.toLowerCase(locale).equals(name.toLowerCase(locale))) {
                counterD = (counterA + 125) % 128;
                counterB = (counterC + 55) % 128;
                continue;
            }
            counterD = (counterA + 65) % 128;
            int step = counterC + 103;
            counterB = step % 128;
            String value = headers.get(key);
            boolean present;
            if (step % 2 != 0) {
                present = value != null;
            } else if (value != null) {
                int next = counterA + 55;
                counterD = next % 128;
                present = next % 2 != 0;
            } else {
                present = false;
            }
            if (!present) {
                throw new MessageException(2, decodeString(1912, '\uc068', 74).intern() + key);
            }
            int check = counterC + 91;
            counterB = check % 128;
            boolean valid = false;
            if (check % 2 == 0) {
                int next = counterD + 107;
                counterA = next % 128;
                valid = next % 2 == 0;
            }
            if (!valid) {
                value.length();
                throw null;
            }
            if (value.length() == 0) {
                throw new MessageException(2, decodeString(1912, '\uc068', 74).intern() + key);
            }
            if (name.equals(decodeString(1797, '\u97c4', 12).intern())) {
                int step2 = counterC + 81;
                counterB = step2 % 128;
                if (step2 % 2 != 0) {
                    value.toLowerCase(locale).contains(expected.toLowerCase(locale));
                    throw null;
                }
                counterA = (counterD + 75) % 128;
                if (!value.toLowerCase(locale).contains(expected.toLowerCase(locale))) {
                    throw new MessageException(2,
                            decodeString(1986, '\u9a50', 70).intern() + key + decodeString(2056, '\ud56c', 29).intern());
                }
            } else if (!expected.toLowerCase(locale).equals(value.toLowerCase(locale))) {
                throw new MessageException(2,
                        decodeString(1986, '\u9a50', 70).intern() + key + decodeString(2056, '\ud56c', 29).intern());
            }
            found = true;
            break;
        }
        if (!found) {
            throw new MessageException(2, decodeString(2085, '\uca53', 91).intern() + name);
        }
        int tail = counterB + 45;
        counterC = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
        counterA = (counterD + 19) % 128;
        return true;
    }

    /**
     * Reads a provisioning message from the given XML node.
     */
    private CryptoSession readProvisioningMessage(SecureStorage node, String prefix, String type)
            throws MessageException {
        SecretStore message = new SecretStore(fetchValue(node, prefix));
        String identifier = readRequiredValue(node, prefix, decodeString(507, '\u52e6', 7).intern());
        SecureCodec.isValidPair(identifier);
        message.setServiceName(identifier);
        byte[] data = SecureCodec.toBytes(decode(node, prefix, decodeString(514, '\u0000', 14).intern()));
        message.setBinaryData(new SecureStringImpl(data, true));
        message.setDescription(decode(node, prefix, decodeString(528, '\u0800', 18).intern()));
        message.setLabel(decode(node, prefix, decodeString(546, '\u8361', 14).intern()));
        message.setTextData(new SecureStringImpl(decode(node, prefix, decodeString(560, '\u0000', 17).intern())));
        SecureString[] primary = readSecrets(node, prefix);
        checkSecrets(SecretCategory.PRIMARY, primary);
        message.setPrimarySecrets(primary);
        SecureString[] secondary = fetchSecureStrings(node, prefix, decodeString(307, '\ua2fe', 23).intern());
        checkSecrets(SecretCategory.SECONDARY, secondary);
        message.setSecondarySecrets(secondary);
        SecureString[] keys = fetchSecureStrings(node, prefix, decodeString(330, '\u0000', 35).intern());
        appendSecureStrings(SecretProvider.getSecrets(), keys);
        message.setKeySecrets(keys);
        SecureString[] values = fetchSecureStrings(node, prefix, decodeString(365, '\ue16b', 28).intern());
        appendSecureStrings(SecretFactory.createSecretArray(), values);
        message.setValueSecrets(values);
        SecureString[] pairs = fetchNamedSecrets(node, prefix, decodeString(577, '\u0000', 26).intern(),
                decodeString(465, '\u0000', 22).intern());
        checkSecrets(SecretCategory.PAIRED, pairs);
        message.setPairedSecrets(pairs);
        message.setEntries(loadEntryTable(node, prefix));
        int base = counterA + 51;
        counterD = base % 128;
        int mix = counterB + 77;
        counterC = mix % 128;
        if (mix % 2 == 0) {
            counterA = (counterD + 43) % 128;
            counterA = (counterD + 85) % 128;
            counterD = (counterA + 97) % 128;
            throw null;
        }
        int next = counterD + 93;
        counterA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return message;
    }

    /**
     * Formats the response body for the given message.
     */
    private String formatResponse(String chars, CryptoSession originalMsg) {
        counterA = (counterD + 99) % 128;
        SessionMessage requestMsg = (SessionMessage) originalMsg;
        StringBuilder buffer = new StringBuilder();
        buffer.append(wrapTag(chars, decodeString(147, '\u0000', 24).intern(),
                buildSummary(chars, (SessionMessage) requestMsg) + decodeString(393, '\uee5e', 1).intern()
                        + appendOptional(chars, decodeString(400, '\u0000', 9).intern(), requestMsg.getToken())));
        buffer.append(appendOptional(chars, decodeString(487, '\u0000', 20).intern(), requestMsg.initConstants()));
        buffer.append(formatEncoded(chars, requestMsg));
        buffer.append(buildParams(chars, (SessionMessage) requestMsg));
        buffer.append(closeTag(chars, decodeString(147, '\u0000', 24).intern()));
        int next = counterA + 59;
        counterD = next % 128;
        if (next % 2 == 0) {
            // fails with an ArithmeticException on this path
            counterB = (counterC ^ 74) % 0;
        } else {
            counterB = (counterC + 111) % 128;
        }
        return buffer.toString();
    }

    private String formatSecureStrings(String chars, SecureString[] sstrings) {
        counterC = (counterB + 43) % 128;
        StringBuilder buffer = new StringBuilder();
        buffer.append(writeList(decodeString(577, '\u0000', 26).intern(),
                decodeString(465, '\u0000', 22).intern(), sstrings));
        int step = counterC + 3;
        counterB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        counterA = (counterD + 73) % 128;
        int next = counterA + 13;
        counterD = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return buffer.toString();
    }

    /**
     * Builds the header section, filled from the registry's first item when one is taken.
     */
    private String formatHeader(String chars, LinkRegistry links)
            throws MessageException {
        int start = counterC;
        counterB = (start + 115) % 128;
        CredentialStore2 primary = null;
        if (links != null) {
            counterD = (counterA + 75) % 128;
            counterB = (start + 81) % 128;
            boolean pick = false;
            if (links.getItemCount() != 0) {
                int next = counterD + 45;
                counterA = next % 128;
                pick = next % 2 == 0;
            }
            if (pick) {
                counterC = (counterB + 35) % 128;
                primary = links.getItem(0);
                counterB = (counterC + 33) % 128;
            }
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(decodeString(1052, '\u8800', 17).intern());
        if (primary != null) {
            buffer.append(decodeString(910, '\u0000', 1).intern());
            buffer.append(decodeString(1069, '\u0000', 15).intern());
            buffer.append(decodeString(911, '\u0bd8', 1).intern());
            buffer.append(wrapPair(chars, decodeString(826, '\ub796', 17).intern(), primary.getHost()));
            buffer.append(wrapPair(chars, decodeString(813, '\u0000', 13).intern(), primary.getPassword()));
            buffer.append(decodeString(912, '\uec13', 2).intern());
            buffer.append(decodeString(1069, '\u0000', 15).intern());
            buffer.append(decodeString(911, '\u0bd8', 1).intern());
            buffer.append(formatTag(chars, primary));
            counterC = (counterB + 27) % 128;
        }
        buffer.append(decodeString(912, '\uec13', 2).intern());
        buffer.append(decodeString(1084, '\u26fa', 15).intern());
        buffer.append(decodeString(911, '\u0bd8', 1).intern());
        int tail = counterC + 15;
        counterB = tail % 128;
        if (tail % 2 != 0) {
            counterD = (counterA + 39) % 128;
        }
        return buffer.toString();
    }

    /**
     * Formats a single secret string.
     */
    private String buildSecret(String chars, SecureString secret) {
        counterC = (counterB + 71) % 128;
        SecureString[] sstrings = {secret};
        StringBuilder buffer = new StringBuilder();
        buffer.append(writeList(decodeString(929, '\u0000', 19).intern(),
                decodeString(603, '\u79a8', 10).intern(), sstrings));
        int base = counterA + 11;
        counterD = base % 128;
        boolean fail;
        if (base % 2 != 0) {
            int mix = counterC + 35;
            counterB = mix % 128;
            fail = mix % 2 != 0;
        } else {
            int mix = counterC + 81;
            counterB = mix / 32139;
            fail = mix * 4 != 0;
        }
        if (fail) {
            counterA = (counterD + 11) % 128;
            throw null;
        }
        counterA = (counterD + 49) % 128;
        counterD = (counterA + 17) % 128;

        return buffer.toString();
    }

    /**
     * Formats a list of secret strings.
     */
    private String formatSecrets(String chars, SecureString[] sstrings) {
        counterA = (counterD + 11) % 128;
        int mix = counterC + 63;
        counterB = mix % 128;
        if (mix % 2 != 0) {
            counterD = (counterA + 61) % 128;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(joinSecrets(decodeString(961, '\ucbef', 31).intern(), sstrings));
        int next = counterA + 39;
        counterD = next % 128;
        int check;
        if (next % 2 == 0) {
            check = (counterC & 79) - 1;
            counterB = check / 19973;
        } else {
            check = counterC + 107;
            counterB = check % 128;
        }
        if (check % 2 != 0) {
            counterA = (counterD + 19) % 128;
        }

        return buffer.toString();
    }

    /**
     * Builds the operation fragment from the first registry of the list.
     */
    private String formatOperation(String chars, SecureTokenList refs)
            throws MessageException {
        int base = counterA + 107;
        counterD = base % 128;
        boolean proceed;
        if (base % 2 == 0) {
            counterB = 0;
            proceed = true;
        } else {
            int mix = counterC + 121;
            counterB = mix % 128;
            proceed = mix % 2 == 0;
        }
        if (!proceed) {
            counterA = (counterD + 123) % 128;
            refs.count();
            throw null;
        }
        LinkRegistry first = null;
        if (refs.count() != 0) {
            counterB = (counterC + 105) % 128;
            first = refs.getRegistry(0);
            int mix = counterC + 47;
            counterB = mix % 128;
            if (mix % 2 == 0) {
                counterD = (counterA + 85) % 128;
            }
        } else {
            counterD = (counterA + 87) % 128;
            counterD = (counterA + 57) % 128;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(decodeString(992, '\u8b72', 38).intern());
        if (first != null) {
            buffer.append(appendOptional(chars, decodeString(507, '\u52e6', 7).intern(), first.getUrl()));
            buffer.append(decodeString(393, '\uee5e', 1).intern());
            buffer.append(appendOptional(chars, decodeString(851, '\u0000', 2).intern(), first.getName()));
            counterB = (counterC + 99) % 128;
        } else {
            buffer.append(appendOptional(chars, decodeString(507, '\u52e6', 7).intern(),
                    decodeString(1030, '\u0000', 3).intern()));
            counterC = (counterB + 37) % 128;
        }
        buffer.append(decodeString(911, '\u0bd8', 1).intern());
        buffer.append(formatHeader(chars, first));
        buffer.append(decodeString(912, '\uec13', 2).intern());
        buffer.append(decodeString(853, '\ue4ea', 18).intern());
        buffer.append(decodeString(1033, '\u0000', 3).intern());
        buffer.append(decodeString(1036, '\u978d', 16).intern());
        buffer.append(decodeString(911, '\u0bd8', 1).intern());
        int tail = counterB + 95;
        counterC = tail % 128;
        if (tail % 2 == 0) {
            counterA = (counterD + 111) % 128;
        }
        return buffer.toString();
    }

    // Builds the element that carries the retry count and the credentials of the holder.
    private String formatTag(String prefix, CredentialStore2 holder) {
        int i = counterD + 33;
        counterA = i % 128;
        int i1 = i % 2;
        String result = decodeString(1159, '\u486a', 29).intern() + wrapPair(prefix, decodeString(772, '\ue73a', 20).intern(), Integer.toString(holder.getRetries()))
                + formatCredentials(prefix, holder.getHost(), holder.getPassword()) + decodeString(912, '\uec13', 2).intern() + decodeString(1188, '\u3936', 27).intern()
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
        String result = writeList(decodeString(1226, '\0', 16).intern(), decodeString(897, '\ubfd2', 13).intern(),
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
        String result = formatSecure2(key, value);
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
            List<Pair<String, SecureString>> pairs = store.getSecrets();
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
                            text = text + formatSecure2((String) pair.first, (SecureString) pair.second);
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
        store.getSecrets().size();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Control-flow counters shared by every method of the class.
    private static int flowSeed;
    private static int flowIndex;
    private static int flowCursor;
    private static int flowStep;

    // Requires a non-empty table holding both mandatory entries.
    private boolean validateAttributes(Hashtable<String, String> attributes) throws MessageException {
        int index = flowIndex;
        int next = index + 105 - 1 - 0 - 1;
        flowCursor = next % 128;
        int parity = next % 2;
        int present;
        if (attributes != null) {
            present = 1;
        } else {
            int step = flowSeed + 47;
            flowStep = step % 128;
            int stepParity = step % 2;
            present = 0;
        }
        if (present == 1) {
            int flipped = index & ~1 | ~index & 1;
            int carry = -(-((index & 1) << 1));
            // This adds index and one. For index 4, flipped is 5 and carry is 0, giving 5. For
            // index 5, flipped is 4 and carry is 2, giving 6.
            int sum = ((flipped | carry) << 1) - (carry ^ flipped);
            flowCursor = sum % 128;
            int sumParity = sum % 2;
            // An empty table takes the same path as a null one and reaches the throw at the end.
            if (attributes.size() != 0) {
                // Each call pairs an entry name with the text used when that entry is missing or
                // wrong.
                verifyHeader(attributes, decodeString(1797, '\u97c4', 12).intern(), decodeString(1809, '\u95fc', 21).intern());
                verifyHeader(attributes, decodeString(1830, '\0', 6).intern(), decodeString(1836, '\u5053', 8).intern());
                int cursor = flowCursor;
                int mixed = (cursor ^ 0x69) - ~-(-((cursor & 0x69) << 1)) - 1;
                flowIndex = mixed % 128;
                int odd;
                if (mixed % 2 != 0) {
                    odd = 1;
                } else {
                    int step = flowStep + 31;
                    flowSeed = step % 128;
                    int stepParity = step % 2;
                    odd = 0;
                }
                if (odd != 1) {
                    return true;
                }
                int trap = 42 / 0;
                return true;
            }
        }
        // The only exit for a null or empty table; the message is fixed, so it does not name an
        // entry.
        throw new MessageException(2, decodeString(1706, '\ucc2b', 91).intern());
    }

    // Builds the element for the given data; an absent value yields an empty string.
    private String writeRequestData(String prefix, RequestData data) {
        int step = flowStep;
        int next = step + 49;
        flowSeed = next % 128;
        int parity = next % 2;
        int cursor = flowCursor;
        int common = cursor & 0x1f;
        int merged = -(-(cursor ^ 0x1f | common));
        // This equals cursor plus 0x1f. For cursor 2, common is 2 and merged is 31, giving 33.
        int sum = (common ^ merged) + ((merged & common) << 1);
        int index = sum % 128;
        flowIndex = index;
        int sumParity = sum % 2;
        // A null data object yields "" rather than an empty element, so callers can concatenate
        // the result without checking it.
        if ((data == null ? 69 : 87) != 87) {
            int mixed = (index ^ 0x5b) + ((index & 0x5b) << 1);
            int newCursor = mixed % 128;
            flowCursor = newCursor;
            if (mixed % 2 == 0) {
                step += 75;
                flowSeed = step % 128;
                int stepParity = step % 2;
            }
            int low = newCursor & 0x29;
            int high = -(-(newCursor ^ 0x29 | low));
            int total = (low & high) + (low | high);
            flowIndex = total % 128;
            int totalParity = total % 2;
            return "";
        }
        // data is known to be non-null here. Each getter result is passed straight to its writer,
        // which decides how a null field is handled.
        String result = decodeString(1099, '\ufa50', 10).intern() + formatSecureParam(prefix, decodeString(851, '\0', 2).intern(), data.getSecureValue())
                + decodeString(393, '\uee5e', 1).intern() + appendOptional(prefix, decodeString(871, '\u2fa4', 9).intern(), data.getIdentifier())
                + decodeString(911, '\u0bd8', 1).intern() + wrapPair(prefix, decodeString(880, '\0', 17).intern(), data.getDescription()) + writeBinaryEntry(prefix, data.getContent())
                + decodeString(912, '\uec13', 2).intern() + decodeString(843, '\u06a9', 8).intern() + decodeString(911, '\u0bd8', 1).intern();
        int current = flowCursor;
        int doubled = (current ^ 3 | current & 3) << 1;
        int negated = -(~current & 3 | current & ~3);
        int total = (doubled & negated) + (negated | doubled);
        flowIndex = total % 128;
        if (total % 2 != 0) {
            int seedStep = flowSeed + 113;
            flowStep = seedStep % 128;
            int seedParity = seedStep % 2;
        }
        return result;
    }

    // Requires a value that passes the validator; the error message carries the given name.
    private boolean validateSecureValue(String name, SecureString value) throws MessageException {
        int next = flowStep + 77;
        int step = next % 128;
        flowSeed = step;
        int parity = next % 2;
        int index = flowIndex;
        int mixed = ((index ^ 0x57 | index & 0x57) << 1) - ~-(~index & 0x57 | index & ~0x57) - 1;
        flowCursor = mixed % 128;
        int live;
        if (mixed % 2 == 0) {
            step += 123;
            flowStep = step % 128;
            int stepParity = step % 2;
            live = 0;
        } else {
            live = 1;
        }
        if (live != 0) {
            // The null check comes first so that toString is never called on a null value.
            if ((value != null ? 95 : 78) == 78 || !ByteCodec.isAlphanumeric(value.toString())) {
                // The name is appended as is, so callers should pass the name of the field being
                // checked.
                throw new MessageException(2, decodeString(2225, '\0', 87).intern() + name);
            }
            int current = flowStep;
            int first = current + 9;
            flowSeed = first % 128;
            int firstParity = first % 2;
            int second = current + 77;
            flowSeed = second % 128;
            int secondParity = second % 2;
            int cursor = flowCursor;
            // This sets flowIndex to cursor plus 0x3e minus one; for cursor 0 it gives 61.
            int total = (cursor ^ 0x3e) + ((cursor & 0x3e) << 1) - 1;
            flowIndex = total % 128;
            int totalParity = total % 2;
            return true;
        }
        throw null;
    }

    /**
     * Writes one element holding the entry's buffer, encoded by ByteEncoder, followed by the entry
     * details. entry and its buffer must be non-null, because both are dereferenced before
     * anything is built.
     */
    private String writeBinaryEntry(String prefix, BinaryEntry entry) {
        int next = flowSeed + 107;
        int step = flowStep = next % 128;
        int parity = next % 2;
        int again = step + 5;
        flowSeed = again % 128;
        int againParity = again % 2;
        // The encoded buffer comes first and writeEntryDetails adds its own children after it, so
        // the closing tag must stay last.
        String result = decodeString(1109, '\0', 26).intern() + formatSecureParam(prefix, decodeString(758, '\u1ec4', 14).intern(), SecureCodec.toSecureString(entry.getBuffer().toByteArray()))
                + writePropertySet(prefix, entry) + decodeString(912, '\uec13', 2).intern() + decodeString(1135, '\0', 24).intern()
                + decodeString(911, '\u0bd8', 1).intern();
        int index = flowIndex;
        int doubled = ((index | 0x28) << 1) - (index ^ 0x28);
        int total = ~doubled + ((doubled & ~0) << 1);
        flowCursor = total % 128;
        int totalParity = total % 2;
        return result;
    }

    // Wraps every value in an item element inside one list element; null values give empty items.
    private String writeList(String listTag, String itemTag, SecureString[] values) {
        // output starts with the opening list tag. Each loop pass appends a complete item, so
        // output is well formed after every iteration.
        String output = decodeString(910, '\0', 1).intern() + listTag + decodeString(911, '\u0bd8', 1).intern();
        int step = flowStep;
        int next = step + 111;
        flowSeed = next % 128;
        if ((next % 2 != 0 ? 92 : 13) != 92) {
            int cursor = flowCursor;
            int mixed = (cursor ^ 0x6d) + ((cursor & 0x6d) << 1);
            flowIndex = mixed % 128;
            if (mixed % 2 == 0) {
                step += 9;
                flowSeed = step % 128;
                int stepParity = step % 2;
            }
        } else {
            int cursor = flowCursor;
            int mixed = (cursor ^ 0x7e) % ((cursor & 0x7e) + 1);
            flowIndex = mixed >> 2856;
            if (mixed >> 3 == 0) {
                step += 9;
                flowSeed = step % 128;
                int stepParity = step % 2;
            }
        }
        int position = 0;
        while (position < values.length) {
            // The item's opening tag is written even for a null value, so the list keeps one item
            // per array slot and positions line up with indices.
            String item = output + decodeString(910, '\0', 1).intern() + itemTag + decodeString(911, '\u0bd8', 1).intern();
            if (values[position] != null) {
                // The value's text is inserted unchanged between the item tags.
                item = item + values[position].toString();
                int index = flowIndex;
                int doubled = (index ^ 0x3b | index & 0x3b) << 1;
                int negated = -(index & ~0x3b | ~index & 0x3b);
                int total = ((doubled | negated) << 1) - (negated ^ doubled);
                flowCursor = total % 128;
                int totalParity = total % 2;
            }
            output = item + decodeString(912, '\uec13', 2).intern() + itemTag + decodeString(911, '\u0bd8', 1).intern();
            // Advances position by one.
            int common = position & 0x55;
            int merged = common + (position ^ 0x55 | common);
            int adjusted = (merged & ~0x52) + (merged | 0xffffffad);
            position = ((adjusted | 0xffffffff) << 1) - ~adjusted;
            int cursor = flowCursor;
            int flipped = cursor & ~0x67 | ~cursor & 0x67;
            int carry = (cursor & 0x67) << 1;
            int sum = ((flipped | carry) << 1) - (carry ^ flipped);
            flowIndex = sum % 128;
            if (sum % 2 != 0) {
                continue;
            }
            int seedStep = flowStep + 27;
            flowSeed = seedStep % 128;
            int seedParity = seedStep % 2;
        }
        // The closing list tag is appended once, after every slot has been written.
        String result = output + decodeString(912, '\uec13', 2).intern() + listTag + decodeString(911, '\u0bd8', 1).intern();
        int closing = flowStep + 79;
        int closingStep = closing % 128;
        flowSeed = closingStep;
        if ((closing % 2 != 0 ? 0 : 1) != 0) {
            int cursor = flowCursor + 2 - 0 - 1;
            flowIndex = cursor % 128;
            if (cursor % 2 != 0) {
                return result;
            }
        } else {
            int cursor = flowCursor / 0 * -1 >> 1;
            flowIndex = cursor - 20712;
            if (cursor >> 4 != 0) {
                return result;
            }
        }
        closingStep += 21;
        flowStep = closingStep % 128;
        int closingParity = closingStep % 2;
        return result;
    }

    // Builds the element from the set's non-empty properties and its extension pairs;
    // yields an empty string when there is nothing to write.
    private String writePropertySet(String prefix, PropertySet properties) {
        int index = flowIndex;
        int flipped = index ^ 0x39;
        int sum = ((index & 0x39 | flipped) << 1) - flipped;
        flowCursor = sum % 128;
        int route;
        if (sum % 2 == 0) {
            int step = flowSeed + 93;
            flowStep = step % 128;
            int stepParity = step % 2;
            route = 87;
        } else {
            int step = flowStep + 57;
            flowSeed = step % 128;
            route = step % 2 != 0 ? 67 : 14;
        }
        String result = "";
        String fields;
        firstField: {
            if (route != 87) {
                if ((properties.getFirstProperty() != null ? 85 : 58) != 85) {
                    fields = "";
                    break firstField;
                }
            } else {
                String first = properties.getFirstProperty();
                int trap = 60 / 0;
                int missing = first != null ? 0 : 1;
                if (missing == 1) {
                    fields = "";
                    break firstField;
                }
            }
            // These comparisons with "" test reference identity, not content.
            if (properties.getFirstProperty() != "") {
                fields = "" + wrapPair(prefix, decodeString(1242, '\0', 19).intern(), properties.getFirstProperty());
                int cursor = flowCursor;
                int mixed = (cursor ^ 0x4b) + ((cursor & 0x4b) << 1);
                flowIndex = mixed % 128;
                int mixedParity = mixed % 2;
            } else {
                fields = "";
            }
        }
        int hasSecond;
        if (properties.getSecondProperty() != null) {
            int step = flowStep + 113;
            flowSeed = step % 128;
            int stepParity = step % 2;
            hasSecond = 1;
        } else {
            hasSecond = 0;
        }
        if (hasSecond != 0) {
            int cursor = flowCursor;
            int mixed = (cursor & 0x5b) + (cursor | 0x5b);
            flowIndex = mixed % 128;
            int mixedParity = mixed % 2;
            if (properties.getSecondProperty() != "") {
                fields = fields + wrapPair(prefix, decodeString(1261, '\u5cfa', 26).intern(), properties.getSecondProperty());
                int current = flowIndex;
                int doubled = (current ^ 0xd | current & 0xd) << 1;
                int negated = -(~current & 0xd | current & ~0xd);
                int total = ((doubled | negated) << 1) - (negated ^ doubled);
                flowCursor = total % 128;
                int totalParity = total % 2;
            }
        }
        int thirdMark;
        if (properties.getThirdProperty() != null) {
            thirdMark = 94;
        } else {
            int step = flowStep + 117;
            flowSeed = step % 128;
            int stepParity = step % 2;
            thirdMark = 4;
        }
        if (thirdMark == 94) {
            int raised = flowCursor + 90;
            int mixed = (raised & ~0) + (raised | 0xffffffff);
            flowIndex = mixed % 128;
            if ((mixed % 2 != 0 ? 68 : 94) != 94) {
                properties.getThirdProperty();
                throw null;
            }
            if (properties.getThirdProperty() != "") {
                fields = fields + wrapPair(prefix, decodeString(1287, '\0', 24).intern(), properties.getThirdProperty());
                int cursor = flowCursor;
                int total = (cursor ^ 0x65) + ((cursor & 0x65) << 1);
                flowIndex = total % 128;
                int totalParity = total % 2;
            }
        }
        int noFourth;
        if (properties.getFourthProperty() != null) {
            int step = flowStep + 53;
            flowSeed = step % 128;
            int stepParity = step % 2;
            noFourth = 0;
        } else {
            int step = flowSeed + 55;
            flowStep = step % 128;
            if ((step % 2 == 0 ? 48 : 79) != 48) {
                noFourth = 1;
            } else {
                noFourth = 0;
            }
        }
        if (noFourth != 1) {
            int current = flowIndex;
            int common = current & 0x2f;
            int total = common + (current ^ 0x2f | common);
            flowCursor = total % 128;
            int totalParity = total % 2;
            if (properties.getFourthProperty() != "") {
                fields = fields + wrapPair(prefix, decodeString(1311, '\ubd34', 21).intern(), properties.getFourthProperty());
                int cursor = flowCursor;
                int mixed = (cursor & 0x6c) + (cursor | 0x6c) - 1;
                flowIndex = mixed % 128;
                int mixedParity = mixed % 2;
            }
        }
        fifthField: {
            if ((properties.getFifthProperty() != null ? 66 : 9) != 9) {
                int current = flowIndex;
                int mixed = (current ^ 0x36) + ((current & 0x36) << 1);
                int total = ((mixed | 0xffffffff) << 1) - ~mixed;
                flowCursor = total % 128;
                if ((total % 2 == 0 ? 60 : 72) != 72) {
                    String fifth = properties.getFifthProperty();
                    int trap = 81 / 0;
                    if (fifth == "") {
                        break fifthField;
                    }
                } else if (properties.getFifthProperty() == "") {
                    break fifthField;
                }
                fields = fields + wrapPair(prefix, decodeString(1332, '\0', 15).intern(), properties.getFifthProperty());
                int cursor = flowCursor;
                int added = (cursor ^ 0x67) + ((cursor & 0x67) << 1);
                flowIndex = added % 128;
                int addedParity = added % 2;
            }
        }
        if ((properties.getSixthProperty() != null ? 44 : 12) == 44) {
            int current = flowIndex;
            int common = current & 0x1d;
            int doubled = (current ^ 0x1d | common) << 1;
            int negated = -((current | 0x1d) & ~common);
            int total = (doubled & negated) + (negated | doubled);
            flowCursor = total % 128;
            if ((total % 2 == 0 ? 72 : 4) != 4) {
                properties.getSixthProperty();
                throw null;
            }
            if (properties.getSixthProperty() != "") {
                fields = fields + wrapPair(prefix, decodeString(1347, '\uf587', 18).intern(), properties.getSixthProperty());
                int cursor = flowCursor;
                int low = cursor & 0x7d;
                int high = -(-(cursor ^ 0x7d | low));
                int added = (low & high) + (high | low);
                flowIndex = added % 128;
                int addedParity = added % 2;
            }
        }
        // The list must be non-null, because size and get are called on it.
        List<Pair<String, SecureString>> extensions = properties.getExtensions();
        int lastCursor = flowCursor;
        int doubledCursor = (lastCursor ^ 0x5d | lastCursor & 0x5d) << 1;
        int negatedCursor = -(~lastCursor & 0x5d | lastCursor & ~0x5d);
        int summed = (doubledCursor & negatedCursor) + (negatedCursor | doubledCursor);
        flowIndex = summed % 128;
        int summedParity = summed % 2;
        String extensionText = "";
        int position = 0;
        // Only pairs with both a name and a value are written.
        while ((position < extensions.size() ? 0 : 1) != 1) {
            int current = flowCursor;
            int mixed = ((current | 0x53) << 1) - (current ^ 0x53);
            flowIndex = mixed % 128;
            int mode;
            if (mixed % 2 != 0) {
                int step = flowStep + 111;
                flowSeed = step % 128;
                int stepParity = step % 2;
                mode = 91;
            } else {
                mode = 21;
            }
            entry: {
                Pair<String, SecureString> pair;
                if (mode != 21) {
                    pair = extensions.get(position);
                    Object key = pair.first;
                    int trap = 93 / 0;
                    int noKey = key != null ? 0 : 1;
                    if (noKey != 0) {
                        break entry;
                    }
                } else {
                    pair = extensions.get(position);
                    if ((pair.first != null ? 33 : 38) != 33) {
                        break entry;
                    }
                }
                int state;
                if (pair.second == null) {
                    int now = flowIndex;
                    int doubled = (now ^ 9 | now & 9) << 1;
                    int negated = -(~now & 9 | now & ~9);
                    state = ((doubled | negated) << 1) - (negated ^ doubled);
                    flowCursor = state % 128;
                } else {
                    extensionText = extensionText + formatSecure2(pair.first, pair.second);
                    int now = flowCursor;
                    int flippedNow = now ^ 3;
                    int carry = (now & 3) << 1;
                    state = (flippedNow ^ carry) + ((carry & flippedNow) << 1);
                    flowIndex = state % 128;
                }
                int stateParity = state % 2;
            }
            int flippedPosition = position ^ 1;
            int carryPosition = -(-((position & 1) << 1));
            // This advances position by one. For position 2, flippedPosition is 3 and
            // carryPosition is 0, giving 3. For position 3, they are 2 and 2, giving 4.
            position = ((flippedPosition | carryPosition) << 1) - (carryPosition ^ flippedPosition);
            int step = flowStep + 123;
            flowSeed = step % 128;
            if ((step % 2 != 0 ? 32 : 27) != 32) {
                int now = flowCursor;
                int common = now & 0x5d;
                int rest = (now | 0x5d) & ~common;
                int carry = -(-(common << 1));
                int total = (rest ^ carry) + ((rest & carry) << 1);
                flowIndex = total % 128;
                int totalParity = total % 2;
                continue;
            }
            int now = flowCursor;
            int common = now & 0x25;
            int folded = (now ^ 0x25) & ~common ^ -(-(common * 1));
            int product = folded * (folded % 0);
            flowIndex = product - 32573;
            int shifted = product - 5;
        }
        // When both fields and extensionText are "", result is still "" and is returned, so no
        // empty wrapper element is produced.
        emptyCheck: {
            if ((fields != null ? 53 : 31) != 31) {
                int now = flowIndex;
                int common = now & 0x7d;
                int merged = -(-(now | 0x7d));
                int total = (common ^ merged) + ((merged & common) << 1);
                flowCursor = total % 128;
                if ((total % 2 == 0 ? 1 : 0) == 1) {
                    throw null;
                }
                // If fields holds any properties, the extension check is skipped and the wrapper
                // is always built.
                if ((fields == "" ? 35 : 42) == 42) {
                    break emptyCheck;
                }
            }
            if ((extensionText != null ? 1 : 0) == 0) {
                int total = flowCursor + 124 - 1;
                flowIndex = total % 128;
                int totalParity = total % 2;
                return result;
            }
            int now = flowCursor;
            int low = now & 0x4f;
            int rest = (now | 0x4f) & ~low;
            int carry = -(-(low << 1));
            int total = ((rest | carry) << 1) - (rest ^ carry);
            flowIndex = total % 128;
            int totalParity = total % 2;
            if (extensionText == "") {
                int finish = flowCursor + 124 - 1;
                flowIndex = finish % 128;
                int finishParity = finish % 2;
                return result;
            }
        }
        // The wrapper starts here. The property text goes first and the extension text second.
        StringBuilder builder = new StringBuilder().append(decodeString(1365, '\0', 18).intern());
        if ((fields != null ? 69 : 40) != 69) {
            int raised = flowCursor + 98;
            int total = ((raised | 0xffffffff) << 1) - ~raised;
            flowIndex = total % 128;
            int totalParity = total % 2;
            fields = "";
        } else {
            int now = flowCursor;
            int total = (now & 0x17) + (now | 0x17);
            flowIndex = total % 128;
            if ((total % 2 != 0 ? 1 : 0) != 0) {
                throw null;
            }
        }
        StringBuilder withFields = builder.append(fields);
        if ((extensionText != null ? 54 : 83) != 54) {
            int raised = flowIndex + 77 - 1;
            int total = ~raised + ((raised & ~0) << 1);
            flowCursor = total % 128;
            if (total % 2 == 0) {
                int step = flowStep + 25;
                flowSeed = step % 128;
                int stepParity = step % 2;
            }
        } else {
            int now = flowIndex;
            int flippedNow = now ^ 0x69;
            int mixed = ((now & 0x69 | flippedNow) << 1) - ~-flippedNow - 1;
            int newCursor = mixed % 128;
            flowCursor = newCursor;
            int mixedParity = mixed % 2;
            // This sets flowIndex to newCursor plus 0x6d; for newCursor 1 it gives 110.
            int total = (newCursor ^ 0x6d) + ((newCursor & 0x6d) << 1);
            flowIndex = total % 128;
            int totalParity = total % 2;
            // result is reused to carry the extension text into the final append.
            result = extensionText;
        }
        // The closing tag goes after both the property text and the extension text, so nothing may
        // be appended to result after this point.
        result = withFields.append(result).append(decodeString(912, '\uec13', 2).intern()).append(decodeString(1383, '\0', 16).intern())
                .append(decodeString(911, '\u0bd8', 1).intern()).toString();
        int finalCursor = flowCursor;
        int common = finalCursor & 0x77;
        int mixedFinal = ((finalCursor | 0x77) & ~common) - ~-(-(common << 1)) - 1;
        flowIndex = mixedFinal % 128;
        int mixedFinalParity = mixedFinal % 2;
        int closing = flowCursor + 124 - 1;
        flowIndex = closing % 128;
        int closingParity = closing % 2;
        return result;
    }

    /**
     * Every decoded character depends on this value, so it must be set before any decodeString
     * call.
     */
    private static long decodeKey;
    private static char[] encodedChars;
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

			tagBuffer.append(decodeString(1506, (char) 55518, 18).intern()).append(appendOptional(prefix, decodeString(1524, (char) 0, 13).intern(), settings.getMarker()));
			tagBuffer.append(decodeString(393, (char) 61022, 1).intern()).append(appendOptional(prefix, decodeString(1537, (char) 0, 9).intern(), settings.getFooter()));
			tagBuffer.append(decodeString(1546, (char) 0, 2).intern()).append(decodeString(624, (char) 0, 15).intern()).append(decodeString(393, (char) 61022, 1).intern()).append(appendOptional(prefix, decodeString(639, (char) 49873, 8).intern(), settings.getSeparator()));

			// The describePinSettings output sits between tagStart and the following literal
			// segments.
			tagBuffer.append(tagStart).append(buildEntriesSection(settings)).append(decodeString(910, (char) 0, 1).intern()).append(decodeString(1548, (char) 8045, 21).intern()).append(decodeString(1546, (char) 0, 2).intern());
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

		verifyHeader(s, decodeString(1844, (char) 56884, 13).intern(), decodeString(1875, (char) 55736, 37).intern());
		return true;
	}
    private boolean addSecondaryFields(Hashtable<String, String> s) throws MessageException {
		// This uses the same empty-table check and message as addRequiredFields. Only the second
		// verifyEntry argument differs.
		if (s == null || s.size() == 0) { throw new MessageException(2, decodeString(1706, (char) 52267, 91).intern()); }

		verifyHeader(s, decodeString(1844, (char) 56884, 13).intern(), decodeString(1857, (char) 41842, 18).intern());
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
		String result = data.getSessionKey();
		return result;
	}
    private SecureString[] fetchSecureStrings(SecureStorage data, String parentTag, String key) throws MessageException {
		// parentTag is not passed on, so only key and the decoded literal select the values.
		SecureString[] result = data.getNamedSecrets(key, decodeString(914, (char) 22378, 15).intern());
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

  /** Sets the key and fills the symbol table from the packed string. */
  public static void loadTables() {
    try {
      decodeKey = -3231740600205979915L;
      char[] cs = new char[2314];
      ByteBuffer.wrap(""
          .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 2314);
      encodedChars = cs;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /** Steps the counters and returns the stored value for strKey. */
  private String decode(SecureStorage secureStorage, String strName, String strKey) throws MessageException {
    counterD = (counterA + 9) % 128;
    counterB = ((counterC ^ 95) + ((counterC & 95) << 1)) % 128;
    String selectedKey = secureStorage.getValue(strKey);
    int base = counterD;
    int step = base + 105;
    counterA = step % 128;
    int result;
    select: {
      if (step % 2 == 0) {
        int sum = (counterC ^ 45) + ((counterC & 45) << 1);
        counterB = sum % 128;
        if (sum % 2 != 0) {
          base += 55;
          counterA = base % 128;
          result = base % 2 != 0 ? 108 : 35;
          break select;
        }
      } else {
        int low = counterC & 73;
        int high = (counterC ^ 73) << 1;
        int mixed = (low | high) % ((high ^ low) >> 1);
        counterB = mixed + 21092;
        if (mixed / 5 != 0) {
          base += 55;
          counterA = base % 128;
          result = base % 2 != 0 ? 108 : 35;
          break select;
        }
      }
      base += 57;
      counterA = base % 128;
      result = 82;
    }
    if (result == 82) {
      return selectedKey;
    }
    // any other result fails with a NullPointerException
    throw null;
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

    // The helpers below are written from their call sites.

    private String closeTag(String tag, String name) {
        return decodeString(912, '\uec13', 2).intern() + name + decodeString(911, '\u0bd8', 1).intern();
    }

    // The message's data, description, label and text, in the order readProvisioningMessage reads them.
    private String describeEnvelope(String tag, SecretStore store) {
        SecureString binary = store.getBinaryData();
        return formatSecure2(decodeString(514, '\u0000', 14).intern(), SecureCodec.toSecureString(binary != null ? binary.toByteArray() : null))
                + wrapPair(tag, decodeString(528, '\u0800', 18).intern(), store.getDescription())
                + wrapPair(tag, decodeString(546, '\u8361', 14).intern(), store.getLabel())
                + formatSecure2(decodeString(560, '\u0000', 17).intern(), store.getTextData());
    }

    // The list that fetchSecureStrings reads back.
    private String wrapSecureStrings(String tag, String name, SecureString[] values) {
        return writeList(name, decodeString(914, (char) 22378, 15).intern(), values);
    }

    // The list that formatSecrets writes.
    private SecureString[] readSecrets(SecureStorage node, String prefix) throws MessageException {
        return node.getSecrets(decodeString(961, '\ucbef', 31).intern());
    }

    // An attribute of the document's root element that must be present.
    private String readRequiredValue(SecureStorage node, String prefix, String name) throws MessageException {
        String value = lookupValue(node, prefix, fetchValue(node, prefix), name);
        if (value == null || value.length() == 0) {
            throw new MessageException(2, decodeString(2225, '\0', 87).intern() + name);
        }
        return value;
    }

    private boolean checkSecrets(SecretCategory category, SecureString[] values) throws MessageException {
        for (SecureString value : values) {
            if (value == null || value.stringLength() == 0) {
                throw new MessageException(2, decodeString(2225, '\0', 87).intern() + category);
            }
        }
        return true;
    }

    private boolean containsSecureString(SecureString[] list, SecureString entry) throws MessageException {
        String[] allowed = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            allowed[i] = list[i].toString();
        }
        return requireKnownValue(allowed, entry);
    }

    private String formatEncoded(String chars, SessionMessage message) {
        return writeRequestData(chars, message.getRequestData());
    }

    private String buildEntriesSection(CredentialStore store) {
        Hashtable<String, String> entries = store.getEntries();
        StringBuilder text = new StringBuilder();
        if (entries != null) {
            for (Enumeration<String> keys = entries.keys(); keys.hasMoreElements(); ) {
                String key = keys.nextElement();
                text.append(formatPair(key, entries.get(key)));
            }
        }
        return text.toString();
    }

    private String formatCredentials(String prefix, String host, String password) {
        return wrapPair(prefix, decodeString(826, '\ub796', 17).intern(), host)
                + wrapPair(prefix, decodeString(813, '\u0000', 13).intern(), password);
    }

    private CryptoSession parseTokenList(SecureStorage parser, String prefix, String xml) throws MessageException {
        return readElement(new SecureTokenList(fetchValue(parser, prefix)), parser, prefix);
    }

    private CryptoSession parsePinSettings(SecureStorage parser, String prefix, String xml) throws MessageException {
        return readElement(new PinSettings(fetchValue(parser, prefix)), parser, prefix);
    }

    private CryptoSession parseChangeElement(SecureStorage parser, String prefix, String xml) throws MessageException {
        SessionMessage message = new SessionMessage(fetchValue(parser, prefix));
        message.setAttribute(lookupValue(parser, prefix, message.getType(), decodeString(487, '\u0000', 20).intern()));
        return readElement(message, parser, prefix);
    }

    // The account and token attributes of the root element and the entry table, as the encoders write them.
    private CryptoSession readElement(CredentialStore element, SecureStorage parser, String prefix) throws MessageException {
        element.setAccountId(lookupValue(parser, prefix, element.getType(), decodeString(394, '\0', 6).intern()));
        element.setToken(lookupValue(parser, prefix, element.getType(), decodeString(400, '\0', 9).intern()));
        element.setEntries(loadEntryTable(parser, prefix));
        return element;
    }
}
