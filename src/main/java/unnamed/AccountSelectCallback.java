/*
 * Receives the chosen account's list position with an action name.
 */
package unnamed;

public interface AccountSelectCallback {
   void onAccountSelected(String actionType, int position);
}
