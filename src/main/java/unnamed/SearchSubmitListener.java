/*
 * Builds an SQL filter over ACCOUNT_TRAN from the EbookSearchFilter screen and returns it to the
 * calling activity when it matches something. The date range comes from filterType: one, two or
 * three months ending today, or the two date buttons for CUSTOM. Narration text, credit or debit
 * type and an amount range are added as further AND terms. A COUNT query runs first; zero shows a
 * message and keeps the screen open, otherwise the SELECT, the count and the raw inputs go back in
 * the result Intent and the screen finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.mobile.syndicatepassbook.EbookSearchFilter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class SearchSubmitListener implements View.OnClickListener {
    final EbookSearchFilter ebookSearchFilter;

    public SearchSubmitListener(EbookSearchFilter instance) {
        this.ebookSearchFilter = instance;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        String fromDate = "";
        String uptoDate = "";
        // ONE, TWO and THREE differ only in how many months are subtracted; Calendar moves a day
        // past the end of the shorter month back to its last day, so the 31st minus one month can
        // land on the 30th.
        if (this.ebookSearchFilter.filterType.equalsIgnoreCase("ONE")) {
            String today = DateUtil.formatNow("yyyyMMdd");
            SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
            Calendar calendar = Calendar.getInstance();
            try {
                // Parsing today's yyyyMMdd text drops the time of day, so both ends fall at
                // midnight.
                calendar.setTime(parser.parse(today));
            }
            catch(Exception e) {
                // keeps the current time if parsing fails
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            uptoDate = formatter.format(calendar.getTime());
            // upto is formatted before the subtraction, so one Calendar yields both ends.
            calendar.add(Calendar.MONTH, -1);
            fromDate = formatter.format(calendar.getTime());
        }
        else if (this.ebookSearchFilter.filterType.equalsIgnoreCase("TWO")) {
            String today = DateUtil.formatNow("yyyyMMdd");
            SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(parser.parse(today));
            }
            catch(Exception e) {
                // keeps the current time if parsing fails
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            uptoDate = formatter.format(calendar.getTime());
            calendar.add(Calendar.MONTH, -2);
            fromDate = formatter.format(calendar.getTime());
        }
        else if (this.ebookSearchFilter.filterType.equalsIgnoreCase("THREE")) {
            String today = DateUtil.formatNow("yyyyMMdd");
            SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(parser.parse(today));
            }
            catch(Exception e) {
                // keeps the current time if parsing fails
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            uptoDate = formatter.format(calendar.getTime());
            calendar.add(Calendar.MONTH, -3);
            fromDate = formatter.format(calendar.getTime());
        }
        else if (this.ebookSearchFilter.filterType.equalsIgnoreCase("CUSTOM")) {
            // dd-MM-yyyy parts joined in reverse order give yyyyMMdd
            fromDate = "";
            String[] fromParts = EbookSearchFilter.fromDateButton.getText().toString().split("-");
            int fromIndex = fromParts.length - 1;
            while(fromIndex >= 0) {
                fromDate = fromDate + fromParts[fromIndex];
                --fromIndex;
            }

            uptoDate = "";
            String[] uptoParts = EbookSearchFilter.uptoDateButton.getText().toString().split("-");
            int uptoIndex = uptoParts.length - 1;
            while(uptoIndex >= 0) {
                uptoDate = uptoDate + uptoParts[uptoIndex];
                --uptoIndex;
            }
        }

        String remarks = EbookSearchFilter.remarksInput.getText().toString().trim();
        String fromAmount = EbookSearchFilter.fromAmtInput.getText().toString().trim();
        String uptoAmount = EbookSearchFilter.uptoAmtInput.getText().toString().trim();

        EbookSearchFilter.getCustomHelper(this.ebookSearchFilter).open();
        // ACC_NUM is compared with the DatabaseManager.encrypt form of accNumber, not the plain number.
        String whereClause = " WHERE ACC_NUM = \'" + (DatabaseManager.encrypt(this.ebookSearchFilter.accountNo)) + "\'";
        // Date terms are added for every filterType except empty or ALL, including an unknown one,
        // in which case fromDate and uptoDate are still empty strings.
        if(!this.ebookSearchFilter.filterType.equalsIgnoreCase("") && !this.ebookSearchFilter.filterType.equalsIgnoreCase("ALL")) {
            // TRAN_DATE is cast to a number, so two yyyyMMdd values compare as integers, and both
            // ends of the range are included.
            whereClause = whereClause + " AND CAST(TRAN_DATE AS NUMBER) >= " + numberLiteral(fromDate) + " AND CAST(TRAN_DATE AS NUMBER) <= " + numberLiteral(uptoDate);
        }

        if(!remarks.trim().equalsIgnoreCase("")) {
            // Case-insensitive substring match: both sides are upper-cased, and single quotes in
            // the remark are doubled before it goes inside the LIKE literal.
            whereClause = whereClause + " AND UPPER(TXN_NARRATION) LIKE \'%" + (remarks.trim().toUpperCase().replace("'", "''")) + "%\'";
        }

        // A tranType other than C or D, after trimming and ignoring case, adds no debit/credit
        // term.
        if(this.ebookSearchFilter.tranType.trim().equalsIgnoreCase("C")) {
            whereClause = whereClause + " AND TXN_DB_CR = \'C\'";
        }
        else if(this.ebookSearchFilter.tranType.trim().equalsIgnoreCase("D")) {
            whereClause = whereClause + " AND TXN_DB_CR = \'D\'";
        }

        if(!fromAmount.trim().equalsIgnoreCase("")) {
            // Commas are stripped from TXN_AMT before the cast, so a stored 1,250.00 compares as
            // 1250.00 against the entered bound; both bounds are inclusive.
            whereClause = whereClause + " AND (CAST(REPLACE(TXN_AMT,\',\',\'\') AS NUMBER) >= " + numberLiteral(fromAmount) + ")";
        }

        if(!uptoAmount.trim().equalsIgnoreCase("")) {
            whereClause = whereClause + " AND (CAST(REPLACE(TXN_AMT,\',\',\'\') AS NUMBER) <= " + numberLiteral(uptoAmount) + ")";
        }

        // The same WHERE clause feeds this count and the SELECT passed back, so the count
        // describes exactly the query the caller receives.
        String countQuery = "SELECT COUNT(0) TRANCOUNT FROM ACCOUNT_TRAN  " + whereClause;
        this.ebookSearchFilter.entries = EbookSearchFilter.getCustomHelper(this.ebookSearchFilter).query(countQuery);
        EbookSearchFilter.getCustomHelper(this.ebookSearchFilter).helper.close();
        // An empty result list, as opposed to a zero count, does nothing: no message and no
        // result.
        if(this.ebookSearchFilter.entries.size() > 0) {
            if(((ContentValues) this.ebookSearchFilter.entries.get(0)).getAsInteger("TRANCOUNT").intValue() == 0) {
                this.ebookSearchFilter.showMessage("Your Search did not return any results !");
            }
            else {
                intent = new Intent();
                intent.putExtra("QUERY", "SELECT * FROM ACCOUNT_TRAN  " + whereClause);
                // The extras carry the raw trimmed inputs and button texts, not the yyyyMMdd
                // values, next to the finished query.
                intent.putExtra("COUNT", String.valueOf(((ContentValues) this.ebookSearchFilter.entries.get(0)).get("TRANCOUNT")));
                intent.putExtra("REMARKS", EbookSearchFilter.remarksInput.getText().toString().trim());
                intent.putExtra("FROMAMT", EbookSearchFilter.fromAmtInput.getText().toString().trim());
                intent.putExtra("UPTOAMT", EbookSearchFilter.uptoAmtInput.getText().toString().trim());
                intent.putExtra("TRANTYPE", this.ebookSearchFilter.tranType);
                intent.putExtra("FILTER", this.ebookSearchFilter.filterType);
                intent.putExtra("FROMDATE", EbookSearchFilter.fromDateButton.getText().toString().trim());
                intent.putExtra("UPTODATE", EbookSearchFilter.uptoDateButton.getText().toString().trim());
                this.ebookSearchFilter.setResult(Activity.RESULT_OK, intent);
                this.ebookSearchFilter.finish();
            }
        }
    }

    /**
     * Wraps a value as a quoted string cast to NUMBER, doubling single quotes first; for example
     * 1500 becomes CAST('1500' AS NUMBER).
     */
    private static String numberLiteral(String value) {
        return "CAST(\'" + value.replace("'", "''") + "\' AS NUMBER)";
    }
}
