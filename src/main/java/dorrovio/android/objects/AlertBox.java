/*
 * Builds and shows Android alert dialogs and toasts for one activity, plus static helpers that
 * restrict and check a nickname field. Most dialog methods pass their texts to displayAlertBox,
 * which moves to the UI thread and goes through createAlertBox, buildAlertBox and showImmersive. A
 * null text leaves out that part of the dialog, and the given ListenerAlertBox receives the button
 * clicks. The activity, its theme helper, the current toast and the last created dialog are shared
 * instance state. Dismissal can re-hide the navigation bar once setAutoImmersiveDismiss has been
 * called.
 */
package dorrovio.android.objects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import dorrovio.android.R;
import dorrovio.android.activities.SettingsActivity;
import dorrovio.android.app.MApplication;
import dorrovio.android.libgdx.core.app.Url;
import dorrovio.android.libgdx.core.user.AccountTools;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.net.InternetTools;
import dorrovio.android.objects.listeners.ListenerAlertBox;
import dorrovio.android.themes.ThemesNew;
import dorrovio.android.utils.ApiTools;
import dorrovio.android.utils.UiThreadTools;
import dorrovio.android.utils.listeners.ListenerOnUIThread;

/**
 * AlertBox : 
 * Classe qui permet d'afficher rapidement des boites de dialogues.
 * Gestion des boites de dialogues : création et affichage de celles-ci
 */
@SuppressLint("InlinedApi") 
public class AlertBox{

	/**
	 * The last toast shown, cancelled before a new one so only the newest message stays on screen.
	 */
	Toast toast;	
	private ListenerAlertBox mListenerDismiss;
	/**
	 * Overwritten by each createAlertBox call, so it holds only the most recent dialog.
	 */
	private AlertDialog mAlertDialog;
	
	protected ThemesNew mTheme; // Theme helper used for the dialog's system UI visibility
	public Activity mActivity; // Current activity
	
	int nbCalculsToWinMultiplayer = 20;

	/**
	 * setActivity also builds the ThemesNew helper, so mTheme is ready before any dialog is shown.
	 */
	public AlertBox(Activity activity){
		this.mActivity = activity;
		setActivity(this.mActivity);
	}
	
	/**
	 * Set activity to get context in order to build alert's box easily
	 * @param act Activity context
	 */
	public void setActivity(Activity act){
		this.mActivity = act;
		this.mTheme = new ThemesNew(act);
	}

	private boolean autoImmersive = false;
	/**
	 * Read by onDismissListener; once set it stays on for every later dialog from this instance.
	 */
	public void setAutoImmersiveDismiss(){
		this.autoImmersive = true;
	}
	
	public String getString(int resId){
		return mActivity.getString(resId);
	}

