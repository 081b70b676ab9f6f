/*
 * Callback for asynchronous bitmap downloads, called on the download thread.
 */
package dorrovio.android.views.listeners;

import android.graphics.Bitmap;

public interface ListenerLoadBitmapFromWeb {
    void onBitmapLoaded(Bitmap bitmap);

    void onError(String errorMsg);

}
