/*
 * Checks the ledger form and saves it as one LCODEPB_UDA row for the current customer. The checks
 * run in order: ledger name, opening date, then debit/credit type. The first blank one shows a
 * message, and nothing is written. A save deletes any row with the same customer and ledger name,
 * then inserts a new one, so reusing a name overwrites that ledger. On success a dialog reports
 * the save and its OK button finishes the screen. On failure the date, type, balance and remarks
 * inputs are reset and "Record Not Updated" is shown.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.mobile.syndicatepassbook.EbookCreateLedger;
import com.mobile.syndicatepassbook.R;

public final class LedgerSaveClickListener implements View.OnClickListener {
    final EbookCreateLedger ledger;

    public LedgerSaveClickListener(EbookCreateLedger ledger) {
        this.ledger = ledger;
    }

    @Override
    public final void onClick(View view) {
        String userId = AppConfig.customerId;
        // A name made only of whitespace counts as blank.
        if (String.valueOf(this.ledger.ledgerEdit.getText()).trim().equalsIgnoreCase("")) {
            this.ledger.ledgerEdit.requestFocus();
            this.ledger.showMessage("Please Enter Ledger Name");
            return;
        }
        if (this.ledger.openingDate.equalsIgnoreCase("")) {
            this.ledger.showMessage("Please Select Transaction Date");
            return;
        }
        if (this.ledger.drCr.equalsIgnoreCase("")) {
            this.ledger.showMessage("Please Select Transaction Type");
            return;
        }
        try {
            this.ledger.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            this.ledger.dbHelper.open();
            // A blank opening balance is saved as 0.0. Text that is not a number makes parseDouble
            // throw, which takes the failure branch below.
            double openingBalance = 0.0;
            if (!String.valueOf(this.ledger.openingBalEdit.getText()).trim().equalsIgnoreCase("")) {
                openingBalance = Double.parseDouble(String.valueOf(this.ledger.openingBalEdit.getText()).trim());
            }
            DatabaseManager.delete("LCODEPB_UDA", " UDA_USERID = '" + DatabaseManager.encrypt(userId) + "' AND UDA_UDA_ACNUM = '" + sqlText(String.valueOf(this.ledger.ledgerEdit.getText()).trim()) + "' ");
            // The opening and closing balances both start at the entered amount; an entry of 500
            // stores 500.0 in both columns.
            this.ledger.queryResult = this.ledger.dbHelper.query("INSERT OR REPLACE INTO LCODEPB_UDA(UDA_USERID,UDA_UDA_ACNUM,UDA_CURRCODE,UDA_ACOPDT,UDA_OPBAL,UDA_CLSBAL,UDA_DRCR,UDA_REMARKS)  VALUES('" + DatabaseManager.encrypt(userId) + "','" + sqlText(String.valueOf(this.ledger.ledgerEdit.getText()).trim()) + "','" + sqlText(String.valueOf(this.ledger.currencyEdit.getText()).trim()) + "','" + this.ledger.openingDate + "','" + openingBalance + "','" + openingBalance + "','" + this.ledger.drCr + "','" + String.valueOf(this.ledger.remarksEdit.getText()).trim().replace("'", "''") + "')");
            this.ledger.dbHelper.helper.close();
        } catch (Exception e) {
            this.ledger.dbHelper.helper.close();
            // On failure the date resets to today. It is shown as day-month-year and kept in
            // yyyyMMdd form for the query.
            this.ledger.openingDateButton.setText(DateUtil.formatNow("dd-MM-yyyy"));
            this.ledger.openingDate = DateUtil.formatNow("yyyyMMdd");
            this.ledger.balTypeButton.setText(this.ledger.getResources().getString(R.string.lblselect));
            this.ledger.openingBalEdit.setText("");
            this.ledger.remarksEdit.setText("");
            this.ledger.openingBalEdit.requestFocus();
            this.ledger.showMessage("Record Not Updated");
            return;
        }
        try {
            // The ledger screen is passed both as the owner and as the dialog's activity.
            this.ledger.runOnUiThread(new RecordSavedRunnable(this.ledger, this.ledger, "Record Saved"));
        } catch (Exception exception2) {
        }
    }

    /**
     * Doubles each single quote so the text can sit inside a quoted SQL literal; it's becomes
     * it''s.
     */
    private static String sqlText(String value) {
        return value.replace("'", "''");
    }
}
