/*
 * Wraps a native fingerprint-token handle and runs its operations through NativeBridge. The
 * constructor serialises a DeviceFingerprintToken built from the policy, passes it with a context
 * value to transformData and keeps the returned pointer; writeKey, transform and setName all pass
 * that pointer back, and each native status goes through StatusChecker.checkCode, which may throw.
 * finalize can hand a non-null handle to getState and clear the field. Every method also updates
 * the shared static counters stepCounter and phaseA/B/C, and their parity selects the branch
 * taken, so the order of calls across all instances affects which route a call follows.
 */
package util.ffi.bridge;

import util.core.ffi.bridge.NativeBridge;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.devicefingerprint.DeviceFingerprintTokenPolicy;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.crypto7.SecureRandomHelper;
import util.a.y.fingerprint.DeviceFingerprintToken;
import util.pinauth.PinInput;
import util.auth.runtime.IdpCoreSession;
import util.error2.ProtectionException;
import util.a.y.status.CodecHelper;
import util.a.y.status.StatusChecker;
import util.store.KeyDescriptor;
import util.store.KeyWriter;

public class FingerprintToken implements KeyWriter {

  // Key and table used by decodeString to rebuild encoded strings
  private static long xorKey;

  private static char[] xorTable;

  // State counters updated along every path
  private static int stepCounter = 1;

  /**
   * phaseA, phaseB and phaseC are reduced modulo 128 on most updates, and their parity picks the
   * route inside each method.
   */
  private static int phaseA;

  private static int phaseB;

  private static int phaseC;

  static {
    // decodeString reads xorKey and xorTable, so the tables are filled before any other static
    // state is set.
    initTables();
    phaseA = 0;
    phaseB = 1;
    // With stepCounter starting at 1, step is 118, so phaseC starts at 118.
    int step = stepCounter + 117;
    phaseC = step % 128;
    int parity = step % 2;
  }

  private boolean released;

  /**
   * Native pointer written by transformData; every native call in this class receives it, and
   * finalize sets it to null once getState passes the status check.
   */
  private Pointer handle;

