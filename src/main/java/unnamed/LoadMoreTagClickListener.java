package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.account.AccountTran;

//"Load more transactions" sub row within the list view
final class LoadMoreTagClickListener implements View.OnClickListener {
	/**
	 * Handles clicks on the load-more row shown for MORE records.
	 */
	final AccountTranAdapter adapter;
	// constructor
	LoadMoreTagClickListener(AccountTranAdapter adapter) {
		this.adapter = adapter;
	}

    /**
     * Performs the click action on the given view (moreLayout)
     * Asks the transaction screen to load more transactions.
     */
    @Override
    public void onClick(final View v) {
		final int position = (Integer) v.getTag();
        //go to account transactions and perform this action
		((AccountTran)adapter.context).dispatchAction("LOAD_MORE","");
	}
}
