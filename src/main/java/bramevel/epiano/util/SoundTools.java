/*
 * Plays piano key notes through a SoundPool and background tracks through a single MediaPlayer.
 * The constructor loads two base samples per instrument and maps each key view id to a semitone
 * offset. playSound(keyId, instrumentId) chooses the lower or upper sample with
 * Notes.isInOctaveStartToMiddle. It pitches that sample by 1.059463 raised to the key's offset and
 * scales it by the music stream volume. The string overload of playSound, along with stop, pause
 * and resume, manages the track player, releasing the old player whenever a new track starts.
 */
package bramevel.epiano.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;

import dorrovio.android.libgdx.core.utils.MyLog;

import bramevel.epiano.R;
import bramevel.epiano.piano.Notes;

public class SoundTools
{

  private MediaPlayer mPlayer   = null;

  /**
   * This is the twelfth root of two, rounded. Each power raises the pitch by one semitone, and 12
   * powers give about 2.0, one octave.
   */
  private final double semitoneRatio = 1.059463;
  private Context mContext;
  // SE
  private SoundPool soundPool;
  private AudioManager audioManager;
  /**
   * These are sample ids returned by SoundPool.load. The do2 fields hold each instrument's lower
   * sample and the do3 fields its upper sample.
   */
  private int do2, do2_flute, do2_drums, do2_bass, do2_organ, do2_strings;
  private int do3, do3_flute, do3_drums, do3_bass, do3_organ, do3_strings;

  /**
   * Semitone offset of each key, measured from the base sample it is played from.
   */
  private HashMap<Integer, Integer> soundFrequency;
  final HashMap<Integer, Integer> instrumentsKeySound;
  final HashMap<Integer, Integer> instrumentsKeySound2;

  @SuppressLint("UseSparseArrays")
  public SoundTools(Context context) {
    this.mContext = context;
    if (Build.VERSION.SDK_INT >= 21) {
      // Up to 12 notes can sound at once. Beyond that, SoundPool stops an existing stream to make
      // room.
      soundPool = new SoundPool.Builder().setMaxStreams(12).build();
    } else {
      soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 1);
    }
    // --
    soundFrequency = new HashMap<Integer, Integer>();
    audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    // --
    soundFrequency.put(R.id.do1, -12); // octave 2
    // Lower-sample offsets run from do1 at -12 to fa2 at 5. At -12 the rate is 0.5, SoundPool's
    // lowest rate, one octave under the sample.
    soundFrequency.put(R.id.do1n, -11);
    soundFrequency.put(R.id.re, -10);
    soundFrequency.put(R.id.ren, -9);
    soundFrequency.put(R.id.mi, -8);
    soundFrequency.put(R.id.fa, -7);
    soundFrequency.put(R.id.fan, -6);
    soundFrequency.put(R.id.sol, -5);
    soundFrequency.put(R.id.soln, -4);
    soundFrequency.put(R.id.la, -3);
    soundFrequency.put(R.id.lan, -2);
    soundFrequency.put(R.id.si, -1);
    soundFrequency.put(R.id.do2, 0); // octave 3
    soundFrequency.put(R.id.do2n, 1);
    soundFrequency.put(R.id.re2, 2);
    soundFrequency.put(R.id.re2n, 3);
    soundFrequency.put(R.id.mi2, 4);
    soundFrequency.put(R.id.fa2, 5);
    // From fa2n on, offsets restart at -6 because these keys use the upper sample and count down
    // from do3. For example, sol2 at -5 gives a rate of 1.059463^-5, about 0.749.
    soundFrequency.put(R.id.fa2n, -6);
    soundFrequency.put(R.id.sol2, -5);
    soundFrequency.put(R.id.sol2n, -4);
    soundFrequency.put(R.id.la2, -3);
    soundFrequency.put(R.id.la2n, -2);
    soundFrequency.put(R.id.si2, -1);
    // do3 plays the upper sample unchanged. do4 at 12 gives a rate of about 2.0, SoundPool's
    // highest rate.
    soundFrequency.put(R.id.do3, 0);  // octave 4
    soundFrequency.put(R.id.do3n, 1);
    soundFrequency.put(R.id.re3, 2);
    soundFrequency.put(R.id.re3n, 3);
    soundFrequency.put(R.id.mi3, 4);
    soundFrequency.put(R.id.fa3, 5);
    soundFrequency.put(R.id.fa3n, 6);
    soundFrequency.put(R.id.sol3, 7);
    soundFrequency.put(R.id.sol3n, 8);
    soundFrequency.put(R.id.la3, 9);
    soundFrequency.put(R.id.la3n, 10);
    soundFrequency.put(R.id.si3, 11);
    soundFrequency.put(R.id.do4, 12);
    // --
    do2 = soundPool.load(mContext, R.raw.octave3do, 1);
    // load returns an id at once while decoding continues in the background, so a play sent before
    // a sample finishes loading may make no sound.
    do2_flute = soundPool.load(mContext, R.raw.octave3do_flute, 1);
    do2_drums = soundPool.load(mContext, R.raw.octave3do_drums, 1);
    do2_bass = soundPool.load(mContext, R.raw.octave3do_bass, 1);
    do2_organ = soundPool.load(mContext, R.raw.octave3do_organ, 1);
    do2_strings = soundPool.load(mContext, R.raw.octave3do_strings, 1);

