package unnamed;

import android.os.Bundle;

import androidx.biometric.BiometricPrompt;

/**
 * The fingerprint prompt built from the texts in mu's bundle.
 */
public final class mt {
	final BiometricPrompt.PromptInfo a;

	public mt(Bundle bundle) {
		a = new BiometricPrompt.PromptInfo.Builder()
				.setTitle(bundle.getCharSequence("title"))
				.setSubtitle(bundle.getCharSequence("subtitle"))
				.setNegativeButtonText(bundle.getCharSequence("negative_text"))
				.build();
	}
}
