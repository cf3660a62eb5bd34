package util.codec;

import android.util.Pair;

import com.welrotec.idp.mobile.core.util.SecureString;

import util.check.BitMixer;

import java.util.Hashtable;
import java.util.List;

class CredentialStore implements CryptoSession {
    private static char[] encodedChars;
    private static long xorKey;
    // Counters driving the built-in control-flow checks; some states make the accessors throw.
    private static int flowIndex = 1;
    private static int flowLast;
    private static int flowPrev;
    private static int flowNext;

    private String serviceName = decodeString(0, '\ua84e', 3).intern();
    public String accountId = decodeString(3, '\ua1a9', 7).intern();
    private String token = null;
    private Hashtable<String, String> entries = null;
    private List<Pair<String, SecureString>> secrets = null;
    // The element's type name, the root tag of the document it was read from.
    String type;

    static {
        initEncodedChars();
        flowLast = 0;
        flowPrev = 1;
        flowNext = (flowIndex + 51) % 128;
    }

    public CredentialStore() {
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isValid() {
        return type != null;
    }

    @Override
    public void close() {
        if (secrets != null) {
            for (Pair<String, SecureString> pair : secrets) {
                pair.second.wipe();
            }
        }
    }

    // Decodes a slice of the character table with the shared key and the given mask.
    private static String decodeString(int offset, char mask, int length) {
        flowNext = (flowIndex + 9) % 128;
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (encodedChars[offset + index] ^ index * xorKey ^ mask);
            index++;
            flowIndex = (flowNext + 77) % 128;
        }
        return new String(chars);
    }

    public void setAccountId(String accountId) {
        Class<?> owner = getClass();
        String head = decodeString(244, '\u0000', 11).intern();
        BitMixer.mixWithClass(false, owner, head + accountId);
        this.accountId = accountId;
        int mixed = flowPrev;
        mixed = ((mixed | 0x73) << 1) - (mixed ^ 0x73);
        flowLast = mixed % 128;
        boolean passed = false;
        if (mixed % 2 != 0) {
            flowNext = (flowIndex + 63) % 128;
        } else {
            flowIndex = (flowNext + 123) % 128;
            passed = true;
        }
        if (passed) {
            return;
        }
        throw new NullPointerException();
    }

    public void putEntry(String id, String value) {
        flowNext = (flowIndex + 37) % 128;
        int prev = flowPrev;
        int low = prev & 0x29;
        int high = prev ^ 0x29 | low;
        flowLast = ((low ^ high) + ((low & high) << 1)) % 128;
        if (id != null) {
            flowLast = ((prev & 0x7b) + (prev | 0x7b)) % 128;
            if (id.length() != 0) {
                if (entries == null) {
                    entries = new Hashtable<>();
                    int last = flowLast;
                    int doubled = (last ^ 0x15 | last & 0x15) << 1;
                    int negated = -(~last & 0x15 | last & ~0x15);
                    flowPrev = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                }
                if (value != null) {
                    flowNext = (flowIndex + 51) % 128;
                } else {
                    // A null value removes the key.
                    int last = flowLast;
                    int common = last & 0x7b;
                    int mixed = common + (last ^ 0x7b | common);
                    flowPrev = mixed % 128;
                    if (mixed % 2 == 0) {
                        flowNext = (flowIndex + 31) % 128;
                        entries.containsKey(id);
                        throw new NullPointerException();
                    }
                    boolean remove;
                    if (!entries.containsKey(id)) {
                        int step = flowNext + 5;
                        flowIndex = step % 128;
                        remove = step % 2 == 0;
                    } else {
                        remove = true;
                    }
                    if (remove) {
                        last = flowLast;
                        common = last & 5;
                        mixed = common + (last ^ 5 | common);
                        flowPrev = mixed % 128;
                        entries.remove(id);
                        if (mixed % 2 == 0) {
                            int trap = 52 / 0;
                        }
                    }
                    last = flowPrev;
                    int sum = (last & 0x7e) + (last | 0x7e);
                    mixed = ((sum | 0xffffffff) << 1) - ~sum;
                    flowLast = mixed % 128;
                    if (mixed % 2 != 0) {
                        int step = flowIndex + 65;
                        flowNext = step % 128;
                        if (step % 2 == 0) {
                            int trap = 38 / 0;
                        }
                    }
                    return;
                }
                entries.put(id, value);
                int last = flowLast;
                int common = last & 0x17;
                int mixed = ((last ^ 0x17 | common) << 1) - ((last | 0x17) & ~common);
                flowPrev = mixed % 128;
                boolean passed = false;
                if (mixed % 2 == 0) {
                    int step = flowNext + 41;
                    flowIndex = step % 128;
                    if (step % 2 == 0) {
                        passed = true;
                    }
                } else {
                    flowNext = (flowIndex + 103) % 128;
                    passed = true;
                }
                if (passed) {
                    return;
                }
                throw new NullPointerException();
            }
        }
        flowNext = (flowIndex + 83) % 128;
        int last = flowLast;
        int common = last & 0x59;
        flowPrev = (common + (last ^ 0x59 | common)) % 128;
    }

