package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import util.error.MessageException;
import util.core.provisioning.secure.SecureBuffer;
import util.core.provisioning.xml.XmlNode;
import util.xml.XmlParser;

/**
 * Builds and reads the string payloads of provisioning messages.
 */
class PayloadBuilder {

    private XmlParser session;
    private List<SecureString> secureStrings = null;

    // Counters shared by every method; some of their parities end in a thrown exception.
    private static int counterA = 0;
    private static int counterB = 0;
    private static int counterC = 0;
    private static int counterD = 0;

    private static char[] charTable;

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
    private CryptoSession readProvisioningMessage(XmlNode node, String prefix, String type)
            throws MessageException {
        ProvisioningMessage message = new ProvisioningMessage();
        String identifier = readRequiredValue(node, prefix, decodeString(507, '\u52e6', 7).intern());
        ValueCodec.requireValue(identifier);
        message.setIdentifier(identifier);
        byte[] data = ValueCodec.decode(readValue(node, prefix, decodeString(514, '\u0000', 14).intern()));
        message.setBinaryData(new SecureBuffer(data, true));
        message.setDescription(readValue(node, prefix, decodeString(528, '\u0800', 18).intern()));
        message.setLabel(readValue(node, prefix, decodeString(546, '\u8361', 14).intern()));
        message.setTextData(new SecureBuffer(readValue(node, prefix, decodeString(560, '\u0000', 17).intern())));
        SecureString[] primary = readSecrets(node, prefix);
        checkSecrets(SecretCategory.PRIMARY, primary);
        message.setPrimarySecrets(primary);
        SecureString[] secondary = readSecretList(node, prefix, decodeString(307, '\ua2fe', 23).intern());
        checkSecrets(SecretCategory.SECONDARY, secondary);
        message.setSecondarySecrets(secondary);
        SecureString[] keys = readSecretList(node, prefix, decodeString(330, '\u0000', 35).intern());
        validateSecrets(KeyConstraint.get(), keys);
        message.setKeySecrets(keys);
        SecureString[] values = readSecretList(node, prefix, decodeString(365, '\ue16b', 28).intern());
        validateSecrets(ValueConstraint.get(), values);
        message.setValueSecrets(values);
        SecureString[] pairs = readSecretPairs(node, prefix, decodeString(577, '\u0000', 26).intern(),
                decodeString(465, '\u0000', 22).intern());
        checkSecrets(SecretCategory.PAIRED, pairs);
        message.setPairedSecrets(pairs);
        message.setSettings(readSettings(node, prefix));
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
        CredentialStore requestMsg = (CredentialStore) originalMsg;
        StringBuilder buffer = new StringBuilder();
        buffer.append(wrapContent(chars, decodeString(147, '\u0000', 24).intern(),
                buildSummary(chars, (SessionMessage) requestMsg) + decodeString(393, '\uee5e', 1).intern()
                        + buildTagged(chars, decodeString(400, '\u0000', 9).intern(), requestMsg.getToken2())));
        buffer.append(buildTagged(chars, decodeString(487, '\u0000', 20).intern(), requestMsg.initConstants()));
        buffer.append(formatEncoded(chars, requestMsg));
        buffer.append(buildParams(chars, (SessionMessage) requestMsg));
        buffer.append(wrapTag(chars, decodeString(147, '\u0000', 24).intern()));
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
        buffer.append(formatArray(decodeString(577, '\u0000', 26).intern(),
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
            buffer.append(formatFields(chars, primary));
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
        buffer.append(formatArray(decodeString(929, '\u0000', 19).intern(),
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
}
