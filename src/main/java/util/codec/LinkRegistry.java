/*
 * Keeps a name, a URL and an ordered Vector of CredentialStore2 items, with decode building the
 * default name and URL from charTable. Every accessor also advances the shared static counters
 * seqA, seqB, stateC and stateD, and each method returns normally only when a parity test on those
 * counters passes. Otherwise it throws NullPointerException or ArithmeticException, so the order
 * of calls across all instances decides which calls succeed.
 */
package util.codec;

import java.util.Vector;

import util.error.MessageException;

/**
 * Holds a name, a URL and a list of credential items.
 */

class LinkRegistry {
    private static long decodeKey;
    private static char[] charTable;
    private String name;
    private String url;
    private Vector<CredentialStore2> items = new Vector<>();

    /**
     * Static fields start in textual order, so these are set before the static block runs; the
     * block then leaves seqB at (0 + 49) % 128 = 49.
     */
    private static int seqA = 0, seqB = 1;
    private static int stateC = 0, stateD = 1;

    static {
        initData();
        int i = seqA + 49;
        seqB = i % 128;
    }

    public String getName() {
        int mixed = stateD;
        int low = mixed & 0x4d;
        // The bit mixing reduces to stateD + 0x4d; with stateD = 1 this gives next = 78.
        int sum = low - ~-(-(mixed ^ 0x4d | low)) - 1;
        int next = sum % 128;
        stateC = next;
        String result = name;
        int step = seqB + 53;
        int counter = step % 128;
        seqA = counter;
        // This reduces to next + 123, so it is odd exactly when next is even; for next = 78, check
        // is 201, name is returned and stateD becomes 73.
        int check = (next & ~0x7b | ~next & 0x7b) - ~((next & 0x7b) << 1) - 1;
        stateD = check % 128;
        if (check % 2 != 0) {
            counter += 63;
            seqB = counter % 128;
            return result;
        }
        // Reached only when check is even; the integer division by zero throws
        // ArithmeticException, so the following return never runs.
        int quotient = 1 / 0;
        return result;
    }

    public LinkRegistry() {
        // The two decode calls read disjoint slices of charTable, 0 to 5 and 6 to 8, and intern
        // the results.
        this.name = decode(0, (char) 25072, 6).intern();
        this.url = decode(6, (char) 0, 3).intern();
    }

    public String getUrl() {
        int start = seqA;
        seqB = (start + 19) % 128;
        int step = start + 25;
        int counter = step % 128;
        seqB = counter;
        int t;
        // The URL is returned only when t becomes 60: on an even step that needs stateD % -114 to
        // equal 3, on an odd step it needs stateD to be odd; the values 108 and 69 both end in
        // throw null.
        if (step % 2 == 0) {
            int probe = stateD % -114 << 0;
            stateC = probe % 30637;
            if (probe - 3 == 0) {
                t = 60;
            } else {
                counter += 71;
                seqA = counter % 128;
                t = (counter % 2 != 0 ? 98 : 93) != 93 ? 108 : 69;
            }
        } else {
            int probe = stateD + 114 - 1;
            stateC = probe % 128;
            if (probe % 2 == 0) {
                t = 60;
            } else {
                counter += 71;
                seqA = counter % 128;
                t = (counter % 2 != 0 ? 98 : 93) != 93 ? 108 : 69;
            }
        }
        if (t == 60) {
            return this.url;
        }
        throw null;
    }

    public void addItem(CredentialStore2 item) {
        int i = seqB + 119;
        seqA = i % 128;
        int current = stateC;
        int low = current & 0x1b;
        int high = -(-(current | 0x1b));
        // low + high equals stateC + 27, so this branch runs when stateC is even.
        int sum = ((low | high) << 1) - (high ^ low);
        stateD = sum % 128;
        if (sum % 2 != 0) {
            this.items.addElement(item);
            int step = stateC + 83;
            stateD = step % 128;
            int n2;
            if (step % 2 == 0) {
                int inner = seqB + 23;
                seqA = inner % 128;
                n2 = (inner % 2 != 0 ? 0 : 1) != 1 ? 53 : 81;
            } else {
                n2 = 74;
            }
            // n2 is 74 only when step is odd; 53 and 81 both reach throw null, after the item has
            // already been appended.
            if (n2 == 74) {
                return;
            }
            throw null;
        }
        // The item is stored before the NullPointerException, so callers that catch it still see
        // the list grow.
        this.items.addElement(item);
        throw null;
    }