    public String getEntry(String key) {
        int start = flowLast;
        int doubled = (start ^ 3 | start & 3) << 1;
        int negated = -(3 & ~start | start & ~3);
        int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
        flowPrev = mixed % 128;
        if (mixed % 2 == 0) {
            throw new NullPointerException();
        }
        if (key != null) {
            start += 75;
            flowPrev = start % 128;
            boolean passed = false;
            if (start % 2 != 0) {
                int step = flowNext + 71;
                flowIndex = step % 128;
                passed = step % 2 != 0;
            }
            if (!passed) {
                key.length();
                throw new NullPointerException();
            }
            if (key.length() != 0) {
                flowNext = (flowIndex + 97) % 128;
                Hashtable<String, String> table = entries;
                boolean present;
                if (table == null) {
                    int step = flowNext + 31;
                    flowIndex = step % 128;
                    present = step % 2 == 0;
                } else {
                    present = true;
                }
                if (present) {
                    int step = flowPrev + 57;
                    flowLast = step % 128;
                    if (step % 2 != 0) {
                        table.size();
                        throw new NullPointerException();
                    }
                    if (table.size() == 0) {
                        flowIndex = (flowNext + 41) % 128;
                    } else {
                        if (!entries.containsKey(key)) {
                            flowNext = (flowIndex + 123) % 128;
                            int prev = flowPrev;
                            int common = prev & 7;
                            int sum = common + (prev ^ 7 | common);
                            int last = sum % 128;
                            flowLast = last;
                            int next = (last ^ 0x5f) - ~((last & 0x5f) << 1) - 1;
                            flowPrev = next % 128;
                            if (next % 2 == 0) {
                                flowIndex = (flowNext + 67) % 128;
                                throw new NullPointerException();
                            }
                            return null;
                        }
                        String result = entries.get(key).toString();
                        int last = flowLast;
                        int differ = last & ~0x3f | ~last & 0x3f;
                        int carry = -(-((last & 0x3f) << 1));
                        int sum = (differ ^ carry) + ((carry & differ) << 1);
                        flowPrev = sum % 128;
                        if (sum % 2 == 0) {
                            flowNext = (flowIndex + 59) % 128;
                            throw new NullPointerException();
                        }
                        return result;
                    }
                }
                int last = flowLast;
                flowPrev = ((last ^ 0x35) + ((last & 0x35) << 1)) % 128;
                return null;
            }
        }
        int step = flowPrev + 13 - 1 - 1;
        flowLast = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        flowIndex = (flowNext + 99) % 128;
        return null;
    }

