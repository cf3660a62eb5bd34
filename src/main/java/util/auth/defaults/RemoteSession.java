/*
 * Sends packets and opens sessions through native handles. writePacket writes a byte payload to a
 * native pointer with a timeout. openSession opens a session and stores its native pointer in the
 * caller's reference. sendRequest connects a read callback and a decrypt callback to a
 * CallbackRequest and reads an int from it. Before that request, sendRequest may refresh the
 * password store's keys, which needs native support, three packed key entries passing a chain of
 * checks, and a device that reports not rooted. I/O failures are absorbed: writePacket and
 * openSession return -100, and sendRequest carries on.
 */
package util.auth.defaults;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.MessageCodec;
import util.auth.runtime.NativeEnvironment;
import util.passwords.PasswordStore;
import util.app.security.packet.CallbackRequest;
import util.app.security.packet.SessionRequest;
import util.app.security.packet.WriteCommand;

public class RemoteSession {
    // Opaque flow counters, updated throughout only to obscure the control flow
    private static int seqCounter;
    /**
     * Shared instance created once in the static initializer. It is public and non-final, so any
     * caller can replace it.
     */
    public static RemoteSession instance;
    private static int seqState;

    static {
        seqState = 1;
        instance = new RemoteSession();
        int counter = seqCounter;
        int common = counter & 0x59;
        int combined = -(-(counter ^ 0x59 | common));
        int mixed = (common & combined) + (combined | common);
        seqState = mixed % 128;
        if ((mixed % 2 == 0 ? 0 : 1) != 1) {
            throw null;
        }
    }

    // Returns -100 when the packet could not be written
    public int writePacket(Pointer argReff, byte[] method, int byTimeout) {
        // Preset so that an IOException, which skips the assignment from send, leaves -100 as the
        // result.
        int result = -100;
        written: {
            try {
                WriteCommand packageWriter = new WriteCommand();
                packageWriter.setPointer(argReff);
                packageWriter.setData(method);
                packageWriter.setTimeout(byTimeout);
                result = packageWriter.send();
            } catch (IOException e) {
                // Leaving the labelled block skips only the success-side counter update. The
                // update below runs on both paths.
                break written;
            }
            int state = seqState;
            int mixed = (state ^ 0x1d) + ((state & 0x1d) << 1);
            seqCounter = mixed % 128;
            int parity = mixed % 2;
        }
        int state = seqState;
        int mixed = (state & 0x2c) + (state | 0x2c) + 0 - 1;
        seqCounter = mixed % 128;
        int parity = mixed % 2;
        return result;
    }

