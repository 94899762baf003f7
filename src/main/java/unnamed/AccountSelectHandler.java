/*
 * Turns a card tap into a selection on AccountListFragment and, for ACC_DETAILS, into a details
 * request; selectedAccount is set first because postRequest reads it.
 */
package unnamed;

final class AccountSelectHandler implements AccountSelectCallback {
    final AccountListFragment fragment;

AccountSelectHandler(AccountListFragment list) {
    fragment = list;
}

@Override
public final void onAccountSelected(String action, int selectedIndex) {
    try {
        fragment.selectedAccount = (AccountEntry) fragment.accounts.get(selectedIndex);
        if (action.equalsIgnoreCase("ACC_DETAILS")) {
            fragment.sendRequest("getCustData", "ACDTLS");
        }
    } catch (Exception e) {
        ;
    }
}
}
