/*
 * Sends a getCustData2 request of kind 360CUST through the account screen each time the bound view
 * is clicked.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookAccount;

public final class AccountReportClickListener implements View.OnClickListener {

	final EbookAccount account;

	public AccountReportClickListener(EbookAccount account) 
	{
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		account.submitRequest("getCustData2", "360CUST");
	}
}
