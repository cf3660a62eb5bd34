package util.core.token.memory2;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.oath.NativeOath.generateWithKey, the OCRA code
 * (util.idp.sdk.crypto.OcraCryptoHelper; see NativeCommand). The key is its bytes, or a pointer
 * where there are none. The buffer and response are copies the call fills.
 */
public class KeyedGenerateCall extends NativeCommand {

    private byte[] buffer;
    private int[] response;

    /**
     * A new call; like run(), it may fail with an IOException, which its caller handles.
     */
    public KeyedGenerateCall() throws IOException {
    }

    public void setPremaster(Pointer premaster) {
        add(premaster);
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

    public void setBuffer(byte[] buffer) {
        this.buffer = add(buffer.clone());
    }

    public void setResponse(int[] response) {
        this.response = add(response.clone());
    }

    public int run() throws IOException {
        return call();
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int[] getResponse() {
        return response;
    }
}
