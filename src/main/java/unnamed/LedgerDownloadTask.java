/*
 * Runs a ledger download off the main thread and reports the outcome on screen. onPreExecute shows
 * a loading indicator, doInBackground performs the save, and onPostExecute hides the indicator and
 * shows either a success dialog or an error message. The result travels between threads as one
 * string of the form action@@@true or action@@@false.
 */
package unnamed;

import android.os.AsyncTask;

import com.mobile.syndicatepassbook.EbookLedger;

public final class LedgerDownloadTask extends AsyncTask {

    final EbookLedger ledger;

    public LedgerDownloadTask(EbookLedger ledger) {
        this.ledger = ledger;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // Expects String arguments, and the first one names the action.
        String[] strings = (String[]) objects;
        // Only DOWNLOAD_LEDGER calls saveLedgerData; any other action yields false without doing
        // any work.
        final boolean result = strings[0]
                .equalsIgnoreCase("DOWNLOAD_LEDGER") ? this.ledger.saveLedgerData() : false;
        // For example, a successful download returns "DOWNLOAD_LEDGER@@@true".
        final String resultString = strings[0] + "@@@" + result;
        return resultString;
    }

    @Override
    protected final void onPostExecute(Object o) {
        String string = (String) o;
        super.onPostExecute(string);
        // The indicator is hidden before the result is examined, so it goes away on success and on
        // failure alike.
        this.ledger.activity.runOnUiThread(new HideLoadingRunnable(this));
        String[] strings = string.split("@@@");

        // Splitting "DOWNLOAD_LEDGER@@@true" gives the action and "true", which is compared
        // without regard to case.
        boolean saved = strings[1].equalsIgnoreCase("true");

        if (saved) {
            if (strings[0].equalsIgnoreCase("DOWNLOAD_LEDGER")) {
                try {
                    // On success, the alert's OK button restarts the ledger screen so that it
                    // shows the downloaded data.
                    Runnable runnable = new LedgerReloadDialog(this.ledger, "Ledger Details downloaded successfully!");
                    this.ledger.runOnUiThread(runnable);
                } catch (Exception ignored) {
                }
            }
        } else {
            if (strings[0].equalsIgnoreCase("DOWNLOAD_LEDGER")) {
                this.ledger.showMessage("Unable to download Ledger Details, Please try again!");
            }
        }

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.ledger.activity.runOnUiThread(new ShowLoadingRunnable(this));
    }
}
