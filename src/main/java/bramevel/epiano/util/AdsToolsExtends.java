/*
 * Ads helper that reports ads may be shown unless the "removead" in-app item is recorded as
 * bought.
 */
package bramevel.epiano.util;

import android.content.Context;

import dorrovio.android.libgdx.core.ads.AdsTools;
import dorrovio.android.objects.Items;

public class AdsToolsExtends extends AdsTools
{

  public static boolean removeAdsForFreeActive = false;

  public static boolean canDisplayAds(Context context) {
    boolean bool = true;

    // A new Items store named "ITEMS_IN_APP" is opened on every call.
    Items items = new Items(context, "ITEMS_IN_APP");
    if (items.isBought("removead"))
      bool = false;

    return bool;
  }

}
