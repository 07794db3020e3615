/* Stand-in for OpenKit's leaderboard screen: lists the scores kept for one board, best first. */
package io.openkit.leaderboards;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.openkit.OKScore;

public class OKScoresActivity extends Activity
{
	public static final String EXTRA_ID = "leaderboard_id";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int id = getIntent().getIntExtra(EXTRA_ID, 0);
		StringBuilder text = new StringBuilder("Leaderboard " + id);
		int place = 1;
		for (long score : OKScore.kept(this, id))
			text.append('\n').append(place++).append(". ").append(score);
		if (place == 1)
			text.append("\nNo scores yet");
		setTitle("Leaderboard " + id);
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
