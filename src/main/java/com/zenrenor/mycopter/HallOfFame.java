/*
 * Builds and shows a full-screen dialog listing the hall-of-fame entries held in
 * ResourcesManager's hofList. Each map in that list is flattened into parallel string arrays by
 * position, and a rank is derived from the iteration order. The arrays are then handed to
 * ListAdapter, which renders one row per entry inside a ListView placed in the dialog.
 */
package com.zenrenor.mycopter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenrenor.helicoptergame.manager.ResourcesManager;

import java.util.HashMap;
import java.util.Iterator;

public class HallOfFame {
	
	private static final String APP_TITLE = "MyCopter";
	static ListView listView;
	static String[] username;
    static String[] userid;
    static String[] score;
    static String[] mission;

    public static void showHallOfFameDialog(Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setTitle("Rate MyCopter");

        LinearLayout dialogLayout = new LinearLayout(mContext);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setLayoutParams(new ViewGroup.LayoutParams(
                       ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        listView = new ListView(mContext);
        listView.setDividerHeight(2);
        // These locals are sized to the current list length; they shadow the static fields of the
        // same names, which this method does not assign.
        String[] userid = new String[ResourcesManager.getInstance().hofList.size()];
        String[] username = new String[ResourcesManager.getInstance().hofList.size()];
        String[] score = new String[ResourcesManager.getInstance().hofList.size()];
        String[] rank = new String[ResourcesManager.getInstance().hofList.size()];
        String[] mission = new String[ResourcesManager.getInstance().hofList.size()];
        Iterator<HashMap<String, String>> iterator = ResourcesManager.getInstance().hofList.iterator();
        int k = 0;
        while (iterator.hasNext()) {
            HashMap<String, String> hm = iterator.next();
            // A key missing from the map leaves null in that array slot.
            userid[k] = hm.get("user_id");
            username[k] = hm.get("user_name");
            score[k] = hm.get("score");
            // Rank comes from one-based list order, not from the map: the third map iterated gets
            // rank "3".
            rank[k] = "" + (k + 1);
            mission[k]=hm.get("mission_name");
            k++;
        }
        
        // The adapter gets the activity held by ResourcesManager as its context, not the dialog's
        // context.
        listView.setAdapter(new ListAdapter(ResourcesManager.getInstance().activity, username, userid, score, rank, mission));
        
        dialogLayout.addView(listView);

        dialog.setContentView(dialogLayout);
        dialog.show();

	}
	  
	     
}
