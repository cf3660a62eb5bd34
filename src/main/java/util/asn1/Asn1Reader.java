package util.asn1;

import com.welrotec.idp.mobile.msp.exception.MspException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import util.a.y.status.CodecHelper;

public class Asn1Reader {

	private static char[] charTable;
	private static int charKey;
	private static boolean useForward;
	private static boolean useReverse;

	static {
		Asn1Reader.initTables();
	}

	/**
	 * Reads a length field; returns -1 for the indefinite form.
	 */
	public static int readLength(InputStream stream, final int maxSize) throws IOException {
		int len;
		{
			CodecHelper.checkAllNotNull(new Object[] {stream});
			final int b = stream.read();
			if (b < 0) {
				throw new EOFException(decodeString((String) null, 127, (int[]) null, "").intern());
			}
			if (b == 128) {
				return -1;
			}
			if (b > 127) {
				// long form: the low bits give the number of length bytes that follow
				final int n = b & 127;
				if (n > 4) {
					throw new IOException(decodeString((String) null, 127, (int[]) null, "").intern());
				}
				len = 0;
				for (int i = 0; i < n; i = i + 1) {
					final int next = stream.read();
					if (next < 0) {
						throw new EOFException(decodeString((String) null, 127, (int[]) null, "").intern());
					}
					len = (len << 8) + next;
				}
				if (len < 0) {
					throw new IOException(decodeString((String) null, 127, (int[]) null, "").intern());
				}
				if (len >= maxSize) {
					throw new IOException(decodeString((String) null, 127, (int[]) null, "").intern());
				}
			} else {
				len = b;
			}
		}
		return len;
	}

	/**
	 * Reads a tag, including all bytes of the high tag number form, as one value.
	 * Constructed tags are rejected.
	 */
	public static int readTag(final InputStream stream, final int maxSize) throws IOException, MspException {
		int tagNo;
		{
			CodecHelper.checkAllNotNull(new Object[] {stream});
			final int b = stream.read();
			if (b < 0) {
				throw new EOFException(decodeString((String) null, 127, (int[]) null, "").intern());
			}
			final byte constructed = (byte) ((b >> 5) & 1);
			final boolean isHighTagNumber = (b & 31) == 31;
			if (constructed != 0) {
				throw new MspException(-2, decodeString((String) null, 127, (int[]) null, "").intern());
			}
			tagNo = b;
			if (isHighTagNumber) {
				boolean last;
				do {
					final int next = stream.read();
					if (next < 0) {
						throw new EOFException(decodeString((String) null, 127, (int[]) null, "").intern());
					}
					last = ((next >> 7) & 1) == 0;
					tagNo = (tagNo << 8) + next;
				} while (!last);
			}
		}
		return tagNo;
	}

	/**
	 * Helper to convert a byte array of 8 bytes to a long
	 *
	 * @param bytes at least 8 bytes, big-endian
	 * @return the long value of the first 8 bytes
	 */
	public static long bytesToLong(final byte[] bytes) {
		CodecHelper.checkAllNotNull(new Object[] {bytes});
		return
				(long) bytes[0] << 56 & 0xff00000000000000L |
				(long) bytes[1] << 48 & 0x00ff000000000000L |
				(long) bytes[2] << 40 & 0x0000ff0000000000L |
				(long) bytes[3] << 32 & 0x000000ff00000000L |
				(long) bytes[4] << 24 & 0x00000000ff000000L |
				(long) bytes[5] << 16 & 0x0000000000ff0000L |
				(long) bytes[6] <<  8 & 0x000000000000ff00L |
				(long) bytes[7]       & 0x00000000000000ffL;
	}

	public static void initTables() {
		Asn1Reader.charTable = new char[]{};
		Asn1Reader.charKey = 290;
		Asn1Reader.useForward = true;
		Asn1Reader.useReverse = true;
	}

	/**
	 * Decodes an obfuscated string by looking up each element, in reverse order, in the character table.
	 */
	private static String decodeString(final String cipher, final int shift, final int[] sequence, final String input) {
		try {
			final byte[] keyBytes = input != null ? input.getBytes("") : null;
			final char[] encryptedChars = cipher != null ? cipher.toCharArray() : null;
			final char[] table = Asn1Reader.charTable;
			final int key = Asn1Reader.charKey;
			if (Asn1Reader.useForward) {
				final int len = keyBytes.length;
				final char[] buffer = new char[len];
				for (int j = 0; j < len; j = j + 1) {
					buffer[j] = (char) (table[keyBytes[len - 1 - j] + shift] - key);
				}
				return new String(buffer);
			}
			if (Asn1Reader.useReverse) {
				final int len = encryptedChars.length;
				final char[] buffer = new char[len];
				for (int j = 0; j < len; j = j + 1) {
					buffer[j] = (char) (table[encryptedChars[len - 1 - j] - shift] - key);
				}
				return new String(buffer);
			}
			final int len = sequence.length;
			final char[] buffer = new char[len];
			for (int j = 0; j < len; j = j + 1) {
				buffer[j] = (char) (table[sequence[len - 1 - j] - shift] - key);
			}
			return new String(buffer);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Rethrows any throwable, checked or not, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
