package dorrovio.android.libgdx.core.app;

/**
<pre>
== Library infos ==
Url are used for different functions (getIntent, etc)
==================
</pre>
*/

public class Url {
	/**
	 * Picks which store's URL builders the MARKET_ methods use.
	 */
	public enum STORES{
		GOOGLE, AMAZON
	}
	public static boolean LOG_DEBUG = true;
	public static boolean LOG_ERROR = true;
	
	// The store which this app is using : STORES.GOOGLE or STORES.AMAZON
	public static Url.STORES STORE_SELECTED = STORES.GOOGLE;
	
	// set the default package name to package name of the app
	public static String PACKAGE_NAME = "jib.library";
	
	// set the dev account id in google play
	public static String DEV_ID = "Sample Studio";
	
	// set the www dev link
	public static String DEV_LINK_HTTPS = null; // use DEV_ID
	
	/**
	 * Plain configurable string; nothing shown here reads it.
	 */
	public static String APP_KEY = "appKey"; 

	//for encryption
	public static String ENCRYPT_IV_DEFAULT = "YOUR_16_BYTE_IV_"; //IV : exactly 16 bytes long
	/**
	 * The key must be 16, 24 or 32 bytes and the IV exactly 16, or AES setup fails.
	 */
	public static String ENCRYPT_KEY_DEFAULT = "YOUR_16_BYTE_KEY"; //KEY : for AES, 128, 192 or 256 bit keys is required i.e., 16,24 or 32 bytes.
	

	// skip all SSL certificate checks
	public static boolean SSL_IGNORE_ALL_CERTIFICATES = false; //default (recommanded) should be false
	/**
	 * Decides whether WEBSITE_APPS and the URLs built on it use https or http.
	 */
	public static boolean USE_DRGAMES_WEBSITE_SSL = true; //default (recommanded) should be true
	
	// skip certificate errors only for the library website
	public static boolean IGNORE_CERTIFICATE_DRGAMES_SSL = true;
	
	public static final void setPackageName(String packageName){
		PACKAGE_NAME = packageName;
	}
	
	// store web link of this app
	public static final String APP_MARKET_LINK_HTTPS(){
		return Url.MARKET_APP_HTTP(PACKAGE_NAME);
	}
	
	public static final void setDevId(String devId){
		DEV_ID = devId;
	}
	
	public static final String DEV_MARKET_LINK_HTTPS(){
		// A non-null DEV_LINK_HTTPS overrides the store-built developer link.
		return DEV_LINK_HTTPS != null ? DEV_LINK_HTTPS : Url.MARKET_DEV_HTTP(DEV_ID, PACKAGE_NAME);
	}
	
    public static final String GOOGLE_MARKET_ID(String packageName){
    	return "market://details?id=" + packageName;
    }
    public static final String GOOGLE_MARKET_DEV_ID(String devId){
    	return "market://search?q=pub:" + devId;
    }
    public static final String GOOGLE_MARKET_ID_HTTP(String packageName){
    	return "https://" + "play.google.com/store/apps/details?id=" + packageName;
    }
    public static final String GOOGLE_MARKET_DEV_ID_HTTP(String devId){
    	// Spaces become plus signs for the query string, so "Sample Studio" gives "Sample+Studio".
    	devId = devId.replace(" ", "+");
    	return "https://" + "play.google.com/store/apps/developer?id=" + devId;
    } 

    public static final String AMAZON_MARKET_ID(String packageName){
    	return "amzn://apps/android?p=" + packageName;
    }
    public static final String AMAZON_MARKET_ID_HTTP(String packageName){
    	return "http://" + "www.amazon.com/gp/mas/dl/android?p=" + packageName;
    }
     
    /**
     * Amazon has no developer page here, so the caller passes the package name and showAll lists
     * related apps.
     */
    public static final String AMAZON_MARKET_DEV_ID_HTTP(String devId){
    	return "http://" + "www.amazon.com/gp/mas/dl/android?p=" + devId + "&showAll=1";
    }
    

    /**
     * Any value not matched falls back to the Google link.
     */
    public static final String MARKET_APP(String packageName){
    	String rs = "";
    	switch (STORE_SELECTED) {
			case GOOGLE:
				rs = Url.GOOGLE_MARKET_ID(packageName);
				break;
			case AMAZON:
				rs = Url.AMAZON_MARKET_ID(packageName);
				
				break;

			default:
				rs = Url.GOOGLE_MARKET_ID(packageName);
				break;
		}
    	return rs;
    }
    
    public static final String MARKET_APP_HTTP(String packageName){
    	String rs = "";
    	switch (STORE_SELECTED) {
			case GOOGLE:
				rs = Url.GOOGLE_MARKET_ID_HTTP(packageName);
				break;
			case AMAZON:
				rs = Url.AMAZON_MARKET_ID_HTTP(packageName);
				break;

			default:
				rs = Url.GOOGLE_MARKET_ID_HTTP(packageName);
				break;
		}
    	return rs;
    }
        
    public static final String MARKET_DEV_HTTP(String devId, String packageName){
    	String rs = "";
    	switch (STORE_SELECTED) {
			case GOOGLE:
				rs = Url.GOOGLE_MARKET_DEV_ID_HTTP(devId);
				break;
			case AMAZON:
				// For Amazon the package name is used instead of devId.
				rs = Url.AMAZON_MARKET_DEV_ID_HTTP(packageName);
				break;
			default:
				// Falls back to a market: scheme link, unlike the https links in the other
				// branches.
				rs = Url.GOOGLE_MARKET_DEV_ID(devId);
				break;
		}
    	return rs;
    } 
      
	public static final String DRGAMES_WEBSITE(boolean sslRequest){
		return "http" + 
				(sslRequest ? "s" : "")
				+ "://studio-portal.example" + "/";
	};
	
	public final static String WEBSITE_APPS(){
		return DRGAMES_WEBSITE(USE_DRGAMES_WEBSITE_SSL) + "apps/";
	}
	
	// url checking the ads positions
    public final static String CHECK_ADS_POSITION(){
    	return WEBSITE_APPS() + "tools/ads/checkAdsPositions.php";
    }
    
    /**
     * Always https, whatever USE_DRGAMES_WEBSITE_SSL says.
     */
    public final static String CHECK_STATUS(){
    	return "https://studio-portal.example" + "/getStatus.php";
    }

    public final static String CREATE_OR_UPDATE_USER(){
    	return WEBSITE_APPS()  + "tools/users/createOrUpdate.php";
    }
    
    public final static String GET_PUSH_NOTIFICATION(){
    	return WEBSITE_APPS()  + "tools/notifications/getLastPushNotification.php";
    }
}
