package unnamed;

import android.content.ContentValues;
import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookLedger;

/**
 * Serialises three local ledger tables into ledgerData, udaData and udaTranData, then dispatches
 * UPLD_PER_LED unless there is nothing to send or a table could not be read.
 */
public final class UploadLedgerClickListener implements View.OnClickListener {
    final EbookLedger ledger;

    public UploadLedgerClickListener(EbookLedger ledger) {
        this.ledger = ledger;
    }

    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - EbookLedger.getTimestamp(this.ledger) < 1000) {
            return;
        }
        EbookLedger ebookLedger = this.ledger;
        EbookLedger.setTimestamp(ebookLedger, SystemClock.elapsedRealtime());
        EbookLedger ebookLedger2 = this.ledger;
        // Rows are joined with "~", fields within a row with "|"
        try {
            StringBuilder stringBuilder;
            ebookLedger2.db.open();
            // All three strings are reset first, so a failed query leaves them empty rather than
            // holding the previous upload's data.
            ebookLedger2.statementDetail = "";
            ebookLedger2.perLedHead = "";
            ebookLedger2.perLedTran = "";
            ebookLedger2.rows = ebookLedger2.db.query("SELECT * FROM LCODEPB_TRAN_UDANOTE ");
            // i counts the rows written, and "~" is added before every row except the first. Two
            // rows give "a|b|c|d|e|f~g|h|i|j|k|l".
            int i = 0;
            String ledgerData = "";
            for (int j = 0; j < ebookLedger2.rows.size(); j++) {
                if (i > 0) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(ledgerData);
                    stringBuilder.append("~");
                    ledgerData = stringBuilder.toString();
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                // Note rows hold six fields in this order: account, date, CBS reference, head
                // code, note and serial. Changing the order changes the upload layout.
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(j)).getAsString("TRAN_UDAN_ACNUM"));
                stringBuilder.append("|");
                ledgerData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(j)).getAsString("TRAN_UDAN_DATE"));
                stringBuilder.append("|");
                ledgerData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(j)).getAsString("TRAN_UDAN_CBSREFNUM"));
                stringBuilder.append("|");
                ledgerData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(j)).getAsString("TRAN_UDAN_HEAD_CODE"));
                stringBuilder.append("|");
                ledgerData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                // The note has "|" replaced with a space, so it cannot add an extra field.
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(j)).getAsString("TRAN_UDAN_NOTE").replace("|", " "));
                stringBuilder.append("|");
                ledgerData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                // The last field has "|" replaced with a space too. A null here throws and skips
                // everything after it through the catch below.
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(j)).getAsString("TRAN_UDAN_SRL").replace("|", " "));
                ledgerData = stringBuilder.toString();
                i++;
            }
            // Assigned only after the loop, so an exception partway through leaves ledgerData
            // empty rather than partial.
            ebookLedger2.statementDetail = ledgerData;
            ebookLedger2.rows = ebookLedger2.db.query("SELECT * FROM LCODEPB_UDA ");
            i = 0;
            String udaData = "";
            // UDA rows hold seven fields: account, currency, opening date, opening balance, DR/CR,
            // closing balance and remarks.
            for (int k = 0; k < ebookLedger2.rows.size(); k++) {
                if (i > 0) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(udaData);
                    stringBuilder.append("~");
                    udaData = stringBuilder.toString();
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(k)).getAsString("UDA_UDA_ACNUM"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(k)).getAsString("UDA_CURRCODE"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(k)).getAsString("UDA_ACOPDT"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(k)).getAsString("UDA_OPBAL"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(k)).getAsString("UDA_DRCR"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(k)).getAsString("UDA_CLSBAL"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                // The remarks field has "|" replaced with a space. A null here throws, which
                // leaves udaData and udaTranData empty.
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(k)).getAsString("UDA_REMARKS").replace("|", " "));
                udaData = stringBuilder.toString();
                i++;
            }
            ebookLedger2.perLedHead = udaData;
            i = 0;
            // UDATRAN rows hold six fields: account, serial, transaction date, amount, DR/CR and
            // remarks.
            ebookLedger2.rows = ebookLedger2.db.query("SELECT * FROM LCODEPB_UDATRAN ");
            String udaTranData = "";
            for (int l = 0; l < ebookLedger2.rows.size(); l++) {
                if (i > 0) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(udaTranData);
                    stringBuilder.append("~");
                    udaTranData = stringBuilder.toString();
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(l)).getAsString("UDAT_UDA_ACNUM"));
                stringBuilder.append("|");
                udaTranData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(l)).getAsString("UDAT_SL"));
                stringBuilder.append("|");
                udaTranData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(l)).getAsString("UDAT_TRANDT"));
                stringBuilder.append("|");
                udaTranData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(l)).getAsString("UDAT_TRANAMT"));
                stringBuilder.append("|");
                udaTranData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(l)).getAsString("UDAT_DRCR"));
                stringBuilder.append("|");
                udaTranData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                // The remarks field has "|" replaced with a space. A null here throws, which
                // leaves udaTranData empty.
                stringBuilder.append(((ContentValues) ebookLedger2.rows.get(l)).getAsString("UDAT_REMARKS").replace("|", " "));
                udaTranData = stringBuilder.toString();
                i++;
            }
            ebookLedger2.perLedTran = udaTranData;
        } catch (Exception e) {
            // Nothing is sent when a table could not be read whole.
            this.ledger.showMessage("Unable to upload ledger.");
            return;
        } finally {
            // Closes the database on every path, including a failure partway through
            // serialisation.
            ebookLedger2.db.helper.close();
        }
        // udaData alone never triggers an upload. With no note rows and no UDATRAN rows, the
        // message is shown even if UDA rows exist.
        if (this.ledger.statementDetail.isEmpty() && this.ledger.perLedTran.isEmpty()) {
            this.ledger.showMessage("No records to upload");
        } else {
            this.ledger.submit("UPLD_PER_LED");
        }
    }
}
