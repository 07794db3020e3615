/* Stand-in for OpenKit's achievements screen: lists the achievements kept with their progress. */
package io.openkit.leaderboards;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

import io.openkit.OKAchievementScore;

public class OKLeaderboardsActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Map<Integer, Integer> kept = OKAchievementScore.kept(this);
		StringBuilder text = new StringBuilder("Achievements");
		for (Map.Entry<Integer, Integer> e : kept.entrySet())
			text.append("\nAchievement ").append(e.getKey()).append(": ").append(e.getValue());
		if (kept.isEmpty())
			text.append("\nNo achievements yet");
		setTitle("Achievements");
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
