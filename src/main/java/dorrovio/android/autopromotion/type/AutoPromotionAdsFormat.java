/*
 * Five enum constants, one of them NO_FORMAT_SPECIFIED, with no fields or methods.
 */
package dorrovio.android.autopromotion.type;

public enum AutoPromotionAdsFormat {
	BANNER,
	ICON,
	WEBPAGE,
	IMAGE_FULLSCREEN,
	NO_FORMAT_SPECIFIED
}
