package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The fragment twin of BaseActivity's request path: sendRequest runs a FragmentRequestTask, which
 * calls postRequest for the fields and handleResponse with the reply. Progress and messages are
 * shown by the host screen.
 */
public abstract class BaseRequestFragment extends Fragment {
	public static Context appContext;
	public Activity context;
	String responseMessage = "";
	boolean hasError;
	boolean requestInFlight = false;
	boolean retryEnabled;
	String lastMessage = "";
	RecordMap requestParams = new RecordMap();
	String appUrl;
	String updateFlag;

	public abstract RecordMap postRequest(String token, RecordMap params);

	public abstract void handleResponse(String token, RecordMap response);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		appContext = context.getApplicationContext();
	}

	/**
	 * Calls are ignored while a request is in flight.
	 */
	public final void sendRequest(String service, String token) {
		if (requestInFlight) { return; }
		requestInFlight = true;
		showProgress();
		new FragmentRequestTask(this).execute(new String[] { service, token });
	}

	public final void showProgress() {
		((BaseActivity) context).showProgress();
	}

	public final void hideProgress() {
		((BaseActivity) context).hideProgress();
	}

	public final void showMessage(String message) {
		((BaseActivity) context).showMessage(message);
	}
}
