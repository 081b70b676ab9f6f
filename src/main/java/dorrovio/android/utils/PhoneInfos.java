/*
 * Checks whether a search term appears, case-insensitively, as a substring of any of five Build
 * identity fields: brand, manufacturer, model, product or device.
 */
package dorrovio.android.utils;

import android.os.Build;

public class PhoneInfos {

    public static boolean isThisPhoneFromThisBrandOrManufacturerOrModel(String brandSearched) {
        String brand = android.os.Build.BRAND;
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String product = android.os.Build.PRODUCT;
        String device = android.os.Build.DEVICE;

        // Null fields are skipped and one matching field is enough, but brandSearched itself must
        // not be null because it is lowercased for every non-null field.
        return (brand != null && brand.toLowerCase().contains(brandSearched.toLowerCase())
                || manufacturer != null && manufacturer.toLowerCase().contains(brandSearched.toLowerCase())
                || model != null && model.toLowerCase().contains(brandSearched.toLowerCase())
                || product != null && product.toLowerCase().contains(brandSearched.toLowerCase())
                || device != null && device.toLowerCase().contains(brandSearched.toLowerCase()));
    }


}
