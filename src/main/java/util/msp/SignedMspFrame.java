package util.msp;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.msp.MspFrame;
import com.welrotec.idp.mobile.msp.MspFrameType;
import com.welrotec.idp.mobile.msp.MspSignatureKey;
import com.welrotec.idp.mobile.msp.exception.MspException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import util.asn1.Asn1Reader;
import util.asn1.CryptoUtil;
import util.crypto.digests.FrameDigest;
import util.crypto.engines.AesEngine;
import util.crypto.exceptions.CipherException2;
import util.crypto.exceptions.DataLengthException;
import util.crypto.modes.CbcBlockCipher;
import util.crypto.paddings.PaddedBlockCipher;
import util.crypto.msp.data.FrameField;
import util.crypto.msp.data.MspRecord;
import util.crypto.io.DecodingInputStream;
import util.crypto.io.GuardedInputStream;
import util.crypto.params.CipherParams;
import util.crypto.params.KeyParameter;
import util.crypto.params.RsaKeyComponents;
import util.crypto.params.RsaKeyParameters;
import util.auth.runtime.CryptoException;
import util.auth.runtime.IdpCoreSession;
import util.crypto.signers.Signer;
import util.a.y.status.CodecHelper;
import util.a.y.status.SecureByteArrayImpl;

class SignedMspFrame implements MspFrame {
    private static byte[] stringBytes = null;
    private static int stringMask;
    private static char[] stringChars;
    private static int opState;
    private static int opCounter;
    private static final byte[] emptyBytes;
    private static int cursor;
    private static int stepCounter;
    private SecureByteArray sessionKey;
    private SecureByteArray macKey;
    private MspRecord header;
    private byte[] rawFrame;
    private byte[] payload;
    private MspFrameType frameType;

    static {
        stepCounter = 1;
        initStringChars();
        initStringBytes();
        opState = 0;
        opCounter = 1;
        emptyBytes = new byte[]{};
        int one = 0 | 1;
        int doubled = one << 1;
        int negated = -(one & ~(0 & 1));
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        opCounter = sum % 128;
        if (sum % 2 == 0) {
            int next = stepCounter + 51;
            int wrapped = cursor = next % 128;
            int nextParity = next % 2;
            int after = wrapped + 87;
            stepCounter = after % 128;
            int afterParity = after % 2;
        }
    }

    public SignedMspFrame(byte[] bytes) throws MspException {
        CodecHelper.checkAllNotNull(new Object[]{bytes});
        if (bytes.length < 11) {
            throw new MspException(-1, decodeString(new int[]{}, "", true).intern());
        } else {
            byte[] headerBytes = Arrays.copyOfRange(bytes, 0, 10);
            this.header = new MspRecord(headerBytes);
            this.rawFrame = bytes;
            if (this.header.getKind() != 3) {
                throw new MspException(-3, decodeString(new int[]{}, "", false).intern());
            } else if (!Arrays.equals(emptyBytes, this.header.getSerial())) {
                throw new MspException(-1, decodeString(new int[]{}, "", true).intern());
            } else if (this.header.getFlags() != 1) {
                throw new MspException(-3, decodeString(new int[]{}, "", true).intern());
            } else {
                int typeByte = this.rawFrame[10] & 255;
                if (this.isEncrypted()) {
                    if (typeByte != 208) {
                        throw new MspException(-1, decodeString(new int[]{}, "", true).intern());
                    }
                } else if (typeByte != 209 && typeByte != 242) {
                    throw new MspException(-1, decodeString(new int[]{}, "", true).intern());
                }

                FrameField config = (FrameField) IdpCoreSession.getInstance().getConfiguration(decodeString(new int[]{}, "", false).intern());
                if (this.isSigned() && this.verifySignature(config.getSignatureKey(this.getHeader().getLowNibble())) != 1) {
                    throw new MspException(-5, decodeString(new int[]{}, null, true).intern());
                } else {
                    if (this.isEncrypted()) {
                        this.decrypt(config.getDecryptionKey(this.getHeader().getHighNibble()));
                    } else {
                        this.payload = Arrays.copyOfRange(this.rawFrame, 10, this.isSigned()
                                ? (this.rawFrame.length & ~0x44) + (this.rawFrame.length | 0xffffffbb) - 1
                                : this.rawFrame.length);
                    }

                    if (this.payload == null) {
                        throw new MspException(-4, decodeString(new int[]{}, "", false).intern());
                    } else {
                        this.frameType = frameTypeOf(this.payload[0] & 255);
                    }
                }
            }
        }
    }

