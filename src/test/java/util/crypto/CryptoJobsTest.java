package util.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.activation.Feature;
import util.asn1.IntegerValue;
import util.asn1.KeyInfo;
import util.auth.runtime.IdpCoreSession;
import util.bytes.Crypto;
import util.cipher2.CipherWrapper;
import util.crypto.digests.FrameDigest;
import util.crypto.params.RsaKeyComponents;
import util.crypto.params.RsaKeyParameters;
import util.crypto.signers.Signer;
import util.crypto4.BlockCipherHelper;
import util.crypto4.CryptoUtil;
import util.crypto6.AesCipher;
import util.hex.HexCodec;

/**
 * The auth SDK's crypto entry points that the other modules call and that reach no hidden string (Robolectric for
 * BlockCipherHelper's debugger check). SignedMspFrame stops before its checks: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoJobsTest {

    private static final byte[] KEY = HexCodec.fromHex("000102030405060708090a0b0c0d0e0f");
    private static final byte[] DATA = "one block and three".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void aesCipherEncryptsAndDecryptsAsAesCbc() throws Exception {
        byte[] iv = HexCodec.fromHex("0f0e0d0c0b0a09080706050403020100");
        byte[] block = Arrays.copyOf(DATA, 16);
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] sealed = aes.doFinal(block);
        assertArrayEquals(sealed, AesCipher.getInstance().encrypt(KEY, block, iv));
        assertArrayEquals(block, AesCipher.getInstance().decrypt(KEY, sealed, iv));
    }

    @Test
    public void gcmMacSealsAndOpensAndRejectsTampering() throws Exception {
        byte[] nonce = new byte[12];
        byte[] sealed = Crypto.mac(DATA, KEY, nonce);
        assertEquals(DATA.length + 16, sealed.length);
        assertArrayEquals(DATA, new CipherWrapper(5).decrypt(sealed, KEY, nonce));
        sealed[0] ^= 1;
        try {
            new CipherWrapper(5).decrypt(sealed, KEY, nonce);
            fail("tampered data opened");
        } catch (Exception expected) {
            // the tag check fails; its message is a hidden string
        }
    }

    @Test
    public void aesCbcWithPaddingRoundTripsUnderItsKeyOnly() throws Exception {
        byte[] iv = BlockCipherHelper.newBlock();
        byte[] sealed = BlockCipherHelper.encrypt(KEY, DATA, iv);
        assertEquals(32, sealed.length);
        assertArrayEquals(DATA, BlockCipherHelper.decrypt(KEY, sealed, iv));
        assertArrayEquals(sealed, BlockCipherHelper.encryptRange(Arrays.copyOf(KEY, 32), 0, 16, DATA, iv));
        try {
            BlockCipherHelper.decrypt(HexCodec.fromHex("ff0102030405060708090a0b0c0d0e0f"), sealed, iv);
            fail("opened under another key");
        } catch (Exception expected) {
            // bad padding; the message is a hidden string
        }
    }

    @Test
    public void passwordKeyDerivationIsPbkdf2WithHmacSha256() throws Exception {
        byte[] key = CryptoUtil.decrypt("password".getBytes(StandardCharsets.US_ASCII),
                "salt".getBytes(StandardCharsets.US_ASCII), 2, 256);
        assertEquals("AE4D0C95AF6B46D32D0ADFF928F06DD02A303F8EF3C251DFD6E2D85A95474C43", HexCodec.toHex(key));
    }

    @Test
    public void rsaEncryptionsOpenWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();

        Cipher pkcs1 = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        pkcs1.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertArrayEquals(DATA, pkcs1.doFinal(Crypto.process(publicKey.getEncoded(), DATA)));

        byte[] seed = new byte[20];
        Arrays.fill(seed, (byte) 0x5a);
        Cipher oaep = Cipher.getInstance("RSA/ECB/OAEPPadding");
        oaep.init(Cipher.DECRYPT_MODE, pair.getPrivate(), new OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1,
                PSource.PSpecified.DEFAULT));
        byte[] sealed = Crypto.rsaDecrypt(seed, publicKey.getPublicExponent().toByteArray(),
                publicKey.getModulus().toByteArray(), DATA);
        assertArrayEquals(DATA, oaep.doFinal(sealed));
        assertArrayEquals(sealed, Crypto.rsaDecrypt(seed, publicKey.getPublicExponent().toByteArray(),
                publicKey.getModulus().toByteArray(), DATA));
    }

    @Test
    public void generatedKeysAreTripleDesKeysFromTheRandomSource() {
        byte[] key = Crypto.generateKey(bytes -> Arrays.fill(bytes, (byte) 0x06));
        assertEquals(24, key.length);
        for (byte b : key) {
            assertEquals(0x07, b);
        }
    }

    @Test
    public void signatureCheckAcceptsOnlyTheKeysSignatureOfTheFrame() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        byte[] frame = "frame header and payload".getBytes(StandardCharsets.US_ASCII);
        Signature dsa = Signature.getInstance("SHA256withDSA");
        dsa.initSign(pair.getPrivate());
        dsa.update(frame);
        KeyInfo rs = KeyInfo.fromBytes(dsa.sign());
        BigInteger r = ((IntegerValue) rs.getObjectAt(0)).getValue();
        BigInteger s = ((IntegerValue) rs.getObjectAt(1)).getValue();

        DSAPublicKey key = (DSAPublicKey) pair.getPublic();
        DSAParams params = key.getParams();
        Signer signer = new Signer();
        signer.init(false, new RsaKeyParameters(key.getY(), new RsaKeyComponents(params.getP(), params.getQ(), params.getG())));
        assertTrue(signer.verifySignature(digest(frame), r, s));
        assertFalse(signer.verifySignature(digest(frame), s, r));
        frame[0] ^= 1;
        assertFalse(signer.verifySignature(digest(frame), r, s));
    }

    @Test
    public void activationGrantsNothingWithoutAVerifiedToken() {
        for (Feature feature : Feature.values()) {
            assertFalse(IdpCoreSession.getConfigStore().validateFor(feature));
        }
    }

    private static byte[] digest(byte[] frame) {
        FrameDigest digest = new FrameDigest();
        digest.update(frame, 0, frame.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
