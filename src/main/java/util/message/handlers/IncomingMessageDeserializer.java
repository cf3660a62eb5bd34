/*
 * Parses an incoming out-of-band payload. The bytes become text through a charset named by
 * decodeString, Gson reads that text as an OobMessageImpl, and the message and its locale,
 * subject, MSP frame and meta go to OobUtils.requireNotNull with labels also produced by
 * decodeString. JSON and charset failures are rewrapped as OobError and OobException, with detail
 * text from a reflective no-argument call whose method name decodeName builds. The static block
 * must set the keys and table before any decoding, and counter, index, position and step are
 * static fields rewritten as modulo-128 values as the methods run.
 */
package util.message.handlers;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobIncomingMessage;
import com.welrotec.idp.mobile.oob.messagehandler.OobIncomingMessageHandler;

import java.io.UnsupportedEncodingException;

import util.sdk.core.helpers.OobUtils;
import util.oob.OobError;
import com.google.gson.JsonParseException;
import util.message.OobMessageImpl;
import util.a.y.transaction.GsonHolder;
import util.charmix.TeaCharDecipher;

public class IncomingMessageDeserializer implements OobIncomingMessageHandler {
	/**
	 * decodeString reads its input in pairs, so the input length must be even or the read of
	 * input[i + 1] runs past the array.
	 */
	private static final int BLOCK_SIZE = 2;
	private static int index;
	private static int counter = 1;

	static {
		// realiza inicialização de variáveis utilizadas
		initKeys();
		initTable();
		position = 0;
		step = 1;
		// counter is still 1 here because initTable only reads it: i is 76, index 76, and 76 % 2
		// is 0, so the branch below is skipped.
		int i = counter + 75;

		index = i % 128;

		int i0 = i % 2;
		if (i0 != 0) {
			throw null;
		}
	}

	// decifra uma string embutida, dois caracteres por bloco
	private static String decodeString(String in) {
		char[] input = in != null ? in.toCharArray() : null;
		char[] out = new char[input.length];
		char[] block = new char[BLOCK_SIZE];
		index = counter + 25;

		index = index % 128;

		int i = index % 2;

		for (i = 0; i < input.length; i += BLOCK_SIZE) {
			block[0] = input[i];
			block[1] = input[i + 1];

			TeaCharDecipher.decryptBlock(block, keyA, keyB, keyC, keyD);

			out[i] = block[0];
			out[i + 1] = block[1];
		}

		// The first deciphered char is a length prefix and must not exceed out.length - 1; six
		// chars with out[0] equal to 4 yield chars 1 to 4.
		int length = out[0];

		String ret = new String(out, 1, length);
		int i0 = index + 37;

		counter = i0 % 128;

		int i1 = i0 % 2;
		if (i1 == 0) {
			throw null;
		}
		return ret;
	}

