/*
 * Asks the game server for the current contest with an empty POST and stores the first entry's
 * challenge_name in ResourcesManager.contest_name, on a background thread. The field is written on
 * every run. A failed request, an error answer, an empty data array or an empty name therefore
 * clears a contest left by an earlier run to null.
 */
package com.zenrenor.helicoptergame.Server;

import android.os.AsyncTask;
import android.util.Log;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.mycopter.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the current contest and stores its name in ResourcesManager contest_name, or null when
 * there is no contest or the request fails.
 */
public class getChallenge extends AsyncTask<String, String, String> {
    JSONParser jsonParser = new JSONParser();

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_CHALLENGE = "challenge_name";
    private static final String TAG_DATA = "data";

    JSONArray data = null;

    @Override
    protected String doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        JSONObject json = jsonParser.makeHttpRequest(
                "http://game-server.example/copter/getChallenge.php", "POST", params);

        Log.d("Create Response", json.toString());
        String name = null;
        try {
            // getInt throws JSONException when success is missing or not a number, which leaves
            // name null.
            int success = json.getInt(TAG_SUCCESS);

            // The first entry is the current contest.
            if (success == 1) {
                data = json.getJSONArray(TAG_DATA);
                if (data.length() > 0) {
                    name = data.getJSONObject(0).getString(TAG_CHALLENGE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty name counts as no contest, so readers of contest_name only need a null check.
        if (name != null && name.length() == 0) {
            name = null;
        }
        ResourcesManager.getInstance().contest_name = name;

        return null;
    }
}
