/*
 * Fetches the Hall of Fame for the current contest and opens a dialog to show it. onPreExecute
 * shows a progress dialog on the UI thread and replaces hofList in ResourcesManager with an empty
 * list. doInBackground posts the contest name, dismisses the progress dialog once the response
 * arrives, and fills hofList with one map per entry. It then passes control back to the UI thread
 * to open the Hall of Fame dialog.
 */
package com.zenrenor.helicoptergame.Server;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.mycopter.HallOfFame;
import com.zenrenor.mycopter.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getHOF extends AsyncTask<String, String, String> {
    JSONParser jsonParser = new JSONParser();
    ProgressDialog pDialog;

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_USERID = "user_id";
    private static final String TAG_USERNAME = "user_name";
    private static final String TAG_MISSION = "mission_name";
    private static final String TAG_SCORE = "score";
    private static final String TAG_DATA = "data";

    JSONArray data = null;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pDialog = new ProgressDialog(ResourcesManager.getInstance().activity);
        pDialog.setMessage("Fetching \"Hall of Fame\" Details...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        // A new list per run keeps entries from a previous request out of the dialog.
        ResourcesManager.getInstance().hofList = new ArrayList<HashMap<String, String>>();
    }

    @Override
    protected String doInBackground(String... args) {
        String challenge_name = ResourcesManager.getInstance().contest_name;
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("challenge_name", challenge_name));

        JSONObject json = jsonParser.makeHttpRequest(
                "http://game-server.example/copter/getHOF.php", "POST", params);

        Log.d("Create Response", json.toString());
        // The progress dialog is closed before parsing, so it goes away whether or not the
        // response holds any entries.
        pDialog.dismiss();
        try {
            int success = json.getInt(TAG_SUCCESS);

            if (success == 1) {
                data = json.getJSONArray(TAG_DATA);

                for(int i = 0; i < data.length(); i++){
                    JSONObject c = data.getJSONObject(i);

                    String user_id = c.getString(TAG_USERID);
                    String user_name = c.getString(TAG_USERNAME);
                    String score = c.getString(TAG_SCORE);
                    // Besides the fields used for winners, each entry here also carries a mission
                    // name, stored under "mission_name".
                    String mission = c.getString(TAG_MISSION);

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(TAG_USERID,user_id);
                    map.put(TAG_USERNAME,user_name);
                    map.put(TAG_SCORE,score);
                    map.put(TAG_MISSION,mission);

                    ResourcesManager.getInstance().hofList.add(map);
                }

                // Dialogs are created on the UI thread, so opening the Hall of Fame is posted
                // there from this background thread. It is reached only when success is 1 and
                // every entry parsed without a JSONException.
                ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HallOfFame.showHallOfFameDialog(ResourcesManager.getInstance().activity, null);
                    }
                });

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
