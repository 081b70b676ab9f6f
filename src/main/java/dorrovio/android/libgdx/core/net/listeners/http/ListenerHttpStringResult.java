/*
 * Callback delivering an HTTP response body as a String, or an error message with an id.
 */
package dorrovio.android.libgdx.core.net.listeners.http;

public interface ListenerHttpStringResult {
	void onSuccess(String result); 
	void onError(String msg, int id);
}
