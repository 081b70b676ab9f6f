/*
 * Stores strings, ints, longs and booleans in a named Android SharedPreferences file as Base64
 * text, encrypting values with AES in CBC mode and, optionally, key names with AES in ECB mode.
 * The constructor builds four ciphers and keys them all from the SHA-256 hash of a secret string;
 * if construction throws, the useEncryption flag is cleared and values are afterwards only
 * Base64-encoded. Each put method turns its value into a string, maps the key through toKey and
 * writes it with putValue. Each get method reads the stored text and runs it back through the
 * matching decrypt method, falling back to the default. getBasicPrefs keeps one instance per
 * preference name in a static map.
 */
package dorrovio.android.libgdx.core.crypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import dorrovio.android.app.MApplication;
import dorrovio.android.libgdx.core.convert.ByteTools;
import dorrovio.android.libgdx.core.convert.TypesVar;
import dorrovio.android.libgdx.core.utils.MyLog;

/**
 * Wrapper for Android's {@link SharedPreferences} that enables on-the-fly encryption of the values in order to store
 * passwords etc. for simple user authentication or the like.
 */
public class SecurePreferences {

	// Instances by preference name.
	public static HashMap<String, SecurePreferences> SECURE_PREFS = new HashMap<String, SecurePreferences>();

	/**
	 * Returns the cached instance for the given name, creating it if needed.
	 * 
	 * @param namePrefs
	 *            is the name of the preferences.
	 * @return SecurePreferences instance.
	 */
	public static SecurePreferences getBasicPrefs(Context context, String namePrefs) {

		// An instance is created once per name, with the default key and key encryption on; later
		// calls with the same name return the cached one and ignore the context passed.
		if (SECURE_PREFS.get(namePrefs) == null) {

			SECURE_PREFS.put(namePrefs, new SecurePreferences(context, namePrefs, Encrypt.getDefaultBasicKey(context), true));
		}
		MyLog.debug("preferenceName=" + namePrefs);
		return SECURE_PREFS.get(namePrefs);
	}

	// =========================================================================
	// Variable(s)
	// =========================================================================

	private SharedPreferences preferences;

	// Whether the preference keys are encrypted too.
	private boolean encryptKeys;
	// Cipher used for encrypting and decrypting the data.
	private Cipher writer = null, reader = null, keyWriter = null, keyReader = null;

	// =========================================================================
	// Constructor(s)
	// =========================================================================
	public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {

		try {

			if (preferenceName == null)
				preferenceName = "defaultPrefs";

			// Values use CBC with the IV from getIv, while key names use ECB, which takes no IV;
			// both give the same output for the same input, so an encrypted key name can be
			// recomputed to find an entry again.
			this.writer = Cipher.getInstance("AES/CBC/PKCS5Padding");
			this.reader = Cipher.getInstance("AES/CBC/PKCS5Padding");
			this.keyWriter = Cipher.getInstance("AES/ECB/PKCS5Padding");
			this.keyReader = Cipher.getInstance("AES/ECB/PKCS5Padding");
			this.initCiphers(secureKey);

			// Slashes become dots because a preferences file name can't contain a path separator;
			// the file is private to the app.
			preferences = context.getSharedPreferences(preferenceName.replace('/', '.'), Context.MODE_PRIVATE);

			this.encryptKeys = encryptKeys;
			MyLog.debug("====================== SecurePreferences created : " + preferenceName);
		} catch (Exception e) {

			MyLog.error("============== SecurePreferences constructor, GeneralSecurityException error : " + e.toString());
			// Reached on any exception, including a null context at the file lookup; encryption is
			// switched off for this instance, and because encryptKeys is only set on the success
			// path, it stays false if the failure came first, so key names are then stored as
			// given.
			useEncryption = false;

			// A null context is replaced by the application context so the file can still be
			// opened; if that is null too, preferences stays null.
			if (context == null)
				context = MApplication.getAppContext();

			if (context != null)
				preferences = context.getSharedPreferences(preferenceName.replace('/', '.'), Context.MODE_PRIVATE);
		}
	}

	/**
	 * Store any value by its class type as long as it herits a predefined class type (String, Integer, Long, Boolean).
	 */
	public void putEasy(String key, Object value) {

		// Integer is tested before Long; a value of any other type, or null, writes nothing and
		// only the log line runs.
		if (value instanceof String)
			putString(key, (String) value);
		else if (value instanceof Integer) {

			putInt(key, (Integer) value);
		} else if (value instanceof Long)
			putLong(key, (Long) value);
		else if (value instanceof Boolean)
			putBoolean(key, (Boolean) value);

		MyLog.debug("============ SecurePrefs - putEasy value :" + value + " - " + (value == null ? null : value.getClass().getSimpleName()));
	}

