package dorrovio.android.activities;

/**
 * Named by MyLog's per-class log switches; nothing else of it is used by this program.
 */
public class MBaseGameActivity {
}
