/*
 * Represents a software OATH token built from a FingerprintInfo record and a CodeReader store,
 * both kept in fields inherited from AbstractOtpToken. The constructor checks its three arguments
 * and copies the type and user id out of the record. It builds one PinChanger and one
 * ActivatedModesReader over the same record and store, then rejects records whose mode is not 2.
 * Auth-mode queries and changes go to the ActivatedModesReader, PIN changes go to the PinChanger,
 * and each multi-mode upgrade uses a new TokenOperation. The static initializer fills the two
 * tables that decodeBytes reads.
 */
package util.oath;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.authentication.AuthMode;
import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthInput;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleException;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.oath.soft.SoftOathToken;

import java.util.Set;

import util.a.y.status.CodecHelper;
import util.idp.token.ActivatedModesReader;
import util.ffi.bridge.FingerprintInfo;
import util.ffi.bridge.CodeReader;
import util.credential.PinChanger;
import util.signing.TokenOperation;
import util.pinauth.PinInput;
import util.charmix.IndexMath;
import util.idp.token.AbstractOtpToken;

public class SoftOathTokenImpl extends AbstractOtpToken implements
		SoftOathToken {

	/**
	 * Divisor handed to IndexMath in decodeBytes to split each char into a quotient and a
	 * remainder; set by initTables.
	 */
	private static char bufXorKey;
	/**
	 * Lookup table read at the positions IndexMath.linearIndex computes in decodeBytes.
	 */
	private static char[] bufXorTab;

	static {
		// Runs once at class load, so both tables are set before any constructor can reach
		// decodeBytes.
		initTables();
	}

	private final byte tokenType;

	private final int userTokenId;

	private final PinChanger pinManager;

	private final ActivatedModesReader authModeManager;

	public SoftOathTokenImpl(String str, FingerprintInfo ti,
			CodeReader secretStore) throws IdpStorageException,
			PasswordManagerException, DeviceFingerprintException {
		// The arguments go to CodecHelper.checkAllNotNull one at a time, in the order ti,
		// secretStore, str, before any field is assigned.
		CodecHelper.checkAllNotNull(new Object[]{ti});
		CodecHelper.checkAllNotNull(new Object[]{secretStore});
		CodecHelper.checkAllNotNull(new Object[]{str});

		this.alias = str;
		this.tokenData = ti;
		this.store = secretStore;

		// The cast keeps only the low eight bits of the count, so a count of 300 is stored as 44.
		this.tokenType = (byte) ti.getCount();
		this.userTokenId = ti.getOffset();

		// Both helpers get the same record and store references that this token holds.
		this.pinManager = new PinChanger(this.tokenData, this.store);
		this.authModeManager = new ActivatedModesReader(ti, secretStore);

		// The mode is checked only after both helpers are built, so a record with any other mode
		// still constructs them before the IllegalStateException.
		if (ti.getMode() != 2) {
			throw new IllegalStateException(decodeBytes("", 24, (byte) 41)
					.intern());
		}
	}

	@Override
	public void activateAuthMode(AuthMode authMode, AuthInput authInput)
			throws IdpStorageException, IdpAuthException,
			PasswordManagerException, DeviceFingerprintException {
		CodecHelper.checkAllNotNull(new Object[]{authMode});
		CodecHelper.checkAllNotNull(new Object[]{authInput});

		authModeManager.activateAuthMode(authMode, authInput);
	}

	@Override
	public void changePin(PinAuthInput oldPin, PinAuthInput newPin)
			throws PinRuleException, IdpStorageException,
			PasswordManagerException, DeviceFingerprintException {
		CodecHelper.checkAllNotNull(new Object[]{oldPin});
		CodecHelper.checkAllNotNull(new Object[]{newPin});

		// The PinAuthInput arguments are cast to PinInput, so an input of any other class fails
		// with ClassCastException.
		pinManager.changePin((PinInput) oldPin, (PinInput) newPin);
	}

	@Override
	public void deactivateAuthMode(AuthMode authMode)
			throws IdpStorageException, IdpAuthException,
			PasswordManagerException, DeviceFingerprintException {
		CodecHelper.checkAllNotNull(new Object[]{authMode});
		authModeManager.deactivateAuthMode(authMode);
	}

	@Override
	public boolean isAuthModeActive(AuthMode authMode)
			throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpAuthException {
		CodecHelper.checkAllNotNull(new Object[]{authMode});
		boolean val = authModeManager.isAuthModeActive(authMode);
		return val;
	}

	@Override
	public void upgradeToMultiAuthMode(PinAuthInput authInput) throws IdpException {
		CodecHelper.checkAllNotNull(new Object[]{authInput});

		// A new TokenOperation is built on every call, over this token's record and store.
		new TokenOperation(this.tokenData, this.store).execute((PinInput) authInput);
	}

	public CodeReader getTokenContext() {
		return this.store;
	}

	// Decodes an obfuscated string literal pair by pair through the substitution table.
	private static String decodeBytes(String str, int n, byte xor) {
		char data[] = str != null ? str.toCharArray() : null;
		char xorTab[] = bufXorTab;
		char xorKey = bufXorKey;
		char res[] = new char[n];

		// An odd length has its last char shifted by xor alone and n made even, so the pair loop
		// covers the rest. For example, n = 5 fills res[4] here and leaves indexes 0 to 3 for the
		// loop.
		if (n % 2 != 0) {
			n--;
			res[n] = (char) (data[n] - xor);
		}

		if (n > 1) {
			for (int i = 0; i < n; i = i + 2) {
				char xind1 = data[i];
				char xind2 = data[i + 1];

				// A pair of equal chars skips the table and only has xor subtracted from each
				// char.
				if (xind1 == xind2) {
					res[i] = (char) (xind1 - xor);
					res[i + 1] = (char) (xind2 - xor);
					continue;
				}

				// The quotient and remainder of both chars are compared across the pair to choose
				// one of the three branches below.
				int res1 = IndexMath.quotient(xind1, xorKey);
				int res2 = IndexMath.remainder(xind1, xorKey);
				int res3 = IndexMath.quotient(xind2, xorKey);
				int res4 = IndexMath.remainder(xind2, xorKey);

				// If the remainders match, both quotients are stepped back with previousIndex and
				// the remainders are kept.
				if (res2 == res4) {
					res1 = IndexMath.previousIndex(res1, xorKey);
					res3 = IndexMath.previousIndex(res3, xorKey);
					int pos1 = IndexMath.linearIndex(res1, res2, xorKey);
					int pos2 = IndexMath.linearIndex(res3, res4, xorKey);
					res[i] = xorTab[pos1];
					res[i + 1] = xorTab[pos2];
				} else if (res1 == res3) {
					res2 = IndexMath.previousIndex(res2, xorKey);
					res4 = IndexMath.previousIndex(res4, xorKey);
					int pos1 = IndexMath.linearIndex(res1, res2, xorKey);
					int pos2 = IndexMath.linearIndex(res3, res4, xorKey);
					res[i] = xorTab[pos1];
					res[i + 1] = xorTab[pos2];
				} else {
					int pos1 = IndexMath.linearIndex(res1, res4, xorKey);
					int pos2 = IndexMath.linearIndex(res3, res2, xorKey);
					res[i] = xorTab[pos1];
					res[i + 1] = xorTab[pos2];
				}
			}
		}
		return new String(res);
	}

	/**
	 * Returns the field's own reference, so callers share the record with this token.
	 */
	public FingerprintInfo getTokenInfo() {
		FingerprintInfo tokenG = this.tokenData;
		return tokenG;
	}

	@Override
	public String getUUID() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		// Like isMultiAuthModeEnabled and getActivatedModes, this passes straight to
		// authModeManager with no argument checks of its own.
		return authModeManager.getUUID();
	}

	@Override
	public boolean isMultiAuthModeEnabled() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		return authModeManager.isMultiAuthModeEnabled();
	}

	@Override
	public boolean isSoft() {
		return true;
	}

	@Override
	public int getUserTokenId() {
		return userTokenId;
	}

	@Override
	public String getName() {
		return alias;
	}

	private static void initTables() {
		bufXorKey = 4;
		bufXorTab = new char[] {};
	}

	@Override
	public Set<AuthMode> getActivatedModes() throws IdpStorageException,
			PasswordManagerException, DeviceFingerprintException,
			IdpAuthException {
		Set<AuthMode> authModes = authModeManager.getActivatedModes();
		return authModes;
	}
}
