/*
 * Alert-box callbacks with empty default bodies, so a subclass overrides only the hooks it needs.
 */
package dorrovio.android.objects.listeners;

public abstract class ListenerAlertBox {
	public void onPositiveButton() {
	};

	public void onDismiss() {
	};

	public void onNegativeButton() {
	};

	public void onNeutralButton() {
	};
}
