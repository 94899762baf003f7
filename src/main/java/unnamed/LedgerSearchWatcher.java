/*
 * Filters the ledger details list on every keystroke. Empty text reloads every row through the
 * details screen. Any other text queries the transactions of the current head, matching date,
 * remarks, type or amount. It rebuilds the static row list shared with EbookLedgerdtls as a header
 * row followed by formatted detail rows, then sets a new adapter on the list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.mobile.syndicatepassbook.EbookLedgerdtls;

import java.math.BigDecimal;
import java.util.HashMap;

public final class LedgerSearchWatcher implements TextWatcher {

    final EbookLedgerdtls details;

    public LedgerSearchWatcher(EbookLedgerdtls ledgerdtls) {
        this.details = ledgerdtls;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String search = charSequence.toString();


        // Clearing the search box restores the unfiltered list.
        if (search.equalsIgnoreCase("")) {
            this.details.loadLedgerRows();
            this.details.ledgerAdapter = new LedgerDetailsAdapter(this.details.activity, EbookLedgerdtls.getRows(), this.details.activity);
            this.details.ledgerList.setAdapter(this.details.ledgerAdapter);
        } else {
            try {
                // The finally block below closes the helper whether the query succeeds or throws.
                EbookLedgerdtls.dbHelper.open();
                BigDecimal bal = new BigDecimal("0");
                // These lists are static on EbookLedgerdtls, so clearing them also changes what
                // any existing adapter reads.
                EbookLedgerdtls.ledgerRows.clear();
                EbookLedgerdtls.headerMap.clear();
                EbookLedgerdtls.headerMap.put("HEADER", "HEADER");
                EbookLedgerdtls.headerMap.put("HEAD1", "Date");
                EbookLedgerdtls.headerMap.put("HEAD2", "Chq No");
                EbookLedgerdtls.headerMap.put("HEAD3", "Remarks");
                EbookLedgerdtls.headerMap.put("HEAD4", "Dr/Cr");
                EbookLedgerdtls.headerMap.put("HEAD5", "Amount");
                // The header map is added first, so it becomes the list's first row.
                EbookLedgerdtls.ledgerRows.add(EbookLedgerdtls.headerMap);


                // A dd-MM-yyyy search is reversed into the stored yyyyMMdd form
                String[] parts = search.split("-");
                String finalSearch = "";
                // split returns an empty array only when the text is made of dashes alone; the raw
                // text is then used.
                if (parts.length == 0) {
                    finalSearch = search;
                } else {
                    // For example, "05-03-2024" becomes "20240305", and a partial "05-03" becomes
                    // "0305".
                    for (int index = parts.length - 1; index >= 0; index--) {
                        finalSearch = finalSearch + parts[index];
                    }
                }
                // Single quotes are doubled so user text cannot break out of the SQL literals
                String sql = "SELECT UDAT_USERID, UDAT_UDA_ACNUM, UDAT_SL, UDAT_TRANDT, UDAT_TRANAMT, UDAT_DRCR, UDAT_REMARKS  FROM LCODEPB_UDATRAN WHERE  UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND UDAT_UDA_ACNUM = '" + String.valueOf(this.details.headCode).replace("'", "''") + "'  AND ( UDAT_TRANDT LIKE '%" + finalSearch.replace("'", "''") + "%' OR UDAT_REMARKS LIKE '%" + search.replace("'", "''") + "%' OR UDAT_DRCR LIKE '%" + search.replace("'", "''") + "%' OR UDAT_TRANAMT LIKE '%" + search.replace("'", "''") + "%' ) ORDER BY UDAT_TRANDT DESC,UDAT_SL DESC";
                EbookLedgerdtls.queryRows = EbookLedgerdtls.dbHelper.query(sql);
                for (int row = 0; row < EbookLedgerdtls.queryRows.size(); row++) {
                    HashMap<String, String> detailRow = new HashMap<>();
                    detailRow.put("KEY", "DETAILS");

                    // Stored dates are converted back to a display form for the row.
                    detailRow.put("UDAT_TRANDT", DateUtil.convertCompactToDisplay(EbookLedgerdtls.queryRows.get(row).getAsString("UDAT_TRANDT")));

                    BigDecimal amount = new BigDecimal("0");
                    // A missing or blank amount counts as zero instead of failing the BigDecimal
                    // parse.
                    if (!(EbookLedgerdtls.queryRows.get(row).getAsString("UDAT_TRANAMT") == null || EbookLedgerdtls.queryRows.get(row).getAsString("UDAT_TRANAMT").equalsIgnoreCase(""))) {
                        amount = new BigDecimal(EbookLedgerdtls.queryRows.get(row).getAsString("UDAT_TRANAMT"));
                    }
                    detailRow.put("UDAT_TRANAMT", CurrencyFormatter.formatAmount(String.valueOf(amount), this.details.currencyCode));

                    // Only "D" maps to Dr; every other stored value is shown as Cr.
                    if (EbookLedgerdtls.queryRows.get(row).getAsString("UDAT_DRCR").equalsIgnoreCase("D")) {
                        detailRow.put("UDAT_DRCR", "Dr");
                        bal = bal.subtract(amount);
                    } else {
                        detailRow.put("UDAT_DRCR", "Cr");
                        bal = bal.add(amount);
                    }

                    detailRow.put("UDAT_REMARKS", EbookLedgerdtls.queryRows.get(row).getAsString("UDAT_REMARKS"));

                    EbookLedgerdtls.ledgerRows.add(detailRow);

                }


            } catch (Exception ignored) {
            } finally {
                EbookLedgerdtls.dbHelper.helper.close();
            }
            // Runs even after a failed query, showing whatever rows were added before the failure.
            this.details.ledgerAdapter = new LedgerDetailsAdapter(this.details.activity, EbookLedgerdtls.getRows(), this.details.activity);
            this.details.ledgerList.setAdapter(this.details.ledgerAdapter);
        }
    }

}
