/*
 * Wraps a named codec from CodecProvider as a store of entries keyed by byte arrays, kept in the
 * shared handle field. A caller constructs it with a store name, calls open with a device id
 * source to load a secret from the session's password container and attach an envelope built from
 * it, then reads, writes and removes entries through the handle; close releases the handle. Every
 * public method except close and initDecodeKeys first throws ProtectionException if the platform
 * reports a debugger. Buffers holding secret bytes go through CodecHelper.transformInPlace or wipe
 * in finally blocks.
 */
package util.oob;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import util.crypto.codec.Cache;
import util.crypto.codec.CipherException;
import util.crypto.codec.CipherMode;
import util.crypto.codec.Codec;
import util.crypto.codec.CodecProvider;
import util.crypto.codec.Envelope;
import util.error2.ProtectionException;
import util.fingerprint.FingerprintException;
import util.id.api.DeviceIdSource;
import util.passwords.PasswordStore;
import util.auth.runtime.IdpCoreSession;
import util.a.y.status.CodecHelper;
import util.a.y.status.SecureByteArrayImpl;
import util.charmix.TeaCharDecipher;

public class SecureKeyHolder {
	private static char decodeKeyA;
	
	private static char decodeKeyB;
	
	private static char decodeKeyC;
	
	private static char decodeKeyD;

	public static final CipherMode keyAlgorithm;

	static {
		// decodeLiteral reads the four key fields, so they must be set before any instance exists;
		// the static block guarantees this.
		initDecodeKeys();
		keyAlgorithm = CipherMode.CIPHER;
	}
	
	/**
	 * Stays null until open builds it from the loaded secret.
	 */
	public Envelope envelope = null;

	public String name;

	public Codec handle;

	public SecureKeyHolder(String keyStore) throws CipherException {
		// every public operation refuses to run while a debugger is attached
		if (IdpCoreSession.getPlatformInfo().isDebugged()) {
			throw new ProtectionException(decodeLiteral("").intern());
		}
		CodecHelper.checkAllNotEmpty(new String[]{keyStore});
		this.name = keyStore;
		// All entry operations below delegate to this handle, chosen by keyAlgorithm and the store
		// name.
		this.handle = CodecProvider.obtainCodec(keyAlgorithm, keyStore);
	}

	private byte[] readKeyBytes() throws PasswordManagerException {
		// Throws ClassCastException if the session's container is not a PasswordStore.
		PasswordStore passwordStore = (PasswordStore) IdpCoreSession.getInstance().getPasswordContainer();
		SecureByteArrayImpl secret = null;
		try {
			// The finally wipes the loaded secret even when toByteArray fails; open clears the
			// returned array itself.
			secret = passwordStore.loadSecret2(decodeLiteral("").intern());
			return secret.toByteArray();
		} finally {
			if (secret != null) {
				secret.wipe();
			}
		}
	}

	private void unwrapWith(byte[] keyBytes, DeviceIdSource deviceIdSource) {
		// The second id source is registered with a null source.
		this.envelope = Envelope.wrap(keyBytes)
				.withCache(Cache.MEDIUM)
				.withIdSource(decodeLiteral("").intern(), deviceIdSource)
				.withIdSource(decodeLiteral("").intern(), (DeviceIdSource) null)
				.build();
	}

	public boolean isValid() throws CipherException {
		if (IdpCoreSession.getPlatformInfo().isDebugged()) {
			throw new ProtectionException(decodeLiteral("").intern());
		}
		return this.handle.isValid();
	}

	public void close() {
		try {
			this.handle.close();
		} catch (CipherException ignored) {
			// closing is best effort
		}
	}

