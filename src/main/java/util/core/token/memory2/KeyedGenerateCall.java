package util.core.token.memory2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.oath.NativeOath.generateWithKey, the OCRA code
 * (util.idp.sdk.crypto.OcraCryptoHelper; see OathCall). The key is its bytes, or a pointer
 * where there are none.
 */
public class KeyedGenerateCall extends OathCall {

    /**
     * A new call; like run(), it may fail with an IOException, which its caller handles.
     */
    public KeyedGenerateCall() throws IOException {
    }

    public void setOriginatorSalt(Pointer originatorSalt) {
        add(originatorSalt);
    }

    public void setAcceptorSalt(Pointer acceptorSalt) {
        add(acceptorSalt);
    }

    public void setNonce(int nonce) {
        add(nonce);
    }

    public void setOperation(int operation) {
        add(operation);
    }

    public void setOriginatorInfoLength(int originatorInfoLength) {
        add(originatorInfoLength);
    }

    public void setOriginatorInfo(byte[] originatorInfo) {
        add(originatorInfo);
    }

    public void setAcceptorInfoLength(int acceptorInfoLength) {
        add(acceptorInfoLength);
    }

    public void setAcceptorInfo(byte[] acceptorInfo) {
        add(acceptorInfo);
    }

    public void setWalletIdLength(int walletIdLength) {
        add(walletIdLength);
    }

    public void setOperatorInfoLength(int operatorInfoLength) {
        add(operatorInfoLength);
    }

    public void setKeyLength(int keyLength) {
        add(keyLength);
    }

    public void setKey(byte[] key) {
        add(key);
    }

    public void setKeyPointer(Pointer keyPointer) {
        add(keyPointer);
    }

    public void setAlgorithm(int algorithm) {
        add(algorithm);
    }

    public void setValueLength(int valueLength) {
        add(valueLength);
    }

    public void setValue(byte[] value) {
        add(value);
    }

    public void setDataLength(int dataLength) {
        add(dataLength);
    }

    public void setData(byte[] data) {
        add(data);
    }

    public void setTimestep(int timestep) {
        add(timestep);
    }

    public void setDigits(int digits) {
        add(digits);
    }

    public void setBufferLength(int bufferLength) {
        add(bufferLength);
    }
}