    do3 = soundPool.load(mContext, R.raw.octave4do, 1);
    do3_flute = soundPool.load(mContext, R.raw.octave4do_flute, 1);
    do3_drums = soundPool.load(mContext, R.raw.octave4do_drums, 1);
    do3_bass = soundPool.load(mContext, R.raw.octave4do_bass, 1);
    do3_organ = soundPool.load(mContext, R.raw.octave4do_organ, 1);
    do3_strings = soundPool.load(mContext, R.raw.octave4do_strings, 1);

    // Only logs each loaded sample id; playback never waits for it.
    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
      @Override
      public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        MyLog.error("soundpool loaded sampleId=" + sampleId);
      }
    });

    // The initializer reads the sample ids loaded above, so these maps must be built after the
    // load calls.
    instrumentsKeySound = new HashMap<Integer, Integer>() {
      {
        put(R.id.piano, do2);
        put(R.id.bass, do2_bass);
        put(R.id.drums, do2_drums);
        put(R.id.flute, do2_flute);
        put(R.id.organ, do2_organ);
        put(R.id.strings, do2_strings);
      }
    };

    instrumentsKeySound2 = new HashMap<Integer, Integer>() {
      {
        put(R.id.piano, do3);
        put(R.id.bass, do3_bass);
        put(R.id.drums, do3_drums);
        put(R.id.flute, do3_flute);
        put(R.id.organ, do3_organ);
        put(R.id.strings, do3_strings);
      }
    };

  }

  public void playSound(int keyId, int instrumentId) {
    // The music stream's current level over its maximum gives the volume for both channels. For
    // example, 10 of 15 gives about 0.67.
    float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    final float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    final float volume = currentVolume / maxVolume;
    // An instrumentId or keyId missing from the maps yields null, and unboxing it throws
    // NullPointerException.
    if (Notes.isInOctaveStartToMiddle(keyId)) {
      soundPool.play(instrumentsKeySound.get(instrumentId), volume, volume, 1, 0, (float) Math.pow(semitoneRatio, soundFrequency.get(keyId)));
    } else {
      // For example, sol2 on piano is not in the start-to-middle list, so it plays the do3 piano
      // sample at a rate of about 0.749.
      soundPool.play(instrumentsKeySound2.get(instrumentId), volume, volume, 1, 0, (float) Math.pow(semitoneRatio, soundFrequency.get(keyId)));
    }
  }

  // SOUNDTRACK METHODS
  public void playSound(String name) {
    // Any earlier track is stopped and released first, so only one player is held. name is looked
    // up as a raw resource of package bramevel.epiano. An unknown name fails creation, and the
    // exception that follows is dropped.
    try {
      if (mPlayer != null) {
        mPlayer.stop();
        mPlayer.release();
      }
      mPlayer = MediaPlayer.create(mContext, mContext.getResources().getIdentifier(name, "raw", "bramevel.epiano"));
      mPlayer.start();

    } catch (Exception err) {
    }
  }

  /**
   * Stopping keeps the player allocated; it is released only when playSound(String) replaces it.
   */
  public void stopSound() {
    try {
      if (mPlayer != null) {
        mPlayer.stop();
      }
    } catch (Exception err) {
    }
  }

  /**
   * Pause and resume act only on an existing player, and errors from an unsuitable player state
   * are dropped.
   */
  public void pauseSound() {
    try {
      if (mPlayer != null)
        mPlayer.pause();
    } catch (Exception err) {
    }
  }

  public void resumeSound() {
    try {
      if (mPlayer != null)
        mPlayer.start();
    } catch (Exception err) {
    }
  }

}
