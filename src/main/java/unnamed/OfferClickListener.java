/*
 * Opens the OffersMain detail screen when an offer row is tapped, passing the URL and description
 * text read from that row's views.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mobile.syndicatepassbook.Offers;
import com.mobile.syndicatepassbook.OffersMain;
import com.mobile.syndicatepassbook.R;

// Click listener for offers
public final class OfferClickListener implements AdapterView.OnItemClickListener {
	final Offers offers;
	public OfferClickListener(Offers offers) {
		this.offers = offers;
	}
	public void onItemClick(AdapterView<?> adapterView,View view,int position,long id) {
		// Any failure, such as a row that lacks these views, is ignored and no screen opens.
		try {
			TextView offersUrl = (TextView) view.findViewById(R.id.url);
			TextView offersDescription = (TextView) view.findViewById(R.id.description);
			Intent offer = new Intent(offers.context, OffersMain.class);
			//pass the offer to another activity to view the details of the offer			
			offer.putExtra(offers.getResources().getString(R.string.offers_str799),offersUrl.getText());
			offer.putExtra(offers.getResources().getString(R.string.offers_str800),offersDescription.getText());			
			offers.startActivity(offer);
		} catch(Exception e) {
		}			
	}
}
