/*
 * Loads bitmaps from URLs, app resources and drawables, and resizes them. The listener overload
 * runs the synchronous URL loader on a new thread. Resource loads go from name to id through
 * ResourcesHelper, then from id to Drawable, then to a Bitmap. Load failures are logged and
 * returned as null instead of thrown.
 */
package dorrovio.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import dorrovio.android.R;
import dorrovio.android.libgdx.core.net.SSL;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.themes.ResolutionNew;
import dorrovio.android.utils.ResourcesHelper;
import dorrovio.android.views.listeners.ListenerLoadBitmapFromWeb;

public class ImageTools {

    public final static int DEFAULT_IMAGE = R.drawable.notif;

    public static boolean COMPRESS_IMAGE = true;
    public static int QUALITY = 80;
    public static Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;


    static Bitmap bmpStatic = null;

    // Convertit une url en bitmap. (ne pas faire sur le UI Thread ,si image
    // trop grosse cela risque de prendre beaucoup de temps!)
    public static Bitmap getBitmapFromUrl(String src) {
        InputStream is;
        Bitmap b = null;
        try {
            // A null or malformed src throws here and is caught, so the method returns null.
            URL l = new URL(src);

            HttpURLConnection c;

            // The https check only decides which connection type is cast. Both branches then read
            // the stream the same way.
            if (src.contains("https:")) {
                SSL.ignoreCertificatIfIgnoreIsActivate(src);
                c = (HttpsURLConnection) l.openConnection();
            } else {
                c = (HttpURLConnection) l.openConnection();
            }
            is = c.getInputStream();
            // decodeStream returns null for bytes that are not a decodable image, so callers
            // cannot tell this apart from a network failure.
            b = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            MyLog.error("========= ImageTools.java - getBitmapFromUrl error: " + e.toString());
        }
        return b;
    }

    // Convertit une url en bitmap sur un autre thread (n'utiliser que si l'url
    // peut etre lente a load)
    public static void getBitmapFromUrl(final String urlImage, final ListenerLoadBitmapFromWeb listener) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The error is reported here only when a listener exists. With no listener, an
                // empty url falls through to the synchronous load, which fails and logs.
                if ((urlImage == null || urlImage.isEmpty()) && listener != null) {
                    listener.onError("empty url");
                    return;
                }
                // This runs on the new thread, so both listener callbacks also run off the UI
                // thread, and any view changes in them need UiThreadTools.
                Bitmap bitmapNew = getBitmapFromUrl(urlImage);
                if (bitmapNew != null) { // success
                    MyLog.debug("====== ImageTools.java - getBitmapFromUrl bitmap loaded !");
                    if (listener != null) {
                        listener.onBitmapLoaded(bitmapNew);
                    }

                } else {
                    if (listener != null) {
                        listener.onError("empty bitmap");
                    }
                    MyLog.error("===== ImageTools.java - getBitmapFromUrl error, empty bitmap");

                }


            }
        });
        thread.start();

    }

    public static Drawable getDrawableFromResources(Context context, int id) {
        Drawable drawable = null;
        try {
            // Level 22 and above use Context.getDrawable, and older levels use the Resources call.
            // An invalid id such as 0 throws, is logged and yields null.
            if (Build.VERSION.SDK_INT >= 22) {
                drawable = context.getDrawable(id);
            } else {
                drawable = context.getResources().getDrawable(id);
            }
        } catch (Exception e) {
            MyLog.error("=============== getDrawableFromResources id : " + id + " - error : " + e.toString());
        }
        return drawable;
    }

    /**
     * Returns null when no drawable has that name.
     */
    public static Bitmap getBitmapFromResources(Context context, String resourceName) {
        Drawable drawable = getDrawableFromResources(context, resourceName);
        return drawable == null ? null : convertDrawableToBitmap(drawable);
    }


    public static Drawable getDrawableFromResources(Context context, String resourceName) {
        // An unknown name resolves to id 0, which the id overload turns into null.
        return getDrawableFromResources(context, ResourcesHelper.getResourceIdWithString(context, resourceName, ResourcesHelper.TypeR.DRAWABLE));
    }

    public static int getDrawableIdFromResources(Context context, String resourceName) {
        return ResourcesHelper.getResourceIdWithString(context, resourceName, ResourcesHelper.TypeR.DRAWABLE);
    }


    // Recupere une image et la resize
    public static Bitmap resizeBitmapInPx(Bitmap bitmap, int widthPx, int heightPx) {
        // If either size is 0, scaling is skipped and the input is returned unchanged, even if it
        // is null.
        if (widthPx != 0 && heightPx != 0) {
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, widthPx, heightPx, false);
            } else {
                // A null input is replaced by the system default app icon, so
                // resizeBitmapInPx(null, 48, 48) returns that icon at 48x48 with filtering off.
                Bitmap bitmapTemp =
                        BitmapFactory.
                                decodeResource(Resources.getSystem(), android.R.drawable.sym_def_app_icon);

                bitmap = Bitmap.createScaledBitmap(bitmapTemp, widthPx, heightPx, false);
            }
        } else {
            MyLog.error("============ ImageTools.java - resizeBitmapInPx error : widthPx,heightPx=" + widthPx + "," + heightPx);
        }
        return bitmap;
    }

    public static Bitmap resizeBitmapInDp(Bitmap bitmap, int widthDp, int heightDp) {
        // Each dp size is first converted by ResolutionNew.dpToPx, and a size that converts to 0
        // px takes the error branch.
        return resizeBitmapInPx(bitmap, ResolutionNew.dpToPx(widthDp), ResolutionNew.dpToPx(heightDp));
    }


    public static Bitmap convertDrawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that already holds a bitmap returns it directly, without redrawing.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size, such as a color drawable reporting -1, get a 1x1
        // bitmap. Otherwise the size is kept, so a 24x32 drawable yields a 24x32 ARGB_8888 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into its previous bounds. Here
        // they cover the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

}
