/*
 * Callback delivering an HTTP response as an InputStream, or an error message with an id.
 */
package dorrovio.android.libgdx.core.net.listeners.http;

import java.io.InputStream;

public interface ListenerInputStream {
	void onSuccess(InputStream content); 
	void onError(String msg, int id);
}
