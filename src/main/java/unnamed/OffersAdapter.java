/*
 * Supplies offer records to a list. Each item is a HashMap whose OFFER_URL and OFFER_TYPE values
 * fill the url and description views of the offers_sub layout. getView reuses recycled rows: it
 * looks their views up once and keeps them in an OfferViewHolder stored as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.syndicatepassbook.R;

import java.util.ArrayList;
import java.util.HashMap;

	/**
	 *Adapter to load offers
	 */	 
	public final class OffersAdapter extends BaseAdapter {
		Context context;
		private ArrayList items;
		static String defaultText = "";
		private LayoutInflater inflater = null;
		/**
		 * Public and static, so it is shared by every instance; the position parameter of getItem
		 * and getView hides it.
		 */
		public static int position = 0;
		public OffersAdapter(Context context,ArrayList items) {				
			this.context = context;			
			this.items = items;
		}
		public int getCount() {
			return this.items.size();
		}
		/**
		 * Returns the position, not the record.
		 */
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				HashMap offerRecord = (HashMap) this.items.get(position);
				OfferViewHolder offerViewHolder = null;
				/*Instead of creating a new view for each row create a ViewHolder that caches the result of calling findViewById().*/
				if(convertView==null) {
					convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.offers_sub,null);
					offerViewHolder = new OfferViewHolder();
					offerViewHolder.url = (TextView) convertView.findViewById(R.id.url);
					offerViewHolder.description = (TextView) convertView.findViewById(R.id.description);
					convertView.setTag(offerViewHolder);
				}
				else {
					offerViewHolder = (OfferViewHolder) convertView.getTag();
				}
				offerViewHolder.url.setText((CharSequence) offerRecord.get("OFFER_URL"));
				// The description view shows OFFER_TYPE.
				offerViewHolder.description.setText((CharSequence) offerRecord.get("OFFER_TYPE"));
			} catch(Exception e) {
			}
			// If the record is not a HashMap, the exception is ignored and a recycled row keeps
			// its old text.
			return convertView;
		}
	}