	@Override
	public OobIncomingMessage deserialize(String messageType, byte[] payload) throws OobException {
		String name = decodeString("").intern();
		OobMessageImpl message = null;

		try {
			// String(byte[], String) throws UnsupportedEncodingException for an unknown charset
			// name, and the second catch handles it.
			message = GsonHolder.getGson().fromJson(new String(payload, decodeString("").intern()), OobMessageImpl.class);
		} catch (JsonParseException ee) {
			String detail;
			try {
				detail = (String) JsonParseException.class.getMethod(decodeName(0, (short) 0, (short) 0), (Class<?>[]) null).invoke(ee, (Object[]) null);
			} catch (Throwable t) {
				// For an InvocationTargetException the cause is what the invoked method threw, so
				// that is rethrown; failures without a cause, such as a missing method, are
				// rethrown unchanged.
				Throwable cause = t.getCause();
				if (cause != null) {
					throw sneakyThrow(cause);
				}
				throw sneakyThrow(t);
			}
			throw new OobError(ee, detail);
		} catch (UnsupportedEncodingException ee) {
			String detail;
			try {
				detail = (String) UnsupportedEncodingException.class.getMethod(decodeName(0, (short) 0, (short) 0), (Class<?>[]) null).invoke(ee, (Object[]) null);
			} catch (Throwable t) {
				Throwable cause = t.getCause();
				if (cause != null) {
					throw sneakyThrow(cause);
				}
				throw sneakyThrow(t);
			}
			throw new OobException(ee, detail);
		}

		int i = counter + 85;

		index = i % 128;

		int i0 = i % 2;
		// (a & b) + (a | b) equals a + b, so position becomes step + 75, e.g. 76 while step is at
		// its initial 1.
		position = (step & 76) + (step | 76) - 0 - 1;

		int i1 = position % 128;

		position = i1;

		int i2 = position % 2;
		int i3 = counter + 47;

		index = i3 % 128;

		int i4 = i3 % 2;

		if (i4 != 0) {

			int i5 = i1 | 1;
			int i6 = i1 ^ 1;
			int i7 = i5 % i6;

			int i8 = i7 | 0;
			int i9 = i7 ^ 0;
			int i10 = i8 >>> i9;

			step = i10 << 10990;

			int i11 = i10 % 3;
		} else {
			// i9 is always -1 and i7 is i1 + 124, so step becomes (i1 + 123) % 128; i1 of 76 gives
			// 71.
			int i5 = i1 & 124;
			int i6 = i1 | 124;
			int i7 = i5 + i6;

			int i8 = i7 & ~0;
			int i9 = i7 | 0xFFFFFFFF;
			int i10 = i8 + i9;

			step = i10 % 128;

			int i11 = i10 % 2;

		}

		OobUtils.requireNotNull(message, name);
		OobUtils.requireNotNull(message.getLocale(), name, decodeString("").intern());
		OobUtils.requireNotNull(message.getSubject(), name, decodeString("").intern());
		OobUtils.requireNotNull(message.getMspFrame(), name, decodeString("").intern());
		OobUtils.requireNotNull(message.getMeta(), name, decodeString("").intern());

		int i5 = counter + 103;

		int i6 = i5 % 128;

		index = i6;

		int i7 = i5 % 2;
		if (i7 != 0) {
			int i8 = step;

			int i9 = i8 | 115;
			int i10 = i9 >> 0;
			int i11 = i8 ^ 115;
			int i12 = -i11;

			int i13 = i10 | i12;
			int i14 = i12 ^ i10;
			int i15 = i14 >>> 0;

			int i16 = i13 + i15;

			position = i16 >>> 28503;

			int i17 = i16 >>> 2;
		} else {

			int i8 = step;
			int i9 = i8 | 125;
			int i10 = i9 << 1;
			int i11 = i8 ^ 125;
			int i12 = -i11;

			int i13 = i10 ^ i12;
			int i14 = i12 & i10;
			int i15 = i14 << 1;
			int i16 = i13 + i15;

			position = i16 % 128;

			int i17 = i16 % 2;

		}

		i6 += 115;

		counter = i6 % 128;

		if (i6 % 2 == 0) {
			throw null;
		}

		return message;
	}

	/**
	 * Declared after the static block without an initializer, so the array initTable stores here
	 * is kept; an initializer here would overwrite it.
	 */
	private static byte[] table;

	private static void initTable() {
		int i0 = counter + 55;

		index = i0 % 128;

		int i1 = i0 % 2;
		int k = 0;

		if (i1 == 0) {
			table = new byte[]{};
			k = 178;
		} else {
			table = new byte[]{};
			k = 28602;
		}

		seedOffset = k;
	}

	private static int position;
	private static int seedOffset;
	private static int step;

	// decodifica um nome a partir da tabela de bytes
	private static String decodeName(int random, short code, short length) {
		int i = index + 89;

		counter = i % 128;

		int count;
		int key;
		int seed;
		int pos;
		byte[] t;
		byte[] bytes;

		if (i % 2 == 0) {
			count = 25 / (3 >> code);
			key = 4 / length + 4;
			seed = 111 % (5 >> random);
			t = table;
			bytes = new byte[count];
			pos = 1;
		} else {
			count = 10 - code * 3;
			key = 4 - length * 3;
			seed = 103 - random * 3;
			t = table;
			bytes = new byte[count];
			pos = 0;
		}

		int offset;
		if (t == null) {
			int j = index + 75;
			counter = j % 128;
			if (j % 2 == 0) {
				int i1 = 92 / 0;
			}
			offset = key;
		} else {
			bytes[pos++] = (byte) seed;
			if (pos == count) {
				return new String(bytes, 0);
			}
			offset = key;
			key = t[offset];
		}

		while (true) {
			// Each further byte is the previous value plus the current table entry minus 7,
			// truncated to a byte.
			seed = seed + key - 7;
			offset++;
			int i0 = counter + 125;

			index = i0 % 128;

			int i1 = i0 % 2;
			bytes[pos++] = (byte) seed;
			if (pos == count) {
				break;
			}
			key = t[offset];
		}
		return new String(bytes, 0);
	}

	private static char keyA, keyB, keyC, keyD;

	public static void initKeys() {
		keyA = '\u161e';
		keyB = '彎';
		keyC = '﫪';
		keyD = '秺';
	}

	// lança a exceção sem precisar declará-la
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
