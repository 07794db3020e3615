/* Stand-in for OpenKit's OKLeaderboard: the intent of a screen listing the scores kept for a board. */
package io.openkit;

import android.content.Context;
import android.content.Intent;

import io.openkit.leaderboards.OKScoresActivity;

public class OKLeaderboard
{
	public static Intent getLeaderboardIntent(Context context, int leaderboardID)
	{
		return new Intent(context, OKScoresActivity.class).putExtra(OKScoresActivity.EXTRA_ID, leaderboardID);
	}
}
