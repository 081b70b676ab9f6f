/*
 * Subclass of the library AlertBox that only passes the activity to its parent constructor.
 */
package bramevel.epiano.objects;

import android.app.Activity;

import dorrovio.android.objects.AlertBox;

public class AlertBoxExtends extends AlertBox
{

  public AlertBoxExtends(Activity activ) {
    super(activ);
  }

}
