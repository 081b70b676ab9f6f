/*
 * Decides from flags in Url and the request address whether to replace the process-wide default
 * HTTPS hostname verifier with one that accepts every hostname.
 */
package dorrovio.android.libgdx.core.net;

import android.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import dorrovio.android.libgdx.core.app.Url;
import dorrovio.android.libgdx.core.utils.MyLog;

public class SSL {
	
	public static void ignoreCertificatIfIgnoreIsActivate(String url) {
		// The global flag alone is enough; the narrower flag also needs the URL to contain one of
		// the two listed host prefixes, and url must then be non-null.
		if (Url.SSL_IGNORE_ALL_CERTIFICATES || (Url.IGNORE_CERTIFICATE_DRGAMES_SSL 
			&& (url.contains("://studio.example") || url.contains("://studio-web.example")))) {
			SSL.ignoreAllHostnamesCertificates();
		}		
	}

	public static void ignoreAllHostnamesCertificates() {
		MyLog.debug("=========== SSL IGNORE CERTIFICAT");
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
		       	Log.i("RestUtilImpl", "Approving certificate for " + hostname);
		       	return true;
		   	}
		});		
	}
}
