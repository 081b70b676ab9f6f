/*
 * Three static maps, each holding one Base64 string under the key "apps"; BaseId registers them in
 * BASE2 under type ids 1 to 3 and decodes the chosen one as a banner id.
 */
package dorrovio.android.libgdx.core.crypt;

import java.util.HashMap;

public class Base4 {

	//pubBanner
	public final static HashMap<String, String> ID01 =
	new HashMap<String, String>(){
		{  
			put("apps", "Y2EtYXBwLXB1Yi0zNjAxMTgxODc1NTk0NzA5LzU1NDk5NzI5ODc=");
		}  
	}; 

	//pubBanner
	public final static HashMap<String, String> ID02 =
	new HashMap<String, String>(){
		{
			put("apps", "Y2EtYXBwLXB1Yi01MTE3NzIwMjc1MzY5MTU1LzI3MzY5NDE1MzE=");
		}  
	};  

	//pubBanner
	public final static HashMap<String, String> ID03 =
	new HashMap<String, String>(){
		{    	                   
			put("apps", "Y2EtYXBwLXB1Yi0zOTc2Mjk2MDE2Nzc5MTk0LzY2NTAwNDI0ODI=");
		}  
	}; 

}
