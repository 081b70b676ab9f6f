package dorrovio.android.libgdx.core.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import dorrovio.android.libgdx.core.app.Url;
import dorrovio.android.libgdx.core.utils.MyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

	final static boolean LOG = Url.LOG_DEBUG,
			LOG_ERROR = Url.LOG_ERROR;

	static Set<String> listAllKeys = new HashSet<String>();

	/**
	 * Fonction qui convertit les Strings en JsonArray, puis les Jsonarray en HashMapList
	 * 
	 * @param inputString : String.
	 * @return List<HashMap<String, String>> inputString
	 */
	public synchronized static ArrayList<HashMap<String, String>> jsonToHashMapList(
			String inputString) {

		//construction de la liste jsonList
		ArrayList<HashMap<String, String>> jsonList = new ArrayList<HashMap<String, String>>();

		if (inputString == null || inputString.isEmpty())
			return jsonList;

		try {
			// Convertir en type JSONArray
			JSONArray array = new JSONArray(inputString);

			// Convertir chaque type JSONArray en JsonHashMap	
			for (int i = 0; i < array.length(); i++) {
				//construction de la hashMap
				JSONObject jObject = array.getJSONObject(i);
				HashMap<String, String> jsonHashMap = new HashMap<String, String>();

				if (jObject != null) {

					try {

						if (jObject.names() != null) {
							for (int j = 0; j < jObject.names().length(); j++) {

								String key = jObject.names().getString(j);
								String value = jObject.getString(jObject.names().getString(j));

								if (value != null && !"null".equals(value)) {
									jsonHashMap.put(key, value);
								}
							}
						}
					} catch (Exception e) {
						MyLog.error("jsonObject.names() loop error: " + e.toString());
					}
				}

				//remplir la liste avec la hashmaps
				jsonList.add(jsonHashMap);
			}
		} catch (JSONException e) {
			MyLog.error("jsonToHashMapList error: " + e.toString());
			MyLog.warning("jsonToHashMapList warning, trying to convert to jsonhashmap instead of jsonhashmaplist");
			jsonList.add(jsonToHashMap(inputString));
		}

		return jsonList;
	}

	public static HashMap<String, String> jsonToHashMap(String inputString) {

		//construction de la jsonHaskMap
		HashMap<String, String> jsonHashMap = new HashMap<String, String>();

		if (inputString == null || inputString.isEmpty())
			return jsonHashMap;

		try {
			// Convertir en type JSONObject
			JSONObject jObject = new JSONObject(inputString);

			// Convert in JsonhashMap	
			if (jObject != null) {

				try {

					if (jObject.names() != null) {
						for (int j = 0; j < jObject.names().length(); j++) {

							String key = jObject.names().getString(j);
							String value = jObject.getString(jObject.names().getString(j));

							jsonHashMap.put(key, value);
						}
					}
				} catch (Exception e) {
					MyLog.error("jsonToHashMap jsonObject.names() loop error: " + e.toString());
				}
			}
		} catch (JSONException e) {
			MyLog.error("jsonToHashMap error: " + e.toString() + " jsonHashMap.size = " + jsonHashMap.size());
		}

		return jsonHashMap;
	}

	/**
	 * Convert a HashMap to a jsonString
	 */
	public static String hashMapToJson(HashMap<String, String> inputMap) {

		String jsonString = null;

		if (inputMap == null || inputMap.size() == 0)
			return jsonString;
		String strBody = "";
		for (Map.Entry<String, String> entry : inputMap.entrySet()) {
			// "agence":"88",
			strBody = strBody + JSONObject.quote(entry.getKey()) + ":" + JSONObject.quote(entry.getValue()) + "," ;
		}

		// Enlever la virgule pour finir chaine
		// Construction chaine finale
		jsonString = "{" + strBody.substring(0, strBody.length() - 1)+ "}";

		MyLog.debug(jsonString);

		return jsonString;
	}
}
