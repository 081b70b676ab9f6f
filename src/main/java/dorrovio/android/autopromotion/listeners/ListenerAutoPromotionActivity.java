/*
 * Single-method callback whose onClick takes no arguments and returns nothing.
 */
package dorrovio.android.autopromotion.listeners;

public interface ListenerAutoPromotionActivity {
	void onClick();
}
