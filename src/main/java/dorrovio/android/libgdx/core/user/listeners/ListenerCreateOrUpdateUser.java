/*
 * Callback receiving either the created user's id or an error message.
 */
package dorrovio.android.libgdx.core.user.listeners;

public interface ListenerCreateOrUpdateUser {
    public void onUserCreated(String id);
    public void onError(String error);
}
