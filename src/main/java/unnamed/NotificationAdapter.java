/*
 * Supplies a list view with one row per alert, filling the title, description and date of each
 * OfferDetails element into a recycled or newly inflated alert_row layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.syndicatepassbook.AlertActivity;
import com.mobile.syndicatepassbook.R;

import java.util.ArrayList;

/**
 * One row per stored alert: its title, description and date.
 */
public final class NotificationAdapter extends BaseAdapter {
	final AlertActivity activity;
	final ArrayList alerts;

	public NotificationAdapter(AlertActivity activity, ArrayList alerts) {
		this.activity = activity;
		this.alerts = alerts;
	}

	@Override
	public int getCount() {
		return alerts.size();
	}

	@Override
	public Object getItem(int position) {
		return alerts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with attachToRoot false, because the list view adds the row itself; a
			// recycled row skips this and is refilled below.
			convertView = LayoutInflater.from(activity).inflate(R.layout.alert_row, parent, false);
		}
		// Every element must be an OfferDetails, or this cast throws ClassCastException.
		OfferDetails alert = (OfferDetails) alerts.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(alert.title);
		((TextView) convertView.findViewById(R.id.description)).setText(alert.description);
		((TextView) convertView.findViewById(R.id.date)).setText(alert.date);
		return convertView;
	}
}