	/**
	 * The first filter rejects a whole insertion if it holds any character other than an ASCII
	 * letter or space, or if it holds a space at all, so only letters get in; returning null keeps
	 * the input as typed. Typing "a" keeps it, while pasting "ab c" or "ab1" inserts nothing. The
	 * length filter caps the field at the maximum nickname size.
	 */
	public static void setFiltersEditTextNickname(final Activity act, EditText editText){
		editText.setFilters(new InputFilter[]{
			new InputFilter(){
				public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend){
					for (int i1 = start; i1 < end; i1++){
						if (!src.toString().matches("[a-zA-Z ]+"))
							return ""; // Filter the char if it's not EN and spaces'
						else if (src.charAt(i1) == ' ') // Space : filter this
							return "";
					}
					return null;
				}
			},
			new InputFilter.LengthFilter(SettingsActivity.MAX_CHARACTERS_NICKNAME)
		});
	}
	/**
	 * Enables the positive button only while the length lies between the minimum and maximum
	 * nickname sizes. Outside that range it shows an error and disables the button. alert may be
	 * null, in which case only the error text is shown.
	 */
	public static void setFiltersErrorEditTextNickname(final Activity act, final AlertDialog alert, final EditText editText){
		final String nickname = MApplication.getCurrentUser(act).getNickname();
		editText.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s){
				if (s.length() >= SettingsActivity.MIN_CHARACTERS_NICKNAME && s.length() <= SettingsActivity.MAX_CHARACTERS_NICKNAME){
					if (alert != null) alert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
				}else{
					editText.setError(act.getString(R.string.betweenXandYCharacters, "" + SettingsActivity.MIN_CHARACTERS_NICKNAME, ""+SettingsActivity.MAX_CHARACTERS_NICKNAME));
					if (alert != null) alert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			public void onTextChanged(CharSequence s, int start, int before, int count){}
			
		});
		
		// Prefills the stored nickname. An empty one also disables the positive button explicitly.
		editText.setText(nickname);
		if (nickname.isEmpty()){
			if (alert != null) alert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		}
	}
	
	/**
	 * Cancelable yes/cancel dialog with the system alert title; list gets the button callbacks.
	 */
	public void warning(final String s, final ListenerAlertBox list){
		this.displayAlertBox(getString(android.R.string.dialog_alert_title), s, getString(R.string.yes), getString(android.R.string.cancel), null, null, true, list);
	}

	/**
	 * Not cancelable and has only the update button, which opens urlToGo.
	 */
	public void popupUpdate(final String s, final String urlToGo){
		this.displayAlertBox(getString(R.string.newVersion), s, getString(R.string.update), null, null, null, false, new ListenerAlertBox(){
			public void onPositiveButton(){
				MyLog.debug("============= AlertBox.java urlToGo="+urlToGo);
				new InternetTools(mActivity).openIntent(urlToGo);
			}
		});
	}

	/**
	 * Show an alert box
	 * @param name
	 * @param message
	 */
	public void alertSimple(String name, String message){
		this.displayAlertBox(name, message, this.mActivity.getString(android.R.string.ok), null, null, null, true, null);
	}
	/**
	 * Show a Toast
	 * @param message String
	 */
	public void toastSimple(final String message){
		// Toasts are created on the UI thread; a failure is logged instead of thrown.
		this.mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				try{
					if (toast != null)toast.cancel();
					toast = Toast.makeText(mActivity, message, Toast.LENGTH_SHORT);
					toast.show();
				}catch(Exception e){Log.e("ERROR toastSimple", e.toString());}
			}
		});
	}
	/**
	 * Show a Toast LENGTH_LONG
	 * @param message String
	 */
	public void toastSimpleLong(final String message){
		this.mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				try{
					if (toast != null)toast.cancel();
					toast = Toast.makeText(mActivity, message, Toast.LENGTH_LONG);
					toast.show();
				}catch(Exception e){Log.e("ERROR toastSimpleLong", e.toString());}
			}
		});
	}

	public void alertWhenLeaveActivity(){
		alertWhenLeaveActivity(null);
	}
	/**
	 * With no listener the positive button finishes the activity; with one, the listener decides
	 * instead. The negative button only closes the dialog.
	 */
	public void alertWhenLeaveActivity(final ListenerAlertBox list){
		this.displayAlertBox(
			getString(R.string.exit),
			null,
			getString(R.string.yes),
			getString(R.string.no),
			null, null, true, new ListenerAlertBox(){
				@Override
				public void onPositiveButton(){
					if (list != null) list.onPositiveButton();
					else mActivity.finish();
				}
		});
	}
	/**
	 * The negative button reads "review" only when withReviewIfUserHasntReviewed is true and no
	 * review is recorded; otherwise it reads cancel.
	 */
	public void alertWhenLeaveAppWithReview(final boolean withReviewIfUserHasntReviewed, final ListenerAlertBox listener){
		this.displayAlertBox(
		getString(R.string.exit),
		getString(R.string.exitMessage),
		getString(android.R.string.yes),
		(withReviewIfUserHasntReviewed && !AccountTools.hasReviewed(mActivity) ? getString(R.string.review) : getString(android.R.string.cancel)),
		null, null, true, new ListenerAlertBox(){
			@Override
			public void onPositiveButton(){
				if (listener != null) listener.onPositiveButton();
				// Runs after the listener, so the positive button always finishes the activity.
				mActivity.finish();
			}
			@Override
			public void onNegativeButton(){
				// The same condition is checked again at click time, so the store page opens only
				// when the button was labelled for review.
				if (!AccountTools.hasReviewed(mActivity) && withReviewIfUserHasntReviewed) new InternetTools(mActivity).openIntent(Url.MARKET_APP(mActivity.getPackageName()));
				if (listener != null) listener.onNegativeButton();
			}
		});
	}
	
	
	/**
	 * Shared by every dialog built here; it forwards to mListenerDismiss and, with auto immersive
	 * on, hides the navigation bar again after the dialog closes.
	 */
	protected DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener(){
		@Override
		public void onDismiss(DialogInterface dialog){
			if (mListenerDismiss != null) mListenerDismiss.onDismiss();
			if (autoImmersive) ThemesNew.hideNavigationBar(mActivity);
			MyLog.debug("==================== AlertBox ------ onDismiss autoImmersive="+autoImmersive);
		}
	};
	private DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener(){
		@Override
		public void onShow(DialogInterface dialog){
			MyLog.debug("========= AlertBox.java ------ onShow");
		}
	};
	/**
	 * <b>DESC :</b><br>
	 * Take all informations of creating an alert box...<br><br>
	 * Then create it...
	 * @param title String
	 * @param message String 
	 * @param buttonPositive String
	 * @param buttonNegative String
	 * @param buttonNeutral String
	 * @param iconResId Drawable or Integer resource id
	 * @param cancelable boolean
	 * @param list ListenerAlertBox
	 */
	public AlertDialog.Builder buildAlertBox(String title, String message, String buttonPositive, String buttonNegative, String buttonNeutral, final Object iconResId, boolean cancelable, final ListenerAlertBox list){

		AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity);
		try{
			builder.setCancelable(cancelable);
			if (title != null) builder.setTitle(title);
			// For example, "a\nb" becomes "a<br>b" before HTML parsing, so the line break
			// survives.
			if (message != null) builder.setMessage(Html.fromHtml(message.replace("\n", "<br>"))); // Newlines become HTML line breaks
			// An icon that is neither a Drawable nor an Integer is ignored.
			if (iconResId != null){
				if (iconResId instanceof Drawable) builder.setIcon((Drawable)iconResId);
				else if (iconResId instanceof Integer) builder.setIcon((Integer)iconResId);
			}

			if (buttonPositive != null)
				builder.setPositiveButton(buttonPositive, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						if (list != null) list.onPositiveButton();
					}
				});

			if (buttonNegative != null)
				builder.setNegativeButton(buttonNegative, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						if (list != null) list.onNegativeButton();
					}
				});

			if (buttonNeutral != null)
				builder.setNeutralButton(buttonNeutral, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						if (list != null) list.onNeutralButton();
					}
				});
			
			// Only cancelable dialogs report back/outside cancellation, and it goes to
			// list.onDismiss.
			if (cancelable) builder.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog){
					if (list != null) list.onDismiss();
				}
			});
			builder.setOnDismissListener(this.onDismissListener);
		} catch (Exception e){}

		return builder;
	}

	/**
	 * Listeners are set again on the created dialog so the show and dismiss hooks apply to this
	 * instance.
	 */
	public AlertDialog createAlertBox(String title, String message, String positive, String negative, String neutral, Object icon, boolean cancelable, ListenerAlertBox list){
		mAlertDialog = this.buildAlertBox(title,message,positive,negative,neutral, icon, cancelable, list).create();
		mAlertDialog.setOnShowListener(this.onShowListener);
		mAlertDialog.setOnDismissListener(this.onDismissListener);
		return mAlertDialog;
	}	

	/**
	 * Safe to call from any thread; creating and showing both happen on the UI thread.
	 */
	public void displayAlertBox(final String title, final String message, final String positive, final String negative, final String neutral, final Object icon, final boolean cancelable,final ListenerAlertBox list){
		UiThreadTools.runOnUIThread(mActivity, new ListenerOnUIThread(){
			@Override
			public void runOnUIThread(){
				AlertDialog alert = createAlertBox(title,message,positive,negative,neutral, icon, cancelable, list);
				showImmersive(alert);
			}
		});
	}

	public void showImmersive(final AlertDialog alert){
		// Nothing is shown for a null dialog or a finishing activity.
		if (alert == null || mActivity.isFinishing()) return;
		UiThreadTools.runOnUIThread(this.mActivity, new ListenerOnUIThread(){
			@Override
			public void runOnUIThread(){
				// The window is made non-focusable before show so it does not take focus from the
				// immersive activity. The flag is cleared afterwards so the dialog's buttons and
				// inputs can receive focus again.
				alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				// Where supported, the immersive visibility is applied before the window appears.
				if (ApiTools.isSystemUIVisibility()) alert.getWindow().getDecorView().setSystemUiVisibility(ThemesNew.getVisibilityForImmersive());
	
				alert.show();
				
				if (ApiTools.isFlagSystemUICompatible()){
					// After showing, the dialog copies the system UI visibility the activity was
					// created with, so its bars match the activity.
					alert.getWindow().getDecorView().setSystemUiVisibility(mTheme.getVisibilityActivityAsCreated());
				}
				
				alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}
		});
	}
	/**
	 * Static version of showImmersive for a dialog built elsewhere. It uses a fresh theme helper
	 * for the activity and sets no immersive visibility before show.
	 */
	public static void show(final Activity act, final AlertDialog alert){
		if (alert == null || act.isFinishing()) return;
		UiThreadTools.runOnUIThread(act, new ListenerOnUIThread(){
			@Override
			public void runOnUIThread(){
				final ThemesNew tn = new ThemesNew(act);
				alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				alert.show();
				if (ApiTools.isFlagSystemUICompatible()){
					alert.getWindow().getDecorView().setSystemUiVisibility(tn.getVisibilityActivityAsCreated());
				}
				alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}
		});
	}
}
