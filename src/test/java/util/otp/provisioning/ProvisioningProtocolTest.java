package util.otp.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import util.keystore2.KeyWrapper;

/**
 * The parts of token provisioning that run ahead of its hidden strings and CodecHelper: the protocol
 * each provisioning version takes, the key sizes a provisioned key may have, a wrapped key's digits.
 */
public class ProvisioningProtocolTest {

    @Test
    public void eachProvisioningVersionTakesItsProtocol() {
        assertTrue(ProtocolFactory.createProtocol(1) instanceof DskppProtocol);
        assertTrue(ProtocolFactory.createProtocol(2) instanceof DskppProtocol);
        assertTrue(ProtocolFactory.createProtocol(3) instanceof ProtocolHandler);
        assertEquals(8, ProtocolFactory.resolveByte((byte) 1));
        assertEquals(16, ProtocolFactory.resolveByte((byte) 3));
    }

    @Test
    public void aProvisionedKeyTakesOnlyTheSizesOfItsVersion() {
        assertEquals(16, new ProvisioningRequest((byte) 1, 16, 3, 1, new byte[16], new byte[16]).getDataLength());
        assertEquals(20, new ProvisioningRequest((byte) 2, 20, 255, 1, new byte[16], new byte[32]).getDataLength());
        assertThrows(RuntimeException.class, () -> new ProvisioningRequest((byte) 2, 20, 255, 1, new byte[16], new byte[16]));
        assertThrows(RuntimeException.class, () -> new DskppRequest((byte) 1, 32, 0, 0, new byte[8], new byte[16]));
    }

    @Test
    public void aWrappedKeysLengthIsTwoDecimalDigitsAndItsModeOneOrTwo() {
        assertEquals(12, KeyWrapper.packDigit((byte) 0x12));
        assertEquals(99, KeyWrapper.packDigit((byte) 0x99));
        assertTrue(KeyWrapper.isValidMode(2));
        assertFalse(KeyWrapper.isValidMode(3));
    }
}
