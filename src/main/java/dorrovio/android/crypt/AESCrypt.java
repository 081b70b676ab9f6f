package dorrovio.android.crypt;

/**
 * Named by MyLog's per-class log switches; the AES work itself is done by SecurePreferences.
 */
public class AESCrypt {
}
