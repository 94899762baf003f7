package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookCreateLedger;
import com.mobile.syndicatepassbook.R;

public final class LedgerSaveClickListener implements View.OnClickListener {
    final EbookCreateLedger ledger;

    public LedgerSaveClickListener(EbookCreateLedger ledger) {
        this.ledger = ledger;
    }

    @Override
    public final void onClick(View view) {
        EbookCreateLedger ledger = this.ledger;
        String userId = AppConfig.customerId;
        try {
            Double.parseDouble(String.valueOf(ledger.openingBalEdit.getText()).trim());
        } catch (Exception exception) {
        }
        if (String.valueOf(ledger.ledgerEdit.getText()).trim().equalsIgnoreCase("")) {
            ledger.ledgerEdit.requestFocus();
            ledger.showMessage("Please Enter Ledger Name");
            return;
        }
        if (ledger.openingDate.equalsIgnoreCase("")) {
            ledger.showMessage("Please Select Transaction Date");
            return;
        }
        if (ledger.drCr.equalsIgnoreCase("")) {
            ledger.showMessage("Please Select Transaction Type");
            return;
        }
        try {
            ledger.getWindow().setSoftInputMode(2);
            ledger.dbHelper.open();
            double d = 0.0;
            if (!String.valueOf(ledger.openingBalEdit.getText()).trim().equalsIgnoreCase("")) {
                d = Double.parseDouble(String.valueOf(ledger.openingBalEdit.getText()).trim());
            }
            DatabaseManager.delete("LCODEPB_UDA", " UDA_USERID = '" + DatabaseManager.encrypt(userId) + "' AND UDA_UDA_ACNUM = '" + sqlText(String.valueOf(ledger.ledgerEdit.getText()).trim()) + "' ");
            ledger.queryResult = ledger.dbHelper.query("INSERT OR REPLACE INTO LCODEPB_UDA(UDA_USERID,UDA_UDA_ACNUM,UDA_CURRCODE,UDA_ACOPDT,UDA_OPBAL,UDA_CLSBAL,UDA_DRCR,UDA_REMARKS)  VALUES('" + DatabaseManager.encrypt(userId) + "','" + sqlText(String.valueOf(ledger.ledgerEdit.getText()).trim()) + "','" + sqlText(String.valueOf(ledger.currencyEdit.getText()).trim()) + "','" + ledger.openingDate + "','" + d + "','" + d + "','" + ledger.drCr + "','" + String.valueOf(ledger.remarksEdit.getText()).trim().replace("'", "''") + "')");
            ledger.dbHelper.helper.close();
        } catch (Exception e) {
            ledger.dbHelper.helper.close();
            ledger.openingDateButton.setText(DateUtil.formatNow("dd-MM-yyyy"));
            ledger.openingDate = DateUtil.formatNow("yyyyMMdd");
            this.ledger.balTypeButton.setText(this.ledger.getResources().getString(R.string.lblselect));
            this.ledger.openingBalEdit.setText("");
            this.ledger.remarksEdit.setText("");
            this.ledger.openingBalEdit.requestFocus();
            this.ledger.showMessage("Record Not Updated");
            return;
        }
        try {
            EbookCreateLedger ledger3 = this.ledger;
            ledger.runOnUiThread(new RecordSavedRunnable(ledger, ledger3, "Record Saved"));
        } catch (Exception exception2) {
        }
    }

    private static String sqlText(String value) {
        return value.replace("'", "''");
    }
}
