/*
 * Shows one page of lessons as a list with a pause button. create() stores an array of lesson ids
 * in the arguments bundle, onCreate turns the ids into Lesson objects, and onCreateView binds them
 * to the list. The first tap on a lesson previews its music, and a second tap on the same lesson
 * opens it if unlocked or starts a purchase through the host activity. The purchase path casts the
 * host to FragmentsContainerActivity.
 */
package bramevel.epiano.lessons;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import app.App;

import java.util.ArrayList;

import dorrovio.android.libgdx.core.utils.Functions;
import dorrovio.android.libgdx.core.utils.MyLog;

import bramevel.epiano.KeyboardLessons;
import bramevel.epiano.R;
import bramevel.epiano.lessons.tools.Lesson;
import bramevel.epiano.lessons.tools.Lessons;
import bramevel.epiano.objects.CustomAdapter;

public class FragmentLessons extends Fragment {
	private ViewGroup mRootView;
	private String[] mLessonsId;
	ArrayList<Lesson> lessonsList;
	/**
	 * Id of the lesson whose music was started last; startLesson compares it with a tapped lesson
	 * to spot a second tap. Starts as "0".
	 */
	String lessonIdPlayed = "0";
	/**
	 * True while the music is paused by the pause button; it decides what the next button tap
	 * does.
	 */
	boolean pause = false;

	ListView listItems;
	ImageView imgPause;
	/**
	 * Set to the lesson whose purchase was last started.
	 */
	Lesson lessonToBuy;
	Handler adHandler = new Handler();

	/**
	 * Factory method to generate a new instance of the fragment given an
	 * lessonsId.
	 *
	 * @return A new instance of FragmentLessons.
	 */
	public static FragmentLessons create(String[] lessonsId) {
		MyLog.log("===================== ScreenSlidePageFragment created ");
		FragmentLessons fragment = new FragmentLessons();

		Bundle args = new Bundle();
		// Storing the ids as arguments, not in a field, lets the framework hand them back when it
		// recreates the fragment.
		args.putStringArray("LESSONS_ID", lessonsId);
		fragment.setArguments(args);

		for(String item:lessonsId)
			MyLog.log("====================== lesson created : "+item);
		MyLog.log("===================== ScreenSlidePageFragment created lessonsId.length: " + lessonsId.length);
		return fragment;
	}

	/**
	 * When creating, retrieve this instance's lesson ids from its arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mLessonsId = getArguments().getStringArray("LESSONS_ID");
		} else {
			// Without arguments the page shows every lesson id in Lessons.allS.
			mLessonsId = Lessons.allS;
		}

		MyLog.log("===================== ScreenSlidePageFragment onCreate mLessonsId.length :" + mLessonsId.length);

		for(String item:mLessonsId)
			MyLog.log("====================== lesson onCreate : "+item);

		// The list is built in onCreate, where getActivity() is attached, so onCreateView can bind
		// it right away; there is one Lesson per id, in array order.
		lessonsList = new ArrayList<Lesson>(){{
			for(String item : mLessonsId){
				add(new Lesson(getActivity(), item));
				MyLog.log("====================== lesson added ; "+item);
			}
		}};
	}


	/**
	 * The Fragment's UI is a list of its lessons with a pause button.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyLog.log("===================== ScreenSlidePageFragment onCreateView mLessonsId :" + mLessonsId);
		mRootView = (ViewGroup) inflater.inflate(R.layout.activity_lessons_fragment, container, false);

		listItems = (ListView) mRootView.findViewById(R.id.listItems);
		imgPause = (ImageView) mRootView.findViewById(R.id.imgPause);

		// The key and view-id arrays pair up by index: "imgLock" fills R.id.imgLock and
		// "lessonName" fills R.id.title.
		listItems.setAdapter(new CustomAdapter(getActivity(), lessonsList,
				R.layout.custom_listview, new String[] { "imgLock", "lessonName" },
				new int[] { R.id.imgLock, R.id.title }));

		listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The cast expects the adapter's items to be Lesson objects.
				Lesson lessonSelected = (Lesson) listItems.getItemAtPosition(position);
				startLesson(lessonSelected);
			}

		});

		imgPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pauseOrResumeMusic();
			}
		});


		return mRootView;
	}

	// First tap on a lesson plays its music; a second tap (or a lesson without music) opens or buys it
	private void startLesson(Lesson lesson) {

		// Lessons listed in lessonsWithoutMusic skip the preview. For another lesson "a", the
		// first tap plays its music and sets lessonIdPlayed to "a", and the next tap on "a"
		// reaches this branch. A tap on "b" in between starts b's music instead.
		if(Functions.contains(Lessons.lessonsWithoutMusic, lesson.getLessonId()) || lessonIdPlayed.equals(lesson.getLessonId())){

			if(lesson.isUnlocked()){

				// The checkbox states are read at tap time and passed as extras.
				startActivity(new Intent(getActivity(),KeyboardLessons.class)
						.putExtra("lessonId", lesson.getLessonId())
						.putExtra("showNotes", ((CheckBox) mRootView.findViewById(R.id.displayNotesCheckBox)).isChecked())
						.putExtra("vibration", ((CheckBox) mRootView.findViewById(R.id.vibrateCheckBox)).isChecked()));

			} else {
				try{
					this.lessonToBuy = lesson ;
					((FragmentsContainerActivity) getActivity()).buy(lesson.getLessonId());

					// The hint is skipped for buy-only lessons; for other lessons it passes "95%"
					// as the string's format argument.
					if (!Lesson.isToBuyOnly(lesson.getLessonId()))
						((FragmentsContainerActivity) getActivity()).getAlertBox().toastSimpleLong(getString(R.string.unlockPreviousLessonsOrBuy,"95%"));


				} catch(Exception e){
					((FragmentsContainerActivity) getActivity()).getAlertBox().alertSimple("Error", "Can't connect to in-app Google services...\n"+e);
				}
			}

		} else {

			// The button stays hidden until the first preview, then shows the pause icon because
			// music is now playing.
			if (!imgPause.isShown())
				imgPause.setVisibility(View.VISIBLE);

			imgPause.setImageResource(R.drawable.pause);
			lessonIdPlayed = lesson.getLessonId();
			App.getSoundTool().playSound(lesson.getLessonId());
			// Reset so the next button tap pauses the new music, not resumes it.
			pause = false;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// lessonIdPlayed is kept, so after returning, a tap on the last previewed lesson opens it
		// directly without another preview.
		App.getSoundTool().stopSound();
		imgPause.setVisibility(View.GONE);
	}

	/**
	 * Toggles the lesson music between paused and playing.
	 */
	private void pauseOrResumeMusic() {

		// The icon shows the action the next tap will take: pause while playing, play while
		// paused.
		if (pause) {
			App.getSoundTool().resumeSound();
			imgPause.setImageResource(R.drawable.pause);
			imgPause.refreshDrawableState();
			pause = false;
		} else {
			App.getSoundTool().pauseSound();
			imgPause.setImageResource(R.drawable.play);
			imgPause.refreshDrawableState();
			pause = true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
