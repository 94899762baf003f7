/*
 * On a debounced tap, queries LCODEPB_TRAN_UDANOTE, LCODEPB_UDA and LCODEPB_UDATRAN in that order
 * through the ledger's db. Each result goes into the ledger's shared rows field, and each table is
 * flattened into one string on the ledger. The three output fields are cleared before any query,
 * so a failure part-way leaves the later fields empty rather than holding an earlier tap's data.
 * Once the try is entered, the helper is closed in finally on every path. The choice between the
 * empty message and submit happens only after all three strings have been built.
 */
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
        EbookLedger.setTimestamp(this.ledger, SystemClock.elapsedRealtime());
        // Rows are joined with "~", fields within a row with "|"
        try {
            StringBuilder stringBuilder;
            this.ledger.db.open();
            // Clearing these first means nothing from an earlier upload can be sent along with
            // this one.
            this.ledger.statementDetail = "";
            this.ledger.perLedHead = "";
            this.ledger.perLedTran = "";
            this.ledger.rows = this.ledger.db.query("SELECT * FROM LCODEPB_TRAN_UDANOTE ");
            // i counts the rows already written and always equals j here. A "~" goes before every
            // row except the first, so three rows give A~B~C with no trailing separator.
            int i = 0;
            String ledgerData = "";
            // With zero rows the loop does not run and ledgerData stays "", which the final check
            // treats as having nothing to send from this table.
            for (int j = 0; j < this.ledger.rows.size(); j++) {
                if (i > 0) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(ledgerData);
                    stringBuilder.append("~");
                    ledgerData = stringBuilder.toString();
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                // A missing column gives null from getAsString, and StringBuilder appends it as
                // the text "null". The first four fields therefore never throw, but a null note or
                // serial does.
                stringBuilder.append(((ContentValues) this.ledger.rows.get(j)).getAsString("TRAN_UDAN_ACNUM"));
                stringBuilder.append("|");
                ledgerData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(j)).getAsString("TRAN_UDAN_DATE"));
                stringBuilder.append("|");
                ledgerData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(j)).getAsString("TRAN_UDAN_CBSREFNUM"));
                stringBuilder.append("|");
                ledgerData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(j)).getAsString("TRAN_UDAN_HEAD_CODE"));
                stringBuilder.append("|");
                ledgerData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                // The note has "|" replaced with a space, so it cannot add an extra field.
                stringBuilder.append(((ContentValues) this.ledger.rows.get(j)).getAsString("TRAN_UDAN_NOTE").replace("|", " "));
                stringBuilder.append("|");
                ledgerData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(ledgerData);
                // The last field has "|" replaced with a space too. A null here throws and skips
                // everything after it through the catch below.
                stringBuilder.append(((ContentValues) this.ledger.rows.get(j)).getAsString("TRAN_UDAN_SRL").replace("|", " "));
                ledgerData = stringBuilder.toString();
                i++;
            }
            // The string is stored only after the whole loop, so a throw inside any row leaves
            // statementDetail empty.
            this.ledger.statementDetail = ledgerData;
            // rows is reused and now holds this table's result in place of the first.
            this.ledger.rows = this.ledger.db.query("SELECT * FROM LCODEPB_UDA ");
            i = 0;
            String udaData = "";
            for (int k = 0; k < this.ledger.rows.size(); k++) {
                if (i > 0) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(udaData);
                    stringBuilder.append("~");
                    udaData = stringBuilder.toString();
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                // Each row writes seven fields from UDA_UDA_ACNUM to UDA_REMARKS, separated by six
                // "|". Only the last field, the remarks, has "|" replaced with a space.
                stringBuilder.append(((ContentValues) this.ledger.rows.get(k)).getAsString("UDA_UDA_ACNUM"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(k)).getAsString("UDA_CURRCODE"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(k)).getAsString("UDA_ACOPDT"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(k)).getAsString("UDA_OPBAL"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(k)).getAsString("UDA_DRCR"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(k)).getAsString("UDA_CLSBAL"));
                stringBuilder.append("|");
                udaData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaData);
                // A null UDA_REMARKS throws here and jumps to the catch, so the whole upload stops
                // with the failure message.
                stringBuilder.append(((ContentValues) this.ledger.rows.get(k)).getAsString("UDA_REMARKS").replace("|", " "));
                udaData = stringBuilder.toString();
                i++;
            }
            // perLedHead is set only after every UDA row has been written without a throw.
            this.ledger.perLedHead = udaData;
            i = 0;
            // The third query replaces rows again. Its loop uses the same "~" and "|" layout.
            this.ledger.rows = this.ledger.db.query("SELECT * FROM LCODEPB_UDATRAN ");
            String udaTranData = "";
            for (int l = 0; l < this.ledger.rows.size(); l++) {
                if (i > 0) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(udaTranData);
                    stringBuilder.append("~");
                    udaTranData = stringBuilder.toString();
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                // Each row writes six fields from UDAT_UDA_ACNUM to UDAT_REMARKS, separated by
                // five "|". For example, remarks of "fee|bank" are written as "fee bank".
                stringBuilder.append(((ContentValues) this.ledger.rows.get(l)).getAsString("UDAT_UDA_ACNUM"));
                stringBuilder.append("|");
                udaTranData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(l)).getAsString("UDAT_SL"));
                stringBuilder.append("|");
                udaTranData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(l)).getAsString("UDAT_TRANDT"));
                stringBuilder.append("|");
                udaTranData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(l)).getAsString("UDAT_TRANAMT"));
                stringBuilder.append("|");
                udaTranData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                stringBuilder.append(((ContentValues) this.ledger.rows.get(l)).getAsString("UDAT_DRCR"));
                stringBuilder.append("|");
                udaTranData = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append(udaTranData);
                // As with the other two tables, a null in this last column throws and aborts the
                // whole upload.
                stringBuilder.append(((ContentValues) this.ledger.rows.get(l)).getAsString("UDAT_REMARKS").replace("|", " "));
                udaTranData = stringBuilder.toString();
                i++;
            }
            this.ledger.perLedTran = udaTranData;
        } catch (Exception e) {
            // Nothing is sent when a table could not be read whole.
            this.ledger.showMessage("Unable to upload ledger.");
            // The finally block still runs before this return, so the helper is closed even when
            // the upload is abandoned.
            return;
        } finally {
            // The helper is closed after all three queries, so the checks below use only the
            // strings already stored on the ledger.
            this.ledger.db.helper.close();
        }
        // perLedHead is not part of this test. With two UDA rows and no rows in the other two
        // tables, the result is "No records to upload" and nothing is sent.
        if (this.ledger.statementDetail.isEmpty() && this.ledger.perLedTran.isEmpty()) {
            this.ledger.showMessage("No records to upload");
        } else {
            // Submit is reached only after all three strings have been built and the helper has
            // been closed.
            this.ledger.submit("UPLD_PER_LED");
        }
    }
}
