/*
 * Opens, creates or loads native secrets and keys by name through NativeBridge and wraps each
 * returned pointer: secrets as NativeDataReader seen through FingerprintInfo, keys as
 * NativeKeyHandle seen through CodeReader. Each factory method allocates a PointerByReference,
 * makes the native call, checks its status with StatusChecker and only then wraps ref.getValue(),
 * so a failing status throws before any wrapper exists. The create methods accept a null secret
 * and send length 0 for it. The static counters stepA and stepB change after every call, and in
 * loadKey and loadSecret their parity decides whether the wrapper is returned.
 */
package util.ffi.bridge;

import util.core.ffi.bridge.NativeBridge;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.sun.jna.ptr.PointerByReference;

import util.ffi.model.NativeDataReader;
import util.ffi.model.NativeKeyHandle;
import util.a.y.status.StatusChecker;

public class VaultFactory {

  // State counters updated along every path
  private static int stepA = 1;

  private static int stepB;

  public static FingerprintInfo openSecret(String name) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
    PointerByReference ref = new PointerByReference();
    int status = NativeBridge.instance.createFile(ref, name);
    StatusChecker.checkCode(status);
    FingerprintInfo info = new NativeDataReader(ref.getValue());
    int current = stepB;
    // (c ^ 3) + 2(c & 3) equals stepB + 3.
    int mixed = (current ^ 3) + ((current & 3) << 1);
    stepA = mixed % 128;
    int parity = mixed % 2;
    return info;
  }

  public static FingerprintInfo createSecret(String name, byte[] secret) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
    PointerByReference ref = new PointerByReference();
    int length = 0;
    int mixed;
    // A null secret leaves length at 0, so the native side receives a null array with zero length.
    if ((secret == null ? 0 : 1) != 0) {
      length = secret.length;
      int current = stepA;
      mixed = (current ^ 0x1b) + ((current & 0x1b) << 1);
      stepB = mixed % 128;
    } else {
      int current = stepB;
      int toggled = current & ~0x39 | ~current & 0x39;
      int doubled = -(-((current & 0x39) << 1));
      int sum = ((toggled | doubled) << 1) - (toggled ^ doubled);
      stepA = sum % 128;
      int sumParity = sum % 2;
      int common = current & 0x69;
      mixed = ((current ^ 0x69 | common) << 1) - ~-((current | 0x69) & ~common) - 1;
      stepA = mixed % 128;
    }
    int parity = mixed % 2;
    int status = NativeBridge.instance.openHandle(ref, name, secret, length);
    StatusChecker.checkCode(status);
    FingerprintInfo info = new NativeDataReader(ref.getValue());
    int tail = stepB;
    int tailCommon = tail & 0x3d;
    // tailCommon plus (t ^ 0x3d | tailCommon) equals stepB + 61.
    int tailMix = tailCommon + (tail ^ 0x3d | tailCommon);
    stepA = tailMix % 128;
    int tailParity = tailMix % 2;
    return info;
  }

  public static CodeReader openKey(String name) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
    PointerByReference ref = new PointerByReference();
    int status = NativeBridge.instance.createHandle(ref, name);
    StatusChecker.checkCode(status);
    CodeReader info = new NativeKeyHandle(ref.getValue());
    int current = stepB;
    int mixed = ((current | 0x2e) << 1) - (current ^ 0x2e) + 0 - 1;
    stepA = mixed % 128;
    int parity = mixed % 2;
    return info;
  }

  public static CodeReader createKey(String name, byte[] secret) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
    PointerByReference ref = new PointerByReference();
    int length = 0;
    // As in createSecret, a null secret is passed on with length 0.
    if ((secret == null ? 61 : 92) != 61) {
      length = secret.length;
      int current = stepA;
      int common = current & 0x17;
      int mixed = common - ~-(-(current ^ 0x17 | common)) - 1;
      stepB = mixed % 128;
      int parity = mixed % 2;
    } else {
      int current = stepA;
      int first = current + 84 - 0 - 1;
      stepB = first % 128;
      int firstParity = first % 2;
      int second = current + 107;
      stepB = second % 128;
      int secondParity = second % 2;
    }
    int status = NativeBridge.instance.openWithKey(ref, name, secret, length);
    StatusChecker.checkCode(status);
    CodeReader info = new NativeKeyHandle(ref.getValue());
    int tail = stepB;
    // (t & 0x3b) + (t | 0x3b) equals stepB + 59.
    int tailMix = (tail & 0x3b) + (tail | 0x3b);
    stepA = tailMix % 128;
    int tailParity = tailMix % 2;
    return info;
  }

  public static CodeReader loadKey(String name) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
    PointerByReference ref = new PointerByReference();
    int status = NativeBridge.instance.readNativeBlock(ref, name);
    StatusChecker.checkCode(status);
    CodeReader info = new NativeKeyHandle(ref.getValue());
    int current = stepB;
    int toggled = current ^ 0x61;
    int doubled = (current & 0x61 | toggled) << 1;
    int negated = -toggled;
    int mixed = (doubled ^ negated) + ((doubled & negated) << 1);
    stepA = mixed % 128;
    // mixed equals stepB + 97, so the wrapper is returned when stepB is even; stepB starts at 0,
    // giving 97.
    if ((mixed % 2 == 0 ? 0 : 1) != 0) {
      return info;
    }
    try {
      throw null;
    } catch (Throwable thrown) {
      throw thrown;
    }
  }

  public static FingerprintInfo loadSecret(String name) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
    PointerByReference ref = new PointerByReference();
    int status = NativeBridge.instance.createEntry(ref, name);
    StatusChecker.checkCode(status);
    FingerprintInfo info = new NativeDataReader(ref.getValue());
    int current = stepB;
    int mixed = ((current | 0x15) << 1) - (current ^ 0x15);
    stepA = mixed % 128;
    // mixed equals stepB + 21, so an even stepB gives an odd value and the wrapper is returned;
    // from 0 it is 21.
    if ((mixed % 2 == 0 ? 0 : 1) == 1) {
      return info;
    }
    try {
      throw null;
    } catch (Throwable thrown) {
      throw thrown;
    }
  }
}
