package unnamed;

import com.mobile.syndicatepassbook.account.AccountTran;

/**
 * Same single loadTranList call as AccountRefreshRunnable when run.
 */
public final class AccountReloadRunnable implements Runnable {

    final AccountTran activity;
    

    public AccountReloadRunnable(AccountTran activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadTranList();

    }
}
