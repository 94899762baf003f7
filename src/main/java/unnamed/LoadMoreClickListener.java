package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.account.AccountTran;

/**
 * Handles clicks on a refresh row.
 */
final class LoadMoreClickListener implements View.OnClickListener {
	final AccountTranAdapter adapter;
	
	LoadMoreClickListener(AccountTranAdapter adapter) {
		this.adapter = adapter;
	}

    /**
     * Performs the click action on the given view (refreshLayout)
     * Asks the transaction screen to load more transactions.
     */
    @Override
    public void onClick(final View v) {
		final int position = (Integer) v.getTag();
        //go to account transactions and perform this action
		((AccountTran)adapter.context).dispatchAction("LOAD_MORE","");
	}
}
