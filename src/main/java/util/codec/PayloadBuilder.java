package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;
import java.util.Hashtable;
import java.util.List;
import util.error.MessageException;
import util.xml.SecureStorage;
import util.xml.XmlDocumentReader;
import util.xml.XmlParser;

// Serializes elements to tagged text and reads them back from stored documents.
class PayloadBuilder {
    /**
     * The constant-argument decodeString calls below all produce their text from stringTable, so
     * initStringTable must have run before any of them.
     */
    private static long decodeSeed;
    // Flow counters: updated on every call, their parity decides the guard branches.
    private static int counterB;
    private static char[] stringTable;
    private static int counterD;
    private static int counterC;
    private static int counterA;
    private List<SecureString> secureStrings = null;
    private SecureStorage session;

    static {
        // counterB is still at its default of 0 here, so line 30 sets counterA to 61 % 128 = 61.
        counterA = 1;
        initStringTable();
        counterD = 0;
        counterC = 1;
        int i = counterB + 61;
        counterA = i % 128;
    }

    public PayloadBuilder(SecureStorage storage) {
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
                + appendOptional(tag, decodeString(400, '\0', 9).intern(), tokenList.getAuthCode()))
                + formatOperation(tag, tokenList)
                + buildParams(tag, (CredentialStore) tokenList)
                + appendSecret(tag, tokenList.getSecondary(), tokenList.getContainer())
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
                + wrapSecureStrings(tag, decodeString(307, '\ua2fe', 23).intern(), store.getTertiaryKeys())
                + wrapSecureStrings(tag, decodeString(330, '\0', 35).intern(), store.getSecondaryKeys())
                + wrapSecureStrings(tag, decodeString(365, '\ue16b', 28).intern(), store.getFallbackKeys())
                + formatSecrets(tag, store.getPrimaryKeys())
                + formatSecureStrings(tag, store.getBackupKeys())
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
                    type = element.getToken();
                    if (type.compareTo(decodeString(71, '\0', 107).intern()) != 0) {
                        branch = 2;
                    } else {
                        branch = 24;
                    }
                } else {
                    type = element.getToken();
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
                            encoded = encodeChangeElement(tag, element);
                        } else {
                            encoded = encodeChangeElement(tag, element);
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
                        requireParams(cartridgeInfo);
                        XmlParser parser = new XmlDocumentReader(session);
                        // The connection's entry is removed from the parser before the type is
                        // extracted from it.
                        parser.removeEntry(connectionId);
                        String parsedType = extractValue(parser, elementType);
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
                                parseSecretStore(parser, elementType, connectionId);
                                throw null;
                            }
                            addRequiredFields(cartridgeInfo);
                            result = parseSecretStore(parser, elementType, connectionId);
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
                                        addOptionalFields(cartridgeInfo);
                                        result = parseTokenList(parser, elementType, connectionId);
                                    } else {
                                        addOptionalFields(cartridgeInfo);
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
                                addOptionalFields(cartridgeInfo);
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
                + appendOptional(tag, decodeString(400, '\0', 9).intern(), pinSettings.getAuthCode()))
                + appendOptional(tag, decodeString(409, '\ud4d7', 13).intern(), pinSettings.getPin())
                + appendOptional(tag, decodeString(422, '\ua115', 25).intern(), pinSettings.getConfirmPin())
                + appendOptional(tag, decodeString(447, '\u026b', 18).intern(), pinSettings.getNewPin())
                + formatSecret(tag, pinSettings.getPinValue())
                + appendOptional(tag, decodeString(465, '\0', 22).intern(), pinSettings.getOldPin())
                + formatFields(tag, pinSettings.getCurrentPin())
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
}
