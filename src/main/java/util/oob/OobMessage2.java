/*
 * Out-of-band message response built from an entry, from an exception, or from both. Constructors
 * that receive an entry call applyResponse. That method copies the entry's secure flag into
 * messagePending according to which entry type it is, and isMessagePending reports that flag. A
 * static initializer fills decodeTable before the shared counters flowCounter and flowState are
 * set. The decode helper builds strings from that table.
 */
package util.oob;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.OobMessageResponse;

import util.sdk.res.model.ApiModels.BaseEntry;
import util.sdk.res.model.ApiModels.DataEntry;
import util.sdk.res.model.LinkEntry;
import util.sdk.res.model.MutableEntry;

public class OobMessage2 extends OobErrorResponse implements OobMessageResponse {
    private static byte[] decodeTable = null;
    private static int decodeSeed;
    // Opaque flow counters updated on every call.
    private static int flowCounter;
    private static int flowState;
    /**
     * Stays false unless applyResponse finds a DataEntry, LinkEntry or MutableEntry. The
     * exception-only constructor never sets it.
     */
    private boolean messagePending;

    static {
        initDecodeTable();
        flowCounter = 0;
        flowState = 1;
    }

    public OobMessage2(final BaseEntry baseEntry, final OobException ex, final String entityId) {
        super(baseEntry, ex, entityId);
        applyResponse(baseEntry);
    }

    private void applyResponse(final BaseEntry baseEntry) {
        try {
            int state = flowCounter;
            int masked = state & 0x21;
            int merged = -(-(state ^ 0x21 | masked));
            int sum = ((masked | merged) << 1) - (masked ^ merged);
            flowState = sum % 128;
            int parity = sum % 2;
            // A null entry skips every type check, so messagePending keeps its default of false.
            if ((baseEntry != null ? 33 : 87) == 33) {
                int entryMask = state & 0xf;
                int entryMerged = -(-(state ^ 0xf | entryMask));
                int entrySum = ((entryMask | entryMerged) << 1) - (entryMask ^ entryMerged);
                flowState = entrySum % 128;
                int branch = entrySum % 2 == 0 ? 27 : 23;
                int zero = 0;
                dataEntry: {
                    if (branch != 27) {
                        // On this path, an entry that is not a DataEntry leaves the labelled block
                        // without touching messagePending.
                        if ((baseEntry instanceof DataEntry ? 4 : 15) == 15) {
                            break dataEntry;
                        }
                    } else {
                        boolean isData = baseEntry instanceof DataEntry;
                        int notData;
                        try {
                            int trap = 25 / 0;
                            notData = isData ? 0 : 1;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (notData != 0) {
                            break dataEntry;
                        }
                    }
                    int dataSum = ((state | 0x11) << 1) - (state ^ 0x11);
                    int dataCounter = dataSum % 128;
                    flowState = dataCounter;
                    int dataParity = dataSum % 2;
                    // The cast holds because this point is reached only after the instanceof test
                    // passed.
                    this.messagePending = ((DataEntry) baseEntry).secure;
                    int low = dataCounter & 0x3d;
                    int high = dataCounter | 0x3d;
                    int mixed = (low & high) + (high | low);
                    flowCounter = mixed % 128;
                    int mixedParity = mixed % 2;
                }
                // The type checks run one after another. If an entry matched more than one type,
                // the last matching check would decide the flag.
                if ((baseEntry instanceof LinkEntry ? 1 : 0) == 1) {
                    int shifted = flowCounter + 20;
                    int linkSum = ((shifted | 0xffffffff) << 1) - ~shifted;
                    flowState = linkSum % 128;
                    if ((linkSum % 2 == 0 ? 1 : 0) != 1) {
                        this.messagePending = ((LinkEntry) baseEntry).secure;
                    } else {
                        this.messagePending = ((LinkEntry) baseEntry).secure;
                        try {
                            Class<Object> objectClass = Object.class;
                            byte first = (byte) (decodeTable[10] + 1);
                            byte second = (byte) (first + 1);
                            ((Integer) objectClass.getMethod(decode(first, second, (byte) second), null).invoke(null, null)).intValue();
                        } catch (Throwable e) {
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (Throwable e2) {
                                throw e2;
                            }
                        }
                    }
                }
                if ((baseEntry instanceof MutableEntry ? 0 : 1) != 1) {
                    int base = flowCounter;
                    int mutableSum = (base & 0x67) + (base | 0x67);
                    flowState = mutableSum % 128;
                    if ((mutableSum % 2 == 0 ? 1 : zero) != 0) {
                        this.messagePending = ((MutableEntry) baseEntry).secure;
                        try {
                            Class<Object> objectClass = Object.class;
                            byte first = (byte) (decodeTable[10] + 1);
                            byte second = (byte) (first + 1);
                            ((Integer) objectClass.getMethod(decode(first, second, (byte) second), null).invoke(null, null)).intValue();
                        } catch (Throwable e) {
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (Throwable e2) {
                                throw e2;
                            }
                        }
                    } else {
                        this.messagePending = ((MutableEntry) baseEntry).secure;
                    }
                }
            }
            int exitState = flowState;
            int exitSum = ((exitState | 0x1f) << 1) - (exitState ^ 0x1f);
            flowCounter = exitSum % 128;
            int exitParity = exitSum % 2;
        } catch (Throwable thrown) {
            // Checked and unchecked throwables alike leave through rethrow unchanged, so
            // applyResponse needs no throws clause.
            throw rethrow(thrown);
        }
    }

    public OobMessage2(final LinkEntry linkEntry) {
        super(linkEntry);
        applyResponse(linkEntry);
    }

    public OobMessage2(final MutableEntry mutableEntry) {
        super(mutableEntry);
        applyResponse(mutableEntry);
    }

    public OobMessage2(final OobException ex) {
        super(ex);
    }

    /**
     * Builds a string of length * 4 + 8 characters. The first character is 104 - base * 4, and
     * each later one adds table[position] + 3 to the running value. The first addition reads
     * table[index + 5]. The table therefore needs at least index + 4 + size entries.
     */
    private static String decode(short index, int length, int base) {
        int size = length * 4 + 8;
        int value = 104 - base * 4;
        byte[] table = decodeTable;
        int position = index + 4;
        byte[] out = new byte[size];
        int last = size - 1;
        int i;
        if (table == null) {
            i = 0;
            value = value + last + 3;
        } else {
            i = 0;
        }
        while (true) {
            out[i] = (byte) value;
            position++;
            if (i == last) {
                // The high byte 0 makes each output byte the low half of a char.
                return new String(out, 0);
            }
            i++;
            value = value + table[position] + 3;
        }
    }

    private static void initDecodeTable() {
        // Runs from the static block, before the counters are set. The table is therefore ready
        // for any later decode call.
        decodeTable = new byte[]{92, 125, 84, 75, -10, 15, -14, -40, 41, -14, -2};
        decodeSeed = 198;
    }

    public boolean isMessagePending() {
        int state = flowCounter;
        // This is flowCounter + 117. The value is overwritten by the flowState update below, which
        // works out to flowCounter + 77.
        int sum = (0x75 & ~state | state & ~0x75) + ((state & 0x75) << 1);
        flowState = sum % 128;
        int parity = sum % 2;
        final boolean pending = this.messagePending;
        int next = (state ^ 0x4e) + ((state & 0x4e) << 1);
        int after = (next & ~0) + (next | 0xffffffff);
        flowState = after % 128;
        int afterParity = after % 2;
        return pending;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type lets callers write throw rethrow(...) to satisfy the compiler.
        throw (T) thrown;
    }
}
