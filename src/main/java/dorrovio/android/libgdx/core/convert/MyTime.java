/*
 * Static time helpers: format the current moment or a millisecond timestamp with a
 * SimpleDateFormat pattern, read the clock, and convert minutes or hours to milliseconds.
 */
package dorrovio.android.libgdx.core.convert;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
<pre>
Time Tools
</pre>
*/

public class MyTime {
	
    // String formats as used by SimpleDateFormat
	public static String getFormatedTime(String format){
		return new SimpleDateFormat(format).format( Calendar.getInstance().getTime() );
    }
    

	/**
	 * Any formatting failure, such as an invalid pattern, is swallowed and the placeholder below
	 * is returned instead.
	 */
	public static String getDateFromMs(long timeInMs, String format){
		String iAnswer =  "0000-00-00 error";
        try {
            iAnswer = new SimpleDateFormat(format).format(new Date(timeInMs));
        } catch (Exception e) {
        }
        return iAnswer;
    }

	public static long getCurrentMs(){
        return System.currentTimeMillis();
    }
	
	public static Time getCurrentTime(){
        Time t = new Time();
        t.set(getCurrentMs());
        return t;
    }
	
	/**
	 * Converts minutes to milliseconds; 5 gives 300000.
	 */
	public static long getMsFromMinutes(long minutes){
		return minutes * 60 * 1000;
	}
	/**
	 * Hours to milliseconds; 2 gives 2 * 3600000 = 7200000.
	 */
	public static long getMsFromHours(long hours){
		return 60 * hours * 60 * 1000;
	}
}
