/*
 * Runs one guided keyboard lesson on a vertical, scrollable piano. The lesson's ordered key ids
 * are loaded into lessonEnCours, and lessonState points at the current target, which is painted
 * red while the following key is painted light red. Each key press goes from onTouch to playSound
 * and then to pushKey. pushKey advances lessonState on a correct key, takes a point off score on a
 * wrong one, and scrolls through goToKey and keyTimer so the target stays on screen. After the
 * last note, alertBoxLessonOver saves the percentage and shows the result. onCreate must size the
 * notes and find the views before selectedLesson, and loadAds creates the interstitial that
 * showAdPopup later shows.
 */
package bramevel.epiano;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.App;

import dorrovio.android.activities.MActivityImmersive;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.ads.admob.AdViewNew;
import dorrovio.android.libgdx.core.ads.admob.InterstitialNew;
import dorrovio.android.libgdx.core.ads.admob.listeners.ListenerAd;
import dorrovio.android.libgdx.core.utils.MyVibrator;
import dorrovio.android.themes.ThemesNew;

import bramevel.epiano.lessons.tools.Lesson;
import bramevel.epiano.lessons.tools.Lessons;
import bramevel.epiano.objects.AlertBoxExtends;
import bramevel.epiano.objects.PopupCustom;
import bramevel.epiano.piano.Instruments;
import bramevel.epiano.piano.Notes;
import bramevel.epiano.util.AdsToolsExtends;

/**
 * The activity itself is the touch listener for every white and black key button, so each key
 * press reaches onTouch with the pressed button as v.
 */
public class KeyboardLessons extends MActivityImmersive implements View.OnTouchListener{


    /**
     * Set to the lesson's note count in selectedLesson and used as the denominator of the final
     * percentage.
     */
    int scoreMax;
    Lesson lesson;
    String lessonId;

    /**
     * scrollBounds is a scratch rect that keyIsVisible overwrites on every call; positionX and
     * positionY are shared by the runnables that both goToKey overloads post.
     */
    ScrollView scrollpiano;
    Button touchToStart, touchToStartNext, scrollbar, keyToGo;
    Rect scrollBounds;
    int positionX, positionY;


    /**
     * Default rounded key backgrounds, put back on a key once it stops being the current target.
     */
    Drawable arrondirBlack, arrondirWhite;


    /**
     * Press feedback played on every touched key and on the instrument and lock icons.
     */
    Animation appuiTouche;


    /**
     * theTouchToStart is replaced in selectedLesson by the first note of the lesson.
     */
    int theTouchToStart = R.id.sol, theTouchToStart2 = R.id.sol;
    /**
     * Defaults only; determinateNumberOfNotesOnScreen recomputes both from the display before any
     * scrolling happens.
     */
    int nbNotesOnScreen = 10, noteSizeInPixel = 60;

    // LA LESSON :
    int lessonState = 0;



    /**
     * Ordered key view ids; lessonState runs from 0 up to length while the lesson is played, and
     * is set to length+1 once it ends.
     */
    int[] lessonEnCours;


    //INTERFACE :
    int instrument = R.id.piano, score =0;


    /**
     * Shows the confirmation dialog when the user presses back before the lesson is over.
     */
    AlertBoxExtends allAlerts;

    //AD
    private boolean firstAd = true;

    //OPTIONS
    private ImageView instruments, lock;


    /**
     * When isScrollable is true, the scroll view's touch listener consumes the touch, so the piano
     * cannot be dragged by finger; code can still scroll it. popupDisplayed limits the
     * interstitial to one showing, and lessonOver makes the next key touch or back press close the
     * activity.
     */
    private boolean locked = false, isScrollable = true, popupDisplayed = false, lessonOver = false;

    //INTERSTITIAL
    private InterstitialNew interstitial;

    //SELECT LESSON ID
    int numberOfLessonId = 1;

    // SPEED MELODY : in lesson
    float speed = 1f;

