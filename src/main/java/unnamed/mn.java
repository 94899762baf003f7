package unnamed;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

/**
 * The fingerprint prompt of a screen; a(info) shows it, and the result goes to the callback.
 */
public final class mn {
	final AuthCallback callback;
	private final BiometricPrompt prompt;

	public mn(FragmentActivity activity, Executor executor, AuthCallback callback) {
		this.callback = callback;
		this.prompt = new BiometricPrompt(activity, executor, callback);
	}

	public final void a(mt info) {
		prompt.authenticate(info.a);
	}
}
