package dorrovio.android.sounds;

import android.media.AudioFormat;
import android.media.AudioTrack;

public class Beep {

	/**
	 * Fréquence d'échantillonnage en Hertz
	 */
	public static int SAMPLE_RATE_HZ = 44100;
	
	/**
	 * Volume
	 */
	public static int AMPLITUDE = 10000;
	
	/**
	 * Durée : Milliseconde
	 */
	public static long DURATION_DEFAULT = 500;
	
	/**
	 * Fréquence par défaut en Hertz
	 */
	public static float FREQUENCE_SOUND_DEFAULT = 440;
	
	/**
	 * Coefficient de fréquence
	 * Vaut 1 par défaut
	 */
	public static float COEF_FREQUENCE_DEFAULT = 1;
	
	/**
	 * atan(1) is pi/4, so 8 times it gives 2 * pi.
	 */
	private static final double TWOPI = 8.*Math.atan(1.);
    
	/**
	 * Smallest AudioTrack buffer for 44100 Hz mono 16-bit output; it is computed once, when the
	 * class loads.
	 */
	public static int BUFFER_SIZE = AudioTrack.getMinBufferSize(SAMPLE_RATE_HZ, AudioFormat.CHANNEL_OUT_MONO,
    		 AudioFormat.ENCODING_PCM_16BIT);
	
	/**
	 * Booléen Pour vérifier qu'on a pas déjà lancer un beep
	 */
	public static volatile boolean isBeepRunning = false;
}