	/**
	 * Order matters: the secret is read, the envelope built, then attached to the handle. A
	 * FingerprintException becomes a DeviceFingerprintException with the same error code, the
	 * original as cause, and a message fetched reflectively.
	 */
	public void open(DeviceIdSource deviceIdSource)
			throws PasswordManagerException, DeviceFingerprintException,
			CipherException {
		if (IdpCoreSession.getPlatformInfo().isDebugged()) {
			throw new ProtectionException(decodeLiteral("").intern(), new Object[0]);
		}
		byte[] keyBytes = null;
		try {
			try {
				keyBytes = readKeyBytes();
				unwrapWith(keyBytes, deviceIdSource);
				this.handle.attach(this.envelope);
			} catch (FingerprintException fingerprintException) {
				int code = fingerprintException.getErrorCode();
				String message;
				try {
					// Method.invoke wraps the invoked method's own exception in
					// InvocationTargetException, so its cause is rethrown unchanged through
					// sneakyThrow.
					message = (String) FingerprintException.class
							.getMethod(decodeLiteral("").intern(), (Class<?>[]) null)
							.invoke(fingerprintException, (Object[]) null);
				} catch (Throwable reflectionError) {
					// rethrow what the invoked method raised, if anything
					Throwable cause = reflectionError.getCause();
					if (cause != null) {
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(reflectionError);
				}
				throw new DeviceFingerprintException(code, fingerprintException, message);
			}
		} finally {
			// keyBytes is still null here if readKeyBytes failed.
			CodecHelper.transformInPlace(keyBytes);
		}
	}

	public void lock() throws CipherException {
		if (IdpCoreSession.getPlatformInfo().isDebugged()) {
			throw new ProtectionException(decodeLiteral("").intern());
		}
		this.handle.reset();
	}

	public SecureByteArray exportKey(byte[] key) throws CipherException {
		if (IdpCoreSession.getPlatformInfo().isDebugged()) {
			throw new ProtectionException(decodeLiteral("").intern());
		}
		CodecHelper.checkAllNotNull(new Object[]{key});
		byte[] processed = null;
		try {
			// A null result from process is reported as a CipherException; the finally runs only
			// after the returned wrapper is constructed.
			processed = this.handle.process(key);
			if (processed == null) {
				throw new CipherException(decodeLiteral("").intern());
			}
			return new SecureByteArrayImpl(processed, false);
		} finally {
			CodecHelper.transformInPlace(processed);
		}
	}

	public boolean containsEntry(byte[] key) throws CipherException {
		if (IdpCoreSession.getPlatformInfo().isDebugged()) {
			throw new ProtectionException(decodeLiteral("").intern());
		}
		CodecHelper.checkAllNotNull(new Object[]{key});
		List<byte[]> entries = null;
		try {
			entries = this.handle.getChunks();
			return containsArray(entries, key);
		} finally {
			if (entries != null) {
				// Clearing only drops the list's references; the arrays themselves are not
				// overwritten.
				entries.clear();
			}
		}
	}

	public Set<byte[]> getEntries() throws CipherException {
		if (IdpCoreSession.getPlatformInfo().isDebugged()) {
			throw new ProtectionException(decodeLiteral("").intern());
		}
		List<byte[]> entries = null;
		try {
			entries = this.handle.getChunks();
			// HashSet compares byte arrays by identity, so two arrays with equal contents are both
			// kept and contains with a fresh array finds nothing; containsEntry uses content
			// comparison instead.
			return new HashSet<>(entries);
		} finally {
			if (entries != null) {
				entries.clear();
			}
		}
	}

	private static String decodeLiteral(String encoded) {
		char[] input = null;
		if (encoded != null) {
			input = encoded.toCharArray();
		}
		char[] output = new char[input.length];
		char[] block = new char[2];
		// The input length must be even, otherwise input[i + 1] goes out of bounds. Each pair is
		// decrypted as one block with the keys in order D, A, C, B.
		for (int i = 0; i < input.length; i += 2) {
			block[0] = input[i];
			block[1] = input[i + 1];
			TeaCharDecipher.decryptBlock(block, decodeKeyD,
					decodeKeyA, decodeKeyC, decodeKeyB);
			output[i] = block[0];
			output[i + 1] = block[1];
		}
		// the first decoded char holds the length of the text
		return new String(output, 1, output[0]);
	}

	/**
	 * Linear scan using Arrays.equals, so matching is by content.
	 */
	private boolean containsArray(List<byte[]> entries, byte[] value) {
		Iterator<byte[]> iterator = entries.iterator();
		while (iterator.hasNext()) {
			if (Arrays.equals(iterator.next(), value)) {
				return true;
			}
		}
		return false;
	}

	public void store(byte[] key, SecureByteArray value, boolean wipeValue) throws CipherException {
		if (IdpCoreSession.getPlatformInfo().isDebugged()) {
			throw new ProtectionException(decodeLiteral("").intern());
		}
		CodecHelper.checkAllNotNull(new Object[]{key});
		CodecHelper.checkAllNotNull(new Object[]{value});
		byte[] valueBytes = null;
		try {
			valueBytes = value.toByteArray();
			this.handle.setKeys(key, valueBytes);
		} finally {
			CodecHelper.transformInPlace(valueBytes);
			// With wipeValue false the caller keeps ownership of value and must wipe it itself.
			if (wipeValue) {
				value.wipe();
			}
		}
	}

	public boolean hasKey() {
		if (IdpCoreSession.getPlatformInfo().isDebugged()) {
			throw new ProtectionException(decodeLiteral("").intern());
		}
		// The result is the handle's isClosed status.
		return this.handle.isClosed();
	}

	public void remove(byte[] key) throws CipherException {
		if (IdpCoreSession.getPlatformInfo().isDebugged()) {
			throw new ProtectionException(decodeLiteral("").intern());
		}
		CodecHelper.checkAllNotNull(new Object[]{key});
		// A key not present is a no-op; containsEntry repeats the debugger check.
		if (containsEntry(key)) {
			this.handle.update(key);
		}
	}

	public static void initDecodeKeys() {
		decodeKeyB = '\ucfdc';
		decodeKeyD = '\u6b0b';
		decodeKeyC = '\ud6d1';
		decodeKeyA = '\ua925';
	}

	/**
	 * The cast to T is erased, so any Throwable, checked or not, escapes without being declared;
	 * the RuntimeException return type lets callers write throw sneakyThrow(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
