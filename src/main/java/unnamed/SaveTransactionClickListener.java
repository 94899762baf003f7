/*
 * Validates the transaction form and saves it as a new ledger transaction. The fields are checked
 * in order, and the first missing one stops the save with a message. The next serial is one more
 * than the highest stored for this customer and ledger name. A failed write resets the form, and a
 * successful one shows an alert that closes the screen.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;
import android.view.WindowManager;

import com.mobile.syndicatepassbook.EbookLedgerTran;
import com.mobile.syndicatepassbook.R;

public final class SaveTransactionClickListener implements View.OnClickListener {

    final EbookLedgerTran tran;

    public SaveTransactionClickListener(EbookLedgerTran tran) {
        this.tran = tran;
    }

    @Override
    public final void onClick(View view) {
        // A failed parse leaves zero here, which the amount check below rejects.
        double amountValue = 0.0D;
        try {
            amountValue = Double.parseDouble(String.valueOf(this.tran.amountField.getText()).trim());
        } catch (Exception ignored) {

        }
        // Checks run in order: ledger name, date, type, amount and remarks; only the first failure
        // is reported.
        if (String.valueOf(this.tran.accountField.getText()).trim().equalsIgnoreCase("")) {
            this.tran.accountField.requestFocus();
            this.tran.showMessage("Please Enter Ledger Name");
            return;
        }
        if (this.tran.transactionDate.equalsIgnoreCase("")) {
            this.tran.showMessage("Please Select Transaction Date");
            return;
        }
        if (this.tran.drCr.equalsIgnoreCase("")) {
            this.tran.showMessage("Please Select Transaction Type");
            return;
        }
        // Text like "0" or "abc" gives zero and is rejected as well as blank text.
        if ((String.valueOf(this.tran.amountField.getText()).trim().equalsIgnoreCase(""))
                || (amountValue == 0.0D)) {
            this.tran.amountField.requestFocus();
            this.tran.showMessage("Please Enter Valid Amount");
            return;
        }
        if (String.valueOf(this.tran.remarksField.getText()).trim().equalsIgnoreCase("")) {
            this.tran.remarksField.requestFocus();
            this.tran.showMessage("Please Enter the Remarks");
            return;
        }
        try {
            // Stays 1 when the ledger has no rows yet or MAX returns null.
            int serial = 1;
            try {
                // The soft keyboard is hidden before the database work starts.
                this.tran.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                this.tran.db.open();
                // Single quotes are doubled so user text cannot break out of the SQL literals
                String maxSerialQuery = "SELECT MAX(UDAT_SL) MAXSL FROM LCODEPB_UDATRAN " +
                        " WHERE UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' " +
                        " AND UDAT_UDA_ACNUM = '" + this.tran.accountField.getText().toString().replace("'", "''") + "'";

                this.tran.queryResult = this.tran.db.query(maxSerialQuery);
                // If MAXSL is 4, the new row gets serial 5.
                if ((this.tran.queryResult.size() > 0)
                        && (((ContentValues) this.tran.queryResult.get(0)).getAsString("MAXSL") != null)) {
                    serial = Integer.parseInt(((ContentValues) this.tran.queryResult.get(0)).getAsString("MAXSL")) + 1;
                }
                Double amount = 0.0D;
                // Validation has already guaranteed non-blank, parseable text here.
                if (!String.valueOf(this.tran.amountField.getText()).trim().equalsIgnoreCase("")) {
                    amount = Double.parseDouble(String.valueOf(this.tran.amountField.getText()).trim());
                }
                // The amount is written from a Double, so 150 is stored as "150.0"; the date is
                // the yyyyMMdd string kept by the screen.
                String insertQuery = "INSERT OR REPLACE INTO LCODEPB_UDATRAN" +
                        "(UDAT_USERID,UDAT_UDA_ACNUM,UDAT_SL," +
                        "UDAT_TRANDT,UDAT_TRANAMT,UDAT_DRCR,UDAT_REMARKS) " +
                        " VALUES" +
                        "('"
                        + DatabaseManager.encrypt(AppConfig.customerId) + "'"
                        + ",'" + this.tran.accountField.getText().toString().replace("'", "''") + "'"
                        + ",'" + serial + "'"
                        + ",'" + this.tran.transactionDate + "'"
                        + ",'" + amount + "'"
                        + ",'" + this.tran.drCr + "'"
                        + ",'" + String.valueOf(this.tran.remarksField.getText()).trim().replace("'", "''") + "')";

                this.tran.queryResult = this.tran.db.query(insertQuery);


            } catch (Exception ex) {
                // On failure the date resets to today and type, amount and remarks are cleared,
                // while the ledger name is kept.
                this.tran.dateView.setText(DateUtil.formatNow("dd-MM-yyyy"));
                this.tran.transactionDate = DateUtil.formatNow("yyyyMMdd");
                this.tran.typeView.setText(this.tran.getResources().getString(R.string.lblselect));
                this.tran.amountField.setText("");
                this.tran.remarksField.setText("");
                this.tran.amountField.requestFocus();

                this.tran.showMessage("Record Not Updated");
                // Returning here still runs the outer finally, so the helper is closed.
                return;
            }
            try {
                // The success alert is posted to the UI thread; OK there sends the result back and
                // finishes the screen.
                Runnable runnable = new SaveSuccessRunnable(this.tran, this.tran, "Record Saved");
                this.tran.runOnUiThread(runnable);
            } catch (Exception ignored) {
            }
        } finally {
            // Closes the helper after validation passes, whether the save succeeds or fails.
            this.tran.db.helper.close();
        }
    }
}