    public static void initEncodedChars() {
        xorKey = 3295135608493507822L;
        encodedChars = new char[]{'\ua87f', '\uac8e', '\ua1a2', '\ua1fc', '\ua529', '\ua81e', '\uaf0d', '\ub27e', '\ub978',
                '\ubc53', 'u', '\u049c', '\u09b2', '\u0ef0', '\u13d1', '\u18c3', '\u1de0', '\u22e4', '\u274a', '\u2c2e',
                '\u312d', '\u3648', '\u3b49', '\u407b', '\u4577', '\u49c8', '\u4e98', '\u53a3', '\u58d0', '\u5d90',
                '\u62f6', '\u67f5', '\u6c4e', '\u7109', '\u7635', '\u7b47', '\u805c', '\u8568', '\u8a67', '\u8e80',
                '\u93de', '\u98a2', '\u9db3', '\ua2c5', '\ua7ff', 'u', '\u049c', '\u09b2', '\u0ef0', '\u13d1', '\u18c3',
                '\u1de0', '\u22e4', '\u274a', '\u2c2e', '\u312d', '\u3648', '\u3b49', '\u407b', '\u4577', '\u49c8',
                '\u4e98', '\u53a3', '\u58d0', '\u5d90', '\u62f6', '\u67f5', '\u6c4e', '\u7109', '\u7635', '\u7b47',
                '\u805c', '\u8568', '\u8a67', '\u8e80', '\u93de', '\u98b6', '\u9db3', '\ua2c5', '\ua7ec', '\uacfa',
                '\u32a1', '\u3653', '\u3b61', '\u3c73', '\u214b', '\u2a40', '\u2f72', '\u103c', '\u15ce', '\u1ee0',
                '\u03ab', '\u0484', '\u09d2', '\u72f1', '\u77a2', '\u7b49', '\u7c4e', '\u6128', '\u6a47', '\u6f53',
                '\u5061', '\u557e', '\u5e92', '\u439b', '\u44ad', '\u49d8', '\ub29d', '\ub7be', '\ub8ad', '\ubc5a',
                '\ua143', '\uaa78', '\uaf2a', 'h', '\u049a', '\u09a8', '\u0eba', '\u1382', '\u1889', '\u1dbb', '\u22f5',
                '\u2707', '\u2c29', '\u3162', '\u364d', '\u3b1b', '\u4038', '\u456b', '\u4980', '\u4e87', '\u53e1',
                '\u588e', '\u5d9a', '\u62a8', '\u67b6', '\u6c5b', '\u7152', '\u7669', '\u7b11', '\u8054', '\u8577',
                '\u8a64', '\u8e92', '\u9397', '\u98bb', '\u9da7', '\ua28d', 'u', '\u049c', '\u09b2', '\u0ef0', '\u13cb',
                '\u18c7', '\u1df2', '\u22e7', '\u271e', '\u2c3b', '\u3138', '\u3617', '\u3b41', '\u4078', '\u4567',
                '\u49c8', '\u4e8d', '\u53be', '\u5886', '\u5dce', '\u62eb', '\u67ed', '\u6c04', '\u7112', '\u7635',
                '\u7b46', '\u8058', 'h', '\u049a', '\u09a8', '\u0eba', '\u1382', '\u1889', '\u1dbb', '\u22f5', '\u2707',
                '\u2c29', '\u3162', '\u364d', '\u3b1b', '\u4038', '\u456b', '\u4980', '\u4e87', '\u53e1', '\u588e',
                '\u5d9a', '\u62a8', '\u67b7', '\u6c5b', '\u713a', '\u761d', '\u7b72', '\u807f', '\u8579', '\u8a60',
                '\u8e93', '\u9389', '\u98b3', '\u9ded', '\ua2c7', '\ua7f2', '\uacf9', '\ub10c', '\ub607', '\ubb3a',
                '\uc021', '\uc555', '\u094c', '\u0dbf', '\u0099', '\u0798', '\u1af2', '\u11f7', '\u14c5', '\u2b99',
                '\u2e1c', '\u252f', '\u3829', '\u3f48', '\u3242', '\u4967', '\u4c75', '\u4096', '\u47b9', '\u5a9b',
                '\u51f8', '\u54e5', '\u6bca', '\u6ece', '\u653a', '\u782d', '\u7f25', '\u7266', '\u897d', '\u8c5e', 's',
                '\u048b', '\u09a8', '\u0e99', '\u13cc', '\u18c7', '\u1de0', '\u22f7', '\u2703', '\u2c64', '\u316c'};
    }

