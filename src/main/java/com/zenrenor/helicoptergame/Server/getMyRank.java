/*
 * Asks the server for the current player's rank in the current contest and stores it as a string
 * in ResourcesManager.myRank. The request carries the contest name and the Facebook user ID of the
 * current OpenKit user. Callers read the rank from ResourcesManager, because the task itself
 * returns null.
 */
package com.zenrenor.helicoptergame.Server;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.mycopter.JSONParser;

import io.openkit.OpenKit;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getMyRank extends AsyncTask<String, String, String> {
    JSONParser jsonParser = new JSONParser();
    ProgressDialog pDialog;

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_RANK = "rank";
    private static final String TAG_DATA = "data";

    JSONArray data = null;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pDialog = new ProgressDialog(ResourcesManager.getInstance().activity);
        pDialog.setMessage("Fetching data from server..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
    }

    @Override
    protected String doInBackground(String... args) {
        String challenge_name = ResourcesManager.getInstance().contest_name;
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("challenge_name", challenge_name));
        // Identifies the player by the current OpenKit user's Facebook ID, so the task expects
        // such a user to exist before it runs.
        params.add(new BasicNameValuePair("user_id", OpenKit.getCurrentUser().getFBUserID()));

        JSONObject json = jsonParser.makeHttpRequest(
                "http://game-server.example/copter/getMyRank.php", "POST", params);

        Log.d("Create Response", json.toString());
        try {
            int success = json.getInt(TAG_SUCCESS);

            if (success == 1) {
                data = json.getJSONArray(TAG_DATA);

                // Each entry overwrites myRank, so with several entries the last one's rank is
                // kept. With no entries, a failed request or a parse error, myRank keeps whatever
                // value it had before this run.
                for(int i = 0; i < data.length(); i++){
                    JSONObject c = data.getJSONObject(i);

                    String rank = c.getString(TAG_RANK);

                    ResourcesManager.getInstance().myRank = rank;
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
