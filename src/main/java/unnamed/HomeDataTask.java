/*
 * Runs a named save step off the UI thread and then sends the user on. The first parameter chooses
 * TRANSACTION (saveTransactions, then runPlaceholderCleanup) or HOLIDAY (saveHolidays). The
 * progress indicator is shown before the work and hidden after it through two posted runnables.
 * The result comes back as one string, the action and a success flag joined by "@@@".
 * onPostExecute splits it and opens AccountTran with the activity's accountNumber, or
 * EbookHoliday, or shows a not-found message.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.mobile.syndicatepassbook.EbookHoliday;
import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.account.AccountTran;

public final class HomeDataTask extends AsyncTask {
    final EbookHomeActivity activity;

    public HomeDataTask(EbookHomeActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params) {
        boolean result = false;
        // Only the first element is read. Any other action leaves result false, so the task
        // returns e.g. "OTHER@@@false" and onPostExecute shows nothing.
        String p = ((String[]) params)[0];
        if (p.equalsIgnoreCase("TRANSACTION")) {
            result = this.activity.saveTransactions();
            EbookHomeActivity.runPlaceholderCleanup(this.activity);
        } else if (p.equalsIgnoreCase("HOLIDAY")) {
            result = this.activity.saveHolidays();
        }
        // Action name and success flag, joined by "@@@"
        return p + "@@@" + result;
    }

    protected final void onPostExecute(Object result) {
        String resultStr = (String) result;
        super.onPostExecute(resultStr);
        // Progress is hidden before the flag is checked, so the indicator goes away on success and
        // failure alike.
        this.activity.homeActivity.runOnUiThread(new HomeHideProgressRunnable(this));
        String[] array = resultStr.split("@@@");
        // For example, "HOLIDAY@@@true" splits into HOLIDAY and true, which opens the holiday
        // screen.
        if (array[1].equalsIgnoreCase("true")) {
            Intent intent;
            if (array[0].equalsIgnoreCase("TRANSACTION")) {
                intent = new Intent(this.activity.homeActivity, AccountTran.class);
                intent.putExtra("AC_NO", this.activity.accountNumber);
                this.activity.startActivity(intent);
            } else if (array[0].equalsIgnoreCase("HOLIDAY")) {
                intent = new Intent(this.activity.homeActivity, EbookHoliday.class);
                this.activity.startActivity(intent);
            }
        } else if (array[0].equalsIgnoreCase("TRANSACTION")) {
            this.activity.showMessage("Transaction details not found!");
        } else if (array[0].equalsIgnoreCase("HOLIDAY")) {
            this.activity.showMessage("Holiday list not found!");
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.homeActivity.runOnUiThread(new HomeShowProgressRunnable(this));
    }
}