    public String getServiceName() {
        int index = flowIndex;
        int step = index + 111;
        int next = step % 128;
        flowNext = next;
        int last = flowLast;
        int mixed = ((last | 0x31) << 1) - (last ^ 0x31);
        flowPrev = mixed % 128;
        if (mixed % 2 == 0) {
            index += 9;
            flowNext = index % 128;
            throw new NullPointerException();
        }
        next += 13;
        int current = flowIndex = next % 128;
        flowNext = (current + 1) % 128;
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        int start = flowNext;
        int step = start + 47;
        int index = flowIndex = step % 128;
        boolean skipped;
        if (step % 2 != 0) {
            int last = flowLast;
            int mixed = (last ^ 0x67) - ~((last & 0x67) << 1) - 1;
            flowPrev = mixed % 128;
            skipped = mixed % 2 != 0;
        } else {
            int last = flowLast;
            int mixed = ((last & 0x7e) >> ((last ^ 0x7e) * 0 | 0xffffffff)) % 1;
            flowPrev = mixed - 29357;
            skipped = mixed << 2 != 0;
        }
        boolean trapped;
        if (skipped) {
            flowNext = (index + 27) % 128;
            trapped = false;
        } else {
            start += 53;
            flowIndex = start % 128;
            trapped = true;
        }
        this.serviceName = serviceName;
        if (trapped) {
            throw new NullPointerException();
        }
        int last = flowLast;
        int common = last & 0xd;
        int either = -(-(last ^ 0xd | common));
        int sum = (common ^ either) + ((either & common) << 1);
        flowPrev = sum % 128;
        if (sum % 2 == 0) {
            int next = flowNext = (flowIndex + 115) % 128;
            flowIndex = (next + 39) % 128;
            int trap = 33 / 0;
        }
    }

    public String getSuffix() {
        int start = flowNext;
        int step = start + 107;
        int index = step % 128;
        flowIndex = index;
        int prev = flowPrev;
        int common = prev & 0x33;
        int differ = (prev | 0x33) & ~common;
        int carry = common << 1;
        int sum = (differ & carry) + (differ | carry);
        flowLast = sum % 128;
        boolean trapped;
        if (sum % 2 != 0) {
            index += 13;
            flowNext = index % 128;
            trapped = true;
        } else {
            start += 7;
            flowIndex = start % 128;
            trapped = start % 2 == 0;
        }
        String suffix = decodeString(81, '\u32c9', 33).intern();
        if (trapped) {
            int trap = 26 / 0;
        }
        int last = flowLast;
        int flipped = last ^ 0x3f;
        int doubled = (last & 0x3f | flipped) << 1;
        int negated = -flipped;
        int mixed = ((doubled | negated) << 1) - (doubled ^ negated);
        flowPrev = mixed % 128;
        if (mixed % 2 == 0) {
            flowIndex = (flowNext + 27) % 128;
        }
        return suffix;
    }

    public String getPrefix() {
        int next = flowNext = (flowIndex + 15) % 128;
        int index = flowIndex = (next + 41) % 128;
        flowNext = (index + 37) % 128;
        flowPrev = (flowLast + 69 - 1 - 0 - 1) % 128;
        String prefix = decodeString(10, '\u0000', 35).intern();
        flowNext = (flowIndex + 41) % 128;
        int prev = flowPrev;
        int sum = (prev & 0x37) + (prev | 0x37);
        flowLast = sum % 128;
        if (sum % 2 == 0) {
            return prefix;
        }
        throw new NullPointerException();
    }

    public String getHeader() {
        int last = flowLast;
        int doubled = (last ^ 0x31 | last & 0x31) << 1;
        int negated = -(~last & 0x31 | last & ~0x31);
        int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
        flowPrev = mixed % 128;
        if (mixed % 2 == 0) {
            flowIndex = (flowNext + 29) % 128;
        }
        String header = decodeString(45, '\u0000', 36).intern();
        int start = flowNext;
        int step = start + 121;
        int index = step % 128;
        flowIndex = index;
        boolean passed = true;
        boolean jumped;
        if (step % 2 == 0) {
            int current = flowLast;
            int flipped = current ^ 0x15;
            int quotient = flipped / 1;
            int negatedPart = -((current | 0x15) & ~0 ^ flipped);
            int result = (quotient & negatedPart) - ((negatedPart | quotient) << 0);
            flowPrev = result << 25612;
            jumped = result >>> 3 != 0;
        } else {
            int current = flowLast;
            int either = current | 0x57;
            int shifted = either << 1;
            int negatedPart = -(~(current & 0x57) & either);
            int result = (shifted ^ negatedPart) + ((negatedPart & shifted) << 1);
            flowPrev = result % 128;
            jumped = result % 2 != 0;
        }
        if (jumped) {
            index += 75;
            flowNext = index % 128;
        } else {
            start += 7;
            flowIndex = start % 128;
            passed = false;
        }
        if (passed) {
            return header;
        }
        throw new NullPointerException();
    }

