package com.welrotec.idp.mobile.core.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Calendar;
import java.util.TimeZone;

import util.charmix.IndexMath;

public final class Tools {

	public static byte[] bytes = null;
	public static int param;
	public static char[] alphabet;
	public static char separator;
	public static int index;
	public static int state;
	public static int offset;
	public static int cursor;

	static
	{
		cursor = 1;
		initChars();
		initBytes();
		state = 0;
		offset = 1;
		int t = index + 61;
		cursor = t % 128;
		int t2 = t % 2;
	}

	public static PublicKey createPublicKey(byte[] modulusBytes , byte[] exponentBytes)
	{
		try {
			int t = cursor + 63;
			Tools.index = t % 128;
			int t2 = t % 2;
			BigInteger modulus  = new BigInteger(modulusBytes);
			BigInteger exponent = new BigInteger(exponentBytes);
			RSAPublicKeySpec     rsaKeySpec     = new RSAPublicKeySpec(modulus, exponent);
			PublicKey            rsaPublicKey;
			try
			{
				rsaPublicKey = KeyFactory.getInstance(decodeString(3, (byte) 77, "").intern()).generatePublic(rsaKeySpec);
			}
			catch(Exception e)
			{
				byte[] table;
				String message;
				try {
					Class exceptionClass = Exception.class;
					table = Tools.bytes;
					byte b = (byte) -table[2];
					byte b1 = (byte) table[2];
					message = (String) exceptionClass.getMethod(decodeBytes(b, b1, (byte) (b1 + 1)), null).invoke(e, null);
				} catch (Throwable e1) {
					Throwable cause = e1.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e1;
				}
				Throwable rootCause;
				try {
					Class<Exception> exceptionClass = Exception.class;
					byte b = (byte) (table[2] + 1);
					rootCause = (Throwable) exceptionClass.getMethod(decodeBytes(b, (byte) (b | 8), (byte) (table[2] + 1)), null).invoke(e, null);
				} catch (Throwable e2) {
					Throwable cause = e2.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e2;
				}
				throw new IllegalArgumentException(message, rootCause);
			}
			int index = Tools.index;
			int t3 = index + 13;
			int t4 = t3 % 128;
			cursor = t4;
			int t5 = t3 % 2 == 0 ? 0 : 1;
			int t6 = 5;
			l1: {
				if (t5 != 1) {
					int offset = Tools.offset;
					int t7 = (offset ^ 0xffffffe3) % ((offset & ~0x1c) >>> 1) % 1;
					state = t7 << 18106;
					if (t7 - 5 == 0) {
						t4 += 97;
						Tools.index = t4 % 128;
						int t8 = t4 % 2;
						break l1;
					}
				} else {
					int offset = Tools.offset;
					int t7 = (offset ^ 0x32) + ((offset & 0x32) << 1) - 1;
					state = t7 % 128;
					if (t7 % 2 == 0) {
						t4 += 97;
						Tools.index = t4 % 128;
						int t8 = t4 % 2;
						break l1;
					}
				}
				index += 105;
				cursor = index % 128;
				int t7 = index % 2;
				t6 = 60;
			}
			if (t6 != 60) {
				return rsaPublicKey;
			}
			try {
				int t7 = 74 / 0;
				return rsaPublicKey;
			} catch (Throwable e) {
				throw e;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Decodes a string through the character substitution table.
	public static String decodeString(int len , byte shift , String str)
	{
		Object o = str;
		int t = index + 57;
		int t2 = t % 128;
		cursor = t2;
		int t3 = t % 2;
		if (str != null)
		{
			t2 += 117;
			index = t2 % 128;
			if ((t2 % 2 != 0 ? 1 : 0) == 1) {
				str.toCharArray();
				try {
					throw null;
				} catch (Throwable e) {
					throw e;
				}
			}
			o = str.toCharArray();
		}

		char[] in  = (char[]) o;
		char[] alp = alphabet;
		char   sep = separator;
		char[] out = new char[len];

		if (len % 2 != 0)
		{
			int t4 = cursor + 71;
			index = t4 % 128;
			int t5 = t4 % 2;
			len--;
			out[len] = (char) (in[len] - shift);
		}

		if ((len > 1 ? 1 : 0) != 0) {
			for (int i = 0; (i < len ? 48 : 73) != 73; i += 2)
			{
				char first = in[i];
				int next = i + 1;
				char second = in[next];
				if ((first == second ? 47 : 61) != 61)
				{
					out[i]    = (char) (first - shift);
					out[next] = (char) (second - shift);
				}
				else
				{
					int i6 = IndexMath.quotient(first, sep);
					int i7 = IndexMath.remainder(first, sep);
					int i8 = IndexMath.quotient(second, sep);
					int i9 = IndexMath.remainder(second, sep);
					if ((i7 == i9 ? 1 : 0) != 1) {
						if ((i6 == i8 ? 5 : 38) != 5) {
							int i10 = IndexMath.linearIndex(i6, i9, sep);
							int i11 = IndexMath.linearIndex(i8, i7, sep);
							out[i]    = alp[i10];
							out[next] = alp[i11];
						} else {
							int i10 = IndexMath.previousIndex(i7, sep);
							int i11 = IndexMath.previousIndex(i9, sep);
							int i12 = IndexMath.linearIndex(i6, i10, sep);
							int i13 = IndexMath.linearIndex(i8, i11, sep);
							out[i]    = alp[i12];
							out[next] = alp[i13];
						}
					} else {
						int t4 = index + 15;
						cursor = t4 % 128;
						int t5 = t4 % 2;
						int i12 = IndexMath.previousIndex(i6, sep);
						int i13 = IndexMath.previousIndex(i8, sep);
						int i14 = IndexMath.linearIndex(i12, i7, sep);
						int i15 = IndexMath.linearIndex(i13, i9, sep);
						out[i]    = alp[i14];
						out[next] = alp[i15];
					}
				}
			}
		}

		String ret = new String(out);

		int t4 = index + 15;
		cursor = t4 % 128;
		int t5 = t4 % 2;

		return ret;
	}

	public static long getCurrentTimeMillis() {
		int t = cursor + 71;
		index = t % 128;
		int t2 = t % 2;
		int state = Tools.state;
		int t3 = (state ^ 0xd) + ((state & 0xd) << 1);
		Tools.offset = t3 % 128;
		int t4 = t3 % 2;
		long ret = Calendar.getInstance(TimeZone.getTimeZone(decodeString(3, (byte) 22, "").intern()))
				.getTimeInMillis();
		int t5 = cursor + 121;
		int t6 = index = t5 % 128;
		int t7 = t5 % 2;
		int t8 = t6 + 25;
		cursor = t8 % 128;
		int result;
		if ((t8 % 2 == 0 ? 33 : 65) != 65) {
			int offset = Tools.offset;
			int t9 = offset | 0x46;
			int t10 = (offset & 0x46) >> (t9 ^ t9);
			Tools.state = t10 % 10528;
			if (t10 + 3 == 0) {
				result = 1;
			} else {
				result = 0;
			}
		} else {
			int offset = Tools.offset;
			int t9 = offset & 9;
			int t10 = t9 + (offset ^ 9 | t9);
			Tools.state = t10 % 128;
			if (t10 % 2 == 0) {
				result = 1;
			} else {
				result = 0;
			}
		}
		if (result == 1) {
			return ret;
		}
		try {
			throw null;
		} catch (Throwable e) {
			throw e;
		}
	}

	// Decodes a string from the byte table starting at the given position.
	public static String decodeBytes(int len , int dispBytes , byte key)
	{
		int t = cursor + 43;
		index = t % 128;
		int pos;
		int i;
		byte[] b;
		byte[] a;
		int last;
		int shft;
		l1: {
			if ((t % 2 != 0 ? 1 : 0) != 1)
			{
				int size = len * 2 + 8;
				a = bytes;
				shft = key * 2 + 103;
				pos = dispBytes + 4;
				b = new byte[size];
				last = size - 1;
				if (a != null) {
					i = -1;
					break l1;
				}
			}
			else
			{
				int size = 5 % len + 107;
				a = bytes;
				shft = (4 << key) + 119;
				pos = dispBytes + 35;
				b = new byte[size];
				last = size + 14;
				if ((a == null ? 1 : 0) != 1) {
					i = -1;
					break l1;
				}
			}
			i = -1;
			shft = last + -shft - 9;
			int t2 = cursor + 41;
			index = t2 % 128;
			int t3 = t2 % 2;
		}

		while (true)
		{
			pos++;
			i++;
			b[i] = (byte) shft;

			if (i == last) {
				String ret = new String(b, 0);
				int t2 = cursor + 95;
				index = t2 % 128;
				if (t2 % 2 == 0) {
					return ret;
				}
				try {
					throw null;
				} catch (Throwable e) {
					throw e;
				}
			}
			shft = shft + -a[pos] - 9;
			int t2 = cursor + 41;
			index = t2 % 128;
			int t3 = t2 % 2;
		}
	}

	public static void initBytes()
	{
		int t = cursor + 7;
		index = t % 128;
		int mode;
		if ((t % 2 != 0 ? 1 : 0) != 1)
		{
			bytes = new byte[] { };
			mode = 125;
		}
		else
		{
			bytes = new byte[] { };
			mode = 60;
		}
		param = mode;
	}

	public static void    initChars()
	{
		separator = '\u0003'; alphabet = new char[] { };
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