	/**
	 * Get any value by its class type as long as it herits a predefined class type (String, Integer, Long, Boolean).
	 * 
	 * @return return value of the key or the defaultValue.
	 */
	public Object getEasy(String key, Object defaultValue) {
		// The default's runtime type picks the getter, so getEasy(k, 0) reads an int while
		// getEasy(k, 0L) reads a long; a null default or an unsupported type returns null.
		Object result = null;

		if (defaultValue instanceof String) {
			result = getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Integer) {
			result = getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			result = getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			result = getBoolean(key, (Boolean) defaultValue);
		}
		return result;
	}

	/**
	 * Initialises the value and key ciphers from the given secret key.
	 */
	protected void initCiphers(String secureKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
		// Both value ciphers share the same key and IV, so reader undoes exactly what writer
		// produced.
		IvParameterSpec ivSpec = getIv();
		SecretKeySpec secretKey = getSecretKey(secureKey);

		writer.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
		reader.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

		// The ECB ciphers are initialised with the same key but no IV.
		keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
		keyReader.init(Cipher.DECRYPT_MODE, secretKey);
	}

	protected IvParameterSpec getIv() {
		// AES has a 16-byte block, so the IV is the first 16 bytes of the constant string's
		// default-charset bytes; the string must stay at least that long or arraycopy throws.
		byte[] iv = new byte[writer.getBlockSize()];
		System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, writer.getBlockSize());
		return new IvParameterSpec(iv);
	}

	protected SecretKeySpec getSecretKey(String secureKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		byte[] keyBytes = createKeyBytes(secureKey);
		return new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");
	}

	protected byte[] createKeyBytes(String secureKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// SHA-256 always yields 32 bytes, so a secret of any length becomes a 256-bit AES key; a
		// null secret throws here and sends the constructor to its fallback.
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.reset();
		byte[] keyBytes = md.digest(secureKey.getBytes("UTF-8"));
		return keyBytes;
	}

	public void putString(final String key, final String value) {
		// A null value deletes the entry instead of storing it; the key goes through toKey, so the
		// removed name matches the one a put would write.
		if (value == null) {
			preferences.edit().remove(toKey(key)).commit();
		} else {
			putValue(toKey(key), value);
		}
	}

	public void putInt(final String key, Integer integer) {

		if (integer == null) {
			preferences.edit().remove(toKey(key)).commit();
		} else {

			// The number is stored as its text form, encrypted like any string, and parsed back by
			// decryptInt.
			String value = TypesVar.stringValue(integer);
			putValue(toKey(key), value);
		}
	}

	public void putLong(final String key, Long longVar) {

		if (longVar == null) {
			preferences.edit().remove(toKey(key)).commit();
		} else {

			String value = TypesVar.stringValue(longVar);
			putValue(toKey(key), value);
		}
	}

	public void putBoolean(final String key, Boolean bool) {

		if (bool == null) {
			preferences.edit().remove(toKey(key)).commit();
		} else {

			String value = TypesVar.stringValue(bool);
			putValue(toKey(key), value);
		}
	}

	// =========================================================================
	// Method(s)
	// =========================================================================

	public String getString(final String key, String defaultValue) {

		// When the key is absent, the fallback is the default's string form, which equals the
		// comparison text, so defaultValue comes back without a decryption attempt; any other
		// stored text is treated as ciphertext.
		String value = preferences.getString(toKey(key), TypesVar.stringValue(defaultValue));

		if (!value.equals(TypesVar.stringValue(defaultValue)))
			return decryptString(value, defaultValue);

		return defaultValue;
	}

	public boolean getBoolean(final String key, boolean defaultValue) {

		// Same scheme as getString: only stored text that differs from the default's string form
		// is decrypted.
		String value = preferences.getString(toKey(key), TypesVar.stringValue(defaultValue));

		if (!value.equals(TypesVar.stringValue(Boolean.valueOf(defaultValue))))
			return decryptBoolean(value, defaultValue);

		return defaultValue;
	}

	public int getInt(final String key, int defaultValue) {

		String value = preferences.getString(toKey(key), TypesVar.stringValue(defaultValue));

		if (!value.equals(TypesVar.stringValue(Integer.valueOf(defaultValue))))
			return decryptInt(value, defaultValue);

		return defaultValue;
	}

	public long getLong(final String key, long defaultValue) {

		String value = preferences.getString(toKey(key), TypesVar.stringValue(defaultValue));

		if (!value.equals(TypesVar.stringValue(Long.valueOf(defaultValue))))
			return decryptLong(value, defaultValue);

		return defaultValue;
	}

	private String toKey(String key) {
		// A null key maps to the literal name "emptyKey" and is never encrypted, so every null-key
		// call shares that one entry.
		if (key == null) {
			key = "emptyKey";
		} else if (encryptKeys) {
			// Key names go through the ECB cipher and Base64 in encrypt, giving the same stored
			// name on every call for the same key.
			key = encrypt(key, keyWriter);
		}
		return key;
	}

	private void putValue(String key, String value) {

		// commit writes synchronously, so the value is persisted when the method returns.
		String secureValueEnc = encrypt(value, writer);
		preferences.edit().putString(key, secureValueEnc).commit();
	}

	/**
	 * Encrypts the value with the given cipher and encodes it in Base64, or only encodes it when encryption is off.
	 */
	protected String encrypt(String value, Cipher writer) {

		String secureValueEncoded;
		if (useEncryption) {

			secureValueEncoded = "[Not encrypted]";
			try {

				byte[] secureValue = value.getBytes("UTF-8");

				// Example: a 3-byte value is padded by PKCS5 to one 16-byte block, which Base64
				// turns into 24 characters; doFinal resets the cipher to its initialised state, so
				// the same instance can be reused on the next call.
				secureValueEncoded = Base64.encodeToString(convert(writer, secureValue), Base64.NO_WRAP);
			} catch (Exception e) {
				// keeps the placeholder value
			}
		} else {
			try {
				// With encryption off the value is only Base64-encoded, and DEFAULT mode adds line
				// breaks, unlike the NO_WRAP mode used above.
				secureValueEncoded = Base64.encodeToString(value.getBytes("UTF-8"), Base64.DEFAULT);
			} catch (Exception e) {
				secureValueEncoded = value;
			}
		}

		MyLog.debug("value encoded");
		return secureValueEncoded;
	}

	protected String decryptString(String securedEncodedValue, String defaultValue) {
		String value = defaultValue;
		try {

			byte[] securedEncodedValueBytes = null;
			byte[] securedValue = null;

			// Decoding and decryption failures, such as text that isn't Base64 or has bad padding,
			// fall to the catch and return defaultValue.
			securedEncodedValueBytes = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
			securedValue = convert(reader, securedEncodedValueBytes);
			MyLog.debug("value decrypted");
			return new String(securedValue, "UTF-8");

		} catch (Exception e) {
			MyLog.error("defaultValue=" + defaultValue + " - error : " + e.toString());
		}
		return value;
	}

	protected boolean decryptBoolean(String securedEncodedValue, boolean defaultValue) {
		boolean value = defaultValue;
		try {

			byte[] securedEncodedValueBytes = null;
			byte[] securedValue = null;

			securedEncodedValueBytes = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
			securedValue = convert(reader, securedEncodedValueBytes);
			MyLog.debug("value=" + TypesVar.booleanValue(new String(securedValue, "UTF-8")));
			return TypesVar.booleanValue(new String(securedValue, "UTF-8"));

		} catch (Exception e) {
			MyLog.error("valueIrError=" + defaultValue + " - error : " + e.toString());
		}
		return value;
	}

	protected int decryptInt(String securedEncodedValue, int defaultValue) {
		int value = defaultValue;
		try {

			byte[] securedEncodedValueBytes = null;
			byte[] securedValue = null;

			securedEncodedValueBytes = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
			securedValue = convert(reader, securedEncodedValueBytes);
			// Decrypted text that isn't a valid int also yields defaultValue instead of throwing.
			if (TypesVar.isInt(ByteTools.bytesToString(securedValue))) {
				MyLog.debug("value=" + TypesVar.intValue(ByteTools.bytesToString(securedValue)));
				return TypesVar.intValue(ByteTools.bytesToString(securedValue));
			} else
				MyLog.debug("valueIrError=" + defaultValue);

		} catch (Exception e) {
			MyLog.error("valueIrError=" + defaultValue + " - error : " + e.toString());
		}
		return value;
	}

	protected long decryptLong(String securedEncodedValue, long defaultValue) {
		long value = defaultValue;
		try {

			byte[] securedEncodedValueBytes = null;
			byte[] securedValue = null;

			securedEncodedValueBytes = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
			securedValue = convert(reader, securedEncodedValueBytes);
			if (TypesVar.isLong(ByteTools.bytesToString(securedValue))) {
				MyLog.debug("value=" + TypesVar.longValue(ByteTools.bytesToString(securedValue)));
				return TypesVar.longValue(ByteTools.bytesToString(securedValue));
			} else
				MyLog.debug("valueIrError=" + defaultValue);

		} catch (Exception e) {
			MyLog.error("valueIrError=" + defaultValue + " - error : " + e.toString());
		}
		return value;
	}

	/**
	 * Field initialisers run before the constructor body, so this starts true and only the
	 * constructor's catch clears it; encrypt and convert both read it, so writing and reading
	 * switch together.
	 */
	boolean useEncryption = true;

	private byte[] convert(Cipher cipher, byte[] bs) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {

		// Passes the instance flag, so with encryption off the bytes go through unchanged and
		// reading becomes plain Base64 decoding.
		return convert(cipher, bs, useEncryption);
	}

	private static byte[] convert(Cipher cipher, byte[] bs, boolean encrypt) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
		byte[] value = null;

		// Null input yields the UTF-8 bytes of "empty" rather than throwing.
		if (bs == null) {
			MyLog.debug("empty.getBytes(ByteTools.CHARSET)");
			value = "empty".getBytes("UTF-8");
		} else {
			if (encrypt) {
				MyLog.debug("cipher.doFinal(bs) length=" + bs.length);
				value = cipher.doFinal(bs);
			} else {
				value = bs;
			}
		}
		return value;
	}
}
