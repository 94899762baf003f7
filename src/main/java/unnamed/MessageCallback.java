/*
 * Callback that receives one text message through onMessage.
 */
package unnamed;

public interface MessageCallback {
	public void onMessage(String item);
}
