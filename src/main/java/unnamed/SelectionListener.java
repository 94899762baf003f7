/*
 * Receives a chosen list row as an action name and its value.
 */
package unnamed;

public interface SelectionListener {
	void onSelect(String type ,  String value);
}