    public void setName(String name) {
        int start = seqB;
        seqA = (start + 123) % 128;
        // Only the last of these three writes survives, leaving seqA = (seqB + 105) % 128.
        seqA = (start + 95) % 128;
        seqA = (start + 105) % 128;
        int t = stateD;
        int sum = (t & 0xc) + (t | 0xc);
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        stateC = next % 128;
        // Unlike the getters, the name is always assigned; the surrounding math just leaves stateC
        // = (old stateD + 5) % 128.
        this.name = name;
        int low = t & 5;
        int high = -(-(t ^ 5 | low));
        int last = ((low | high) << 1) - (low ^ high);
        stateC = last % 128;
    }

    private static String decode(int o, char sk, int l) {
        char[] c = new char[l];
        int i = seqB + 53;
        seqA = i % 128;
        for (int y = 0; y < l; y++) {
            // Each output char is the table char XOR y * decodeKey XOR sk, cut to 16 bits; o and l
            // must stay inside charTable.
            c[y] = (char) (charTable[o + y] ^ y * decodeKey ^ sk);
        }
        String s = new String(c);
        int a = seqA + 33;
        seqB = a % 128;
        if (a % 2 != 0) {
            return s;
        }
        throw null;
    }

    public CredentialStore2 getItem(int i) throws MessageException {
        int current = stateC;
        int sum = (current & 0x3a) + (current | 0x3a);
        int b1 = 1;
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        stateD = next % 128;
        // Only the upper bound is tested here; a negative i reaches elementAt, which throws
        // ArrayIndexOutOfBoundsException instead of MessageException.
        if (i >= this.items.size()) {
            throw new MessageException(2, decode(9, (char) 0, 56).intern());
        }
        CredentialStore2 r = this.items.elementAt(i);
        int start = seqB;
        int step = start + 97;
        int counter = step % 128;
        seqA = counter;
        int state = stateC;
        // check equals stateC + 51, so an odd stateC clears b1 and the method ends in throw null.
        int check = (state & 0x33) + (state | 0x33);
        stateD = check % 128;
        if (check % 2 == 0) {
            int inner = counter + 107;
            seqB = inner % 128;
            counter += 45;
            seqB = counter % 128;
            b1 = 0;
        } else {
            start += 3;
            seqA = start % 128;
        }
        if (b1 != 0) {
            int last = seqB + 7;
            seqA = last % 128;
            return r;
        }
        throw null;
    }

    public int getItemCount() {
        int $$ = stateC;
        int flag = 1;
        // The expression reduces to stateC + 0x6f, for example stateC = 0 gives stateD = 111.
        int mixed = (($$ ^ 0x6f | $$ & 0x6f) << 1) - ~-(~$$ & 0x6f | $$ & ~0x6f) - 1;
        stateD = mixed % 128;
        int l = this.items.size();
        int start = seqB;
        int step = start + 109;
        seqA = step % 128;
        check: {
            if (step % 2 == 0) {
                int probe = stateD + 38 - 1;
                stateC = probe % 128;
                if (probe % 2 == 0) {
                    break check;
                }
            } else {
                int probe = stateD << -1 << 1;
                stateC = probe - 19769;
                if (probe * 4 == 0) {
                    break check;
                }
            }
            start += 31;
            seqA = start % 128;
            flag = 0;
        }
        // flag stays 1 when the even branch sees an even probe, or the odd branch sees probe * 4
        // equal to 0; otherwise 81 / 0 throws ArithmeticException.
        if (flag != 0) {
            return l;
        }
        int quotient = 81 / 0;
        return l;
    }

    public static void initData() {
        // Called once from the static block before any decode; the key is multiplied by the char
        // index and truncated to char inside decode.
        decodeKey = 3586209176090691855L;
        charTable = new char[] {};
    }

    public void setUrl(String url) {
        int start = seqB;
        seqA = (start + 79) % 128;
        int step = start + 83;
        int counter = step % 128;
        seqA = counter;
        int nn;
        done: {
            if (step % 2 == 0) {
                int probe = stateD + 100 - 1;
                stateC = probe % 128;
                if (probe % 2 == 0) {
                    nn = 1;
                    break done;
                }
            } else {
                int probe = (stateD << 119) / 1;
                stateC = probe * 31789;
                if (probe - 3 == 0) {
                    nn = 1;
                    break done;
                }
            }
            counter += 107;
            int inner = seqB = counter % 128;
            int last = inner + 41;
            seqA = last % 128;
            if (last % 2 == 0) {
                nn = 0;
            } else {
                nn = 1;
            }
        }
        // The URL is stored before the nn check, so it is updated even when the method then
        // throws.
        this.url = url;
        if (nn == 1) {
            return;
        }
        throw null;
    }
}
