package unnamed;

/**
 * Turns a card tap into an ACDTLS request for the account at that position.
 */
final class AccountSelectHandler implements AccountSelectCallback {
    final AccountListFragment fragment;

AccountSelectHandler(AccountListFragment list) {
    fragment = list;
}

@Override
public final void onAccountSelected(String action, int selectedIndex) {
    AccountListFragment listFragment = fragment;
    try {
        // An out-of-range index throws here and is ignored, so no request is sent.
        listFragment.selectedAccount = (VersionName) listFragment.accounts.get(selectedIndex);
        String actionType;
        if (action.equalsIgnoreCase("ACC_DETAILS")) {
            actionType = "ACDTLS";
            if (actionType.equals("ACDTLS")) {
                listFragment.sendRequest("getCustData", actionType);
            }
        }
    } catch (Exception e) {
        ;
    }
}
}
