/*
 * Click listener whose onClick does nothing, plus fade, which plays a 0.5-to-1.0 alpha animation
 * on a view. Eleven animations are built once in the constructor and fade cycles through them
 * round-robin, so eleven fades in a row each use a different animation object.
 */
package dorrovio.android.themes;

import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.ArrayList;

public class OnClickListenerNew implements View.OnClickListener {

	@Override
	public void onClick(View view) {

	}

	
	/**
	 * Read only by the constructor, so changing it later does not affect the animations already
	 * built.
	 */
	public int DURATION = 500;
	
	final int NB_ANIM_MAX = 10;
	/**
	 * Each instance holds its own 11 animations, the indices 0 to 10 that fade() uses.
	 */
	ArrayList<AlphaAnimation> list = new ArrayList<AlphaAnimation>();
	int loopAnim = 0;
	
	public OnClickListenerNew()
	{
		super();
		
		for(int i = 0 ; i <= NB_ANIM_MAX ; i ++)
		{
			AlphaAnimation anim = new AlphaAnimation(0.5f , 1.0f);
	        anim.setDuration(DURATION);
			list.add(anim);
		}
	}
	
	public void fade(View view)
	{
		list.get(loopAnim).reset();
		view.startAnimation(list.get(loopAnim));
		
		loopAnim ++;
		if(loopAnim > NB_ANIM_MAX)
		{
			loopAnim = 0;
		}
	}
	
	
}
