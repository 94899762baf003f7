package unnamed;

import com.mobile.syndicatepassbook.account.AccountTran;

/**
 * Runs one call, loadTranList, on the held activity when executed.
 */
public final class AccountRefreshRunnable implements Runnable {
    
    final AccountTran activity;
    
    public AccountRefreshRunnable(AccountTran activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadTranList();
    }
}
