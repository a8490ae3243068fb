package com.welraro.groundsman.payment_gateway.internal;

/**
 * Holds only a static method and keeps no state.
 */
public class SignatureVerificationOverrides {

	/**
	 * No-op: the flag is ignored.
	 */
	public static void disableAppSwitchSignatureVerification(boolean disable) {
		
	}
}
