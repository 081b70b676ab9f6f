/*
 * Adapter for the lesson list that builds each row with SimpleAdapter's from/to binding and then
 * styles it by the lesson's lock state. Each row's background comes from the lesson's "img" value.
 * Locked lessons get a darkening filter, a lock image and no score text. Unlocked lessons have the
 * filter cleared and show their "score" value. The title font is loaded once from assets in the
 * constructor and set on every row.
 */
package bramevel.epiano.objects;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dorrovio.android.views.SquareView;

import bramevel.epiano.R;
import bramevel.epiano.lessons.tools.Lesson;

public class CustomAdapter extends SimpleAdapter
{

  /**
   * MULTIPLY with 0xff444444 scales each colour channel to about 0x44/0xff, roughly 27%, so a
   * locked row's background looks dark grey.
   */
  private PorterDuffColorFilter greyFilter = new PorterDuffColorFilter(0xff444444, PorterDuff.Mode.MULTIPLY);

  private ArrayList<Lesson> lessonsList = null;
  private Typeface          typeface;

  public CustomAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
    super(context, data, resource, from, to);
    // The data list must really be an ArrayList of Lesson; any other list type makes this cast
    // fail when the adapter is built.
    this.lessonsList = (ArrayList<Lesson>) data;
    typeface = Typeface.createFromAsset(context.getAssets(), "CaviarDreamsB.ttf");
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // super.getView binds the mapped fields and may hand back a recycled view. The background is
    // then replaced before the lock check, because the filter below acts on this new drawable.
    View view = super.getView(position, convertView, parent);
    ((LinearLayout) view.findViewById(R.id.backgroundLessonList)).setBackgroundResource(Integer.valueOf(lessonsList.get(position).get("img")));
    if (!lessonsList.get(position).isUnlocked()) {
      // Each step has its own try, so a missing view or background skips only that step, and the
      // error is dropped.
      try {
        ((LinearLayout) view.findViewById(R.id.backgroundLessonList)).getBackground().setColorFilter(greyFilter);
      } catch (Exception err) {
      }
      try {
        ((SquareView) view.findViewById(R.id.imgLock)).setImageResource(R.drawable.locklesson);
      } catch (Exception err) {
      }
      try {
        ((TextView) view.findViewById(R.id.score)).setText(null);
      } catch (Exception err) {
      }

    } else {
      // Unlocked rows clear any colour filter on the background and show the lesson's score
      // string.
      try {
        ((LinearLayout) view.findViewById(R.id.backgroundLessonList)).getBackground().setColorFilter(null);
      } catch (Exception err) {
      }
      try {
        ((TextView) view.findViewById(R.id.score)).setText((String) lessonsList.get(position).get("score"));
      } catch (Exception err) {
      }
    }

    ((TextView) view.findViewById(R.id.title)).setTypeface(typeface);

    return view;

  }

}
