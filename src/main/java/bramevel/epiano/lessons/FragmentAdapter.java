/*
 * Feeds a ViewPager from a fixed list of fragments passed in at construction, and gives each page
 * a title from the TAB_NAMES string resources. getItem and getCount only read that list, and the
 * Context is used only to resolve the titles.
 */
package bramevel.epiano.lessons;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import dorrovio.android.libgdx.core.utils.MyLog;

import bramevel.epiano.R;

public class FragmentAdapter extends FragmentStatePagerAdapter {
	public static final int[] TAB_NAMES = new int[]{R.string.all,R.string.classics,R.string.games,R.string.moviesSongs};
	public static final int[] TAB_ICONS = new int[]{R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher};
	private ArrayList<Fragment> mFragments;
	private Context mContext;

	public FragmentAdapter(FragmentManager fm,ArrayList<Fragment> fragments,Context context) {
		super(fm);
		mFragments = fragments;
		mContext = context;
		MyLog.log("===================== ScreenSlideAdapter created ");
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles exist only for positions 0 to 3; with five fragments, position 4 gets the literal
		// "No title".
		if(position < TAB_NAMES.length){
			return mContext.getString(TAB_NAMES[position]);
		} else
			return "No title";
	}
}
