/*
 * Holds package-name lists and builds an Intent from one string that may be a URI, a class name or
 * an installed package name. The three are tried in that order, and each later lookup runs only if
 * the earlier ones left the intent null.
 */
package dorrovio.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import dorrovio.android.libgdx.core.convert.TypesVar;

public class PackagesInstalledAndIntentTools {
    /**
     * The list is mutable and filled by an instance-initializer block. The index comments match
     * each entry's position, so inserting an entry mid-list shifts them.
     */
    public static final ArrayList<String> DR_GAMES_PACKAGES = new ArrayList<String>() {
        {
            add("bramevel.calculmental");// 0
            add("bramevel.epiano");// 1
            add("bramevel.savemybitcoin");// 2
            add("com.bramevel.goup");// 3

            add("com.sampledev.freemastermind");// 4
            add("com.sampledevstudio.hundredballs");// 5
            add("com.sampledevstudio.squaro");// 6
            add("com.sampledevstudio.makethemjump");// 7
            add("com.sampleteam.dodgetheseballs");// 8
            add("com.sampledev.puissance4");// 9
            add("com.drgames.canyonsmash");// 10
            add("com.drgames.orbit.jumper");// 11
            add("com.drgames.smove");// 12
            add("com.drgames.ghostman.smove");// 13
        }
    };

    public static final String[] LUCKY_PATCHER_PACKAGES = {"com.dimonvideo.luckypatcher", "com.chelpus.lackypatch", "com.android.vending.billing.InAppBillingService.LUCK"};

    public static Intent getIntentFromClassOrUrlOrPackageString(Context context, String string) {
        Intent intent = null;
        // Null or empty input skips every lookup and returns null.
        if (string != null && !string.isEmpty()) {
            // Any string containing a scheme separator is opened as a URI with ACTION_VIEW in a
            // new task, and that non-null intent skips the package fallback.
            if (string.contains("://")) {
                intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse(string));

            } else {
                // If TypesVar resolves the string to a class, an explicit intent targets that
                // class within this context.
                Class myClass = TypesVar.getClassFromString(string);
                if (myClass != null) {
                    intent = new Intent(context, myClass);
                }
            }
            if (intent == null) {
                // The string is tried last as a package name. The result stays null when the
                // package has no launch intent or is not installed.
                if (context.getPackageManager().getLaunchIntentForPackage(string) != null) {
                    intent = context.getPackageManager().getLaunchIntentForPackage(string);

                }
            }

        }
        return intent;
    }
}
