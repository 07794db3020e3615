/* Stand-in for OpenKit's OKScore: a submission is kept on the device per board and answered on the main thread. */
package io.openkit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OKScore
{
	public interface ScoreRequestResponseHandler
	{
		void onSuccess();

		void onFailure(Throwable error);
	}

	private long value;
	private int leaderboardID;

	public void setScoreValue(long value)
	{
		this.value = value;
	}

	public void setOKLeaderboardID(int id)
	{
		leaderboardID = id;
	}

	public void submitScore(final ScoreRequestResponseHandler handler)
	{
		if (OpenKit.getCurrentUser() == null)
		{
			OpenKit.post(() -> handler.onFailure(new IllegalStateException("No signed-in user")));
			return;
		}
		synchronized (OpenKit.LOCK)
		{
			SharedPreferences p = OpenKit.prefs(null);
			String key = "scores_" + leaderboardID, old = p.getString(key, "");
			p.edit().putString(key, old.isEmpty() ? "" + value : old + "," + value).commit();
		}
		OpenKit.post(handler::onSuccess);
	}

	/** The scores kept for a board, best first. */
	public static List<Long> kept(Context context, int leaderboardID)
	{
		List<Long> list = new ArrayList<Long>();
		for (String s : OpenKit.prefs(context).getString("scores_" + leaderboardID, "").split(","))
			if (!s.isEmpty())
				list.add(Long.valueOf(s));
		Collections.sort(list, Collections.reverseOrder());
		return list;
	}
}
