/*
 * Passes the position that getView stored in the card's tag to the adapter's listener as an
 * ACC_DETAILS selection.
 */
package unnamed;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    final AccountCardAdapter adapter;

CardClickListener(AccountCardAdapter cardAdapter) {
    adapter = cardAdapter;
}

@Override
public final void onClick(View view) {
    int selectedIndex = (Integer) view.getTag();
    adapter.listener.onAccountSelected("ACC_DETAILS", selectedIndex);
}
}
