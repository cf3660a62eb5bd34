package util.oath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.welrotec.idp.mobile.otp.oath.soft.SoftOathSettings.OathTimestepType;

import org.junit.Test;

import util.oath.timestep.OathTimeCounter;

/**
 * The parts of OATH that run ahead of idp-shared and the hidden strings: when a time-based code
 * expires, and the DCV settings' limits.
 */
public class OathSettingsTest {

    @Test
    public void aTimeBasedCodeLivesToTheEndOfItsStep() {
        assertEquals(120, OathTimeCounter.windowEnd(100, OathTimestepType.s, 30, 0));
        assertEquals(130, OathTimeCounter.windowEnd(100, OathTimestepType.s, 30, 10));
        assertEquals(2 * 60 * 60, OathTimeCounter.windowEnd(100, OathTimestepType.t, 120, 0));
        assertEquals(Long.MAX_VALUE, OathTimeCounter.windowEnd(100, OathTimestepType.r, 30, 0));
    }

    @Test
    public void dcvTimeStepsGoUpTo48HoursOr59MinutesOrSeconds() {
        SoftDcvOathSettingsImpl settings = new SoftDcvOathSettingsImpl();
        settings.setDcvTimeSetting(48, OathTimestepType.u);
        assertEquals(48, settings.getWindow());
        assertEquals(OathTimestepType.u, settings.getTimestepType());
        settings.setDcvTimeSetting(59, OathTimestepType.t);
        assertEquals(59, settings.getWindow());
        assertThrows(RuntimeException.class, () -> settings.setDcvTimeSetting(49, OathTimestepType.u));
        assertThrows(RuntimeException.class, () -> settings.setDcvTimeSetting(60, OathTimestepType.s));
        assertEquals(59, settings.getWindow());
        settings.setDcvLength(4);
        assertEquals(4, settings.getDigits());
    }
}