    public String getFooter() {
        flowIndex = (flowNext + 63) % 128;
        int last = flowLast;
        int flipped = last ^ 0x59;
        int doubled = (last & 0x59 | flipped) << 1;
        int negated = -flipped;
        int mixed = (doubled ^ negated) + ((doubled & negated) << 1);
        flowPrev = mixed % 128;
        String footer = decodeString(175, '\u0000', 41).intern();
        int prev = flowPrev;
        int common = prev & 0x19;
        int shifted = (prev ^ 0x19 | common) << 1;
        int negatedPart = -((prev | 0x19) & ~common);
        int sum = (shifted & negatedPart) + (negatedPart | shifted);
        flowLast = sum % 128;
        if (sum % 2 != 0) {
            flowNext = (flowIndex + 83) % 128;
            int trap = 49 / 0;
        }
        return footer;
    }

    public void setSecrets(List<Pair<String, SecureString>> secrets) {
        int step = flowNext + 51;
        int index = step % 128;
        flowIndex = index;
        boolean early;
        if (step % 2 != 0) {
            int sum = flowPrev + 126;
            int mixed = (sum & ~0) + (sum | 0xffffffff);
            flowLast = mixed % 128;
            early = mixed % 2 == 0;
        } else {
            int shifted = flowPrev >> -1;
            int mixed = (shifted ^ 0) + (shifted | 0);
            flowLast = mixed / 869;
            early = mixed >> 5 == 0;
        }
        if (!early) {
            index += 7;
            flowNext = index % 128;
        }
        this.secrets = secrets;
        if (early) {
            flowIndex = (flowNext + 119) % 128;
            int last = flowLast;
            int common = last & 0x65;
            int either = last ^ 0x65 | common;
            int sum = (common & either) + (either | common);
            flowPrev = sum % 128;
            if (sum % 2 != 0) {
                return;
            }
        }
        throw new NullPointerException();
    }

    public String getTrailer() {
        int start = flowNext;
        flowIndex = (start + 33) % 128;
        int prev = flowPrev;
        int mixed = (prev & 0x27) - ~-(-(prev | 0x27)) - 1;
        flowLast = mixed % 128;
        boolean trapped = false;
        if (mixed % 2 != 0) {
            start += 125;
            flowIndex = start % 128;
            trapped = true;
        }
        String trailer = decodeString(114, '\u0000', 34).intern();
        if (trapped) {
            int trap = 77 / 0;
        }
        int last = flowLast;
        flowPrev = (((last | 0x47) << 1) - (last ^ 0x47)) % 128;
        return trailer;
    }

    public String getAccountId() {
        int next = (flowIndex + 53) % 128;
        flowNext = next;
        int last = flowLast;
        int mixed = ((last | 7) << 1) - (last ^ 7);
        int prev = mixed % 128;
        flowPrev = prev;
        boolean trapped;
        if (mixed % 2 == 0) {
            next += 99;
            flowIndex = next % 128;
            trapped = true;
        } else {
            next += 103;
            flowIndex = next % 128;
            trapped = false;
        }
        String result = accountId;
        if (trapped) {
            int trap = 50 / 0;
        }
        int common = prev & 0x35;
        int sum = ((prev | 0x35) & ~common) + (common << 1);
        flowLast = sum % 128;
        if (sum % 2 == 0) {
            flowNext = (flowIndex + 17) % 128;
        }
        return result;
    }

    public String getMarker() {
        int start = flowNext;
        flowIndex = (start + 23) % 128;
        flowIndex = (start + 67) % 128;
        int prev = flowPrev;
        int mixed = (prev ^ 0x15) + ((prev & 0x15) << 1);
        flowLast = mixed % 128;
        if (mixed % 2 == 0) {
            String marker = decodeString(148, '\u0000', 27).intern();
            int last = flowLast;
            int differ = last ^ 0x39;
            int carry = (last & 0x39) << 1;
            int sum = (differ & carry) + (carry | differ);
            flowPrev = sum % 128;
            if (sum % 2 != 0) {
                return marker;
            }
            throw new NullPointerException();
        }
        decodeString(148, '\u0000', 27).intern();
        throw new NullPointerException();
    }

    public String getSeparator() {
        int index = flowIndex;
        flowNext = (index + 23) % 128;
        flowNext = (index + 103) % 128;
        int prev = flowPrev;
        flowLast = ((prev & 0x47) + (prev | 0x47)) % 128;
        String separator = decodeString(216, '\u0921', 28).intern();
        int step = flowPrev + 83;
        flowLast = step % 128;
        boolean passed;
        if (step % 2 != 0) {
            int next = flowNext + 95;
            flowIndex = next % 128;
            passed = next % 2 == 0;
        } else {
            flowIndex = (flowNext + 37) % 128;
            passed = true;
        }
        if (passed) {
            return separator;
        }
        throw new NullPointerException();
    }