    /**
     * keyTimer is a fallback: when it runs, it re-checks whether the current target is visible and
     * jumps the scroll only if it still is not.
     */
    private Handler keyTimerHandler = new Handler();
    private Runnable keyTimer = new Runnable() {
        @Override
        public void run() {
            if(!keyIsVisible(touchToStart)){
                Log.d("KEY VISIBLE TEST", ""+theTouchToStart);
                // Places the target nbNotesOnScreen note heights below the top of the viewport
                // rather than at the very top.
                goToKey(lessonEnCours[lessonState], nbNotesOnScreen);
            }

        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {

        // SET FULLSCREEN AND NO STATUS BAR :
        ThemesNew.setFullScreenPortraitActionBar(this, true, false);
        // The theme is applied before super.onCreate and setContentView, so the window is already
        // configured when the layout is inflated.
        super.onCreate(savedInstanceState);

        // Note size has to be known before selectedLesson schedules keyTimer, which scrolls by
        // noteSizeInPixel.
        setContentView(R.layout.activity_keyboard);

        //Find nb notes to display on the screen :
        determinateNumberOfNotesOnScreen();

        // GET LESSON ID
        lessonId = getIntent().getStringExtra("lessonId");
        Log.e("lessonID keyboard", lessonId);

        // SET LESSON 
        lesson = new Lesson(this, lessonId);
        // Created here because onBackPressed uses it whenever the lesson is not yet over.
        allAlerts = new AlertBoxExtends(this);

        arrondirBlack = getResources().getDrawable(R.drawable.arrondirnoir);
        arrondirWhite = getResources().getDrawable(R.drawable.arrondirblanc);

        appuiTouche = AnimationUtils.loadAnimation(this, R.anim.animpushkeylesson);
        appuiTouche.reset();

        scrollpiano = (ScrollView) findViewById(R.id.scrollpiano);
        scrollbar =  (Button) findViewById(R.id.scrollbar);

        //OPTIONS MENU
        instruments = (ImageView) findViewById(R.id.instruments);
        lock = (ImageView) findViewById(R.id.lock);

        scrollBounds = new Rect();
        // keyIsVisible passes scrollBounds to getLocalVisibleRect, which overwrites it, so this
        // hit rect only gives it a starting value.
        scrollpiano.getHitRect(scrollBounds);

        // ADS

        loadAds();



        // Needs lesson, scrollpiano and the instruments icon, so it must stay after the lookups
        // above.
        selectedLesson();

        instruments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(appuiTouche);
                // Passing null skips the item id and just moves to the next instrument in the
                // cycle.
                onOptionsItemSelected(null);

            }
        });

        // SET LISTENER ON TOUCH
        for(int idKey : Notes.idNotesWhite){
            // Note names stay on the keys only when the intent extra showNotes is true; it
            // defaults to false, so the labels are cleared.
            findViewById(idKey).setOnTouchListener(this);
            if(!getIntent().getBooleanExtra("showNotes", false)){
                Button key = (Button) findViewById(idKey);
                key.setText("");
            }
        }
        for(int idKey : Notes.idNotesBlack){
            findViewById(idKey).setOnTouchListener(this);
            if(!getIntent().getBooleanExtra("showNotes", false)){
                Button key = (Button) findViewById(idKey);
                key.setText("");
            }
        }

