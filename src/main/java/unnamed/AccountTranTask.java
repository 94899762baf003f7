package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.mobile.syndicatepassbook.account.AccountTran;

/**
 * AsyncTask that refreshes or loads more account transactions.
 *
 * The result has the form "requestType@@@success".
 */
public final class AccountTranTask extends AsyncTask {
	final AccountTran activity;
	
	public AccountTranTask(final AccountTran activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(final Object... params) {
        boolean boolServiceDone = false;
        // params must be a String array, else this cast throws; element 0 is the request type.
        final String [] parameters = ((String[]) params);
        // Result format "TYPE@@@success", e.g. "REFRESH_ACC_TRAN@@@true".
        String resultString = parameters[0]+"@@@";
        //only refresh and load more requests fetch transactions
		if(parameters[0].equalsIgnoreCase("REFRESH_ACC_TRAN") || parameters[0].equalsIgnoreCase("LOAD_MORE_ACC_TRAN")) {
            //call saveTranDetails which does the actual job of refreshing or loading more of the transactions
			boolServiceDone = activity.saveTranDetails();
            // Runs after saving, so rows are cleaned before onPostExecute rebuilds the screen.
            AccountTran.cleanUpNoRows(activity);
		}
        // return the value that was produced during the operation.
		resultString += boolServiceDone;
		// Any other request type skips the save and always ends in "@@@false".
		return resultString;
	}

	@Override
	protected void onPostExecute(final Object result) {
		super.onPostExecute((String) result);
		//hide the progress screen
		AccountTran.tranActivity.runOnUiThread(new TranHideProgressRunnable(this));
		
		// Element 1 always exists because doInBackground always appends the boolean.
		final String [] responseParams = ((String) result).split("@@@");
        /*
         * responseParams:
         * [0] Request Type
         * [1] Service Done.
         */
		if(responseParams[1].equalsIgnoreCase("true")) {
		    // refresh this activity
			if(responseParams[0].equalsIgnoreCase("REFRESH_ACC_TRAN")) {
                // intent to start the activity from within the activity.
                Intent intent = new Intent(AccountTran.tranActivity, AccountTran.class);
			    // account number to show
				intent.putExtra("AC_NO", activity.accountNumber);
				// A successful refresh restarts AccountTran for the same account and closes this
				// instance.
				activity.startActivity(intent);
				activity.finish();
            }else if(responseParams[0].equalsIgnoreCase("LOAD_MORE_ACC_TRAN")) {
				activity.loadTranList();
			}
		} else { /*else display appropriate failure message */
			// Failure is reported only for the two known request types; others fail silently.
			if(responseParams[0].equalsIgnoreCase("REFRESH_ACC_TRAN") || responseParams[0].equalsIgnoreCase("LOAD_MORE_ACC_TRAN")) {
				activity.showMessage("Transaction details not found!");
			}
		}
    }
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		//show the progress screen
		AccountTran.tranActivity.runOnUiThread(new TranShowProgressRunnable(this));
	}
}