    public Hashtable<String, String> getEntries() {
        int start = flowNext;
        flowIndex = (start + 95) % 128;
        int last = flowLast;
        int common = last & 0x73;
        int mixed = ((last ^ 0x73 | common) << 1) - ~-((last | 0x73) & ~common) - 1;
        flowPrev = mixed % 128;
        boolean trapped;
        if (mixed % 2 == 0) {
            trapped = true;
        } else {
            int step = start + 61;
            flowIndex = step % 128;
            if (step % 2 == 0) {
                int trap = 24 / 0;
            }
            trapped = false;
        }
        Hashtable<String, String> table = entries;
        if (trapped) {
            int trap = 96 / 0;
        }
        start += 33;
        flowIndex = start % 128;
        if (start % 2 != 0) {
            return table;
        }
        throw new NullPointerException();
    }

    public List<Pair<String, SecureString>> getSecrets() {
        int step = flowNext + 95;
        int index = flowIndex = step % 128;
        int next = flowNext = (index + 61) % 128;
        int prev = flowPrev;
        int common = prev & 0x39;
        flowLast = ((~common & (prev | 0x39)) - ~-(-(common << 1)) - 1) % 128;
        List<Pair<String, SecureString>> result = secrets;
        int current = next + 39;
        int wrapped = current % 128;
        flowIndex = wrapped;
        if (current % 2 != 0) {
            int flipped = prev ^ 0xf;
            int mixed = ((prev & 0xf | flipped) << 1) - ~-flipped - 1;
            flowLast = mixed % 128;
            if (mixed % 2 == 0) {
                return result;
            }
        } else {
            int either = prev | 2;
            int mixed = ((either | either) * 1 >> (-(prev ^ 2) & ~0)) + 0;
            flowLast = mixed + 9560;
            if (mixed >> 3 == 0) {
                return result;
            }
        }
        wrapped += 15;
        flowNext = wrapped % 128;
        return result;
    }

    public String getToken() {
        int index = flowIndex;
        flowNext = (index + 89) % 128;
        int step = index + 117;
        flowNext = step % 128;
        if (step % 2 != 0) {
            int prev = flowPrev;
            int common = prev & 0x24;
            int mixed = ((prev | 0x24) ^ (common | 0xffffffff)) % (common * 1);
            flowLast = mixed / 23219;
        } else {
            int prev = flowPrev;
            int common = prev & 0x31;
            int sum = ((prev | 0x31) & ~common) + (common << 1);
            flowLast = sum % 128;
        }
        String result = token;
        int prev = flowPrev;
        int sum = (prev & 5) + (prev | 5);
        flowLast = sum % 128;
        if (sum % 2 != 0) {
            index += 115;
            flowNext = index % 128;
            int trap = 47 / 0;
        }
        return result;
    }

    public void setEntries(Hashtable<String, String> entries) {
        int last = flowLast;
        int step = last + 46 - 1;
        flowPrev = step % 128;
        int next;
        if (step % 2 == 0) {
            next = flowIndex + 93;
        } else {
            next = flowIndex + 83;
        }
        flowNext = next % 128;
        this.entries = entries;
        flowPrev = ((last ^ 0x63) + ((last & 0x63) << 1)) % 128;
    }

    public void setToken(String token) {
        int start = flowNext;
        int step = start + 79;
        int index = step % 128;
        flowIndex = index;
        int prev = flowPrev;
        int sum = prev + 91;
        flowLast = sum % 128;
        boolean trapped;
        if (sum % 2 != 0) {
            index += 33;
            flowNext = index % 128;
            trapped = true;
        } else {
            start += 97;
            flowIndex = start % 128;
            trapped = false;
        }
        this.token = token;
        if (!trapped) {
            int mixed = (prev ^ 0x2b) + ((prev & 0x2b) << 1);
            flowLast = mixed % 128;
            if (mixed % 2 == 0) {
                flowNext = (flowIndex + 87) % 128;
                return;
            }
        }
        throw new NullPointerException();
    }
}
