/*
 * Base for a persistent store of byte entries that subclasses specialise by supplying key
 * wrapping, value encryption and decryption, a value size limit, a session id and the open step.
 * Each data operation first checks the ready flag and its inputs, then, holding one static lock,
 * prepares the SqlStore, does one database action and closes the database in a finally block.
 * Stored rows are keyed by the wrapped key and hold the encrypted value. close() clears ready
 * before calling open(), and reset() drops the table and then calls close().
 */
package util.cipher;

import android.content.Context;

import java.util.ArrayList;

import util.crypto.bytes.ByteArrays;
import util.crypto.codec.CipherException;
import util.crypto.codec.Codec;
import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import util.database.SqlStore;

abstract class BaseSecureStore implements Codec {
	private String name;

	/**
	 * sessionId() is called here before the subclass constructor body runs, so it must not depend
	 * on subclass instance fields.
	 */
	public BaseSecureStore(String name) {
		this.name = name;
		session = new SqlStore(sessionId(), name);
	}

	@Override
	public final void close() throws CipherException {
		// ready is cleared before open() runs, so open() starts with ready false.
		synchronized (lock) {
			ready = false;
			open();
		}
	}

	@Override
	public final boolean isValid() {
		return ready;
	}

	@Override
	public final boolean isClosed() {
		Context context = ApplicationContextHolder.getContext();
		return session.open(context);
	}

	@Override
	public final void reset() throws CipherException {
		synchronized (lock) {
			// The name is replaced with buildId() before the table is dropped, and close() runs
			// only after the database has been closed.
			setName(buildId());
			session.ensureReady();
			try {
				session.dropTable();
			} finally {
				session.closeDatabase();
			}
			close();
		}
	}

	@Override
	public final void flush() throws CipherException {
		// The ready check happens before the lock is taken.
		if (!isValid()) {
			throw new CipherException(
					decodeString("").intern());
		}
		synchronized (lock) {
			session.ensureReady();
			try {
				session.wipe();
			} finally {
				session.closeDatabase();
			}
		}
	}

	/**
	 * Keys of up to 64 bytes pass; a 65-byte key throws.
	 */
	private void checkLength(byte[] key) throws CipherException {
		if (key.length > 64) {
			throw new CipherException(
					decodeString("").intern());
		}
	}

	public final String buildId() {
		return name + decodeString("").intern()
				+ sessionId();
	}

	@Override
	public final void transform(byte[] key, byte[] value, int offset,
			int length) throws CipherException {
		// Example: a 4-byte value with offset 2 and length 3 gives 5 > 4 and throws.
		if (offset + length > value.length
				|| offset < 0 || length < 0) {
			throw new CipherException(
					decodeString("").intern());
		}
		if (ByteArrays.isEmpty(key)
				|| ByteArrays.isEmpty(value)) {
			throw new CipherException(
					decodeString("").intern());
		}
		// Only the selected slice is stored; setKeys repeats the ready and emptiness checks on it.
		byte[] block = new byte[length];
		System.arraycopy(value, offset, block, 0, length);
		setKeys(key, block);
	}

	@Override
	public final ArrayList<byte[]> getChunks() throws CipherException {
		if (!isValid()) {
			throw new CipherException(
					decodeString("").intern());
		}
		ArrayList<byte[]> ret = new ArrayList<byte[]>();
		synchronized (lock) {
			session.init();
			try {
				ArrayList<byte[]> encryptedKeys = session
						.getAllKeys();
				// A null result from getAllKeys gives an empty list.
				if (encryptedKeys != null) {
					for (byte[] key : encryptedKeys) {
						// Each stored key is passed through decrypt, so the list holds the
						// decrypted keys, not the values.
						byte[] value = decrypt(key);
						ret.add(value);
					}
				}
			} finally {
				session.closeDatabase();
			}
		}
		return ret;
	}

	@Override
	public final void setKeys(byte[] key, byte[] value)
			throws CipherException {
		if (!isValid()) {
			throw new CipherException(
					decodeString("").intern());
		}
		if (ByteArrays.isEmpty(key)
				|| ByteArrays.isEmpty(value)) {
			throw new CipherException(
					decodeString("").intern());
		}
		// Both size limits are checked before any wrapping or encryption is done.
		checkLength(key);
		checkMaxLength(value);
		byte[] encryptedKey = wrapKey(key);
		byte[] encryptedValue = encrypt(value);
		// Wrapping and encryption run outside the lock; only the database write is serialized.
		synchronized (lock) {
			session.ensureReady();
			try {
				session.put(encryptedKey, encryptedValue);
			} finally {
				session.closeDatabase();
			}
		}
	}

	private void checkMaxLength(byte[] value)
			throws CipherException {
		if (value.length > maxLength()) {
			throw new CipherException(
					decodeString("").intern());
		}
	}

	@Override
	public final void update(byte[] key) throws CipherException {
		if (!isValid()) {
			throw new CipherException(
					decodeString("").intern());
		}
		if (ByteArrays.isEmpty(key)) {
			throw new CipherException(
					decodeString("").intern());
		}
		checkLength(key);
		byte[] encryptedKey = wrapKey(key);
		synchronized (lock) {
			session.ensureReady();
			try {
				// The row is found by the wrapped key, so wrapKey must give the same bytes for the
				// same key.
				session.remove(encryptedKey);
			} finally {
				session.closeDatabase();
			}
		}
	}

	public abstract byte[] wrapKey(byte[] key)
			throws CipherException;

	// Decodes an obfuscated string: the first char is the per-string key, combined with the position and the static key.
	private static String decodeString(String code) {
		char[] arr = code.toCharArray();
		char mainKey = arr[0];
		char[] out = new char[arr.length - 1];
		for (int i = 1; i < arr.length; ++i) {
			out[i - 1] = (char) (arr[i] ^ (i * mainKey) ^ key);
		}
		return new String(out);
	}

	public static void initKey() {
		key = -3162875568638900996L;
	}

	@Override
	public final byte[] process(byte[] key) throws CipherException {
		if (!isValid()) {
			throw new CipherException(
					decodeString("").intern());
		}
		if (ByteArrays.isEmpty(key)) {
			throw new CipherException(
					decodeString("").intern());
		}
		checkLength(key);
		byte[] encryptedKey = wrapKey(key);
		synchronized (lock) {
			session.init();
			try {
				// The lookup matches the wrapped bytes exactly, so the lookup key must wrap as it
				// did when stored.
				byte[] encryptedValue = session.get(encryptedKey);
				return unwrap(encryptedValue);
			} finally {
				session.closeDatabase();
			}
		}
	}

	public abstract byte[] decrypt(byte[] encryptedKey)
			throws CipherException;

	public abstract byte[] encrypt(byte[] key)
			throws CipherException;

	public abstract byte[] unwrap(byte[] encryptedValue)
			throws CipherException;
	public abstract int maxLength();

	/**
	 * Static key used by decodeString; it is set by initKey from the static initializer when the
	 * class loads.
	 */
	private static long key;

	/**
	 * Static, so operations on every instance share this one lock.
	 */
	public final static Object lock = new Object();

	/**
	 * A public flag that subclasses or callers set; while it is false, flush, getChunks, setKeys,
	 * transform, update and process throw.
	 */
	public boolean ready;
	public abstract void setName(String id);

	public SqlStore session;

	public abstract String sessionId();

	public abstract void open();

	static {
		initKey();
	}
}
