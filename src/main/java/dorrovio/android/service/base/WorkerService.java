/*
 * Runs scheduled background work through WorkManager and hands each run to a tick listener looked
 * up by id. The static start methods pack caller extras plus the keys repeat, minutes and id into
 * the work input, tag the request with that id, and enqueue either one-time work or unique
 * periodic work. When WorkManager runs the work, doWork copies the input into a Bundle and calls
 * the listener stored under the same id in MyServices.LISTENERS. The same id string is the tag,
 * the unique work name and the listener key, so cancel can remove every request made for it. A
 * global switch and a manufacturer exclusion list make start cancel instead of enqueue.
 */
package dorrovio.android.service.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import dorrovio.android.libgdx.core.convert.TypesVar;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.service.MyServices;
import dorrovio.android.utils.PhoneInfos;

public class WorkerService extends Worker {

	/**
	 * While this is true, start only cancels the id's work, so nothing is enqueued through it; it
	 * is public and not final, so other code can change it before calling start.
	 */
	public static boolean DISABLED_ALL_WORKER_SERVICES = true;
	
	/**
	 * Each entry is checked with PhoneInfos.isThisPhoneFromThisBrandOrManufacturerOrModel; one
	 * match is enough to exclude the device.
	 */
	public static final String[] LIST_PHONES_TO_EXCLUDE = {"oneplus"};
	
	/**
	 * Null until doWork runs, then set from the "id" input key on each run.
	 */
	public String uniqueId = null;

	public WorkerService(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}
	
	@Override
	public Result doWork() {
		Data data = getInputData();	
		
		Bundle bundle = new Bundle();
		// Only String, Boolean, Long and Integer values reach the bundle; values of any other Data
		// type, such as doubles or arrays, are dropped. The keys repeat, minutes and id are copied
		// too, since start wrote them into the same Data.
		for (Map.Entry<String, Object> entry : data.getKeyValueMap().entrySet())
		{
			if (entry.getValue() instanceof String)
			{
				bundle.putString(entry.getKey(), (String) entry.getValue());
			}
			else if (entry.getValue() instanceof Boolean)
			{
				bundle.putBoolean(entry.getKey(), (Boolean) entry.getValue());
			}	
			else if (entry.getValue() instanceof Long)
			{
				bundle.putLong(entry.getKey(), (Long) entry.getValue());
			}
			else if (entry.getValue() instanceof Integer)
			{
				bundle.putInt(entry.getKey(), (Integer) entry.getValue());
			}
		}	
		
		// Same string start used as the tag, the unique periodic name and the listener key.
		uniqueId = data.getString("id");
		
		// These two are read only for the log line below; they default to false and 0 when absent.
		boolean repeat = data.getBoolean("repeat", false);
		int minutes = data.getInt("minutes", 0);
		
		for(String tag : getTags())
		{
			MyLog.debug("==== tag="+tag);
		}
		
		MyLog.debug("==== doWork uniqueId="+uniqueId+" - repeat="+repeat+" - minutes="+minutes);
		// With no listener under this id the run does nothing but still reports success; an
		// exception thrown by onTick is not caught here.
		if (MyServices.LISTENERS.get(uniqueId) != null)
		{
			MyServices.LISTENERS.get(uniqueId).onTick(this.getApplicationContext(), bundle, TypesVar.integerValue(uniqueId));
		}

	 	
		return Result.success();
	}
	
	
	public static void startPeriodicService(String uniqueId, Constraints.Builder constraints, Map<String,Object> mapPutExtra, int minutes)
	{
		// minutesDelay is passed as 0 because start ignores it for periodic work.
		start(uniqueId, constraints, mapPutExtra, true, minutes, 0);
	}
	
