/*
 * Opens the EbookSearchFilter screen with the account number and the current filter fields of the
 * AccountTran screen, and starts it for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobile.syndicatepassbook.EbookSearchFilter;
import com.mobile.syndicatepassbook.account.AccountTran;

public final class SearchFilterClickListener implements View.OnClickListener {
	final AccountTran activity;
	
	public SearchFilterClickListener(final AccountTran activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(final View v) {
        final Intent ebookSearchFilterIntent = new Intent(activity.activity, EbookSearchFilter.class);
        // The dates, amounts, remarks, type and filter flag are copied from the AccountTran fields
        // under fixed extra keys.
        ebookSearchFilterIntent.putExtra("AC_NO", activity.accountNumber);
        ebookSearchFilterIntent.putExtra("REMARKS", activity.filterRemarks);
        ebookSearchFilterIntent.putExtra("FROMAMT", activity.filterFromAmount);
        ebookSearchFilterIntent.putExtra("UPTOAMT", activity.filterUptoAmount);
        ebookSearchFilterIntent.putExtra("TRANTYPE", activity.filterTranType);
        ebookSearchFilterIntent.putExtra("FILTER", activity.filter);
        ebookSearchFilterIntent.putExtra("FROMDATE", activity.fromDate);
        ebookSearchFilterIntent.putExtra("UPTODATE", activity.uptoDate);

        // The result comes back to AccountTran with the request code returned by
        // getFilterRequestCode.
        activity.startActivityForResult(ebookSearchFilterIntent, AccountTran.getFilterRequestCode());
	}
	
}
