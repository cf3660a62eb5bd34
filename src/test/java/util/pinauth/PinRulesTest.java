package util.pinauth;

import static org.junit.Assert.assertEquals;

import com.welrotec.idp.mobile.authentication.mode.pin.PinRule;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleIdentical;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleLength;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRulePalindrome;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleSeries;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleUniform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The default PIN rules: the one PIN job that reaches no native call and no hidden string. */
public class PinRulesTest {

    @Test
    public void defaultRulesAreThePinAuthServiceRulesWithTheirLengths() {
        List<PinRule> rules = PinRuleRegistry.getDefaultRules();
        List<Class<?>> kinds = new ArrayList<>();
        for (PinRule rule : rules) {
            kinds.add(rule.getClass());
        }
        assertEquals(Arrays.asList(PinRuleIdentical.class, PinRuleUniform.class, PinRulePalindrome.class,
                PinRuleSeries.class, PinRuleLength.class), kinds);
        PinRuleLength length = (PinRuleLength) rules.get(4);
        assertEquals(4, length.getMinLength());
        assertEquals(8, length.getMaxLength());

        rules.clear();
        assertEquals(5, PinRuleRegistry.getDefaultRules().size());
    }
}
