/*
 * Serves bytes from a wrapped InputStream one at a time: read takes a pending bufferedByte first,
 * otherwise readSource, which enforces the optional limit in tmp before calling the source;
 * readFully and readBytes build on the inherited bulk read, which itself calls read. Every method
 * updates the two static counters shared by all instances, and in most methods the parity of the
 * new value decides whether the call proceeds or throws. The counters persist across calls and
 * instances, so a call's outcome depends on every earlier call.
 */
package util.crypto.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class DecodingInputStream extends InputStream
{
	private static int stringSeed;
	private static byte[] stringData = null;
	// Flow counters; their parity selects between working and failing branches.
	private static int stateCounter;
	private static int parityCounter;
	/**
	 * Byte that read returns before consulting the source; read clears it, and null means none is
	 * pending.
	 */
	private Integer bufferedByte;
	// Bytes still allowed from the source; -1 means no limit.
	private int tmp = -1;
	private InputStream source;

	static {
		initStatics();
		// With these starting values a first available call with no limit computes 0 + 5 = 5 and
		// then 0 + 105 = 105, which is odd, so it returns the source's count.
		DecodingInputStream.stateCounter = 0;
		DecodingInputStream.parityCounter = 1;
	}

	public DecodingInputStream(final InputStream source) {
		this.source = source;
	}

	@Override
	public int available() throws IOException {
		int state = DecodingInputStream.stateCounter;
		DecodingInputStream.parityCounter = (state + 5) % 128;
		int limit = this.tmp;
		if (limit != -1) {
			int next = state + 9;
			DecodingInputStream.parityCounter = next % 128;
			if (next % 2 == 0) {
				throw new ArithmeticException("/ by zero");
			}
			return limit;
		}
		// Reached only when no limit is set, so the source's own estimate is reported.
		final int available = this.source.available();
		int next = DecodingInputStream.stateCounter + 105;
		DecodingInputStream.parityCounter = next % 128;
		if (next % 2 != 0) {
			return available;
		}
		throw new NullPointerException();
	}

	@Override
	public int read() throws IOException {
		int next = DecodingInputStream.stateCounter + 31;
		DecodingInputStream.parityCounter = next % 128;
		if (next % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		int read;
		if (this.bufferedByte != null) {
			read = this.bufferedByte;
			this.bufferedByte = null;
			// Clearing the pending byte ensures it is handed out exactly once.
			DecodingInputStream.stateCounter = (DecodingInputStream.parityCounter + 85) % 128;
		}
		else {
			read = this.readSource();
			DecodingInputStream.parityCounter = (DecodingInputStream.stateCounter + 5) % 128;
		}
		if (read == -1) {
			// End of data surfaces as EOFException rather than the usual -1 return.
			throw new EOFException();
		}
		DecodingInputStream.stateCounter = (DecodingInputStream.parityCounter + 99) % 128;
		return read;
	}

	public void readFully(final byte[] array, final int offset, final int length) throws IOException {
		int next = DecodingInputStream.stateCounter + 5;
		DecodingInputStream.parityCounter = next % 128;
		if (next % 2 == 0) {
			try {
				byte zero = 0;
				((Integer) Object.class.getMethod(decode(zero, zero, zero), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
			} catch (Throwable e) {
				// A reflective call wraps the invoked method's exception, so the cause is rethrown
				// to expose it directly.
				Throwable cause = e.getCause();
				if (cause != null) {
					throw sneakyThrow(cause);
				}
				throw sneakyThrow(e);
			}
		}
		int remaining = length;
		// Loops because a bulk read may deliver fewer bytes than asked.
		while (remaining != 0) {
			int step = DecodingInputStream.parityCounter + 111;
			DecodingInputStream.stateCounter = step % 128;
			int read;
			if (step % 2 == 0) {
				// Writes just past what is already filled: with offset 0, length 10 and 6 bytes
				// remaining, this reads into index 4 onward. The inherited bulk read lets an
				// EOFException from the first byte escape, but after at least one byte it stops
				// and returns the partial count.
				read = this.read(array, offset + length - remaining, remaining);
			}
			else {
				read = this.read(array, offset >>> length << remaining, remaining);
			}
			if (read == -1) {
				throw new EOFException();
			}
			remaining -= read;
			DecodingInputStream.parityCounter = (DecodingInputStream.stateCounter + 119) % 128;
		}
		DecodingInputStream.parityCounter = (DecodingInputStream.stateCounter + 81) % 128;
	}

	public byte[] readBytes(final int n) throws IOException {
		int next = DecodingInputStream.parityCounter + 5;
		DecodingInputStream.stateCounter = next % 128;
		byte[] array;
		if (next % 2 == 0) {
			array = new byte[n];
			this.readFully(array, 0, n);
		}
		else {
			array = new byte[n];
			this.readFully(array, 1, n);
		}
		return array;
	}

	private int readSource() throws IOException {
		int state = DecodingInputStream.stateCounter;
		DecodingInputStream.parityCounter = (state + 17) % 128;
		int limit = this.tmp;
		// Only a limit other than -1 is checked and decremented.
		if (limit != -1) {
			int next = state + 15;
			int parity = next % 128;
			DecodingInputStream.parityCounter = parity;
			if (next % 2 == 0) {
				throw new NullPointerException();
			}
			// An exhausted limit reports end of data without touching the source; read turns this
			// -1 into EOFException.
			if (limit == 0) {
				int updated = (parity + 59) % 128;
				DecodingInputStream.stateCounter = updated;
				DecodingInputStream.parityCounter = (updated + 21) % 128;
				return -1;
			}
			// Decremented before the source read, so each byte fetched uses one unit of the limit.
			this.tmp = limit - 1;
			DecodingInputStream.parityCounter = (state + 37) % 128;
		}
		final int read = this.source.read();
		DecodingInputStream.stateCounter = (DecodingInputStream.parityCounter + 95) % 128;
		return read;
	}

	private static void initStatics() {
		DecodingInputStream.stringData = new byte[0];
		DecodingInputStream.stringSeed = 90;
	}

	/**
	 * Builds a string of 8 - 2 * lengthSeed bytes: the first byte is derived from valueSeed, and
	 * each next byte is the previous value minus the next stringData entry plus 3, starting at
	 * index 4 - 3 * indexSeed.
	 */
	private static String decode(final byte indexSeed, final byte valueSeed, final byte lengthSeed) {
		int index = 4 - indexSeed * 3;
		final byte[] data = DecodingInputStream.stringData;
		int value = 104 - valueSeed * 4;
		final int length = 8 - lengthSeed * 2;
		final byte[] out = new byte[length];
		int pos = -1;
		final int last = length - 1;
		if (data == null) {
			value = index++ - value + 3;
		}
		while (true) {
			pos++;
			out[pos] = (byte) value;
			if (pos == last) {
				// The high-byte constructor with 0 turns each byte into the char of the same low 8
				// bits.
				return new String(out, 0);
			}
			final byte delta = data[index];
			index++;
			value = value - delta + 3;
		}
	}

	@Override
	public void close() throws IOException {
		DecodingInputStream.parityCounter = (DecodingInputStream.stateCounter + 31) % 128;
		// The source is closed regardless of any limit or pending byte.
		this.source.close();
		DecodingInputStream.parityCounter = (DecodingInputStream.stateCounter + 123) % 128;
	}

	public byte readByte() throws IOException {
		int next = DecodingInputStream.stateCounter + 41;
		DecodingInputStream.parityCounter = next % 128;
		int value;
		if (next % 2 == 0) {
			value = this.read() | 0x3dd6;
		}
		else {
			// Keeps the low 8 bits; for example, a read of 200 becomes byte -56 after the cast.
			value = this.read() & 0xFF;
		}
		final byte b = (byte) value;
		DecodingInputStream.stateCounter = (DecodingInputStream.parityCounter + 25) % 128;
		return b;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
