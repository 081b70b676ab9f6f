/*
 * Three static maps built as anonymous HashMap subclasses, each with one Base64 string under the
 * key "apps", which BaseId registers under keys 1 to 3 of its NOTUSED map.
 */
package dorrovio.android.libgdx.core.crypt;

import java.util.HashMap;

public class Base3 {

	//not used
	public final static HashMap<String, String> ID01 =
	new HashMap<String, String>(){
		{  
			put("apps", "Y2EtYXBwLXB1Yi0zNjAxMTgxODc1NTk0NzA5Lzg0MDgzNTYwMjE=");
		}  
	}; 

	//not used
	public final static HashMap<String, String> ID02 =
	new HashMap<String, String>(){
		{
			put("apps", "Y2EtYXBwLXB1Yi01MTE3NzIwMjc1MzY5MTU1LzY3NTc4NTM2OTY=");
		}  
	};  

	//not used
	public final static HashMap<String, String> ID03 =
	new HashMap<String, String>(){
		{    	                   
			put("apps", "Y2EtYXBwLXB1Yi0zOTc2Mjk2MDE2Nzc5MTk0LzUxNDUzODkxMjk=");
		}  
	}; 

}
