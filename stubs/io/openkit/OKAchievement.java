/* Stand-in for OpenKit's OKAchievement: the intent of a screen listing the achievements kept. */
package io.openkit;

import android.content.Context;
import android.content.Intent;

import io.openkit.leaderboards.OKLeaderboardsActivity;

public class OKAchievement
{
	public static Intent getAchievementsIntent(Context context)
	{
		return new Intent(context, OKLeaderboardsActivity.class);
	}
}
