/*
 * Downloads the winner list for the current contest in the background and stores it on the shared
 * ResourcesManager. onPreExecute runs first on the UI thread, builds a progress dialog and swaps
 * winnerList for a fresh empty list. doInBackground then posts the contest name to the server and
 * appends one map per returned entry. Other code reads the result from ResourcesManager.winnerList
 * rather than from the task's return value.
 */
package com.zenrenor.helicoptergame.Server;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.mycopter.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWinner extends AsyncTask<String, String, String> {
    JSONParser jsonParser = new JSONParser();
    ProgressDialog pDialog;

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_USERID = "user_id";
    private static final String TAG_USERNAME = "user_name";
    private static final String TAG_SCORE = "score";
    private static final String TAG_DATA = "data";

    /**
     * Holds the parsed "data" array of the latest successful response; it stays null when the
     * response does not report success.
     */
    JSONArray data = null;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pDialog = new ProgressDialog(ResourcesManager.getInstance().activity);
        pDialog.setMessage("Fetching data from server..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);

        // A new list is made before every run, so winners from an earlier request never mix with
        // the new ones.
        ResourcesManager.getInstance().winnerList = new ArrayList<HashMap<String, String>>();
    }

    @Override
    protected String doInBackground(String... args) {
        String challenge_name = ResourcesManager.getInstance().contest_name;
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("challenge_name", challenge_name));

        JSONObject json = jsonParser.makeHttpRequest(
                "http://game-server.example/copter/getWinner.php", "POST", params);

        Log.d("Create Response", json.toString());
        try {
            int success = json.getInt(TAG_SUCCESS);

            // Any other success value leaves winnerList empty, as set in onPreExecute.
            if (success == 1) {
                data = json.getJSONArray(TAG_DATA);

                for(int i = 0; i < data.length(); i++){
                    JSONObject c = data.getJSONObject(i);

                    String user_id = c.getString(TAG_USERID);
                    String user_name = c.getString(TAG_USERNAME);
                    String score = c.getString(TAG_SCORE);

                    // Each map reuses the JSON field names as keys and keeps every value as a
                    // string, so a score of 120 is stored as "120".
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(TAG_USERID,user_id);
                    map.put(TAG_USERNAME,user_name);
                    map.put(TAG_SCORE,score);

                    ResourcesManager.getInstance().winnerList.add(map);
                }

            }

        } catch (JSONException e) {
            // A missing field ends the loop early; maps already added stay in winnerList.
            e.printStackTrace();
        }

        return null;
    }
}
