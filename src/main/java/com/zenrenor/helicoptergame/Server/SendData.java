/*
 * Posts one score entry to the game server on a background thread. It reads contest_name and
 * challenge_Score from ResourcesManager, the nick and id of the current OpenKit user, and a
 * mission name picked from the level selected in UserData. It then sends them as a form POST
 * through JSONParser. The answer is only logged, and the task's result is null on every path.
 */
package com.zenrenor.helicoptergame.Server;

import android.os.AsyncTask;
import android.util.Log;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.mycopter.JSONParser;
import com.zenrenor.mycopter.UserData;

import io.openkit.OKUser;
import io.openkit.OpenKit;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits the current OpenKit user's challenge_Score for contest_name, with the mission of the
 * selected level. It fills no ResourcesManager field.
 */
public class SendData extends AsyncTask<String, String, String> {
    JSONParser jsonParser = new JSONParser();

    private static final String TAG_SUCCESS = "success";

    @Override
    protected String doInBackground(String... args) {
        ResourcesManager resourcesManager = ResourcesManager.getInstance();
        OKUser user = OpenKit.getCurrentUser();
        // The player may have logged out since the caller checked.
        if (user == null) {
            return null;
        }
        // Level 2 maps to the city mission; every other value of the selected level is sent as the
        // desert mission.
        String mission = UserData.getInstance().getSelectedLevel() == 2 ? "Battle Of City" : "Battle Of Desert";
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("challenge_name", resourcesManager.contest_name));
        params.add(new BasicNameValuePair("user_id", user.getFBUserID()));
        params.add(new BasicNameValuePair("user_name", user.getUserNick()));
        params.add(new BasicNameValuePair("score", resourcesManager.challenge_Score));
        params.add(new BasicNameValuePair("mission_name", mission));

        JSONObject json = jsonParser.makeHttpRequest(
                "http://game-server.example/copter/sendData.php", "POST", params);

        // json is not null here, because JSONParser answers a failed request with {"success":0},
        // and that takes the not-stored branch below.
        Log.d("Create Response", json.toString());
        try {
            if (json.getInt(TAG_SUCCESS) != 1) {
                Log.d("SendData", "Score was not stored for " + resourcesManager.contest_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