	public static void startPeriodicNetworkService(String uniqueId, Map<String,Object> mapPutExtra, int minutes)
	{
		// The only constraint is a connected network before each run.
		startPeriodicService(uniqueId, new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED), mapPutExtra, minutes);
	}
	
	public static void start(String uniqueId, Constraints.Builder constraints, Map<String,Object> mapPutExtra, boolean periodic, int minutes, int minutesDelay)
	{
		if (DISABLED_ALL_WORKER_SERVICES)
		{
			cancel(uniqueId);
		}
		else
		{
			MyLog.debug("===== enqueue work uniqueId="+uniqueId+" - repeat="+periodic+" - minutes="+minutes+" - delay="+minutesDelay);
			
			// An excluded manufacturer gets the same cancel as the global switch, so any existing
			// work with this tag is removed too.
			if (isExcludedPhoneSoDontStartService())
			{
				MyLog.error("excluded phone so don't start service...");
				cancel(uniqueId);
			}
			else
			{
				try
				{
					Data.Builder dataBuilder = new Data.Builder();
					if (mapPutExtra != null) {
						// The three keys written next overwrite any extras with the same names, so
						// callers cannot set repeat, minutes or id through mapPutExtra.
						dataBuilder.putAll(mapPutExtra);
					}
										
					dataBuilder.putBoolean("repeat", periodic);
					dataBuilder.putInt("minutes", minutes);
					dataBuilder.putString("id", uniqueId);					
					Data data = dataBuilder.build();
				
					
					if (!periodic)
					{
						OneTimeWorkRequest.Builder oneTimeWorkRequestBuilder = new OneTimeWorkRequest.Builder(WorkerService.class);
						
						if(constraints != null)
						{
							oneTimeWorkRequestBuilder.setConstraints(constraints.build());
						}
						
						oneTimeWorkRequestBuilder.setInputData(data);
						
						// The tag is what cancel matches on, for one-time and periodic requests
						// alike.
						oneTimeWorkRequestBuilder.addTag(uniqueId);
								
						// A delay of 0 lets the work run as soon as its constraints allow.
						if (minutesDelay != 0)
						{
							oneTimeWorkRequestBuilder.setInitialDelay(minutesDelay, TimeUnit.MINUTES);
						}
						
						OneTimeWorkRequest workRequest = oneTimeWorkRequestBuilder.build(); 
						// One-time requests are not unique: each call enqueues another request,
						// all sharing the same tag.
						WorkManager.getInstance().enqueue(workRequest);
					}
					else
					{
						// WorkManager enforces a minimum periodic interval of 15 minutes, so a
						// smaller minutes value is raised to that.
						PeriodicWorkRequest.Builder periodicWorkRequestBuilder = new PeriodicWorkRequest.Builder(WorkerService.class, minutes, TimeUnit.MINUTES);
	
						if(constraints != null)
						{
							periodicWorkRequestBuilder.setConstraints(constraints.build());
						}
						
						periodicWorkRequestBuilder.setInputData(data);
						
						periodicWorkRequestBuilder.addTag(uniqueId);
						
						PeriodicWorkRequest workRequest = periodicWorkRequestBuilder.build();
						
						// KEEP ignores the new request while unfinished work with this name
						// exists, so changed minutes, extras or constraints only apply after
						// cancel.
						WorkManager.getInstance().enqueueUniquePeriodicWork(uniqueId,
								ExistingPeriodicWorkPolicy.KEEP, workRequest);
					}
				}
				catch (Exception e)
				{
					// Failures while building or enqueuing are logged and swallowed; the caller is
					// not told.
					MyLog.debug("===== error e="+e.toString());
					e.printStackTrace();
				}
			}
		}
	}
	
	
	public static void cancel(String uniqueId)
	{
		MyLog.debug("==== cancel work uniqueId="+uniqueId);
		try {
			
			// Removes every request carrying this tag, whether it was enqueued as one-time or
			// periodic.
			WorkManager.getInstance().cancelAllWorkByTag(uniqueId);
        }
        catch (Exception e){
        	e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * The model and manufacturer are only logged; matching is left to PhoneInfos for each list
	 * entry.
	 */
	public static boolean isExcludedPhoneSoDontStartService()
	{
		boolean isExcluded = false;
		
		String phoneManufacturer = Build.MANUFACTURER;
		String phoneModel = Build.MODEL;
		
		MyLog.debug("isExcludedPhoneSoDontStartService model="+phoneModel+" - manufacturer="+phoneManufacturer);
		for (String phone : LIST_PHONES_TO_EXCLUDE)
		{
			if (PhoneInfos.isThisPhoneFromThisBrandOrManufacturerOrModel(phone))
			{
				isExcluded = true;
				break;
			}
		}
		
		return isExcluded;
	}

}
