package unnamed;

import androidx.biometric.BiometricPrompt;

/**
 * The app's side of the fingerprint prompt: the library's results arrive as onError, onSuccess
 * and onFailed.
 */
public abstract class AuthCallback extends BiometricPrompt.AuthenticationCallback {

	public void onError(int errorCode, CharSequence errString) {
	}

	public void onSuccess(AuthResult result) {
	}

	public void onFailed() {
	}

	@Override
	public final void onAuthenticationError(int errorCode, CharSequence errString) {
		onError(errorCode, errString);
	}

	@Override
	public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
		onSuccess(new AuthResult());
	}

	@Override
	public final void onAuthenticationFailed() {
		onFailed();
	}
}
