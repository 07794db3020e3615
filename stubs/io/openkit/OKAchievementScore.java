/* Stand-in for OpenKit's OKAchievementScore: the best progress per achievement is kept on the device and answered on the main thread. */
package io.openkit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.TreeMap;

public class OKAchievementScore
{
	public interface AchievementScoreRequestResponseHandler
	{
		void onSuccess();

		void onFailure(Throwable error);
	}

	private int progress, achievementId;

	public void setProgress(int progress)
	{
		this.progress = progress;
	}

	public void setOKAchievementId(int id)
	{
		achievementId = id;
	}

	public void submitAchievementScore(final AchievementScoreRequestResponseHandler handler)
	{
		if (OpenKit.getCurrentUser() == null)
		{
			OpenKit.post(() -> handler.onFailure(new IllegalStateException("No signed-in user")));
			return;
		}
		synchronized (OpenKit.LOCK)
		{
			SharedPreferences p = OpenKit.prefs(null);
			String key = "achievement_" + achievementId;
			if (progress > p.getInt(key, Integer.MIN_VALUE))
				p.edit().putInt(key, progress).commit();
		}
		OpenKit.post(handler::onSuccess);
	}

	/** The kept progress of each achievement, by id. */
	public static Map<Integer, Integer> kept(Context context)
	{
		Map<Integer, Integer> map = new TreeMap<Integer, Integer>();
		for (Map.Entry<String, ?> e : OpenKit.prefs(context).getAll().entrySet())
			if (e.getKey().startsWith("achievement_"))
				map.put(Integer.valueOf(e.getKey().substring(12)), (Integer) e.getValue());
		return map;
	}
}