        // Toggling sets isScrollable to the opposite of locked, which decides whether the scroll
        // view's own touch handling runs.
        lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(appuiTouche);
                if(locked){
                    lock.setImageDrawable(getResources().getDrawable(R.drawable.lock));
                    isScrollable = true;
                    locked = false;
                } else {
                    lock.setImageDrawable(getResources().getDrawable(R.drawable.unlock));
                    isScrollable = false;
                    locked = true;
                }


            }
        });

        scrollpiano.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event before the ScrollView sees it, which blocks
                // finger scrolling.
                return isScrollable;
            }
        });

    }

    /**
     * Each key is treated as 60 dp tall. Example: a screen 1920 px high at 3 px per dp gives
     * dpScreen 640 and noteSizeInPixel 180; ceil(640/60) is 11, minus 2 gives nbNotesOnScreen 9.
     */
    private void determinateNumberOfNotesOnScreen(){
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics exists from API 17 and counts the full display including system bars;
        // older devices fall back to getMetrics.
        if(Build.VERSION.SDK_INT >= 17) {
            this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }

        int pixelsScreen = metrics.heightPixels;
        float convertingPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // The cast truncates, so a fractional dp height is dropped before the division by 60.
        int dpScreen = (int)((pixelsScreen) / convertingPixels);
        noteSizeInPixel = (int) (convertingPixels * 60);

        nbNotesOnScreen = (int) Math.ceil(dpScreen / 60f) - 2;

        Log.d("SCREEN DP", String.valueOf(dpScreen) + " - pixel:" + String.valueOf(pixelsScreen));
        Log.d("NOTES SUR L'ECRAN", String.valueOf( nbNotesOnScreen) + " -" + String.valueOf(Math.ceil((dpScreen)/60f)) + " - " + String.valueOf(dpScreen / 60f) );

    }

    /**
     * The interstitial is shown only if ads are allowed, the frequency check passes, one was
     * created in loadAds and none has been shown yet; it can be shown at most once per activity
     * instance.
     */
    private void showAdPopup() {
        if(AdsToolsExtends.canDisplayAds(this) && !popupDisplayed){
            if(AdsToolsExtends.canDisplayInterstitial(this, AdsToolsValues.getInstance(this).getInterstitialFrequence())){
                if(interstitial != null) {
                    interstitial.showInterstitial();
                    popupDisplayed = true;
                }
            }
        }
    }


    public void playSound(int id){
        // The sound depends on the current instrument id, which onOptionsItemSelected or
        // selectedLesson may have changed.
        App.getSoundTool().playSound(id, instrument);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {


        super.onDestroy();
        // SHOW ADS POP-UP
        showAdPopup();
        // Removing the pending keyTimer stops it from scrolling views after the activity is gone.
        try {
            if(keyTimer != null) keyTimerHandler.removeCallbacks(keyTimer);
        } catch (Exception e) {

        }


    }

    /**
     * Handles one key press: it checks the key against the current target, moves the highlights
     * and the scroll, counts errors and finishes the lesson.
     */
    public void pushKey(int id){

        Button keyPushed = (Button) findViewById(id);
        keyPushed.startAnimation(appuiTouche);

        // Once the lesson ends, lessonState is length+1, so later presses only play the animation.
        if(lessonState < lessonEnCours.length){
            Log.d("Key and key pushed: ", String.valueOf(id) + " - "
                    + keyPushed.getText() + " - lessonEnCours[lessonState]:"
                    + lessonEnCours[lessonState] + " - lessonState:" + lessonState + "/" + lessonEnCours.length);

            if(id == lessonEnCours[lessonState]){

                // Some lessons need a scroll jump at particular points. The inner switch value is
                // the index of the note just played correctly; for example, in lesson 4 a correct
                // press at index 8 smooth-scrolls to mi.
                switch (numberOfLessonId) {

                    case 4:
                        switch (lessonState) {
                            case 8:
                                goToKey(R.id.mi);
                                break;

                            case 9:
                                goToKey(R.id.sol);
                                break;

                            case 25:
                                goToKey(R.id.mi);
                                break;

                            case 26:
                                goToKey(R.id.sol);
                                break;

                            case 49:
                                goToKey(R.id.sol);
                                break;


                            case 56:
                                goToKey(R.id.do2);
                                break;

                            case 59:
                                goToKey(R.id.sol);
                                break;

                            default:
                                break;
                        }
                        break;


                    case 9:
                        switch (lessonState) {
                            case 19:
                                goToKey(R.id.do1);
                                break;

                            case 28:
                                goToKey(R.id.fa);
                                break;

                            default:
                                break;
                        }
                        break;


                    case 10:

                        switch (lessonState) {
                            case 17:
                                goToKey(R.id.sol);
                                break;

                            case 33:
                                goToKey(R.id.re);
                                break;

                            case 41:
                                goToKey(R.id.sol);
                                break;

                            case 57:
                                goToKey(R.id.re);
                                break;

                            default:
                                break;
                        }
                        break;


                    case 13:
                        switch (lessonState) {
                            case 16:
                                goToKey(R.id.do2);
                                break;

                            case 19:
                                goToKey(R.id.do1);
                                break;

                            case 20:
                                goToKey(R.id.do2);
                                break;

                            case 23:
                                goToKey(R.id.do1);
                                break;

                            case 24:
                                goToKey(R.id.do2);
                                break;

                            case 27:
                                goToKey(R.id.do1);
                                break;

                            case 28:
                                goToKey(R.id.do2);
                                break;


                            case 31:
                                goToKey(R.id.do1);
                                break;

                            case 32:
                                goToKey(R.id.do2);
                                break;


                            case 35:
                                goToKey(R.id.do1);
                                break;

                            case 36:
                                goToKey(R.id.do2);
                                break;

                            case 39:
                                goToKey(R.id.do1);
                                break;

                            case 40:
                                goToKey(R.id.do2);
                                break;

                            case 43:
                                goToKey(R.id.do1);
                                break;

                            case 44:
                                goToKey(R.id.do2);
                                break;

                            case 47:
                                goToKey(R.id.do1);
                                break;

                            case 48:
                                goToKey(R.id.do2);
                                break;

                            case 51:
                                goToKey(R.id.do1);
                                break;

                            case 52:
                                goToKey(R.id.do2);
                                break;

                            case 55:
                                goToKey(R.id.do1);
                                break;

                            case 56:
                                goToKey(R.id.do2);
                                break;

                            case 59:
                                goToKey(R.id.do1);
                                break;

                            case 60:
                                goToKey(R.id.do2);
                                break;


                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }

                // RESTORE THE BACKGROUND OF THE KEY ALREADY PUSHED
                if(Notes.isBlackKey(lessonEnCours[lessonState]))
                    setBackground(touchToStart, arrondirBlack);
                else
                    setBackground(touchToStart, arrondirWhite);

                // touchToStart still refers to the key just played, so its background is restored
                // before the index moves on.
                lessonState++;
                try {
                    touchToStart = (Button) findViewById(lessonEnCours[lessonState]);
                    // On the last note, lessonState+1 is past the end and the catch leaves
                    // touchToStartNext on its previous value, which is now the current key.
                    touchToStartNext = (Button) findViewById(lessonEnCours[lessonState+1]);
                } catch (Exception e) {
                    Log.d("PROB", "Prob id & id2: " + e.toString());

                }


                // The delay lets a smooth scroll started above finish first; keyTimer checks
                // visibility again when it runs.
                if(!keyIsVisible(touchToStart)){
                    keyTimerHandler.postDelayed(keyTimer, 100);
                }


                // The next key is painted before the current one, so when both refer to the same
                // button (a repeated note or the last note), the current key ends up red.
                setBackground(touchToStartNext, getResources().getDrawable(R.drawable.rougeclair));
                setBackground(touchToStart, getResources().getDrawable(R.drawable.rouge));



            } else {
                // score has no lower bound: 10 notes with 12 errors give -2, which is saved and
                // shown as -20 %.
                score--;

                Log.d("SCORE", String.valueOf(score) + "/" + String.valueOf(scoreMax));
                vibrate(200);
            }
            // True while the final note is the target, including on each wrong press;
            // popupDisplayed keeps the interstitial to one showing.
            if(lessonState == lessonEnCours.length-1){
                showAdPopup();
            }
            if(lessonState == lessonEnCours.length){
                try {
                    // Reached only once lessonState equals lessonEnCours.length, so this index is
                    // one past the end and always throws; the empty catch keeps touchToStart on
                    // the last highlighted key, which the next lines reset to its own
                    // background.
                    touchToStart = (Button) findViewById(lessonEnCours[lessonState]);
                } catch (Exception e) {
                }

                // Moves past length so the guard at the top of pushKey blocks any further scoring
                // or a second result popup.
                lessonState++;
                // touchToStart is still the last highlighted key here.
                setBackground(touchToStart, Notes.isBlackKey(touchToStart.getId()) ? arrondirBlack : arrondirWhite);
                alertBoxLessonOver();

            }


        }

    }


    /**
     * Loads the notes and sets the opening scroll position for each lesson number. Lessons 8 and 9
     * also switch to flute and drums. Numbers without a case, such as 14 or 15, start with no
     * smooth scroll.
     */
    public void selectedLesson(){

        lessonEnCours = lesson.getNotes();

        //Find lesson number from its ID
        numberOfLessonId = Lessons.getNumberOfLessonId(lessonId);


        switch (numberOfLessonId) {
            case 1:

                goToKey(R.id.mi);
                break;
            case 2:
                goToKey(R.id.mi);
                break;


            case 3:

                goToKey(R.id.re);
                break;


            case 4:

                goToKey(R.id.sol);
                break;

            case 5:
                goToKey(R.id.sol);
                break;

            case 6:
                goToKey(R.id.la);
                break;

            case 7:
                goToKey(R.id.si);
                break;

            case 8:
                goToKey(R.id.sol);
                instrument = R.id.flute;
                selectInstrument(this, instruments, instrument);
                break;

            case 9:
                goToKey(R.id.fa);
                instrument = R.id.drums;
                selectInstrument(this, instruments, instrument);
                break;

            case 10:

                goToKey(R.id.re);
                break;


            case 11:

                goToKey(R.id.do1);
                break;


            case 12:

                goToKey(R.id.si);
                break;


            case 13:

                goToKey(R.id.do1);
                break;


            case 16:

                goToKey(R.id.do2);
                break;


            default:
                break;
        }

        // score starts equal to the note count and only goes down, one point per wrong key.
        score = lessonEnCours.length;
        scoreMax = score;

        // lessonState is still 0 here, so this is the first note of the lesson.
        theTouchToStart = lessonEnCours[lessonState];

        try {
            touchToStart = (Button) findViewById(theTouchToStart);
        } catch (Exception e) {
        }

        // Gives the layout and any smooth scroll a second before the fallback jump checks
        // visibility.
        keyTimerHandler.postDelayed(keyTimer, 1000);

        setBackground(touchToStart, getResources().getDrawable(R.drawable.rouge));

        Log.d("Selected numLesson: ", String.valueOf(theTouchToStart));
    }

    /**
     * setBackground exists from API 16; older devices use setBackgroundDrawable.
     */
    private void setBackground(Button button, Drawable background){
        if (Build.VERSION.SDK_INT >= 16) {
            button.setBackground(background);
        } else {
            button.setBackgroundDrawable(background);
        }
    }
    /**
     * getLocalVisibleRect is true when any part of the view is on screen, so a key that is only
     * partly visible counts as visible.
     */
    public boolean keyIsVisible(View view){
        if(view.getLocalVisibleRect(scrollBounds)) {
            Log.d("KEY VISIBLE", String.valueOf(view.getId()) );
            return true;
        } else {
            Log.e("KEY NOT VISIBLE", String.valueOf(view.getId()) );
            return false;
        }

    }
    //	AUTOSCROLLING


    public void goToKey(final int id){
        // Posting to the scroll view delays the lookup until it has laid out its children. The
        // smooth scroll puts the key's top edge at the top of the viewport. keyToGo is a shared
        // field, so a later call made before the runnable runs redirects it.
        try {
            keyToGo = (Button) findViewById(id);

            Log.i("GOTOKEY", "lessonState:" + lessonState + " keyId: " + id + " notes: " + keyToGo.getText());

            scrollpiano.post(new Runnable() {
                public void run() {
                    try {
                        positionX = keyToGo.getLeft();
                        positionY = keyToGo.getTop();

                        scrollpiano.smoothScrollTo(positionX, positionY);
                        Log.d("POSITION goToKey", keyToGo.getText() + " - keyId: " + id + " - x:" + String.valueOf(positionX) + " y:" + String.valueOf(positionY) );

                    } catch (Exception e) {
                        Log.e("ERROR goToKey", "KeyId:" + id + " - lessonState: " + lessonState + "-- PROBLEME:" + e.toString());
                        return;
                    }
                }
            });
        } catch (Exception e) {
        }

    }
    /**
     * Unlike the one-argument overload, this does nothing if the key is already visible and
     * scrolls instantly. Example: key top at 2000 px, 180 px notes and 9 previous notes scroll to
     * y 380; ScrollView clamps a negative result to the top.
     */
    public void goToKey(final int id, final int nbNotesPrevious){
        try {
            keyToGo = (Button) findViewById(id);
            if(!keyIsVisible(keyToGo))
                scrollpiano.post(new Runnable() {
                    public void run() {
                        try {
                            positionX = keyToGo.getLeft();
                            positionY = keyToGo.getTop() - noteSizeInPixel*nbNotesPrevious;

                            scrollpiano.scrollTo(positionX, positionY);
                            Log.d("POSITIONnbNotesPrevious", String.valueOf(id) + " - x:" + String.valueOf(positionX) + " y:" + String.valueOf(positionY) );

                        } catch (Exception e) {
                            Log.d("TEST scroll", "PROBLEME:" + e.toString());
                            return;
                        }
                    }
                });
        } catch (Exception e) {
        }

    }


    /**
     * Saves and shows the percentage. Example: 40 notes and 4 wrong presses leave score at 36,
     * which shows "4 errors" and 90 %.
     */
    public void alertBoxLessonOver(){

        lessonOver = true;
        Log.i("alertBoxLessonOver", "alertBoxLessonOver opened");
        lesson.setLessonScore(lesson.getNum(), (int) (((float)score/(float)scoreMax)*100));

        PopupCustom popupCustom = new PopupCustom(this);
        // The popup's OK button closes the activity.
        popupCustom.createPopupSuccess(0, String.valueOf(scoreMax-score) + " " + getString(R.string.errors), String.valueOf((int) (((float)score/(float)scoreMax)*100)) + " %", new PopupCustom.ListenerPopup() {
            @Override
            public void onClickOK() {
                finish();
            }
        });


    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // Only ACTION_DOWN is handled, and returning true consumes every event on the key, so each
        // press counts once.
        switch(event.getAction()){



            case MotionEvent.ACTION_DOWN:

                // FINISH ACTIVITY AND TEST OTHER NOTES
                if(lessonOver)
                    finish();

                playSound(v.getId());

                pushKey(v.getId());

                break;

        }



        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    /**
     * Index into Instruments.instruments; it is not changed when selectedLesson picks flute or
     * drums.
     */
    int instrumentSelected = 0;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item != null)
            instrument = item.getItemId();
        // Each call moves the index forward by one and wraps to 0 after the last entry, so
        // repeated taps cycle through every instrument.
        if(instrumentSelected < Instruments.instruments.length-1){
            instrumentSelected++;
        } else{
            instrumentSelected = 0;
        }
        instrument = Instruments.instruments[instrumentSelected];
        selectInstrument(this, instruments, instrument);

        return true;
    }

    /**
     * Only updates the icon; an id with no case leaves the current image unchanged.
     */
    public static void selectInstrument(Context context, ImageView instruments, int instrument){

        switch (instrument) {
            case R.id.piano:
                instruments.setImageDrawable(context.getResources().getDrawable(R.drawable.piano_instrument));
                break;
            case R.id.bass:
                instruments.setImageDrawable(context.getResources().getDrawable(R.drawable.bass_instrument));
                break;
            case R.id.drums:
                instruments.setImageDrawable(context.getResources().getDrawable(R.drawable.drums_instrument));
                break;
            case R.id.flute:
                instruments.setImageDrawable(context.getResources().getDrawable(R.drawable.flute_instrument));
                break;
            case R.id.organ:
                instruments.setImageDrawable(context.getResources().getDrawable(R.drawable.organ_instrument));
                break;
            case R.id.strings:
                instruments.setImageDrawable(context.getResources().getDrawable(R.drawable.strings_instrument));
                break;

            default:
                break;
        }

    }

    /**
     * Before the lesson ends, back asks for confirmation through allAlerts instead of leaving
     * right away.
     */
    @Override
    public void onBackPressed() {
        // LEAVE IF LESSON OVER, ELSE DISPLAY ALERT
        if(lessonOver)
            finish();
        else
            allAlerts.alertWhenLeaveActivity();
    }


    public void vibrate(int timeMs){
        // Vibration is on unless the launching intent sets the vibration extra to false.
        if(getIntent().getBooleanExtra("vibration", true))
            MyVibrator.vibrate(this, timeMs);
    }

    //ADS

    public void loadAds(){

        // Creates the banner and the interstitial only when ads are allowed; otherwise
        // interstitial stays null and showAdPopup does nothing.
        if(AdsToolsExtends.canDisplayAds(this)){


            final DisplayMetrics metrics = getResources().getDisplayMetrics();

            // BANNER
            final AdViewNew adViewTool = new AdViewNew(this);

            adView = adViewTool.createAdView(getString(R.string.adIdBannerAdmob), R.id.AdView, null, new ListenerAd() {
                @Override
                public void onLoaded() {
                    // The banner is made visible and moved inside runOnUiThread, so the view
                    // changes run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adView.setVisibility(View.VISIBLE);

                            int heightAd = adViewTool.getViewContainer().getHeight();
                            try {

                                // CORRECTION HEIGHT AD BUG
                                heightAd = (heightAd == 0) ? 75 : heightAd;
                                // firstAd makes the repositioning happen only on the first load;
                                // later reloads keep the existing layout.
                                if(firstAd){

                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                        // Before Honeycomb, setX does not exist, so the container
                                        // is rotated 90 degrees around its centre and moved with a
                                        // negative left margin instead.
                                        RotateAnimation rotate = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                                        rotate.setFillAfter(true);
                                        adViewTool.getViewContainer().startAnimation(rotate);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
                                        params.leftMargin = -metrics.widthPixels/2 + (heightAd/2) + 1;
                                        adViewTool.getViewContainer().setLayoutParams(params);
                                        firstAd = false;
                                    } else {


                                        // Shifts the container left by half the screen width, less
                                        // half the ad height, plus one. Example: a 1080 px wide
                                        // screen and a 75 px ad give -540 + 37 + 1 = -502.
                                        adViewTool.getViewContainer().setX(-metrics.widthPixels/2 + heightAd/2 + 1);
                                        Log.e("SIZE ADS", "Width: " + adViewTool.getViewContainer().getWidth() + " - Height: " + adViewTool.getViewContainer().getHeight() + " - heightAd:" + heightAd);

                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
                                        adViewTool.getViewContainer().setLayoutParams(params);
                                        firstAd = false;
                                    }


                                }

                            } catch (Exception e) {
                            }

                        }
                    });

                }

                @Override
                public void onClosed() {

                }

                @Override
                public void onClicked() {

                }

            });


            // INTERSTITIAL
            interstitial = new InterstitialNew(this, false, getString(R.string.adIdInterstitialAdmob));

        }
    }

}
