/*
 * Abstract base for out-of-band messages: it keeps the provider and message ids in public fields
 * and returns them through the interface getters, which also step the shared static counters.
 * Subclasses supply the MIME type and decide what wipe clears.
 */
package util.message;

import com.welrotec.idp.mobile.oob.message.OobMessage;

public abstract class BaseOobMessage implements OobMessage {
	// Counters that only steer the control-flow checks below.
	private static int flowState = 1;
	private static int flowCounter = 0;

	public String providerId;
	public String messageId;

	@Override
	public String getMessageId() {
		int i = flowCounter;
		int i2 = (i & 0x27) + (i | 0x27);
		flowState = i2 % 128;
		int i3 = i2 % 2;
		String str = this.messageId;
		int i4 = ((i ^ 0x63 | i & 0x63) << 1) - (~i & 0x63 | i & ~0x63);
		flowState = i4 % 128;
		int i5 = i4 % 2;
		return str;
	}

	public abstract String getMessageMIMEType();

	@Override
	public String getProviderId() {
		int i = flowCounter;
		int i2 = (i & 0x15) + (i | 0x15);
		int i3 = i2 % 128;
		flowState = i3;
		String str = this.providerId;
		if (i2 % 2 == 0) {
			int trap = 88 / 0;
		}
		int i4 = (i3 & 0x56) + (i3 | 0x56) - 1;
		flowCounter = i4 % 128;
		if (i4 % 2 != 0) {
			int trap = 48 / 0;
		}
		return str;
	}

	/**
	 * Implementations clear the sensitive content they hold.
	 */
	public abstract void wipe();
}
