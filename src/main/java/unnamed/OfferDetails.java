/*
 * Plain holder for six public text fields of one offer.
 */
package unnamed;

public final class OfferDetails {

	public String type;
	public String status;
	public String title;
	public String url;
	public String description;
	public String date;
}
