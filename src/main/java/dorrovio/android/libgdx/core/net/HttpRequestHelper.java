package dorrovio.android.libgdx.core.net;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import dorrovio.android.app.MApplication;
import dorrovio.android.libgdx.core.convert.TypesVar;
import dorrovio.android.libgdx.core.net.listeners.http.ListenerHttpStringResult;
import dorrovio.android.libgdx.core.net.listeners.http.ListenerInputStream;
import dorrovio.android.libgdx.core.user.AccountTools;
import dorrovio.android.libgdx.core.utils.MyLog;

/**
 * Manages HTTP requests.
 */
public class HttpRequestHelper {

	private static String BOM = "\uFEFF";
	private static String CHARSET = "UTF-8";

	public static int READ_TIME_OUT_MS = 1000 * 5; // 5 sec
	public static int CONNECT_TIME_OUT_MS = 1000 * 5; // 5 sec	
    
	public static enum TYPE {
		GET, POST, DELETE, HEAD, UPDATE
	}

	// =========================================================================
	// REQUEST
	// =========================================================================
	/**
	 * Opens a connection to the given url on a new thread.
	 * 
	 * @param type
	 *            of the request : GET, POST, UPDATE, DELETE
	 * @param mapHeader
	 *            (hash of the headers of a Http request)a specific header for Http request if necessary.
	 * @param map
	 *            the request parameters, added to the url for GET or sent as body for POST. Can be null.
	 * @param urlString
	 *            address for the Internet connection.
	 * @param listener
	 *            : listener to get the onSuccess or onError for the Http request.
	 */
	public static void REQUEST(final TYPE type, final HashMap<String, String> mapHeader, final HashMap<String, String> map, final String urlString, final ListenerInputStream listener) {

		if (urlString == null || urlString.isEmpty())
			return;

		new Thread(new Runnable() {
			@Override
			public void run() {
				checkIfWEBSITEAvailable(urlString);

				int status = 0;
				InputStream is;
				try {
					URL url;
					if (type == TYPE.GET) {
						if (map != null) {

							url = new URL(urlString + "?" + setArguments(map));
						} else {

							url = new URL(urlString);
						}
					} else {
						url = new URL(urlString);
					}
					HttpURLConnection conn;

					// If https, check if the certificat is ignore, and disable it.
					if (!urlString.contains("https:")) {

						conn = (HttpURLConnection) url.openConnection();
					} else {
						SSL.ignoreCertificatIfIgnoreIsActivate(urlString);
						conn = (HttpsURLConnection) url.openConnection();
					}

					conn.setRequestMethod(type.toString());

					setConnectionParams(conn);

					setHeader(conn, mapHeader);

					switch (type) {
						case POST:
							conn.setDoInput(true);
							conn.setDoOutput(true);

							// Send request
							OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

							wr.write(setArguments(map).toString());
							wr.flush();
							wr.close();
							break;
						case GET:
							break;
						case DELETE:
						case HEAD:
							break;
						case UPDATE:
							break;
						default:
							break;
					}

					conn.connect();

					status = conn.getResponseCode();
					is = null;
					if (status >= 400) {
						is = conn.getErrorStream();
					} else {
						is = conn.getInputStream();
					}

					if (!isStatusGood(status)) {
						if (listener != null)
							listener.onError("Http error : " + status, status);
						return;
					}
				} catch (SocketTimeoutException e) {
					if (listener != null)
						listener.onError("SocketTimeoutException error :" + e.toString(), status);
					MyLog.error("postAndGetContent. url : " + urlString + " - statusCode : "
							+ status + " - " + "Error SocketTimeoutException: " + e.toString());
					return;
				} catch (Exception e) {
					if (listener != null)
						listener.onError("HttpRequestHelperNew error :" + e.toString(), status);
					MyLog.error("postAndGetContent. url : " + urlString + " - "
							+ "Error IOException: " + e.toString());
					return;
				}

				if (listener != null)
					listener.onSuccess(is);
			}
		}).start();
	}

	// =========================================================================
	// Method(s)
	// =========================================================================
	
	static public void GET(final HashMap<String, String> mapHeader, final HashMap<String, String> map, final String urlString, final ListenerInputStream listener) {
		REQUEST(TYPE.GET, mapHeader, map, urlString, listener);
	}

	public static void setConnectionParams(HttpURLConnection conn) {
		conn.setReadTimeout(READ_TIME_OUT_MS);
		conn.setConnectTimeout(CONNECT_TIME_OUT_MS);
		conn.setRequestProperty("charset", CHARSET);
		conn.setDoInput(true);
	}

	public static void setHeader(HttpURLConnection conn, HashMap<String, String> mapHeader) {

		if (mapHeader != null && mapHeader.size() > 0 && conn != null) {
			for (Map.Entry<String, String> entry : mapHeader.entrySet()) {

				String key = entry.getKey();
				String value = entry.getValue();

				if (key != null && value != null) {

					conn.setRequestProperty(key, value);
				}
			}
		}
	}

