package util.crypto.paddings;

import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.crypto.BlockCipher;
import util.crypto.CipherParameters;
import util.crypto.exceptions.CipherException2;
import util.crypto.exceptions.DataLengthException;
import util.crypto.params.CipherParams;
import util.crypto.params.KeyParameter;

/**
 * A buffered block cipher (ECB over a bare engine, else the engine's mode), with a padding when one is given;
 * without one the input must fill whole blocks. javax.crypto does the work.
 */
public class PaddedBlockCipher {

    private final BlockCipher cipher;
    private final BlockPadding padding;
    protected Cipher jce;

    public PaddedBlockCipher(BlockCipher cipher) {
        this(cipher, null);
    }

    public PaddedBlockCipher(BlockCipher cipher, BlockPadding padding) {
        this.cipher = cipher;
        this.padding = padding;
    }

    public void init(boolean forEncryption, CipherParameters params) {
        byte[] iv = null;
        if (params instanceof CipherParams) {
            iv = ((CipherParams) params).getIV();
            params = ((CipherParams) params).getParameters();
        }
        String name = cipher.getAlgorithmName();
        if (iv == null && name.endsWith("/CBC")) {
            iv = new byte[cipher.getBlockSize()];
        }
        String transformation = (name.contains("/") ? name : name + "/ECB") + "/"
                + (padding == null ? "NoPadding" : padding.getPaddingName());
        try {
            jce = Cipher.getInstance(transformation);
            jce.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(((KeyParameter) params).getKey(), name.split("/")[0]),
                    iv == null ? null : new IvParameterSpec(iv));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public int getOutputSize(int len) {
        return jce.getOutputSize(len);
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
        try {
            return jce.update(in, inOff, len, out, outOff);
        } catch (ShortBufferException e) {
            throw new DataLengthException(e.getMessage());
        }
    }

    public int doFinal(byte[] out, int outOff) throws CipherException2 {
        try {
            return jce.doFinal(out, outOff);
        } catch (ShortBufferException | IllegalBlockSizeException e) {
            throw new DataLengthException(e.getMessage());
        } catch (BadPaddingException e) {
            throw new CipherException2(e.getMessage(), e);
        }
    }
}
