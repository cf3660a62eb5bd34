package util.codec;

import android.util.Pair;

import com.welrotec.idp.mobile.core.util.SecureString;
import java.util.Hashtable;
import java.util.List;
import util.error.MessageException;
import util.validation.InputValidator;
import util.xml.XmlParser;

class PayloadBuilder {
    // Control-flow counters shared by every method of the class.
    private static int flowSeed;
    // Lookup table used by decode(int, char, int).
    private static char[] charTable;
    private static int flowIndex;
    private static int flowCursor;
    private static int flowStep;
    private List<SecureString> secureStrings = null;
    private XmlParser session;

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
                checkEntry(attributes, decode(1797, '\u97c4', 12).intern(), decode(1809, '\u95fc', 21).intern());
                checkEntry(attributes, decode(1830, '\0', 6).intern(), decode(1836, '\u5053', 8).intern());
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
        throw new MessageException(2, decode(1706, '\ucc2b', 91).intern());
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
        String result = decode(1099, '\ufa50', 10).intern() + writeSecureElement(prefix, decode(851, '\0', 2).intern(), data.getSecureValue())
                + decode(393, '\uee5e', 1).intern() + writeValueElement(prefix, decode(871, '\u2fa4', 9).intern(), data.getIdentifier())
                + decode(911, '\u0bd8', 1).intern() + writeTextElement(prefix, decode(880, '\0', 17).intern(), data.getDescription()) + writeNested(prefix, data.getContent())
                + decode(912, '\uec13', 2).intern() + decode(843, '\u06a9', 8).intern() + decode(911, '\u0bd8', 1).intern();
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
            if ((value != null ? 95 : 78) == 78 || !InputValidator.isValid(value.toString())) {
                // The name is appended as is, so callers should pass the name of the field being
                // checked.
                throw new MessageException(2, decode(2225, '\0', 87).intern() + name);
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
        String result = decode(1109, '\0', 26).intern() + writeSecureElement(prefix, decode(758, '\u1ec4', 14).intern(), ByteEncoder.encode(entry.getBuffer().toByteArray()))
                + writeEntryDetails(prefix, entry) + decode(912, '\uec13', 2).intern() + decode(1135, '\0', 24).intern()
                + decode(911, '\u0bd8', 1).intern();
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
        String output = decode(910, '\0', 1).intern() + listTag + decode(911, '\u0bd8', 1).intern();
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
            String item = output + decode(910, '\0', 1).intern() + itemTag + decode(911, '\u0bd8', 1).intern();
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
            output = item + decode(912, '\uec13', 2).intern() + itemTag + decode(911, '\u0bd8', 1).intern();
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
        String result = output + decode(912, '\uec13', 2).intern() + listTag + decode(911, '\u0bd8', 1).intern();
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
                fields = "" + writeTextElement(prefix, decode(1242, '\0', 19).intern(), properties.getFirstProperty());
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
                fields = fields + writeTextElement(prefix, decode(1261, '\u5cfa', 26).intern(), properties.getSecondProperty());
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
                fields = fields + writeTextElement(prefix, decode(1287, '\0', 24).intern(), properties.getThirdProperty());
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
                fields = fields + writeTextElement(prefix, decode(1311, '\ubd34', 21).intern(), properties.getFourthProperty());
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
                fields = fields + writeTextElement(prefix, decode(1332, '\0', 15).intern(), properties.getFifthProperty());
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
                fields = fields + writeTextElement(prefix, decode(1347, '\uf587', 18).intern(), properties.getSixthProperty());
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
                    extensionText = extensionText + writeExtension(pair.first, pair.second);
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
        StringBuilder builder = new StringBuilder().append(decode(1365, '\0', 18).intern());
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
        result = withFields.append(result).append(decode(912, '\uec13', 2).intern()).append(decode(1383, '\0', 16).intern())
                .append(decode(911, '\u0bd8', 1).intern()).toString();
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
}
