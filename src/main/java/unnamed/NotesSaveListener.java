/*
 * Saves the note typed for one passbook transaction and can also post it to a chosen ledger. The
 * transaction's account, date and id come from the intent extras ACNUM, TRNDATE and TXN_ID. With a
 * ledger chosen and no existing notes, it computes the next serial and inserts a ledger entry in
 * LCODEPB_UDATRAN; with existing notes it only updates that entry's remarks. It then writes the
 * note to ACCOUNT_TRAN_NOTES and deletes and re-adds the LCODEPB_TRAN_UDANOTE link row. The link
 * row is not re-added when both ledger and remarks are empty. Finally it closes the database,
 * shows the outcome and finishes the screen.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.mobile.syndicatepassbook.EbookAddNotes;

public final class NotesSaveListener implements View.OnClickListener {
    final EbookAddNotes notes;

    public NotesSaveListener(EbookAddNotes ebookAddNotes) {
        this.notes = ebookAddNotes;
    }

    @Override
    public final void onClick(View view) {
        EbookAddNotes ebookAddNotes = this.notes;
        String message;
        try {
            ebookAddNotes.dbHelper.open();
            // The serial lookup runs only for a new entry (hasNotes false) with a ledger chosen.
            if (!ebookAddNotes.hasNotes && !ebookAddNotes.udanHeadCodeRaw.equalsIgnoreCase("")) {
                // Next serial number after the highest one stored for this ledger
                ebookAddNotes.udanNotes = ebookAddNotes.dbHelper.query("SELECT MAX(UDAT_SL) CNTR FROM LCODEPB_UDATRAN  WHERE UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND  UDAT_UDA_ACNUM='" + sqlText(ebookAddNotes.udanHeadCodeRaw) + "'");
                // MAX over no matching rows returns one row with a null CNTR, which gives serial
                // 1; a stored maximum of 7 gives 8.
                if (ebookAddNotes.udanNotes.size() > 0) {
                    if (ebookAddNotes.udanNotes.get(0).getAsString("CNTR") == null) {
                        ebookAddNotes.srlBase = 1;
                    } else {
                        ebookAddNotes.srlBase = Long.parseLong(ebookAddNotes.udanNotes.get(0).getAsString("CNTR").trim()) + 1;
                    }
                } else {
                    ebookAddNotes.srlBase = 0;
                }
                ebookAddNotes.udanNotes.clear();
            }
            // Deletes the entry stored at udanSrl under udanHeadCode, so saving again replaces it
            // instead of adding a duplicate. This runs whether or not a ledger is chosen now.
            ebookAddNotes.dbHelper.query("DELETE FROM LCODEPB_UDATRAN WHERE  UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND  UDAT_UDA_ACNUM = '" + sqlText(ebookAddNotes.udanHeadCode.trim()) + "' AND  UDAT_SL = " + ebookAddNotes.udanSrl);
            if (!ebookAddNotes.hasNotes && !ebookAddNotes.udanHeadCodeRaw.trim().equalsIgnoreCase("")) {
                long currentSrl = ebookAddNotes.srlBase;
                // A serial of 0 is raised to 1 before it is written.
                if (currentSrl == 0) {
                    ebookAddNotes.srlBase = currentSrl + 1;
                }
                // Commas are stripped before parsing. parseDouble serves only as a check:
                // non-numeric text throws, the insert is skipped, and the exception message is
                // what gets shown.
                String amount = String.valueOf(ebookAddNotes.amountEdit.getText()).replace(",", "");
                Double.parseDouble(amount);
                ebookAddNotes.dbHelper.query("INSERT OR REPLACE INTO LCODEPB_UDATRAN(UDAT_USERID,UDAT_UDA_ACNUM,UDAT_SL,UDAT_TRANDT,UDAT_TRANAMT,UDAT_DRCR,UDAT_REMARKS)  VALUES('" + DatabaseManager.encrypt(AppConfig.customerId) + "','" + sqlText(ebookAddNotes.udanHeadCodeRaw.trim()) + "'," + ebookAddNotes.srlBase + ",'" + sqlText(ebookAddNotes.getIntent().getExtras().getString("TRNDATE").trim()) + "'," + amount + ",'" + ebookAddNotes.drCrType + "','" + String.valueOf(ebookAddNotes.remarksEdit.getText()).replace(",", "").replace("'", "''") + "')");
            } else if (!ebookAddNotes.udanHeadCodeRaw.trim().equalsIgnoreCase("")) {
                long currentSrl = ebookAddNotes.srlBase;
                if (currentSrl == 0) {
                    ebookAddNotes.srlBase = currentSrl + 1;
                }
                // Only the remarks change here; the stored date, amount and type of the entry stay
                // as they were.
                ebookAddNotes.dbHelper.query("UPDATE LCODEPB_UDATRAN  SET UDAT_REMARKS ='" + String.valueOf(ebookAddNotes.remarksEdit.getText()).trim().replace("'", "''") + "' WHERE UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND  UDAT_UDA_ACNUM = '" + sqlText(ebookAddNotes.udanHeadCodeRaw.trim()) + "' AND  UDAT_SL = '" + ebookAddNotes.srlBase + "'");
            }
            // The note text is keyed by the encrypted account number, transaction date and
            // transaction id.
            ebookAddNotes.udanNotes = ebookAddNotes.dbHelper.query("INSERT OR REPLACE INTO ACCOUNT_TRAN_NOTES(ACC_NUM,TRAN_DATE,TXN_ID,TXN_NOTES) VALUES('" + DatabaseManager.encrypt(ebookAddNotes.getIntent().getExtras().getString("ACNUM").trim()) + "','" + sqlText(ebookAddNotes.getIntent().getExtras().getString("TRNDATE").trim()) + "','" + sqlText(ebookAddNotes.getIntent().getExtras().getString("TXN_ID").trim()) + "','" + String.valueOf(ebookAddNotes.remarksEdit.getText()).trim().replace("'", "''") + "')");
            ebookAddNotes.udanNotes = ebookAddNotes.dbHelper.query("DELETE FROM LCODEPB_TRAN_UDANOTE WHERE  TRAN_UDAN_ACNUM = '" + DatabaseManager.encrypt(ebookAddNotes.getIntent().getExtras().getString("ACNUM").trim()) + "' AND  TRAN_UDAN_DATE = '" + sqlText(ebookAddNotes.getIntent().getExtras().getString("TRNDATE").trim()) + "' AND  TRAN_UDAN_CBSREFNUM = '" + sqlText(ebookAddNotes.getIntent().getExtras().getString("TXN_ID").trim()) + "'");
            ebookAddNotes.udanNotes.clear();
            // An empty ledger together with empty remarks means the note was cleared, so the
            // deleted link row is not re-added.
            if (ebookAddNotes.udanHeadCodeRaw.trim().equalsIgnoreCase("") && String.valueOf(ebookAddNotes.remarksEdit.getText()).trim().equalsIgnoreCase("")) {
                ebookAddNotes.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                message = "Notes Removed";
            } else {
                String headCode = "";
                String rawHeadCode = ebookAddNotes.udanHeadCodeRaw;
                if (rawHeadCode != null) {
                    headCode = rawHeadCode;
                }
                ebookAddNotes.udanNotes = ebookAddNotes.dbHelper.query("INSERT OR REPLACE INTO LCODEPB_TRAN_UDANOTE(TRAN_UDAN_ACNUM,TRAN_UDAN_DATE,TRAN_UDAN_CBSREFNUM,TRAN_UDAN_SRL,TRAN_UDAN_HEAD_CODE,TRAN_UDAN_NOTE)  VALUES('" + DatabaseManager.encrypt(ebookAddNotes.getIntent().getExtras().getString("ACNUM").trim()) + "','" + sqlText(ebookAddNotes.getIntent().getExtras().getString("TRNDATE").trim()) + "','" + sqlText(ebookAddNotes.getIntent().getExtras().getString("TXN_ID").trim()) + "','" + ebookAddNotes.srlBase + "','" + sqlText(headCode) + "','" + String.valueOf(ebookAddNotes.remarksEdit.getText()).trim().replace("'", "''") + "')");
                ebookAddNotes.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                message = "Notes Added";
            }
        } catch (Exception e) {
            // The exception's localized message becomes the text shown to the user.
            message = e.getLocalizedMessage();
        } catch (Throwable th) {
            // For other Throwables, the database is closed and the screen finishes with an empty
            // message before the Throwable is rethrown.
            try {
                ebookAddNotes.dbHelper.helper.close();
            } catch (Exception ignored) {
            }
            ebookAddNotes.showMessageAndFinish("");
            throw th;
        }
        try {
            // A failure to close does not stop the result message from being shown.
            ebookAddNotes.dbHelper.helper.close();
        } catch (Exception ignored) {
        }
        ebookAddNotes.showMessageAndFinish(message);
    }

    private static String sqlText(String value) {
        return value.replace("'", "''");
    }
}
