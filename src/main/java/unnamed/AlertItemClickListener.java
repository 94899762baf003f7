/*
 * Reads the tapped row's OfferDetails from the static alerts list and passes its url on under a
 * key taken from a string resource.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.syndicatepassbook.AlertActivity;
import com.mobile.syndicatepassbook.OffersMain;
import com.mobile.syndicatepassbook.R;

/**
 * Opens the tapped alert's page in OffersMain, as an offer is opened.
 */
public final class AlertItemClickListener implements AdapterView.OnItemClickListener {
	final AlertActivity activity;

	public AlertItemClickListener(AlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The position indexes AlertActivity.alerts directly, so that list must be in the same
		// order as the rows shown.
		OfferDetails alert = (OfferDetails) AlertActivity.alerts.get(position);
		Intent intent = new Intent(activity, OffersMain.class);
		intent.putExtra(activity.getResources().getString(R.string.offers_str799), alert.url);
		activity.startActivity(intent);
	}
}
