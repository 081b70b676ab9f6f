/*
 * Shows a modal success popup over an activity. createPopupSuccess inflates the layout, fills in
 * the HTML message, the coins text and an optional image, then wires the back key and the OK
 * button. It posts the display to the activity's content view and returns the window before it
 * appears. While the popup is up, setActivityTransparent(true) fades the content to half opacity.
 * The back key and OK both restore full opacity and dismiss the popup, and OK also calls the
 * caller's listener. The context must be an Activity, since it is cast to one for the window, the
 * finishing check and the fade.
 */
package bramevel.epiano.objects;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import bramevel.epiano.R;

public class PopupCustom
{

  /**
   * Callback run after OK has dismissed the popup and restored full opacity.
   */
  public interface ListenerPopup
  {

    public void onClickOK();

  }

  private Context mContext;
  /**
   * Holds the window from the latest createPopupSuccess call. The key handler, the click handler
   * and the posted show all read this field, not a local copy.
   */
  private PopupWindow popupWindows = null;
  private Button btnOk = null;
  private View popupView;
  private Animation fondu;

  public PopupCustom(Context context) {
    this.mContext = context;
    // Loaded once and shared by every OK click; reset puts it back at its start state.
    fondu = AnimationUtils.loadAnimation(mContext, R.anim.fondu);
    fondu.reset();

  }

  public PopupWindow createPopupSuccess(int resourceImg, String text, String coins, final ListenerPopup l) {
    LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    popupView = layoutInflater.inflate(R.layout.popup_success, null);

    // text
    ((TextView) popupView.findViewById(R.id.txtSuccess)).setText(Html.fromHtml(text));
    ((TextView) popupView.findViewById(R.id.txtCoins)).setText(coins);

    // image
    if (resourceImg > 0) {
      // A resource id of 0 or less keeps the layout's own image, and a failed lookup is ignored.
      try {
        ((ImageView) popupView.findViewById(R.id.imgSuccess)).setImageResource(resourceImg);
      } catch (Exception err) {
      }
    }

    ((TextView) popupView.findViewById(R.id.txtSuccess)).setMovementMethod(new ScrollingMovementMethod());
    // The focusable flag set to true lets the popup take key events, so the back-key listener
    // below can fire.
    popupWindows = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
    popupWindows.setBackgroundDrawable(new BitmapDrawable());

    popupWindows.getContentView().setOnKeyListener(new OnKeyListener() {
      @Override
      public boolean onKey(View v, int i, KeyEvent keyEvent) {
        boolean bool = false;
        switch (i) {
        // Only the back key is consumed: it restores opacity, then dismisses. Any other key
        // returns false and passes on.
        case KeyEvent.KEYCODE_BACK:
          setActivityTransparent(false);
          popupWindows.dismiss();
          bool = true;
          break;
        }
        return bool;
      }
    });

    btnOk = (Button) popupView.findViewById(R.id.btnOk);
    btnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The fade starts on the button, then the window closes and opacity is restored before the
        // listener runs.
        btnOk.startAnimation(fondu);
        popupWindows.dismiss();
        setActivityTransparent(false);
        l.onClickOK();
      }
    });

    // Display is deferred, so the returned window is not yet showing when this method returns.
    displayOnRootView();

    return popupWindows;
  }

  private void displayOnRootView() {
    final View rootView = ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
    // Posting to the content view's queue runs the show on the UI thread after the current pass,
    // once the view can supply a window to attach to.
    rootView.post(new Runnable() {
      @Override
      public void run() {
        try {
          // The content is darkened even when the activity is finishing and the popup is skipped.
          // Any exception from showing, such as a bad window token, is dropped.
          setActivityTransparent(true);
          if (!((Activity) mContext).isFinishing()) {
            popupWindows.showAtLocation(rootView, Gravity.CENTER, 0, 0);
          }
        } catch (Exception err) {
        }
      }
    });
  }

  /**
   * true fades the content view from full to half opacity, and false fades it from half back to
   * full. A duration of 0 with fill-after makes the change immediate and keeps the final alpha
   * after the animation ends.
   */
  public void setActivityTransparent(boolean willDarken) {
    AlphaAnimation alpha;

    if (willDarken) {
      alpha = new AlphaAnimation(1f, .5f);
      alpha.setDuration(0);
      alpha.setFillAfter(true);
      ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(alpha);
    } else {
      alpha = new AlphaAnimation(.5f, 1f);
      alpha.setDuration(0);
      alpha.setFillAfter(true);
      ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(alpha);
    }
  }

}
