/*
 * Adds game statistics to a User. Each counter is read from the user's store under a fixed key and
 * cached in a public field whenever its getter runs. The constructor resets the per-session played
 * flag and loads every counter once. startSession and stopSession measure the elapsed play time
 * and add it to the stored TIME_PLAYED total, which is read fresh each time instead of being
 * cached.
 */
package dorrovio.android.libgdx.core.user;

import android.content.Context;

import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.utils.MyLog;

public class UserGamer extends User {
	
	public static String FIRSTGAME       = "firstgame";
	
	public static String LAST_GAME       = "lastGame"; // current last game
	
	public static String SUCCESS         = "SUCCESS";
	public static String WINS            = "WINS";
	public static String DEFEATS         = "DEFEATS";

	public static String ROW_WINS        = "ROW_WINS";
	public static String COINS           = "COINS";
	public static String GAMES_PLAYED  = "GAMES_PLAYED";
	
	public static String TIME_PLAYED     = "TIME_PLAYED";
	public static String TOTAL_POINTS    = "TOTAL_POINTS";
	
	public static String HAS_PLAYED      = "HAS_PLAYED";
	
	// Basic
    public long wins           = 0;
	public long defeats        = 0;
	
	// Interessant
	public long rowWins        = 0;
    public long gamesPlayed    = 0;
    
    // Score
	public long successPoints  = 0;
    
    // Economie
    public long coins          = 0;
	
    public long totalPoints    = 0;
    
    
    /**
     * Set to 0 until startSession runs; stopSession measures from this value.
     */
    private long startSessionTime;
    private boolean hasPlayed = false;
	
	/**
	 * User constructor for the given id
	 *   Note : "getUserPrefs(ctx, id)" is used for all values
	 */
	public UserGamer(Context ctx, int id) {
		super(ctx, id);
		init();
	}	
	
	private void init() {
		MyLog.debug("init usergamer");
		startSessionTime = 0;
		
		// Writes false to HAS_PLAYED in the store as well as the field, so each new UserGamer
		// resets it.
		setHasPlayedDuringThisSession(false);
		
		// Each getter call here refreshes its cached field from the store; TIME_PLAYED has no
		// cached field.
		getWins();
		getDefeats();
		getSuccessPoints();
		getTotalPoints();
		
		getRowWins();
		getGamesPlayed();
		getCoins();
	}
	
	/**
	 *-------------------
	 * Game logic values
	 *-------------------
	 */ 	
	public long getWins() {
		// The cast requires the stored WINS value to be a Long; the 0L default keeps an absent key
		// valid.
		wins = (Long) getValue(WINS, 0L);
		MyLog.debug(" wins=" + wins);
		return wins;
	}
	
	public long getDefeats() {
		defeats = (Long) getValue(DEFEATS, 0L);
		MyLog.debug(" defeats=" + defeats);
		return defeats;
	}
	
	public long getSuccessPoints() {
		successPoints = (Long) getValue(SUCCESS, 0L);
		MyLog.debug(" successPoints=" + successPoints);
		return successPoints;
	}	
	
	public long getRowWins() {
		rowWins = (Long) getValue(ROW_WINS, 0L);
		MyLog.debug(" rowWins=" + rowWins);
		return rowWins;
	}
	
	public long getGamesPlayed() {
		gamesPlayed = (Long) getValue(GAMES_PLAYED, 0L);
		MyLog.debug(" gamesPlayed=" + gamesPlayed);
		return gamesPlayed;
	}	
	
    public long getCoins() {
		coins = (Long) getValue(COINS, 0L);
		MyLog.debug(" coins=" + coins);
		return coins;
	}
    
    public long getTotalPoints() {
		totalPoints = (Long) getValue(TOTAL_POINTS, 0L);
		MyLog.debug(" totalPoints=" + totalPoints);
		return totalPoints;
	}	
	
	private void setHasPlayedDuringThisSession(boolean value) {
		hasPlayed = value;
		setValue(HAS_PLAYED, value);
	}
	

	/**
	 * --------------------------------------------------------------------------
	 * Session : time spent playing, added to the total time played
	 * --------------------------------------------------------------------------
	 */
	public synchronized void startSession() {
		startSessionTime = MyTime.getCurrentMs();
		MyLog.debug(" startSession() startSessionTime=" + startSessionTime);
	}
	
	public synchronized void stopSession() {
		// Without a prior startSession, startSessionTime is 0 and the whole current MyTime value
		// is added. The start is not reset, so a second stop counts from the same start again.
		long sessionTime = MyTime.getCurrentMs() - startSessionTime;
		MyLog.debug(" stopSession() - sessionTime=" + sessionTime);
		incrementTimePlayed(sessionTime);
	}
	
	public synchronized void incrementTimePlayed(long millisTime) {
		// Read-modify-write of TIME_PLAYED; for example, a stored 120000 plus 60000 stores 180000.
		long totalTime = getTimePlayed() + millisTime;
		MyLog.debug(" incrementTimePlayed - sessionTime=" + millisTime + " - totalSessionsTime=" + totalTime);
		getUserPrefs().putLong(TIME_PLAYED, totalTime);
	}
	
	public synchronized long getTimePlayed() {
		// Returns 0 when no time has been recorded.
		long totalTime = getUserPrefs().getLong(TIME_PLAYED, 0);
		MyLog.debug(" getTimePlayed - totalSessionsTime=" + totalTime);
		return totalTime;
	}	
}
