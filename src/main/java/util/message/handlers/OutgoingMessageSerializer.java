/*
 * Serialises an outgoing message with Gson and encodes the JSON through a charset whose name
 * decodeText recovers from an embedded string using BitPermutation and key. An unsupported charset
 * is rethrown as OobException, with detail from a reflective no-argument call on a method named by
 * decodeName. The static block must run initKey and initTable before any decoding. counter, slot,
 * mask and shift are static fields, and the parity of counter and slot chooses branches in
 * decodeText and serialize.
 */
package util.message.handlers;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobOutgoingMessage;
import com.welrotec.idp.mobile.oob.messagehandler.OobOutgoingMessageHandler;

import java.io.UnsupportedEncodingException;

import util.a.y.transaction.GsonHolder;
import util.charmix.BitPermutation;

public class OutgoingMessageSerializer implements OobOutgoingMessageHandler {
	private static int counter = 1;
	private static int length;

	private static int slot;

	static {
		// realiza inicialização de variáveis utilizadas
		initKey();
		initTable();

		// mask and shift are declared further down without initializers, so these assignments
		// stand; mask is set nowhere else and stays 0.
		mask = 0;
		shift = 1;
		// initTable left counter at 1, so i is 94, which is even, and slot becomes 94.
		int i = counter + 93;

		slot = i % 128;

		int i0 = i % 2;
		if (i0 != 0) {
			throw null;
		}
	}

	// decifra uma string embutida
	private static String decodeText(String in) {
		char[] chars = null;
		if (in != null) {
			int i0 = slot + 107;

			counter = i0 % 128;

			chars = in.toCharArray();
		}

		char[] data = BitPermutation.permuteChars(key, chars);
		for (int i = 4; i < data.length; ) {
			int i0 = counter + 59;

			slot = i0 % 128;

			int i1 = i0 % 2;
			if (i1 != 0) {
				data[i] = (char) (data[i] | data[i << 5] | (i + 5) ^ key);

				i += 4;
			} else {
				// Each later char is XORed with data[i % 4] and (i - 4) * key; on a first
				// serialize call counter enters the loop as 73, slot becomes 4, and this branch
				// runs.
				data[i] = (char) (data[i] ^ data[i % 4] ^ ((i - 4) * key));

				i++;
			}
			int i2 = slot + 103;

			counter = i2 % 128;

			int i3 = i2 % 2;

		}

		String out = new String(data, 4, data.length - 4);
		int i2 = slot + 33;
		counter = i2 % 128;

		if (i2 % 2 == 0)
		 { int i3 = 78 / 0; }

		return out;
	}

	private static byte[] table;

	private static void initTable() {
		int i1 = counter + 59;

		slot = i1 % 128;

		int i2 = i1 % 2;
		int f = 0;

		if (i2 != 0) {
			table = new byte[]{};
			f = 1037;
		} else {
			table = new byte[]{};
			f = 186;
		}

		length = f;
		int i21 = counter + 109;

		slot = i21 % 128;

		int i3 = i21 % 2;
	}

	private static int mask;
	private static int shift;


	// decodifica um nome a partir da tabela de bytes
	private static String decodeName(byte random, int t1Index, short t2Index) {
		// With zero arguments key starts at 103, seed at 3 and count at 10; seed is incremented
		// before each table read, so reading begins at index 4 and each next byte is the previous
		// value plus the entry minus 7.
		int key = 103 - t2Index * 4;

		int seed = 3 - random * 3;

		byte[] bytes = table;

		int count = 10 + t1Index * 4;

        byte[] out = new byte[count];

        int i = 0;
        int v = count - 1;

        if (bytes == null) {

            int i0 = slot + 73;

            counter = i0 % 128;

            int i1 = i0 % 2;
            int i2 = slot + 45;
            counter = i2 % 128;

            int i3 = i2 % 2;
            key = key + v - 7;

            i0 = counter + 59;

            slot = i0 % 128;

            i1 = i0 % 2;
        }

        while (true) {
            seed = seed + 1;
            out[i] = (byte) key;
            if (i == v) {
                return new String(out, 0);
            }
            i++;

            byte part = bytes[seed];
            int i0 = slot + 33;

            counter = i0 % 128;

            key = key + part - 7;

            int i1 = counter + 59;

            slot = i1 % 128;

            int i2 = i1 % 2;
        }
    }

	private static long key;

	public static void initKey() {
		key = -5791553207513173783L;
	}

	@Override
	public byte[] serialize(OobOutgoingMessage message) throws OobException {

		int i2 = slot + 85;

		counter = i2 % 128;

		int i3 = i2 % 2;

		int k6 = slot + 87;

		counter = k6 % 128;

		int k8 = k6 % 2;

		int k1 = mask;

		// k5 is 2 * (mask | 75) and i111 is -(mask ^ 75), so their sum is mask + 75; with mask 0,
		// shift becomes 75.
		int k2 = k1 & 75;
		int k3 = k1 ^ 75;
		int k4 = k2 | k3;
		int k5 = k4 << 1;
		int k = k1 | 75;

		int l = ~k2;

		int i111 = -(k & l);

		int i33 = k5 ^ i111;

		int i90 = (i111 & k5) << 1;

		int ii1 = i33 + i90;

		shift = ii1 % 128;

		int i5 = ii1 % 2;
		String payload = GsonHolder.getGson().toJson(message);

		byte[] msg;

		try {
			msg = payload.getBytes(decodeText("").intern());
		} catch (UnsupportedEncodingException e) {
			String detail;
			try {
				byte b = (byte) (table[2] + 1);
				detail = (String) UnsupportedEncodingException.class.getMethod(decodeName(b, b, (short) b), (Class<?>[]) null).invoke(e, (Object[]) null);
			} catch (Throwable t) {
				Throwable cause = t.getCause();
				if (cause != null) {
					throw sneakyThrow(cause);
				}
				throw sneakyThrow(t);
			}
			throw new OobException(e, detail);
		}

		int i0 = counter + 75;

		int m0 = i0 % 128;

		slot = m0;

		int m1 = i0 % 2;

		boolean done;
		if (m1 != 0) {
			int j = mask >>> -1;
			int j1 = j >> 0;

			shift = j1 >> 20959;

			done = j1 % 4 != 0;
		} else {
            // With mask 0 this branch gives j1 = 3, shift 3 and done true, so the message bytes
            // are returned.
            int j = mask;

            int j1 = j + 4 - 1;

            shift = j1 % 128;

            done = j1 % 2 != 0;
		}

		if (done) {
			int l2 = counter + 105;

			slot = l2 % 128;

			return msg;
		}

		int l3 = m0 + 121;

		counter = l3 % 128;

		throw null;
	}

	// lança a exceção sem precisar declará-la
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
