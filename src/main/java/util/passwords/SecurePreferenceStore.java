/*
 * Keeps per-key string and boolean entries in a SharedPreferences file reached through the
 * application context, naming each entry as the caller's key plus a fixed suffix built at runtime
 * by decodeString. Two index entries hold the known keys as one joined string; getKeyNames and
 * getSecureKeyNames parse them into cached sets, and putEntry, removeEntries and putValueAndFlag
 * change the set and rewrite the index in the same editor commit. The static initializer must fill
 * the tables before any suffix or file name can be built. Public accessors are synchronized on the
 * instance, which guards both caches.
 */
package util.passwords;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class SecurePreferenceStore {
	/**
	 * Null until getSecureKeyNames first parses the index; putValueAndFlag then changes it in
	 * place and it is never reloaded from the file.
	 */
	private Set<String> secureKeysCache = null;
	private Set<String> keyNamesCache = null;
	private static int fieldSeed;
	private static char[] dataChars;

	/**
	 * Multiplied by the character position in decodeString; after the cast to char only the low 16
	 * bits of each product matter.
	 */
	private static long xorSeed;
	private static byte[] byteTable;
	static {
		// initConstants must run first because it sets dataChars and xorSeed, which decodeString
		// reads; initTables sets byteTable for decodeText.
		initConstants();
		initTables();
	}

	public String generateUuid() {
		return UUID.randomUUID().toString();
	}

	public synchronized String getString2(String key) {
		// Missing entries come back as an empty string here, while getAlternate and getSecret
		// return null.
		String value = getPreferences().getString(key + decodeString(13, (char) 39982, 4).intern(), "");
		return value;
	}

	public String newToken() {
		String result = UUID.randomUUID().toString();
		return result;
	}

	public synchronized String getAlternate(String key) {
		String value = getPreferences()
				.getString(key + decodeString(17, (char) 0, 10).intern(), null);
		return value;
	}

	public synchronized Set<String> getKeyNames() {
		// The returned set is the live cache, so anything a caller adds or removes also changes
		// what putEntry and removeEntries see.
		if (keyNamesCache == null) {
			keyNamesCache = new HashSet<String>();
			String names = getPreferences()
					.getString(decodeString(0, (char) 0, 12).intern(), "");
			// An empty index splits into one empty token, which the length check drops, so the set
			// stays empty.
			String[] splitNames = names
					.split(decodeString(12, (char) 18762, 1).intern());
			int length = splitNames.length;
			for (int i = 0; i < length; i++) {
				String token = splitNames[i].trim();
				if (token.length() > 0) {
					keyNamesCache.add(token);
				}
			}
		}
		return keyNamesCache;
	}

	public synchronized String getSecret(String key) {
		String value = getPreferences()
				.getString(key + decodeString(41, (char) 0, 5).intern(), null);
		return value;
	}

	public synchronized void putEntry(String key, String secret, String flag) {
		SharedPreferences.Editor editor = getPreferences().edit();

		Set<String> keys = getKeyNames();

		// The index is rewritten only for a new key; later puts for the same key write just the
		// value entries.
		if (!keys.contains(key)) {
			keys.add(key);
			editor.putString(decodeString(0, (char) 0, 12).intern(),
					joinKeys(keys));
		}

		editor.putString(key + decodeString(13, (char) 39982, 4).intern(),
				secret);

		// A null flag deletes the stored entry so getAlternate returns null rather than an old
		// value.
		if (flag != null) {
			editor.putString(key + decodeString(17, (char) 0, 10).intern(),
					flag);
		} else {
			editor.remove(key + decodeString(17, (char) 0, 10).intern());
		}
		// commit writes synchronously and its result is ignored; the cached set has already
		// changed even if the write fails.
		editor.commit();
	}

	public synchronized Set<String> getSecureKeyNames() {
		if (secureKeysCache == null) {
			secureKeysCache = new HashSet<String>();
			String names = getPreferences()
					.getString(decodeString(27, (char) 0, 14).intern(), "");
			String[] splitNames = names
					.split(decodeString(12, (char) 18762, 1).intern());
			int length = splitNames.length;
			for (int i = 0; i < length; i++) {
				String token = splitNames[i].trim();
				if (token.length() > 0) {
					secureKeysCache.add(token);
				}
			}
		}

		return secureKeysCache;
	}

	public synchronized void removeEntries(String key) {
		SharedPreferences prefs = getPreferences();
		SharedPreferences.Editor editor = prefs.edit();

		Set<String> keys = getKeyNames();

		if (keys.contains(key)) {
			keys.remove(key);
			editor.putString(decodeString(0, (char) 0, 12).intern(),
					joinKeys(keys));
		}

		// Remove the raw entries that putEntry writes for the key
		Set<String> allKeys = prefs.getAll().keySet();
		// Only the two exact names putEntry writes are removed; entries from putValueAndFlag and
		// the secure index stay untouched.
		for (Iterator<String> iterator = allKeys.iterator(); iterator.hasNext();) {
			String entry = iterator.next();
			if (entry.equals(key + decodeString(13, (char) 39982, 4).intern())
					|| entry.equals(key + decodeString(17, (char) 0, 10).intern())) {
				editor.remove(entry);
			}
		}

		editor.commit();
	}

	public synchronized boolean getFlag(String key) {
		boolean flag = getPreferences()
				.getBoolean(key + decodeString(46, (char) 19514, 13).intern(), false);
		return flag;
	}

	// Decodes an obfuscated string from the character table
	private static String decodeString(int index, char mask, int length) {
		char[] cArray = new char[length];

		for (int j = 0; j < length; j++) {
			// At j = 0 the product is zero, so the first char is only the table char XOR mask;
			// later chars also mix in j times xorSeed.
			cArray[j] = (char) (dataChars[index + j] ^ j * xorSeed ^ mask);
		}

		return new String(cArray);
	}

	public synchronized void putValueAndFlag(String key, String value,
			boolean flag) {
		SharedPreferences.Editor editor = getPreferences().edit();

		Set<String> keys = getSecureKeyNames();

		if (!keys.contains(key)) {
			keys.add(key);
			editor.putString(decodeString(27, (char) 0, 14).intern(),
					joinKeys(keys));
		}

		// Both entries go into the same commit as the secure index, which is kept apart from the
		// index used by putEntry.
		editor.putString(key + decodeString(41, (char) 0, 5).intern(), value);
		editor.putBoolean(key + decodeString(46, (char) 19514, 13).intern(), flag);
		editor.commit();
	}

	private String joinKeys(Set<String> keys) {
		StringBuilder sb = new StringBuilder();

		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			// The separator goes only between items; order follows HashSet iteration, which the
			// parsers ignore.
			if (sb.length() > 0) {
				sb.append(decodeString(12, (char) 18762, 1).intern());
			}

			sb.append(key);
		}

		return sb.toString();
	}

	private static void initTables() {
		byteTable = new byte[]{};

		fieldSeed = 157;
	}

	private SharedPreferences getPreferences() {
		try {
			SharedPreferences preferences;
			Context context = ApplicationContextHolder.getContext();
			String preferencesName = decodeString(59, (char) 33712, 19).intern();
			int argument = 0;

			try {
				Object[] arguments = new Object[2];
				// The name and the int 0 fill the two slots in the order of the String, int
				// parameter types given to getMethod.
				arguments[1] = argument;
				arguments[0] = preferencesName;
				byte[] bArray = byteTable;

				// Looks up the accessor by reflection using encoded names
				byte classSeed = (byte) -bArray[30];
				Class<?> clazz = Class.forName(decodeText(classSeed, classSeed, bArray[30]));
				byte methodSeed = (byte) (bArray[30] + 1);
				preferences = (SharedPreferences) clazz.getMethod(
						decodeText(methodSeed, methodSeed, (byte) -bArray[4]),
						String.class, int.class).invoke(context, arguments);
			} catch (Throwable e) {
				// Method.invoke wraps exceptions from the called method in
				// InvocationTargetException, so the cause is rethrown to surface the real error.
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			return preferences;
		} catch (Throwable undeclared) {
			// Lets the checked Throwable escape a method that declares none; the RuntimeException
			// return type only lets the call be written as a throw.
			throw sneakyThrow(undeclared);
		}
	}

	public static void initConstants() {
		xorSeed = -3695646812056363828L;
		dataChars = new char[]{};
	}

	// Decodes an obfuscated string from the byte table
	private static String decodeText(short seed, int count, byte offset) {
		byte[] bArray = byteTable;
		// The output length depends only on count, for example count 1 gives 23 bytes.
		int size = count * 3 + 20;
		int index = offset + 4;
		int value = 103 - seed * 6;
		byte[] bytes = new byte[size];
		int written;
		int step;

		if (bArray == null) {
			written = 0;
			step = size;
			value = index;
		} else {
			written = 0;
			// Each later byte is the previous value minus the next table byte minus 8.
			bytes[written++] = (byte) value;
			index++;
			if (written == size) {
				// This constructor makes each byte one char with a zero high byte.
				return new String(bytes, 0);
			}
			step = bArray[index];
		}

		while (true) {
			value = value - step - 8;
			bytes[written++] = (byte) value;
			index++;
			if (written == size) {
				break;
			}
			step = bArray[index];
		}

		return new String(bytes, 0);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