    public static MspFrameType frameTypeOf(int typeByte) throws MspException {
        int step = stepCounter;
        int next = step + 65;
        cursor = next % 128;
        int nextParity = next % 2;
        int counter = opCounter;
        int masked = counter & 0x31;
        int mixed = masked + (counter ^ 0x31 | masked);
        opState = mixed % 128;
        int mixedParity = mixed % 2;
        int valid = 0;
        int branch;
        if (mixedParity != 0) {
            step += 107;
            cursor = step % 128;
            int stepParity = step % 2;
            branch = 0;
        } else {
            branch = 1;
        }
        frameQ: {
            unknownType: {
                if (branch != 0) {
                    if (typeByte == 209) {
                        break frameQ;
                    }
                    if (typeByte != 242) {
                        break unknownType;
                    }
                } else {
                    try {
                        int trap = 93 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (typeByte == 209) {
                        break frameQ;
                    }
                    if (typeByte != 242) {
                        break unknownType;
                    }
                }
                MspFrameType typeR = MspFrameType.r;
                int state = opState;
                int sum = (state ^ 0x16) + ((state & 0x16) << 1);
                int adjusted = ((sum | 0xffffffff) << 1) - ~sum;
                opCounter = adjusted % 128;
                int adjustedParity = adjusted % 2;
                return typeR;
            }
            throw new MspException(-4, decodeString(new int[]{}, "", true).intern());
        }
        MspFrameType typeQ = MspFrameType.q;
        int position = cursor;
        int advanced = position + 25;
        int advancedWrapped = advanced % 128;
        stepCounter = advancedWrapped;
        int advancedParity = advanced % 2;
        int current = opCounter;
        int flipped = current & ~0x33 | ~current & 0x33;
        int carry = (current & 0x33) << 1;
        int total = (flipped ^ carry) + ((carry & flipped) << 1);
        opState = total % 128;
        if (total % 2 != 0) {
            advancedWrapped += 103;
            cursor = advancedWrapped % 128;
            int wrappedParity = advancedWrapped % 2;
        } else {
            position += 105;
            stepCounter = position % 128;
            int positionParity = position % 2;
            valid = 1;
        }
        if (valid == 1) {
            return typeQ;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public MspRecord getHeader() {
        int step = stepCounter;
        int first = step + 35;
        cursor = first % 128;
        int firstParity = first % 2;
        int second = step + 103;
        int secondWrapped = cursor = second % 128;
        int secondParity = second % 2;
        int third = secondWrapped + 55;
        int thirdWrapped = stepCounter = third % 128;
        int thirdParity = third % 2;
        int fourth = thirdWrapped + 125;
        int fourthWrapped = fourth % 128;
        cursor = fourthWrapped;
        int fourthParity = fourth % 2;
        int state = opState;
        int masked = state & 0x23;
        int combined = state ^ 0x23 | masked;
        int sum = (masked & combined) + (combined | masked);
        opCounter = sum % 128;
        int marker;
        if (sum % 2 == 0) {
            fourthWrapped += 123;
            stepCounter = fourthWrapped % 128;
            int markerParity = fourthWrapped % 2;
            marker = 25;
        } else {
            marker = 16;
        }
        if (marker != 25) {
            return this.header;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public boolean isSigned() {
        int next = opCounter + 64 - 1;
        opState = next % 128;
        int parity = next % 2;
        boolean signed = false;
        if ((parity != 0 ? 0 : 1) != 0) {
            if ((this.header.getLowNibble() > 0 ? 0 : 1) != 0) {
                int step = cursor + 61;
                stepCounter = step % 128;
                int stepParity = step % 2;
                int state = opState;
                int sum = (state ^ 1) + ((state & 1) << 1);
                opCounter = sum % 128;
                int sumParity = sum % 2;
            } else {
                int state = opState;
                int masked = state & 0x2b;
                int doubled = (state ^ 0x2b | masked) << 1;
                int negated = -((state | 0x2b) & ~masked);
                int sum = (doubled & negated) + (negated | doubled);
                opCounter = sum % 128;
                int sumParity = sum % 2;
                signed = true;
            }
            int counter = opCounter;
            int doubled = (counter ^ 0x55 | counter & 0x55) << 1;
            int negated = -(~counter & 0x55 | counter & ~0x55);
            int sum = (doubled & negated) + (negated | doubled);
            opState = sum % 128;
            if (sum % 2 == 0) {
                int step = stepCounter + 55;
                cursor = step % 128;
                int stepParity = step % 2;
            }
            return signed;
        }
        this.header.getLowNibble();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public boolean isEncrypted() {
        int next = stepCounter + 7;
        cursor = next % 128;
        int nextParity = next % 2;
        int counter = opCounter;
        int sum = (counter ^ 0x11) + ((counter & 0x11) << 1);
        opState = sum % 128;
        int sumParity = sum % 2;
        boolean encrypted = false;
        if ((sumParity != 0 ? 0 : 1) == 1) {
            int marker;
            if (this.header.getHighNibble() > 0) {
                marker = 98;
            } else {
                int step = stepCounter + 79;
                cursor = step % 128;
                int stepParity = step % 2;
                marker = 1;
            }
            if (marker != 98) {
                int value = opCounter;
                int mixed = (value ^ 2) + ((value & 2) << 1) - 0 - 1;
                opState = mixed % 128;
                int mixedParity = mixed % 2;
            } else {
                int state = opState;
                int masked = state & 0x3f;
                int rest = (state | 0x3f) & ~masked;
                int doubled = -(-(masked << 1));
                int total = ((rest | doubled) << 1) - (rest ^ doubled);
                int wrapped = total % 128;
                opCounter = wrapped;
                int totalParity = total % 2;
                int step = cursor;
                int confirmed;
                if (totalParity == 0) {
                    step += 71;
                    stepCounter = step % 128;
                    if ((step % 2 == 0 ? 1 : 0) == 0) {
                        confirmed = 0;
                    } else {
                        confirmed = 1;
                    }
                } else {
                    step += 61;
                    stepCounter = step % 128;
                    int stepParity = step % 2;
                    confirmed = 1;
                }
                if (confirmed != 0) {
                    encrypted = true;
                }
                int after = ((wrapped | 0x15) << 1) - (wrapped ^ 0x15);
                opState = after % 128;
                if (after % 2 != 0) {
                    int extra = cursor + 13;
                    stepCounter = extra % 128;
                    int extraParity = extra % 2;
                }
            }
            int step = cursor + 73;
            stepCounter = step % 128;
            int stepParity = step % 2;
            int state = opState;
            int combined = state | 0x37;
            int total = (combined << 1) - ~-(~(state & 0x37) & combined) - 1;
            opCounter = total % 128;
            int totalParity = total % 2;
            return encrypted;
        }
        this.header.getHighNibble();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void parseBody(byte[] signature) throws MspException {
        int next = stepCounter + 91;
        cursor = next % 128;
        String message;
        if ((next % 2 != 0 ? 86 : 96) != 96) {
            message = decodeString(new int[]{}, "", false).intern();
        } else {
            message = decodeString(new int[]{}, "", true).intern();
        }
        failed: {
            DecodingInputStream input;
            IOException error;
            try {
                GuardedInputStream counting = new GuardedInputStream(new ByteArrayInputStream(signature));
                input = new DecodingInputStream(counting);
                if (input.read() != 241) {
                    throw new MspException(-1, message);
                }
                long start = counting.keys();
                int length = Asn1Reader.readLength(input, Integer.MAX_VALUE);
                int lengthSize = (int) (counting.keys() - start);
                int total = signature.length;
                int withTag = length + 2;
                int lowered = ~withTag + ((withTag & ~0) << 1);
                int raised = -~lengthSize;
                if (total != (lowered & raised) + (raised | lowered) - 1) {
                    throw new MspException(-1, message);
                }
            } catch (IOException e) {
                error = e;
                break failed;
            }
            int step = stepCounter + 33;
            cursor = step % 128;
            int stepParity = step % 2;
            try {
                if (input.read() != 2) {
                    throw new MspException(-1, message);
                }
                int firstLength = input.read();
                SecureByteArrayImpl first = new SecureByteArrayImpl(input.readBytes(firstLength), true);
                if (input.read() != 2) {
                    throw new MspException(-1, message);
                }
                int secondLength = input.read();
                SecureByteArrayImpl second = new SecureByteArrayImpl(input.readBytes(secondLength), true);
                this.macKey = first;
                this.sessionKey = second;
            } catch (IOException e) {
                error = e;
                break failed;
            }
            int counterStep = opCounter + 111;
            int counterWrapped = counterStep % 128;
            opState = counterWrapped;
            if ((counterStep % 2 != 0 ? 44 : 76) != 44) {
                int extra = cursor + 3;
                stepCounter = extra % 128;
                int extraParity = extra % 2;
            }
            int position = cursor;
            int advanced = position + 99;
            stepCounter = advanced % 128;
            int advancedParity = advanced % 2;
            int mixed = (counterWrapped & ~0x1f | ~counterWrapped & 0x1f) - ~-(-((counterWrapped & 0x1f) << 1)) - 1;
            opCounter = mixed % 128;
            int marker;
            if (mixed % 2 == 0) {
                position += 27;
                stepCounter = position % 128;
                int positionParity = position % 2;
                marker = 23;
            } else {
                marker = 59;
            }
            if (marker != 23) {
                return;
            }
            try {
                int trap = 19 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
        throw new MspException(-1, message);
    }

    public int verifySignature(MspSignatureKey key) throws MspException {
        int defaultMarker = 47;
        int resultMarker = 39;
        int result = 0;
        boolean verified;
        try {
            byte[] frame = this.rawFrame;
            int length = frame.length;
            int low = length & ~0x45;
            int high = (length | 0xffffffba) & ~low;
            int doubled = low << 1;
            this.parseBody(Arrays.copyOfRange(frame, (high ^ doubled) + ((high & doubled) << 1), frame.length));
            byte[] source = this.rawFrame;
            int sourceLength = source.length;
            byte[] buf = Arrays.copyOfRange(source, 0, ((sourceLength | 0xffffffba) << 1) - (sourceLength ^ 0xffffffba));
            Signer signer = new Signer();
            BigInteger modulus = CryptoUtil.toBigInteger(key.getKeyB());
            BigInteger priv = CryptoUtil.toBigInteger(key.getKeyC());
            BigInteger prime1 = CryptoUtil.toBigInteger(key.getKeyA());
            BigInteger coeff = CryptoUtil.toBigInteger(key.getKeyD());
            signer.init(false, new RsaKeyParameters(coeff, new RsaKeyComponents(modulus, priv, prime1)));
            FrameDigest digest = new FrameDigest();
            digest.update(buf, 0, buf.length);
            byte[] input = new byte[digest.getDigestSize()];
            digest.doFinal(input, 0);
            verified = signer.verifySignature(input, CryptoUtil.toBigInteger(this.macKey), CryptoUtil.toBigInteger(this.sessionKey));
        } catch (NoSuchAlgorithmException e) {
            this.macKey.wipe();
            this.sessionKey.wipe();
            int step = stepCounter;
            int next = step + 27;
            cursor = next % 128;
            int marker;
            if (next % 2 != 0) {
                int state = opState ^ 0x3d;
                int folded = (state ^ state) % (state & state);
                opCounter = folded % 13984;
                if (folded * 2 != 0) {
                    marker = 44;
                } else {
                    step += 7;
                    cursor = step % 128;
                    marker = (step % 2 != 0 ? 39 : defaultMarker) != 39 ? 17 : 36;
                }
            } else {
                int state = opState;
                int masked = state & 0x21;
                int combined = state | 0x21;
                int sum = (masked & combined) + (combined | masked);
                opCounter = sum % 128;
                if (sum % 2 != 0) {
                    marker = 44;
                } else {
                    step += 7;
                    cursor = step % 128;
                    marker = (step % 2 != 0 ? 39 : defaultMarker) != 39 ? 17 : 36;
                }
            }
            if (marker == 44) {
                return 0;
            }
            try {
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        } catch (Throwable e) {
            if (this.macKey != null) {
                this.macKey.wipe();
                this.sessionKey.wipe();
            }
            throw e;
        }
        if (verified) {
            int next = cursor + 95;
            stepCounter = next % 128;
            resultMarker = (next % 2 == 0 ? 98 : 53) != 53 ? 11 : 78;
        }
        if (resultMarker != 78) {
            int counter = opCounter;
            int masked = counter & 0x23;
            int combined = -(-(counter ^ 0x23 | masked));
            int sum = (masked ^ combined) + ((combined & masked) << 1);
            opState = sum % 128;
            int step;
            if (sum % 2 != 0) {
                step = cursor + 19;
                stepCounter = step % 128;
            } else {
                step = stepCounter + 77;
                cursor = step % 128;
            }
            int stepParity = step % 2;
        } else {
            int state = opState;
            int sum = (state & 0x57) + (state | 0x57);
            int wrapped = sum % 128;
            opCounter = wrapped;
            int sumParity = sum % 2;
            int step = stepCounter;
            int next = step + 55;
            cursor = next % 128;
            int nextParity = next % 2;
            int mixed = (wrapped ^ 0x2f) + ((wrapped & 0x2f) << 1);
            opState = mixed % 128;
            if (mixed % 2 != 0) {
                int extra = step + 53;
                cursor = extra % 128;
                int extraParity = extra % 2;
            }
            result = 1;
        }
        this.macKey.wipe();
        this.sessionKey.wipe();
        int counter = opCounter;
        int masked = counter & 0x39;
        int combined = -(-(counter ^ 0x39 | masked));
        int sum = (masked & combined) + (combined | masked);
        opState = sum % 128;
        if (sum % 2 == 0) {
            int next = stepCounter + 123;
            cursor = next % 128;
            int nextParity = next % 2;
        }
        return result;
    }

    public void decrypt(SecureByteArray key) throws MspException {
        try {
            Exception cryptoError;
            cryptoFailed: {
                ioFailed: {
                    int lengthValue;
                    int lengthSize;
                    int length;
                    int required;
                    boolean signed;
                    IOException ioError;
                    try {
                        if (false) {
                            throw (GeneralSecurityException) null;
                        }
                        if (false) {
                            throw (CipherException2) null;
                        }
                        byte[] frame = this.rawFrame;
                        ByteArrayInputStream stream = new ByteArrayInputStream(frame);
                        GuardedInputStream counting = new GuardedInputStream(stream);
                        DecodingInputStream input = new DecodingInputStream(counting);
                        input.readBytes(11);
                        long start = counting.keys();
                        lengthValue = Asn1Reader.readLength(input, Integer.MAX_VALUE);
                        lengthSize = (int) (counting.keys() - start);
                        length = this.rawFrame.length;
                        int sum = (lengthSize & 1) + (lengthSize | 1) - ~lengthValue - 1;
                        int masked = sum & 0xa;
                        int doubled = (sum ^ 0xa | masked) << 1;
                        int negated = -((sum | 0xa) & ~masked);
                        required = (doubled & negated) + (negated | doubled);
                        signed = this.isSigned();
                    } catch (GeneralSecurityException | CipherException2 | DataLengthException e) {
                        cryptoError = e;
                        break cryptoFailed;
                    } catch (IOException e) {
                        ioError = e;
                        break ioFailed;
                    }
                    int marker;
                    if (signed) {
                        int next = stepCounter + 15;
                        cursor = next % 128;
                        int nextParity = next % 2;
                        marker = 19;
                    } else {
                        marker = 49;
                    }
                    int trailer;
                    if (marker != 19) {
                        int step = stepCounter;
                        int next = step + 89;
                        cursor = next % 128;
                        int nextParity = next % 2;
                        int state = opState + 21;
                        opCounter = state % 128;
                        int check;
                        if (state % 2 == 0) {
                            int extra = step + 35;
                            cursor = extra % 128;
                            check = (extra % 2 != 0 ? 0 : 1) != 0 ? 75 : 93;
                        } else {
                            int extra = step + 51;
                            cursor = extra % 128;
                            int extraParity = extra % 2;
                            check = 48;
                        }
                        if (check == 48) {
                            int extra = step + 15;
                            cursor = extra % 128;
                            int extraParity = extra % 2;
                        }
                        trailer = 0;
                    } else {
                        int state = opState + 23 - 1;
                        int mixed = ((state | 0xffffffff) << 1) - ~state;
                        opCounter = mixed % 128;
                        int confirmed;
                        if (mixed % 2 == 0) {
                            confirmed = 0;
                        } else {
                            int extra = stepCounter + 41;
                            cursor = extra % 128;
                            int extraParity = extra % 2;
                            confirmed = 1;
                        }
                        trailer = confirmed != 0 ? 70 : 113;
                    }
                    int trailerLength = -(-trailer);
                    int overlap = required & trailerLength;
                    if (length >= ((required ^ trailerLength | overlap) << 1) - ~-((trailerLength | required) & ~overlap) - 1) {
                        byte[] cipherText;
                        byte[] derivedKey;
                        PaddedBlockCipher cipher;
                        int processed;
                        try {
                            if (false) {
                                throw (GeneralSecurityException) null;
                            }
                            if (false) {
                                throw (CipherException2) null;
                            }
                            if (false) {
                                throw (IOException) null;
                            }
                            byte[] frame = this.rawFrame;
                            int size = -(-lengthSize);
                            int lowBit = size & 1;
                            int sizePlusOne = lowBit - ~(size ^ 1 | lowBit) - 1;
                            int masked = sizePlusOne & 0xa;
                            int doubled = (sizePlusOne ^ 0xa | masked) << 1;
                            int negated = -((sizePlusOne | 0xa) & ~masked);
                            int valuePlusTwo = (lengthValue & 2) + (lengthValue | 2);
                            int valuePlusOne = (valuePlusTwo & ~0) + (valuePlusTwo | 0xffffffff);
                            int end = ((valuePlusOne | size) << 1) - (size ^ valuePlusOne);
                            int endMasked = end & 0xa;
                            int endCombined = end ^ 0xa | endMasked;
                            cipherText = Arrays.copyOfRange(frame, (doubled ^ negated) + ((negated & doubled) << 1),
                                    (endMasked ^ endCombined) + ((endMasked & endCombined) << 1));
                            // Diversification block built from the header counter and its inverted and reversed forms
                            byte[] diversifier = new byte[16];
                            diversifier[0] = this.getHeader().getFrameCounter()[0];
                            diversifier[1] = this.getHeader().getFrameCounter()[1];
                            diversifier[2] = this.getHeader().getFrameCounter()[2];
                            diversifier[3] = this.getHeader().getFrameCounter()[3];
                            byte first = this.getHeader().getFrameCounter()[0];
                            int firstHigh = first & ~0xff;
                            int firstInverted = (~first & ~0 | first & 0) & 0xff;
                            diversifier[4] = (byte) (firstInverted & firstHigh | firstHigh ^ firstInverted);
                            byte second = this.getHeader().getFrameCounter()[1];
                            diversifier[5] = (byte) ((second | 0xff) & ~(second & 0xff));
                            byte third = this.getHeader().getFrameCounter()[2];
                            diversifier[6] = (byte) (~third & 0xff | third & ~0xff);
                            byte fourth = this.getHeader().getFrameCounter()[3];
                            int fourthLow = fourth & 0xff;
                            diversifier[7] = (byte) ((fourth ^ 0xff | fourthLow) & ~fourthLow);
                            diversifier[8] = this.getHeader().getFrameCounter()[3];
                            diversifier[9] = this.getHeader().getFrameCounter()[2];
                            diversifier[10] = this.getHeader().getFrameCounter()[1];
                            diversifier[11] = this.getHeader().getFrameCounter()[0];
                            diversifier[12] = (byte) (this.getHeader().getFrameCounter()[3] ^ 0xff);
                            byte thirdAgain = this.getHeader().getFrameCounter()[2];
                            int thirdHigh = thirdAgain & ~0xff;
                            int thirdInverted = ~thirdAgain & 0xff;
                            diversifier[13] = (byte) (thirdHigh ^ thirdInverted | thirdInverted & thirdHigh);
                            byte secondAgain = this.getHeader().getFrameCounter()[1];
                            int secondLow = secondAgain & 0xff;
                            diversifier[14] = (byte) ((secondAgain ^ 0xff | secondLow) & ~secondLow);
                            byte firstAgain = this.getHeader().getFrameCounter()[0];
                            int firstAgainHigh = firstAgain & ~0xff;
                            int firstAgainInverted = ~firstAgain & 0xff;
                            diversifier[15] = (byte) (firstAgainInverted & firstAgainHigh | firstAgainHigh ^ firstAgainInverted);
                            derivedKey = new byte[16];
                            byte[] keyBytes = key.toByteArray();
                            AesEngine engine = new AesEngine();
                            CbcBlockCipher cbc = new CbcBlockCipher(engine);
                            cipher = new PaddedBlockCipher(cbc);
                            KeyParameter keyParameter = new KeyParameter(keyBytes);
                            byte[] zeroIv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                            cipher.init(true, new CipherParams(keyParameter, zeroIv));
                            processed = cipher.processBytes(diversifier, 0, 16, derivedKey, 0);
                        } catch (GeneralSecurityException | CipherException2 | DataLengthException e) {
                            cryptoError = e;
                            break cryptoFailed;
                        } catch (IOException e) {
                            ioError = e;
                            break ioFailed;
                        }
                        try {
                            cipher.doFinal(derivedKey, processed);
                        } catch (Exception e) {
                            try {
                                if (false) {
                                    throw (GeneralSecurityException) null;
                                }
                                if (false) {
                                    throw (CipherException2) null;
                                }
                                if (false) {
                                    throw (IOException) null;
                                }
                                CodecHelper.clearBytes(derivedKey);
                                String message = decodeString(new int[]{}, "", true).intern();
                                throw new CryptoException(message, e);
                            } catch (GeneralSecurityException | CipherException2 | DataLengthException inner) {
                                cryptoError = inner;
                                break cryptoFailed;
                            } catch (IOException inner) {
                                ioError = inner;
                                break ioFailed;
                            }
                        }
                        int counter = opCounter;
                        int flipped = counter & ~7 | ~counter & 7;
                        int carry = -(-((counter & 7) << 1));
                        int sum = ((flipped | carry) << 1) - (carry ^ flipped);
                        int wrapped = sum % 128;
                        opState = wrapped;
                        int sumParity = sum % 2;
                        int doubledState = (wrapped ^ 0x5d | wrapped & 0x5d) << 1;
                        int negatedState = -(~wrapped & 0x5d | wrapped & ~0x5d);
                        int total = (doubledState ^ negatedState) + ((negatedState & doubledState) << 1);
                        opCounter = total % 128;
                        int totalParity = total % 2;
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // The IV repeats the header counter four times
                            byte[] iv = new byte[16];
                            CodecHelper.copyInto(this.getHeader().getFrameCounter(), 0, iv, 0, this.getHeader().getFrameCounter().length);
                            CodecHelper.copyInto(this.getHeader().getFrameCounter(), 0, iv, 4, this.getHeader().getFrameCounter().length);
                            CodecHelper.copyInto(this.getHeader().getFrameCounter(), 0, iv, 8, this.getHeader().getFrameCounter().length);
                            CodecHelper.copyInto(this.getHeader().getFrameCounter(), 0, iv, 12, this.getHeader().getFrameCounter().length);
                            this.payload = CryptoUtil.decrypt(cipherText, iv, derivedKey);
                        } catch (GeneralSecurityException | CipherException2 | DataLengthException e) {
                            cryptoError = e;
                            break cryptoFailed;
                        } catch (IOException e) {
                            ioError = e;
                            break ioFailed;
                        }
                        int state = opState + 32 - 1;
                        int stateWrapped = state % 128;
                        opCounter = stateWrapped;
                        int stateParity = state % 2;
                        int finalMix = (stateWrapped & ~0x3f | ~stateWrapped & 0x3f) + ((0x3f & stateWrapped) << 1);
                        opState = finalMix % 128;
                        int finalParity = finalMix % 2;
                        return;
                    }
                    try {
                        if (false) {
                            throw (GeneralSecurityException) null;
                        }
                        if (false) {
                            throw (CipherException2) null;
                        }
                        if (false) {
                            throw (IOException) null;
                        }
                        String message = decodeString(new int[]{}, "", true).intern();
                        Object[] arguments = new Object[0];
                        throw new MspException(-1, message, arguments);
                    } catch (GeneralSecurityException | CipherException2 | DataLengthException e) {
                        cryptoError = e;
                        break cryptoFailed;
                    } catch (IOException e) {
                        ioError = e;
                    }
                }
                String message = decodeString(new int[]{}, "", true).intern();
                Object[] arguments = new Object[0];
                throw new MspException(-1, message, arguments);
            }
            String message;
            try {
                Class type = Exception.class;
                byte zero = (byte) 0;
                byte minusOne = (byte) (zero - 1);
                message = (String) type.getMethod(decodeMethodName(zero, minusOne, (byte) (minusOne + 1)), null).invoke(cryptoError, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object[] arguments = new Object[0];
            throw new MspException(-6, message, arguments);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes an obfuscated string from the shared character table.
    private static String decodeString(int[] params, String flags, boolean reverse) {
        try {
            byte[] flagBytes = (byte[]) ((flags != null ? 0 : 1) != 1 ? flags.getBytes("") : flags);
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = stringChars;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            if ((flagBytes != null ? 1 : 0) == 1) {
                int next = stepCounter + 1;
                cursor = next % 128;
                char[] decoded;
                int index;
                char previous;
                if (next % 2 != 0) {
                    decoded = new char[length];
                    index = 0;
                    previous = '\u0001';
                } else {
                    decoded = new char[length];
                    index = 0;
                    previous = '\0';
                }
                for (; (index < length ? 0 : 1) == 0; index++) {
                    int step = cursor + 113;
                    stepCounter = step % 128;
                    int stepParity = step % 2;
                    if ((flagBytes[index] == 1 ? 73 : 77) != 77) {
                        decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                    } else {
                        decoded[index] = (char) ((chars[index] << 1) - previous);
                    }
                    previous = decoded[index];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, chars, rest, rotation);
                System.arraycopy(copy, rotation, chars, 0, rest);
            }
            if (reverse) {
                int next = stepCounter + 83;
                cursor = next % 128;
                char[] reversed;
                int index;
                if (next % 2 != 0) {
                    reversed = new char[length];
                    index = 1;
                } else {
                    reversed = new char[length];
                    index = 0;
                }
                while (index < length) {
                    reversed[index] = chars[length - index - 1];
                    index++;
                    int step = stepCounter + 1;
                    cursor = step % 128;
                    int stepParity = step % 2;
                }
                chars = reversed;
            }
            if ((shift > 0 ? 0 : 1) == 0) {
                int next = stepCounter + 11;
                cursor = next % 128;
                int nextParity = next % 2;
                for (int index = 0; (index < length ? 1 : 0) != 0; index++) {
                    chars[index] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static void initStringBytes() {
        int start = cursor;
        int next = start + 33;
        stepCounter = next % 128;
        int nextParity = next % 2;
        stringBytes = new byte[]{};
        stringMask = 91;
        int after = start + 3;
        stepCounter = after % 128;
        if ((after % 2 == 0 ? 54 : 25) == 25) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes a reflectively looked-up method name from the shared byte table.
    private static String decodeMethodName(int index, byte offset, short seed) {
        byte[] source = stringBytes;
        int length = index * 4 + 10;
        int position = offset + 4;
        int value = seed * 4 + 103;
        byte[] out = new byte[length];
        int zero = 0;
        int written;
        if ((source == null ? 0 : 1) != 0) {
            written = 0;
        } else {
            int next = stepCounter + 79;
            cursor = next % 128;
            int nextParity = next % 2;
            written = 0;
            value = position + value - 7;
        }
        while (true) {
            position++;
            int count = written + 1;
            out[written] = (byte) value;
            if (count == length) {
                String result = new String(out, 0);
                int next = cursor + 71;
                stepCounter = next % 128;
                if ((next % 2 != 0 ? 1 : zero) == 1) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            byte delta = source[position];
            written = count;
            value = value + delta - 7;
        }
    }

    public static void initStringChars() {
        stringChars = new char[]{};
    }

    public MspFrameType getFrameType() {
        int next = stepCounter + 13;
        int wrapped = next % 128;
        cursor = wrapped;
        int nextParity = next % 2;
        int state = opCounter + 113;
        opState = state % 128;
        int valid;
        if (state % 2 != 0) {
            wrapped += 65;
            int stepWrapped = stepCounter = wrapped % 128;
            int wrappedParity = wrapped % 2;
            valid = 0;
            int after = stepWrapped + 83;
            cursor = after % 128;
            int afterParity = after % 2;
        } else {
            wrapped += 105;
            int stepWrapped = stepCounter = wrapped % 128;
            int wrappedParity = wrapped % 2;
            int after = stepWrapped + 19;
            cursor = after % 128;
            int afterParity = after % 2;
            valid = 1;
        }
        if (valid != 0) {
            return this.frameType;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public byte[] getPayload() {
        int start = cursor;
        int first = start + 17;
        stepCounter = first % 128;
        int firstParity = first % 2;
        int second = start + 17;
        stepCounter = second % 128;
        int secondParity = second % 2;
        int counter = opCounter;
        int combined = counter | 0x1f;
        int mixed = (combined << 1) - (combined & ~(counter & 0x1f));
        opState = mixed % 128;
        int mixedParity = mixed % 2;
        byte[] result = this.payload;
        int third = start + 29;
        stepCounter = third % 128;
        int thirdParity = third % 2;
        int after = ((counter | 0x4d) << 1) - (counter ^ 0x4d);
        opState = after % 128;
        int afterParity = after % 2;
        return result;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