    /**
     * Runs an optional key refresh, then builds a CallbackRequest from the two callbacks and reads
     * from it. Each break keyCheck abandons the refresh and falls through to the request.
     */
    public void sendRequest(SecureReadCallback mSecReader, SecureDecryptCallback mSecDecrypt) {
        int entry = seqState + 82;
        int entryMixed = ~entry + ((entry & ~0) << 1);
        seqCounter = entryMixed % 128;
        int entryParity = entryMixed % 2;
        // Without native support, the whole key block is skipped and only the callback request
        // runs.
        boolean available = NativeEnvironment.isSupported();
        int oddBranch = 0;
        keyCheck: {
            if (available) {
                // packMessages fills keys for the listed vault class and returns indexes into
                // keys. Entries 0 to 2 of indexes select three bytes that are themselves used as
                // further indexes.
                List<Object> vaultClasses = new ArrayList<>();
                vaultClasses.add(BioFingerprintKeyVault.class);
                byte[] keys = new byte[128];
                byte[] indexes = MessageCodec.instance.packMessages(false, keys, vaultClasses);
                byte first = keys[indexes[0]];
                byte second = keys[indexes[1]];
                byte third = keys[indexes[2]];
                // The three selected bytes must be pairwise distinct and non-negative, because
                // each is used below to index keys.
                if ((first != second ? 1 : 0) == 1) {
                    int counter = seqCounter;
                    int firstCommon = counter & 0x47;
                    int firstDoubled = (counter ^ 0x47 | firstCommon) << 1;
                    int firstNegated = -(~firstCommon & (counter | 0x47));
                    int firstMix = (firstDoubled ^ firstNegated) + ((firstDoubled & firstNegated) << 1);
                    seqState = firstMix % 128;
                    if ((firstMix % 2 == 0 ? 1 : 0) != 0) {
                        throw null;
                    }
                    if ((first != third ? 1 : 0) == 1) {
                        int secondMix = counter + 104 - 1;
                        seqState = secondMix % 128;
                        int secondParity = secondMix % 2;
                        if ((second != third ? 1 : 0) != 0) {
                            int thirdCommon = counter & 0x71;
                            int thirdMix = ((counter ^ 0x71 | thirdCommon) << 1) - ((counter | 0x71) & ~thirdCommon);
                            int thirdState = thirdMix % 128;
                            seqState = thirdState;
                            int thirdParity = thirdMix % 2;
                            if ((first >= 0 ? 1 : 0) == 1) {
                                int fourthCommon = thirdState & 0x21;
                                int fourthDiff = (thirdState | 0x21) & ~fourthCommon;
                                int fourthCarry = -(-(fourthCommon << 1));
                                int fourthMix = (fourthDiff & fourthCarry) + (fourthDiff | fourthCarry);
                                int fourthState = fourthMix % 128;
                                seqCounter = fourthState;
                                int fourthParity = fourthMix % 2;
                                if ((second >= 0 ? 0 : 1) == 0) {
                                    int fifthMix = ((fourthState | 0x5b) << 1) - (fourthState ^ 0x5b);
                                    seqState = fifthMix % 128;
                                    int fifthParity = fifthMix % 2;
                                    if ((third >= 0 ? 1 : 0) != 0) {
                                        int sixthCommon = fourthState & 0x6d;
                                        int sixthOr = fourthState ^ 0x6d | sixthCommon;
                                        int sixthMix = (sixthCommon ^ sixthOr) + ((sixthCommon & sixthOr) << 1);
                                        seqState = sixthMix % 128;
                                        int sixthParity = sixthMix % 2;
                                        // The refresh needs firstValue < secondValue, firstValue
                                        // non-negative, and secondValue at most 104 or 100
                                        // depending on a parity. It also needs thirdValue <
                                        // firstValue and thirdValue non-negative. For example,
                                        // values 10, 50 and 5 pass every check, so the keys are
                                        // refreshed if the device is not rooted.
                                        byte firstValue = keys[first];
                                        byte secondValue = keys[second];
                                        byte thirdValue = keys[third];
                                        int fallback = 40;
                                        if ((firstValue < secondValue ? 40 : 3) == 40) {
                                            int seventhCommon = fourthState & 0x33;
                                            int seventhOr = fourthState ^ 0x33 | seventhCommon;
                                            int seventhMix = (seventhCommon ^ seventhOr) + ((seventhOr & seventhCommon) << 1);
                                            int seventhState = seventhMix % 128;
                                            seqState = seventhState;
                                            if ((seventhMix % 2 == 0 ? 0 : 1) != 1) {
                                                int nonNegative;
                                                int trap = 58 / 0;
                                                nonNegative = firstValue >= 0 ? 1 : 0;
                                                if (nonNegative == 0) {
                                                    break keyCheck;
                                                }
                                            } else if ((firstValue >= 0 ? 1 : 0) != 1) {
                                                break keyCheck;
                                            }
                                            int eighthMix = (seventhState & 0x49) + (seventhState | 0x49);
                                            seqCounter = eighthMix % 128;
                                            if ((eighthMix % 2 != 0 ? 98 : 37) != 37 ? (secondValue <= 104 ? 1 : 0) == 1
                                                    : (secondValue <= 100 ? 78 : 28) != 28) {
                                                if ((thirdValue < firstValue ? 0 : 1) == 0) {
                                                    int ninthCommon = seventhState & 0x43;
                                                    int ninthMix = ninthCommon + (seventhState ^ 0x43 | ninthCommon);
                                                    seqCounter = ninthMix % 128;
                                                    if ((ninthMix % 2 != 0 ? 0 : 1) == 0) {
                                                        throw null;
                                                    }
                                                    if ((thirdValue >= 0 ? 24 : fallback) == 24) {
                                                        // Rootedness is checked twice. The keys are updated
                                                        // only if both checks report a non-rooted device.
                                                        if ((!NativeEnvironment.isRooted() ? 55 : 34) != 34) {
                                                            int tenthState = seqState;
                                                            int tenthMix = (tenthState & 0x79) + (tenthState | 0x79);
                                                            seqCounter = tenthMix % 128;
                                                            int tenthParity = tenthMix % 2;
                                                            if ((!NativeEnvironment.isRooted() ? 15 : 7) == 15) {
                                                                int updateStep = seqState + 77;
                                                                seqCounter = updateStep % 128;
                                                                int updateParity = updateStep % 2;
                                                                ((PasswordStore) IdpCoreSession.getInstance().getPasswordContainer())
                                                                        .updateKeys(indexes, keys);
                                                                int afterState = seqState;
                                                                int afterMix = (afterState & ~0x15 | ~afterState & 0x15)
                                                                        - ~-(-((afterState & 0x15) << 1)) - 1;
                                                                seqCounter = afterMix % 128;
                                                                int afterParity = afterMix % 2;
                                                            }
                                                        }
                                                        // Reached whether or not the update ran. Once
                                                        // thirdValue is non-negative, the key block ends
                                                        // here.
                                                        break keyCheck;
                                                    }
                                                }
                                                // From here on, the branches only advance counters
                                                // or leave the block. No later path updates the
                                                // keys.
                                                if ((thirdValue >= secondValue ? 80 : 46) == 80) {
                                                    int eleventhMix = ((seventhState | 0x75) << 1) - (seventhState ^ 0x75);
                                                    seqCounter = eleventhMix % 128;
                                                    int eleventhParity = eleventhMix % 2;
                                                    if (thirdValue <= 100) {
                                                        seventhState += 28;
                                                        int twelfthMix = seventhState - 1;
                                                        seqCounter = twelfthMix % 128;
                                                        int twelfthParity = twelfthMix % 2;
                                                        break keyCheck;
                                                    }
                                                }
                                                if ((thirdValue < secondValue ? 17 : 82) != 82) {
                                                    int lastCounter = seqCounter;
                                                    int lastCommon = lastCounter & 0x29;
                                                    int lastDiff = (lastCounter | 0x29) & ~lastCommon;
                                                    int lastCarry = lastCommon << 1;
                                                    int lastMix = ((lastDiff | lastCarry) << 1) - (lastDiff ^ lastCarry);
                                                    seqState = lastMix % 128;
                                                    if ((lastMix % 2 == 0 ? 1 : 0) == 1) {
                                                        int trap = 34 / 0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The request is built and read whatever the key block's outcome. An IOException from
        // readInt is ignored.
        CallbackRequest request = new CallbackRequest();
        request.setReadCallback(mSecReader);
        request.setDecryptCallback(mSecDecrypt);
        sent: {
            try {
                request.readInt();
            } catch (IOException e) {
                break sent;
            }
            int doneCounter = seqCounter;
            int doneMix = (doneCounter ^ 0x59) + ((doneCounter & 0x59) << 1);
            seqState = doneMix % 128;
            int doneParity = doneMix % 2;
        }
        int exitState = seqState;
        int exitMix = (exitState & 0x25) + (exitState | 0x25);
        seqCounter = exitMix % 128;
        if ((exitMix % 2 == 0 ? 1 : oddBranch) == 1) {
            return;
        }
        throw null;
    }

    // Returns -100 when the session could not be opened
    public int openSession(PointerByReference argRef) {
        int result;
        opened: {
            try {
                SessionRequest packageWriter = new SessionRequest();
                // reinitialize runs before readInt. The pointer is copied into argRef only after
                // readInt returns, so an IOException leaves argRef untouched.
                packageWriter.reinitialize();
                result = packageWriter.readInt();
                argRef.setValue(packageWriter.getPointer());
            } catch (IOException e) {
                // The same -100 that writePacket uses for a failed write, so both operations
                // report I/O failure with one value.
                result = -100;
                break opened;
            }
            int counter = seqCounter;
            int mixed = (counter & 0x53) + (counter | 0x53);
            seqState = mixed % 128;
            int parity = mixed % 2;
        }
        int state = seqState;
        int mixed = ((state ^ 0x79 | state & 0x79) << 1) - (~state & 0x79 | state & ~0x79);
        seqCounter = mixed % 128;
        if ((mixed % 2 != 0 ? 0 : 1) != 1) {
            int trap = 51 / 0;
            return result;
        }
        return result;
    }
}
