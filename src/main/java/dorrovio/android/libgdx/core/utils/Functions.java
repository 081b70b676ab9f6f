/*
 * Static helpers for random integers and array membership.
 */
package dorrovio.android.libgdx.core.utils;

import java.util.Random;

public class Functions {

    public static int random(int max){
        Random random = new Random();
        return random.nextInt(max);
    }
    public static int randomBetween(int min, int max){
        // Returns a value in [min, max), e.g. min 3 and max 7 give nextInt(4) + 3, so 3 to 6; when
        // max <= min it returns 0 instead of throwing.
        return max - min <= 0 ? 0 : (new Random()).nextInt(max - min) + min;
    }

    public static <T> boolean contains(final T[] arrayThis, final T valueToFind) {
        boolean result = false ;
        for (T e : arrayThis) {
            // The == test lets a null target match a null element without calling equals.
            if (e == valueToFind || (valueToFind != null && valueToFind.equals(e))) {
                result = true ;
                break ;
            }
        }
        return result ;
    }
}