	public static StringBuffer setArguments(HashMap<String, String> map) {
		StringBuffer params = new StringBuffer();

		if (map != null && map.size() > 0) {

			for (Map.Entry<String, String> entry : map.entrySet()) {

				String key = entry.getKey();
				String value = entry.getValue();

				if (key != null && value != null) {
					try {

						params.append(URLEncoder.encode(key, CHARSET));
						params.append("=").append(URLEncoder.encode(value, CHARSET));
						params.append("&");
					} catch (UnsupportedEncodingException e) {
						MyLog.error("=============== HttpRequestHelperNew - setArguments, encode error : " + e.toString());
					}
				}
			}
		}

		return params;
	}

	/**
	 * Result for the Http request
	 * 
	 * @param result
	 *            integer which is the code result from the Http Url connection
	 * @return true if the result starts with 2 (2xx)
	 */
	public static boolean isStatusGood(int result) {

		String status = TypesVar.stringValue(result);
		if (status == null || status.isEmpty())// Si le Status est vide on le met a 4 pour le code erreur 
			status = "4";
		status = status.substring(0, 1);

		if ("2".equals(status)) {
			return true;
		} else
			return false;
	}

	// Currently does nothing.
	public static void checkIfWEBSITEAvailable(final String urlString) {
	}

	/**
	 * Execute a HTTP request and get its result as a listener.String
	 * 
	 * @param urlString
	 *            url to perform the request.
	 * @param map
	 *            : map containing the arguments to add in the url.
	 * @param listener
	 *            : return a listener.String containing the result of the response.
	 */
	public static void GETAndGetResponseToString(final String urlString, final HashMap<String, String> map, final ListenerHttpStringResult listener) {

		MyLog.info("GETAndGetResponseToString url : " + urlString);
		GETWithHeaderAndGetResponseToString(null, map, urlString, listener);
	}

	/**
	 * Execute a HTTP request and get its result as a listener.String
	 * 
	 * @param mapHeader
	 *            lists the headers of a Http request.
	 * @param urlString
	 *            url to perform the request.
	 * @param map
	 *            : map containing the arguments to add in the url.
	 * @param listener
	 *            : return a listener.String containing the result of the response.
	 */
	public static void GETWithHeaderAndGetResponseToString(final HashMap<String, String> mapHeader, final HashMap<String, String> map, final String urlString, final ListenerHttpStringResult listener) {

		MyLog.info("GETWithHeaderAndGetResponseToString url : " + urlString);
		ListenerInputStream streamListener = new ListenerInputStream() {

			@Override
			public void onSuccess(InputStream is) {

				if (listener != null) {
					String result = inputStreamToString(is);
					if (result == null)
						listener.onError("inputStreamToString error", 0);
					else
						listener.onSuccess(result);
				}
			}

			@Override
			public void onError(String error, int errorCode) {

				if (listener != null)
					listener.onError(error, errorCode);
			}

		};
		GETAndGetResponse(mapHeader, map, urlString, streamListener);
	}

	/**
	 * Convert an InputStream to a String.
	 * 
	 * @param is
	 *            the InputStream to convert.
	 * @return String an InputStream in a String
	 */
	public static String inputStreamToString(InputStream is) {
		MyLog.debug("inputStreamToString. begins ");

		String result = null;

		try {

			StringBuilder sb = new StringBuilder();
			BufferedReader br = new BufferedReader(new InputStreamReader(is, CHARSET), 8);

			String line;
			while ((line = br.readLine()) != null) {
				if (sb.length() > 0)
					sb.append('\n');
				sb.append(line);
			}

			result = sb.toString();

			result = result.replace(BOM, "");
			MyLog.debug("inputStreamToString. BufferedReader result: " + result);

			is.close();
		} catch (Exception e) {
			MyLog.log(MyLog.Type.ERROR, "inputStreamToString. BufferedReader Error: " + e.toString());
		}

		return result;
	}

	public static void GETAndGetResponse(HashMap<String, String> mapHeader, HashMap<String, String> map, String urlString, ListenerInputStream listener) {
		GET(mapHeader, map, urlString, listener);
	}
	
	/**
	 * Adds the informations about the application and the app user to the request parameters.
	 */
	public static HashMap<String, String> infosToAddAtRequest(Context c, HashMap<String, String> map) {

		CheckAppInfos checker = new CheckAppInfos(c);
		if (map == null) {
			map = new HashMap<String, String>();
		}

		map.put("id", AccountTools.getAndroidId(c));
		map.put("package", checker.getPackageName());
		map.put("operatingSystem", "android");
		map.put("versionCode", checker.getVersionCode() + "");
		map.put("nickname", MApplication.getCurrentUser(c).getNickname());
		map.put("languageCode", AccountTools.getCurrentISO3LanguageCode());
		map.put("countryCode", AccountTools.getCurrentCountryCode());

		for (Map.Entry entry : map.entrySet()) {
			MyLog.debug("========= HttpRequestHelper infosToAddAtRequest - " + entry.getKey() + " - " + entry.getValue());
		}

		return map;
	}
}