  /**
   * The policy is serialised twice, once through toBytes and once through getData, and each array
   * goes to transformData with its own length.
   */
  public FingerprintToken(DeviceFingerprintTokenPolicy policy, int context) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
    this.released = false;
    CodecHelper.checkAllNotNull(new Object[] {policy});
    CodecHelper.checkAllNotNull(new Object[] {Integer.valueOf(context)});
    PointerByReference result = new PointerByReference();
    DeviceFingerprintToken token = new DeviceFingerprintToken(policy);
    int statusCode = NativeBridge.instance.transformData(result, token.toBytes(), token.toBytes().length, token.getData(), token.getData().length, context);
    // The status is checked before the pointer is read, so a failing status aborts construction
    // with handle still null.
    StatusChecker.checkCode(statusCode);
    this.handle = result.getValue();
  }

  /**
   * Turns a descriptor name into a slot number by dropping its first character and parsing the
   * rest as a decimal integer.
   */
  private int parseIndex(KeyDescriptor descriptor) {
    int step = phaseC + 23;
    int counter = step % 128;
    stepCounter = counter;
    int parity = step % 2;
    int current = phaseB;
    // This expression equals phaseB + 67, so an even phaseB gives an odd sum and route 40; with
    // the initial phaseB of 1, mixed is 68 and route 98 is taken.
    int mixed = ((current ^ 0x43 | current & 0x43) << 1) - ~-(~current & 0x43 | current & ~0x43) - 1;
    phaseA = mixed % 128;
    int route;
    if (mixed % 2 != 0) {
      counter += 101;
      phaseC = counter % 128;
      int flag = counter % 2;
      route = 40;
    } else {
      route = 98;
    }
    // substring(1) throws on an empty name, and Integer.valueOf throws NumberFormatException when
    // the remainder is not a decimal integer.
    int index;
    if (route != 98) {
      index = Integer.valueOf(descriptor.getName().substring(1)).intValue() / 1;
    } else {
      int value = Integer.valueOf(descriptor.getName().substring(1));
      // (value | -1) is -1, so this computes -2 - ~value, which is value - 1; a name whose digits
      // are 12 yields 11 on this route and 12 on route 40.
      index = ((value | 0xffffffff) << 1) - ~value;
    }
    int tail = phaseA;
    // (t ^ 0x4f) + 2(t & 0x4f) equals t + 79, so phaseB becomes (phaseA + 79) mod 128.
    int tailMix = (tail ^ 0x4f) + ((tail & 0x4f) << 1);
    phaseB = tailMix % 128;
    int tailParity = tailMix % 2;
    return index;
  }

  @Override
  public void finalize() {
    try {
      int current = phaseA;
      int sum = (current & 0x7e) + (current | 0x7e);
      // sum is phaseA + 126 and this step subtracts one, so state is phaseA + 125; from the
      // initial phaseA of 0 it is 125, which is odd and selects route 67.
      int state = ((sum | 0xffffffff) << 1) - ~sum;
      phaseB = state % 128;
      int route;
      if (state % 2 == 0) {
        route = 30;
      } else {
        int step = stepCounter + 55;
        phaseC = step % 128;
        int parity = step % 2;
        route = 67;
      }
      Throwable failure;
      // Labelled blocks route each failure: breaking out of unexpected keeps a Throwable that is
      // rethrown after super.finalize, idpFailure runs super.finalize once more for an
      // IdpException, finalized records an error from super.finalize, and done skips to the
      // closing counter update.
      unexpected: {
        if (route != 30) {
          int outcome = 0;
          done: {
            finalized: {
              Throwable finalizeError;
              idpFailure: {
                Pointer pointer;
                IdpException idpError;
                try {
                  try {
                    if (false) {
                      throw (IdpException) null;
                    }
                    pointer = this.handle;
                  } catch (IdpException e) {
                    idpError = e;
                    break idpFailure;
                  }
                } catch (Throwable t) {
                  failure = t;
                  break unexpected;
                }
                int counter = stepCounter;
                int releaseRoute;
                // A null handle, as after an earlier successful finalize or a constructor that
                // threw, skips the native call.
                if (pointer != null) {
                  counter += 85;
                  phaseC = counter % 128;
                  int parity = counter % 2;
                  releaseRoute = 69;
                } else {
                  counter += 45;
                  phaseC = counter % 128;
                  int parity = counter % 2;
                  releaseRoute = 36;
                }
                if (releaseRoute == 69) {
                  try {
                    try {
                      // The field is cleared only after checkCode accepts the status, so a failing
                      // status leaves the pointer in place. An IdpException here is held in
                      // idpError and not rethrown.
                      int statusCode = NativeBridge.instance.getState(pointer);
                      StatusChecker.checkCode(statusCode);
                      this.handle = null;
                    } catch (IdpException e) {
                      idpError = e;
                      break idpFailure;
                    }
                  } catch (Throwable t) {
                    failure = t;
                    break unexpected;
                  }
                  int next = phaseA;
                  int mixed = (next & 0x15) - ~-(-(next | 0x15)) - 1;
                  phaseB = mixed % 128;
                  if (mixed % 2 != 0) {
                    int step = stepCounter + 77;
                    phaseC = step % 128;
                    int parity = step % 2;
                  }
                }
                // Runs when the release path finishes without an IdpException; a Throwable from it
                // is recorded in finalizeError rather than propagated.
                try {
                  super.finalize();
                } catch (Throwable t) {
                  finalizeError = t;
                  break finalized;
                }
                int value = phaseB;
                int common = value & 0x75;
                int doubled = (value ^ 0x75 | common) << 1;
                int negated = -((value | 0x75) & ~common);
                int result = ((doubled | negated) << 1) - (negated ^ doubled);
                phaseA = result % 128;
                int resultParity = result % 2;
                break done;
              }
              // Reached only after an IdpException was captured, so super.finalize still runs on
              // that path before the common tail.
              try {
                super.finalize();
              } catch (Throwable t) {
                finalizeError = t;
              }
            }
          }
          // Common tail: the counter parity picks one of two mixes, and the method returns
          // normally when the chosen mix comes out even.
          int step = phaseC + 47;
          int counter = stepCounter = step % 128;
          if ((step % 2 == 0 ? 75 : 96) != 75) {
            int value = phaseB;
            int mixed = (value & ~0x51 | ~value & 0x51) - ~((value & 0x51) << 1) - 1;
            phaseA = mixed % 128;
            if (mixed % 2 == 0) {
              outcome = 1;
            }
          } else {
            int value = phaseB;
            int mixed = ((~value & (value & ~0 ^ 0x45)) >>> ~((0x45 & value) * 0)) - 1;
            phaseA = mixed % 2372;
            if (mixed % 2 == 0) {
              outcome = 1;
            }
          }
          if (outcome == 1) {
            int last = counter + 81;
            phaseC = last % 128;
            int lastParity = last % 2;
            return;
          }
          try {
            throw null;
          } catch (Throwable t) {
            throw t;
          }
        }
        try {
          throw null;
        } catch (Throwable t) {
          failure = t;
        }
      }
      // Every path that stored a Throwable in failure runs super.finalize first, ignoring any
      // error from it, and then rethrows that Throwable.
      try {
        super.finalize();
      } catch (Throwable ignored) {
      }
      throw failure;
    } catch (Throwable undeclared) {
      // sneakyThrow rethrows any Throwable unchanged, so checked exceptions leave finalize without
      // being declared.
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public final void writeKey(KeyDescriptor descriptor, byte[] output) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
    int counter = stepCounter;
    int step = counter + 73;
    phaseC = step % 128;
    int parity = step % 2;
    int next = phaseA + 55;
    phaseB = next % 128;
    int route;
    // An even phaseA makes next odd, which leads to the readBlock path through route 65 or 123;
    // from the initial phaseA of 0, next is 55.
    if (next % 2 == 0) {
      counter += 105;
      phaseC = counter % 128;
      int flag = counter % 2;
      route = 53;
    } else {
      counter += 99;
      phaseC = counter % 128;
      route = (counter % 2 != 0 ? 5 : 52) != 5 ? 65 : 123;
    }
    if (route != 53) {
      // The slot comes from parseIndex, which depends on and changes phaseB, so repeated calls can
      // map the same name to its number or that number minus one.
      int index = parseIndex(descriptor);
      int matched;
      if (descriptor.equals(ChannelKeys.PRIMARY)) {
        int base = stepCounter;
        int first = base + 21;
        phaseC = first % 128;
        int firstParity = first % 2;
        int second = base + 107;
        phaseC = second % 128;
        int secondParity = second % 2;
        matched = 1;
      } else {
        matched = 0;
      }
      if (matched != 0) {
        // ChannelKeys.PRIMARY always reads slot 1001, overriding the parsed number; parseIndex
        // still runs first, so that descriptor's name must still parse.
        index = 1001;
        int current = phaseB;
        int common = current & 0x19;
        int doubled = (current ^ 0x19 | common) << 1;
        int negated = -((current | 0x19) & ~common);
        int sum = (doubled & negated) + (negated | doubled);
        phaseA = sum % 128;
        int sumParity = sum % 2;
      }
      // readBlock is told to fill all of output; a null output array throws before the native
      // call.
      int statusCode = NativeBridge.instance.readBlock(this.handle, index, output, output.length);
      StatusChecker.checkCode(statusCode);
      int tailStep = phaseC + 3;
      stepCounter = tailStep % 128;
      int tailParity = tailStep % 2;
      int current = phaseA;
      int mixed = (current & ~0x25 | ~current & 0x25) + ((current & 0x25) << 1);
      phaseB = mixed % 128;
      int mixedParity = mixed % 2;
      return;
    }
    // On route 53 the descriptor is still parsed and compared, so a bad name fails the same way,
    // but no native read happens.
    parseIndex(descriptor);
    descriptor.equals(ChannelKeys.PRIMARY);
    try {
      throw null;
    } catch (Throwable thrown) {
      throw thrown;
    }
  }

  public final void transform(PinInput pin, final byte[] data) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
    int counter = phaseC;
    int step = counter + 115;
    int next = step % 128;
    stepCounter = next;
    int parity = step % 2;
    int other = phaseA + 13;
    phaseB = other % 128;
    int route;
    // An even phaseA makes other odd and selects the signing path; from the initial phaseA of 0,
    // other is 13.
    if (other % 2 == 0) {
      next += 83;
      phaseC = next % 128;
      int flag = next % 2;
      route = 0;
    } else {
      counter += 55;
      stepCounter = counter % 128;
      int flag = counter % 2;
      route = 1;
    }
    byte[] randomBytes = null;
    if (route != 0) {
      // A debugger attached to the process stops the call before any argument check or native
      // call.
      if (IdpCoreSession.getPlatformInfo().isDebugged()) {
        throw new ProtectionException(decodeString(0, '\u25ba', 17).intern());
      }
      CodecHelper.checkAllNotNull(new Object[] {pin});
      CodecHelper.checkAllNotNull(new Object[] {data});
      try {
        // A fresh 32-byte random value goes to signData together with the data and the PIN's
        // native pointer.
        randomBytes = new SecureRandomHelper().nextBytes(32);
        int statusCode = NativeBridge.instance.signData(this.handle, pin.getPointer(), data, data.length, randomBytes, randomBytes.length);
        StatusChecker.checkCode(statusCode);
      } finally {
        // The random buffer goes through transformInPlace whether or not signing succeeded, so it
        // is also processed when signData or checkCode fails.
        CodecHelper.transformInPlace(randomBytes);
      }
      int current = phaseB;
      int shifted = (current | 0x71) << 1;
      int negated = -(~current & 0x71 | current & ~0x71);
      int sum = (shifted & negated) + (negated | shifted);
      int updated = sum % 128;
      phaseA = updated;
      int sumParity = sum % 2;
      int followUp = phaseC + 111;
      stepCounter = followUp % 128;
      if ((followUp % 2 == 0 ? 1 : 0) != 0) {
        int left = updated | 0xffffffff | updated & ~0 ^ 0x4e;
        int right = -(-((updated & 0x4e) - 0));
        phaseB = (left ^ right) >>> (right & left) - 1 << 28837;
      } else {
        int left = updated & ~0x59 | ~updated & 0x59;
        int right = -(-((updated & 0x59) << 1));
        // left plus right equals updated + 89, so phaseB becomes (updated + 89) mod 128.
        int total = (left ^ right) + ((right & left) << 1);
        phaseB = total % 128;
        int totalParity = total % 2;
      }
      return;
    }
    IdpCoreSession.getPlatformInfo().isDebugged();
    try {
      throw null;
    } catch (Throwable thrown) {
      throw thrown;
    }
  }

  /**
   * Each output char is xorTable[offset + index] XOR (index * xorKey) XOR mask, cut to 16 bits by
   * the char cast, so offset + length must stay within the table's 17 entries; both callers pass
   * offset 0 and length 17, which fits exactly.
   */
  private static String decodeString(int offset, char mask, int length) {
    int step = phaseC + 105;
    stepCounter = step % 128;
    int parity = step % 2;
    char[] chars = new char[length];
    int index = 0;
    while ((index < length ? 0 : 1) != 1) {
      int next = phaseC + 35;
      stepCounter = next % 128;
      if ((next % 2 == 0 ? 95 : 70) != 70) {
        chars[index] = (char) (int) ((xorTable[offset / index] ^ index / xorKey) & mask);
        index += 112;
        continue;
      }
      chars[index] = (char) (int) (xorTable[offset + index] ^ index * xorKey ^ mask);
      index++;
    }
    return new String(chars);
  }

  public void setName(String name) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
    int counter = phaseC;
    int step = counter + 61;
    stepCounter = step % 128;
    int parity = step % 2;
    int current = phaseB;
    int common = current & 0x55;
    int doubled = (current ^ 0x55 | common) << 1;
    int negated = -((current | 0x55) & ~common);
    // doubled plus negated equals phaseB + 85, so phaseA becomes (phaseB + 85) mod 128; here both
    // parities go on to the native call.
    int sum = (doubled & negated) + (negated | doubled);
    phaseA = sum % 128;
    if (sum % 2 != 0) {
      counter += 85;
      stepCounter = counter % 128;
      int flag = counter % 2;
    }
    // As in transform, a debugger stops the call before the name is checked or sent to
    // queryByName.
    if (IdpCoreSession.getPlatformInfo().isDebugged()) {
      throw new ProtectionException(decodeString(0, '\u25ba', 17).intern());
    }
    CodecHelper.checkAllNotNull(new Object[] {name});
    int statusCode = NativeBridge.instance.queryByName(this.handle, name);
    StatusChecker.checkCode(statusCode);
    int tailBase = phaseC;
    int tailStep = tailBase + 85;
    stepCounter = tailStep % 128;
    int tailParity = tailStep % 2;
    int tailCurrent = phaseB;
    // This equals phaseB + 27 before the modulo.
    int tailMix = ((tailCurrent | 0x1c) << 1) - (tailCurrent ^ 0x1c) - 0 - 1;
    phaseA = tailMix % 128;
    if (tailMix % 2 != 0) {
      tailBase += 91;
      stepCounter = tailBase % 128;
      int flag = tailBase % 2;
    }
  }

  /**
   * Public, so it can be called again; each call reassigns xorKey and xorTable to these values.
   */
  public static void initTables() {
    xorKey = 8334815850373568882L;
    xorTable = new char[] {
        0x25fe,
        0xfcad,
        0x973c,
        0xa999,
        0x4015,
        0x1ae7,
        0x3d73,
        0xd7d6,
        0xee0a,
        0x80dc,
        0x5bab,
        0x7228,
        0x1487,
        0x2f13,
        0xc1f2,
        0x9871,
        0xb2fe };
  }

  /**
   * The cast to the type variable is erased at run time, so the original Throwable is thrown as it
   * is; the RuntimeException return type lets callers write throw sneakyThrow(...).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
