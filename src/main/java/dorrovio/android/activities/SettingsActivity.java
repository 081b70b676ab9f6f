/*
 * Shows the app's preference screen and removes each optional entry unless the launching intent
 * carries a true boolean for it under keys such as "sound" or "nickname". The notification and
 * newsletter checkboxes get a listener that warns when a box is cleared. That listener re-checks
 * the box unless the warning is confirmed. The nickname entry is filled from and saved to the
 * current user held by MApplication, with a length check. Static helpers let other code read the
 * same settings from the default shared preferences without an instance.
 */
package dorrovio.android.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.EditText;

import dorrovio.android.R;
import dorrovio.android.app.MApplication;
import dorrovio.android.libgdx.core.convert.TypesVar;
import dorrovio.android.objects.AlertBox;
import dorrovio.android.objects.listeners.ListenerAlertBox;
import dorrovio.android.themes.ThemesNew;

public class SettingsActivity extends PreferenceActivity{

	
	/**
	 * Inclusive bounds used by the nickname change listener and its error toast; a 3-letter name
	 * passes, a 9-letter one is refused.
	 */
	public static int MIN_CHARACTERS_NICKNAME = 3;
	public static int MAX_CHARACTERS_NICKNAME = 8;
	public static String BASIC_PREFERENCES = "basic_preferences";

	/**
	 * Created in onCreate before any listener is attached, since the warning and toast callbacks
	 * use it.
	 */
	protected AlertBox mAlert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemesNew.setFullScreen(this, true);
		ThemesNew.setNoTitleActionBar(this);

		addPreferencesFromResource(R.xml.preferences);
		mAlert = new AlertBox(this);

		Bundle bundle = this.getIntent().getExtras();
		// An absent extras bundle is replaced by an empty one, so every flag reads false and all
		// optional entries are hidden.
		if (bundle==null) bundle=new Bundle();

		// Flags default to false: an entry stays only when the caller explicitly passes true for
		// it.
		if (!bundle.getBoolean("sound",false)) hidePref(getString(R.string.sound_key));
		if (!bundle.getBoolean("music",false)) hidePref(getString(R.string.music_key));
		if (!bundle.getBoolean("vibrate",false)) hidePref(getString(R.string.vibrate_key));
		if (!bundle.getBoolean("effects",false)) hidePref(getString(R.string.effects_key));
		if (!bundle.getBoolean("notifications",false)) hidePref(getString(R.string.notifications_key));
		else setNotificationPreferenceListener();
		if (!bundle.getBoolean("newsletter",false)) hidePref(getString(R.string.mails_key));
		else setMailPreferenceListener();
		if (!bundle.getBoolean("nickname",false)) hidePref(getString(R.string.nickname_key));
		else setNicknamePreference();
	}

	private void setNotificationPreferenceListener() {
		setPreferenceListener(getString(R.string.notifications_key), getString(R.string.areYouSureDisableNotifications));
	}
	private void setMailPreferenceListener() {
		setPreferenceListener(getString(R.string.mails_key), getString(R.string.areYouSureDisableNewsletter));
	}


	/**
	 * Precondition: key must name a CheckBoxPreference present on the screen, as the lookup result
	 * is cast and used without a null check.
	 */
	private void setPreferenceListener(String  key, final String warningMessage) {
		final CheckBoxPreference preferenceCheckBox = ((CheckBoxPreference) findPreference(key));
		preferenceCheckBox.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Returning false means the click is not marked as handled here; the value change
				// is dealt with by the change listener below.
				return false;
			}
		});
		preferenceCheckBox.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The new value is read through its text form, so a Boolean false becomes "false"
				// and takes the warning branch.
				boolean verifyValue = TypesVar.booleanValue(newValue.toString());
				if (!verifyValue)
				{
					mAlert.warning(warningMessage, new ListenerAlertBox() {
						@Override
						public void onPositiveButton() {}
						@Override
						public void onNegativeButton() {
							// Declining or dismissing the warning restores the checked state; only
							// the positive button leaves the option off.
							preferenceCheckBox.setChecked(true);
						}
						@Override
						public void onDismiss() {
							preferenceCheckBox.setChecked(true);
						}
					});
				}
				// Accepting every change means the unchecked value is stored at once; the re-check
				// in the callbacks above undoes it afterwards.
				return true;
			}
		});
	}

	private void setNicknamePreference() {
		final EditTextPreference nicknameEditPreference = ((EditTextPreference) findPreference(getString(R.string.nickname_key)));

		final EditText editText = nicknameEditPreference.getEditText();
		String preExistingNickname = getNickname(this);
		// With no stored nickname the field starts blank and the summary keeps its default.
		if (!preExistingNickname.isEmpty())
		{
			nicknameEditPreference.setSummary(preExistingNickname);
			nicknameEditPreference.setDefaultValue(preExistingNickname);
			nicknameEditPreference.setPersistent(true);
			editText.setText(preExistingNickname);
		}

		AlertBox.setFiltersEditTextNickname(this, editText);
		AlertBox.setFiltersErrorEditTextNickname(this, null, editText);

		nicknameEditPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String text = newValue.toString();
				// Out-of-range text is refused by returning false, so neither the preference nor
				// the user's nickname changes; for example "ab" only shows the toast.
				if (text.length()>=MIN_CHARACTERS_NICKNAME && text.length()<=MAX_CHARACTERS_NICKNAME){
					nicknameEditPreference.setSummary(text);
					setNickname(SettingsActivity.this,text);
					return true;
				}
				else {
					mAlert.toastSimple(getString(R.string.betweenXandYCharacters,MIN_CHARACTERS_NICKNAME+"",MAX_CHARACTERS_NICKNAME+""));
					return false;
				}
			}
		});
	}

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean isNotificationsActive(Context context){
		// Notifications count as on when never set, because the two-argument isActive defaults to
		// true, while the newsletter below defaults to off.
		return  isActive(context, R.string.notifications_key);
	}

	public static boolean isNewsletterActive(Context context){
		return  isActive(context, R.string.mails_key, false);
	}

	/**
	 * The nickname is read from and written to the current user object, not these shared
	 * preferences.
	 */
	public static String getNickname(Context context){
		return MApplication.getCurrentUser(context).getNickname();
	}
	/**
	 * Both overloads resolve the preference key from a string resource id, so the key stays in
	 * step with the one the screen uses.
	 */
	public static boolean isActive(Context context,int resId) {	return getPreferences(context).getBoolean(context.getString(resId), true); }
	public static boolean isActive(Context context,int resId,boolean defaultValue) {	return getPreferences(context).getBoolean(context.getString(resId), defaultValue); }


	public static void setNickname(Context context, String nickname){
		MApplication.getCurrentUser(context).setNickname(nickname);
	}

	/**
	 * Walks each top-level entry, which must be a PreferenceCategory since each is cast, and
	 * removes only the first match; an unknown key changes nothing.
	 */
	public void hidePref(String key)
	{
		int nbPref = this.getPreferenceScreen().getPreferenceCount();
		for (int i = 0; i < nbPref; i++)
		{
			PreferenceCategory pf = (PreferenceCategory) this.getPreferenceScreen().getPreference(i);
			if (pf != null)
			{
				Preference p = pf.findPreference(key);
				if (p != null)
				{
					pf.removePreference(p);
					return;
				}
			}

		}
	}

	@Override
	public void onBackPressed() {
		finish();

	}
}
