/*
 * Callback pair reporting whether a sign-in attempt failed or succeeded.
 */
package dorrovio.android.activities.listeners;

public interface ListenerConnectGMS {

	void onSignFail();

	void onSignInSuccess();


}
