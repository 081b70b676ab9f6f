/*
 * Static conversion helpers that parse strings to numbers and booleans with a fallback value, look
 * up Android resource ids by name and type, and load classes by name. Parsing failures never reach
 * the caller: they are logged through MyLog.error and the default or false is returned.
 */
package dorrovio.android.libgdx.core.convert;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

import dorrovio.android.libgdx.core.utils.MyLog;

/**
 * <pre>
 * Types Variables Tools
 * 
 * getClassFromString looks classes up by name, so those classes
 * must be kept from obfuscation.
 * </pre>
 */


public class TypesVar {
	
	static SimpleDateFormat sdf = new SimpleDateFormat("m:ss:SSS", Locale.getDefault());
	
	/**
	 * Any parse failure, including null, an empty string or a value outside the int range such as
	 * "3000000000", logs an error and yields false.
	 */
	public static boolean isInt(String number){
		boolean returnVar = false;
		try {
			Integer.parseInt(number);
			returnVar = true;
		} catch (Exception e) {
			MyLog.error("number : " + number + " - Error : " + e.toString());
		}
		return returnVar;
	}
	
	public static boolean isLong(String number){
		boolean returnVar = false;
		try {
			Long.parseLong(number);
			returnVar = true;
		} catch (Exception e) {
			MyLog.error("number : " + number + " - Error : " + e.toString());
		}
		return returnVar;
	}
	
	/**
	 * Returns defaultValue when parsing fails; for example "12a" with default 7 logs an error and
	 * gives 7.
	 */
	public static Integer integerValue(String number, Integer defaultValue){
		Integer iReturn = defaultValue;
		try {
			iReturn = Integer.valueOf(number);
		} catch (Exception e) {
			MyLog.error("number : " + number + " - Error : " + e.toString());
		}
		return iReturn;
	}
	
	/**
	 * Defaults to 0, so a result of 0 cannot tell a parsed "0" from a failure.
	 */
	public static Integer integerValue(String number){
		return integerValue(number, 0);
	}
	
	public static int intValue(String number){
		return intValue(number, 0);
	}
	
	public static int intValue(String number, int defaultValue){
		int iReturn = defaultValue;
		try {
			iReturn = Integer.valueOf(number);
		} catch (Exception e) {
			MyLog.error("number : " + number + " - Error : " + e.toString());
		}
		return iReturn;
	}
    
	public static long longValue(String number, long defaultValue){
		long iReturn = defaultValue;
		try {
			iReturn = Long.valueOf(number);
		} catch (Exception e) {
			MyLog.error("number : " + number + " - Error : " + e.toString());
		}
		return iReturn;
	}

	public static long longValue(String number){
		return longValue(number, 0L);
	}

	/**
	 * String.valueOf turns a null argument into the text "null", so the empty-string fallback is
	 * reached only if toString throws.
	 */
	public static String stringValue(Object objectString){
		String iReturn = "";
		try {
			iReturn = String.valueOf(objectString);
		} catch (Exception e) {
			MyLog.error("String : " + " - Error : " + e.toString());
		}
		return iReturn;
	}
	
	/**
	 * Boolean.valueOf gives true only for "true" in any letter case; every other input, null
	 * included, gives false without an error.
	 */
	public static boolean booleanValue(String value){
		boolean bReturn = false;
		try{
			bReturn = Boolean.valueOf(value);
		}catch(Exception e){
			MyLog.error("String : " + value + " - Error : " + e.toString());
		}
		return bReturn;
	}
	
	/**
	 * Case-insensitive: "TRUE" and "false" pass, while "yes", "1", null and "" do not.
	 */
	public static boolean isBoolean(String value){
		boolean bReturn = false;
		try{
			if(value != null && !value.isEmpty()){
				value = value.toLowerCase(); 
				if("true".equals(value) || "false".equals(value)){
					bReturn = true;
				}
			}
		} catch (Exception e) {
			MyLog.error("TypesVar isBoolean : value = " + value + " - Error : " + e.toString());
		}
		return bReturn;
	}



	
	public enum TypeR{
		DRAWABLE,RAW, STRING, ID, COLOR
	}
	
	public static int getResourceIdWithString(Context context, String idString, TypeR typeR){
		return getResourceIdWithString(context, idString, typeR, context.getPackageName());
	}
	
	// type r : id, R.raw etc...
	// default package is $this.getPackageName();
	public static int getResourceIdWithString(Context context, String idString, TypeR typeR, String packageString){
		int resId = 0;
		String typeRId = "";
		try {
			int idInt = 0;
			
				switch (typeR) {
					case DRAWABLE:
						typeRId = "drawable";
						break;
					case RAW:
						typeRId = "raw";
						break;
					case STRING:
						typeRId = "string";
						break;
					case ID:
						typeRId = "id";
						break;
						
					case COLOR:
						typeRId = "color";
						break;
					default:
						typeRId = "";
					    break;
				}
				idInt =  context.getResources().getIdentifier(idString, typeRId, packageString);
			MyLog.debug("============= getResourceIdWithString - id: " + idString + " - idInt: " + idInt + " typeRes : " + typeRId);
			resId = idInt;

		} catch (Exception e) {
			MyLog.error("============= getResourceIdWithString - id: " + idString + " typeRes : " + typeRId + " - error : " + e.toString());
		}
		return resId;
	}
	
	/**
	 * Returns null, after logging, when no class with this fully qualified name can be loaded.
	 */
	public static Class<?> getClassFromString(String idString){
		Class<?> foundClass = null;
		try {
			foundClass = Class.forName(idString);
			MyLog.debug("============= getClassFromString  class found : " + idString);

		} catch (ClassNotFoundException nee) {
			MyLog.error("============= getClassFromString  class not found error : " + nee.toString());
		}
		return foundClass;
	}
}
