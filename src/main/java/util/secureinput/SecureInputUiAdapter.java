/*
 * Wraps a SizedDialogFragment as a SecureInputUi: getDialogFragment hands back the wrapped
 * fragment, and selectInputField passes the requested type to its setMode. Both calls also rewrite
 * two static counters that every instance shares, so the branch a call takes depends on earlier
 * calls on any adapter.
 */
package util.secureinput;

import androidx.fragment.app.DialogFragment;

import com.welrotec.idp.mobile.ui.secureinput.SecureInputUi;

import util.dialog.SizedDialogFragment;

class SecureInputUiAdapter implements SecureInputUi {
    private static int stepCounter;
    private static int stateCounter = 1;
    private final SizedDialogFragment fragment;

    public SecureInputUiAdapter(SizedDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment getDialogFragment() {
        int state = stateCounter;
        // The expression equals state + 0x59; from the initial state 1 it gives 178 - 88 = 90.
        int sum = ((state | 0x59) << 1) - (state ^ 0x59);
        int step = sum % 128;
        stepCounter = step;
        SizedDialogFragment sizedDialogFragment = this.fragment;
        int next = ((step | 0x61) << 1) - (step ^ 0x61);
        stateCounter = next % 128;
        return sizedDialogFragment;
    }

    @Override
    public void selectInputField(int type) {
        int state = stateCounter;
        // Since -~x is x + 1, this equals state + 0x2b; from state 1 it gives 44, which is even.
        int sum = (state & 0x2b) - ~(state | 0x2b) - 1;
        stepCounter = sum % 128;
        // an odd counter value ends in an ArithmeticException
        if (sum % 2 != 0) {
            this.fragment.setMode(type);
            int trap = 25 / 0;
        } else {
            this.fragment.setMode(type);
        }
        int nextState = stateCounter;
        // (n & 0x13) + (n | 0x13) equals n + 19; stateCounter is not changed in this method, so 1
        // still gives 20.
        int next = (nextState & 0x13) + (nextState | 0x13);
        stepCounter = next % 128;
        if (next % 2 == 0) {
            return;
        }
        throw null;
    }
}
