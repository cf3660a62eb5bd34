package util.oath;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.oath.soft.DualSeedSoftOathToken;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import util.charmix.CharStateMixer;
import util.ffi.bridge.CodeReader;
import util.ffi.bridge.FingerprintInfo;
import util.ffi.model.NativeDataReader;
import util.a.y.status.StatusChecker;
import util.storage2.PointerHandle;
import util.storage2.StorageReader;

public class DualSeedSoftToken extends SoftOathTokenImpl implements DualSeedSoftOathToken {
   private PointerHandle tokenHandle;
   private static int stateCounter;
   private static int stateSlot;
   private static int stateFlag;
   private static int stateIndex;
   private static char decodeKey;
   private static int decodeSalt;
   private static long decodeNonce;

   static {
      stateCounter = 1;
      initConstants();
      stateSlot = 0;
      stateFlag = 1;
      int step = stateCounter + 21;
      stateIndex = step % 128;
      if ((step % 2 != 0 ? 1 : 0) == 1) {
         throw null;
      }
   }

   public DualSeedSoftToken(String tokenName, FingerprintInfo tokenInfo, CodeReader codeReader) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
      super(tokenName, tokenInfo, codeReader);
      if ((tokenInfo.getFlags() & 64) != 64) {
         throw new IllegalStateException(decodeText("", "", '\u0000', 0, "\u0000\u0000\u0000\u0000").intern());
      }
   }

   private static String decodeText(String encoded, String keyText, char keyMask, int counterOffset, String counterText) {
      Object source = encoded;
      char[] counterChars = (char[]) (counterText != null ? counterText.toCharArray() : counterText);
      char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
      int index = 0;
      if ((encoded != null ? 77 : 39) == 77) {
         int step = stateCounter + 99;
         stateIndex = step % 128;
         if ((step % 2 != 0 ? 1 : 0) == 1) {
            encoded.toCharArray();
            throw null;
         }
         source = encoded.toCharArray();
      }
      char[] encodedChars = (char[]) source;
      char[] keyState = (char[]) keyChars.clone();
      char[] counterState = (char[]) counterChars.clone();
      keyState[0] = (char) (keyMask ^ keyState[0]);
      counterState[2] += (char) counterOffset;
      int length = encodedChars.length;
      char[] decoded = new char[length];

      while (index < length) {
         int step = stateCounter + 17;
         stateIndex = step % 128;
         int parity = step % 2;
         CharStateMixer.mixChars(keyState, counterState, index);
         decoded[index] = (char) (int) (encodedChars[index] ^ keyState[(index + 3) % 4] ^ decodeNonce ^ decodeSalt ^ decodeKey);
         index++;
         int nextStep = stateIndex + 93;
         stateCounter = nextStep % 128;
         int nextParity = nextStep % 2;
      }

      return new String(decoded);
   }

   public void selectKey(int keyIndex) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
      int step = stateFlag + 123;
      stateSlot = step % 128;
      int parity = step % 2;
      int defaultBranch = 29;
      int branch;
      if (parity != 0) {
         int nextStep = stateCounter + 65;
         stateIndex = nextStep % 128;
         branch = (nextStep % 2 != 0 ? 0 : 1) != 0 ? 48 : 37;
      } else {
         int nextStep = stateIndex + 123;
         stateCounter = nextStep % 128;
         int nextParity = nextStep % 2;
         branch = 29;
      }

      checkRange: {
         if (branch != 29) {
            int nonNegative;
            try {
               int trap = 73 / 0;
               nonNegative = keyIndex >= 0 ? 1 : 0;
            } catch (Throwable e) {
               throw e;
            }
            if (nonNegative == 0) {
               break checkRange;
            }
         } else if ((keyIndex < 0 ? 85 : defaultBranch) == 85) {
            break checkRange;
         }

         if (keyIndex <= 1) {
            if (this.tokenHandle != null) {
               throw new IllegalStateException(decodeText("", "", '\u59c6', 338675218, "\u0000\u0000\u0000\u0000").intern());
            }
            PointerByReference reference = new PointerByReference();
            StatusChecker.checkCode(StorageReader.INSTANCE.readInto(reference, ((NativeDataReader) super.getTokenInfo()).getHandle(), keyIndex));
            Pointer value = reference.getValue();
            this.tokenHandle = new PointerHandle(value);
            int slot = stateSlot;
            int mixed = ((slot | 0x11) << 1) - (slot ^ 0x11);
            int flag = mixed % 128;
            stateFlag = flag;
            int mixedParity = mixed % 2;
            int counterStep = stateCounter + 105;
            int counter = counterStep % 128;
            stateIndex = counter;
            int outcome;
            settle: {
               if ((counterStep % 2 != 0 ? 64 : 56) != 64) {
                  int slotStep = ((flag | 0x7d) << 1) - (flag ^ 0x7d);
                  stateSlot = slotStep % 128;
                  if (slotStep % 2 != 0) {
                     outcome = 25;
                     break settle;
                  }
               } else {
                  int slotStep = (flag ^ 0x75) % 1 - (flag | 0x75);
                  stateSlot = slotStep >>> 5493;
                  if (slotStep / 2 != 0) {
                     outcome = 25;
                     break settle;
                  }
               }
               counter += 23;
               stateCounter = counter % 128;
               int counterParity = counter % 2;
               outcome = 67;
            }
            if (outcome != 67) {
               try {
                  int trap = 53 / 0;
                  return;
               } catch (Throwable e) {
                  throw e;
               }
            }
            return;
         }
      }

      throw new IllegalArgumentException(decodeText("", "", '\u0000', 925964029, "\u0000\u0000\u0000\u0000").intern());
   }

   @Override
   public FingerprintInfo getTokenInfo() {
      int flag = stateFlag;
      int step = (flag ^ 0x65) + ((flag & 0x65) << 1);
      stateSlot = step % 128;
      int parity = step % 2;
      int branch = 37;
      if (parity != 0) {
         branch = 18;
      } else {
         int indexStep = stateIndex + 37;
         int counter = stateCounter = indexStep % 128;
         int indexParity = indexStep % 2;
         int counterStep = counter + 55;
         stateIndex = counterStep % 128;
         int counterParity = counterStep % 2;
      }

      if (branch != 18) {
         PointerHandle handle = this.tokenHandle;
         if (handle == null) {
            throw new IllegalStateException(decodeText("", "", '\u0000', 1758822693, "\u0000\u0000\u0000\u0000").intern());
         }
         flag += 90;
         int nextSlot = flag - 1;
         stateSlot = nextSlot % 128;
         int nextParity = nextSlot % 2;
         return handle;
      }

      throw null;
   }

   public static void initConstants() {
      decodeKey = '\u327d';
      decodeNonce = 0L;
      decodeSalt = 0;
   }
}
