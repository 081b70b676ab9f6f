/*
 * Keeps per-package promotion statistics in SecurePreferences built with Encrypt's default key: a
 * displayed flag, a shown count and a closed count. Each key is the package, the stat name and
 * underscores; for example, package a.b gives a.b_shown_. A single shared instance keeps the first
 * context it receives, and getPrefs opens the preference file lazily, choosing it by
 * mIsSimilarAppMode on that first call. The increment methods read the stored value, add one and
 * write it back.
 */
package dorrovio.android.autopromotion;

import android.content.Context;

import dorrovio.android.libgdx.core.crypt.Encrypt;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;
import dorrovio.android.libgdx.core.utils.MyLog;

public class AutoPromotionTools {

	private static AutoPromotionTools INSTANCE;
	protected SecurePreferences mPreferences;
	protected Context mContext;
	protected boolean mIsSimilarAppMode = false; // Activate similar apps

	protected AutoPromotionTools(Context context) {		
		this.mContext = context;
	}
	/**
	 * Later calls return the first instance whatever context they pass, so that first context is
	 * kept for the instance's lifetime.
	 */
	public static AutoPromotionTools getInstance(Context context)
	{
		if (INSTANCE == null)
			synchronized (AutoPromotionTools.class)
			{
				if (INSTANCE == null) {
					INSTANCE = new AutoPromotionTools(context);
				}
			}
		return INSTANCE;
	}
	
	public SecurePreferences getPrefs(){
		// The file is picked once; changing mIsSimilarAppMode after the first call has no effect
		// because mPreferences is cached.
		if(mPreferences ==null){
			if(mIsSimilarAppMode==true){
				MyLog.debug("PREFS_SIMILAR_APPS");
				mPreferences = new SecurePreferences(mContext, "PREFS_SIMILAR_APPS" , Encrypt.getDefaultBasicKey(mContext), true);
			}else{
				MyLog.debug("PREFS_AUTO_PROMOTION");
				mPreferences = new SecurePreferences(mContext, "PREFS_AUTO_PROMOTION" , Encrypt.getDefaultBasicKey(mContext), true);
			}
		}
		return mPreferences;
	}

	public void setSimilarAppDisplayed(AutoPromotionAppInfos autoPromotionObject, boolean b) {
		if(autoPromotionObject != null){
            MyLog.debug("setSimilarAppDisplayed mAssociatedPackage="+autoPromotionObject.mAssociatedPackage+" displayed="+b);
			getPrefs().putBoolean(autoPromotionObject.mAssociatedPackage + "_" + "displayed" + "_" , b);
		}
	}

	public void setIncrementSimilarAppShownCount(AutoPromotionAppInfos autoPromotionObject) {
		if(autoPromotionObject != null){
			// Example: a stored 2 becomes 3, and a package never shown reads the default 0 and is
			// written as 1.
			int shown = getSimilarAppShownCount(autoPromotionObject);
			shown++;
			MyLog.debug("package="+autoPromotionObject.mAssociatedPackage+" - set shown count="+shown);
			getPrefs().putInt(autoPromotionObject.mAssociatedPackage + "_" + "shown" + "_" , shown);
		}
	}
	
	public int getSimilarAppShownCount(AutoPromotionAppInfos autoPromotionObject) {
		MyLog.debug("getSimilarAppShownCount autoPromotionObject="+autoPromotionObject);
		if(autoPromotionObject != null){
			MyLog.debug("package="+autoPromotionObject.mAssociatedPackage+" - get shown count="+getPrefs().getInt(autoPromotionObject.mAssociatedPackage + "_" + "shown" + "_" , 0));
			return getPrefs().getInt(autoPromotionObject.mAssociatedPackage + "_" + "shown" + "_" , 0);
		}
		else
			return 0;
	}


	public void setIncrementSimilarAppClosedCount(AutoPromotionAppInfos autoPromotionObject) {
		if(autoPromotionObject != null){
			int closed = getSimilarAppClosedCount(autoPromotionObject);
			closed++;
			MyLog.debug("package="+autoPromotionObject.mAssociatedPackage+" - set closed count="+closed);
			getPrefs().putInt(autoPromotionObject.mAssociatedPackage +"_"+ "closed" + "_" , closed);			
			closed = getSimilarAppClosedCount(autoPromotionObject);
		}
	}
	
	/**
	 * Dereferences the argument at once, so callers must pass a non-null object; an unseen package
	 * returns 0.
	 */
	public int getSimilarAppClosedCount(AutoPromotionAppInfos autoPromotionObject) {
		MyLog.debug("mAssociatedPackage="+autoPromotionObject.mAssociatedPackage);
		MyLog.debug("mAssociatedPackage="+autoPromotionObject.mAssociatedPackage+" - get closed count="+getPrefs().getInt(autoPromotionObject.mAssociatedPackage +"_"+ "closed" + "_" , 0));
		return  getPrefs().getInt(autoPromotionObject.mAssociatedPackage +"_"+ "closed" + "_" , 0);
	}
	public static int PRIORITY_MAX = 20;
}
