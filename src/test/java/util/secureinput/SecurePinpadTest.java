package util.secureinput;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import util.activation.Feature;
import util.auth.runtime.IdpCoreSession;

/**
 * The PIN pad's creation: no pad is made. Its constructor stops at the hidden encoding name, one line
 * ahead of the activation check, and that check refuses too (README).
 */
public class SecurePinpadTest {

    @Test
    public void pinPadIsNotMade() {
        assertThrows(ArrayIndexOutOfBoundsException.class, SecurePinpadBuilder::new);
        assertFalse(IdpCoreSession.getConfigStore().validateFor(Feature.ACTIVATION));
    }
}
