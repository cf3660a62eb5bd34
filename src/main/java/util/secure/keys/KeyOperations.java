/*
 * Declares the two key operations that take a NativeAuthInput. exportKey yields a key string.
 * transform also takes a transformation name, a salt, an int array and byte arrays, and
 * SecureKeyHandle pairs each int entry with one byte array.
 */
package util.secure.keys;

import com.welrotec.idp.mobile.core.IdpException;

import util.auth.modes.NativeAuthInput;
import util.errors.InvalidInputException;
import util.errors.UnsupportedOperationException;
import util.app.error.ProcessingException;

public interface KeyOperations {

	String exportKey(NativeAuthInput arguments) throws InvalidInputException, ProcessingException,
			UnsupportedOperationException, IdpException;

	String transform(NativeAuthInput arguments, String keyType, String salt, int[] keyTypes,
			byte[][] data) throws InvalidInputException, ProcessingException,
			UnsupportedOperationException, IdpException;
}
