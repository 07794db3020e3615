/*
 * Supplies rows for the hall-of-fame list from parallel string arrays indexed by position.
 * HallOfFame builds the arrays and passes them in. getView fills a recycled or newly inflated row
 * with the name, score, rank label, mission and the shared contest name, then starts an image
 * loader request for the entry's Facebook profile picture into the row's image view.
 */
package com.zenrenor.mycopter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

public class ListAdapter extends BaseAdapter {
	 
    Context context;
    String[] data_name;
    String[] data_id;
    String[] data_score;
    String[] data_rank;
    String[] data_mission;
    /**
     * Static, so it is shared by all instances and replaced by each construction.
     */
    private static LayoutInflater  inflater=null;
    public Bitmap mIcon_val;
 
    public ListAdapter(Context context, String[] data_name, String[] data_id, String[] data_score, String[] rank, String[] mission) {
        this.context = context;
        this.data_name = data_name;
        this.data_id = data_id;
        this.data_score = data_score;
        this.data_rank = rank;
        this.data_mission = mission;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 
    @Override
    public int getCount() {
        // Row count follows the name array, so the other arrays must be at least as long or
        // getView will index past their end.
        return data_name.length;
    }
 
    @Override
    public Object getItem(int position) {
        return data_name[position];
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        View rowView = convertView;
        // Inflates only when the list view offers no recycled row; otherwise the reused row's
        // views are overwritten below.
        if (rowView == null) {       	
        	rowView = inflater.inflate(R.layout.row, null);

        }
        TextView name = (TextView) rowView.findViewById(R.id.title);
        TextView score = (TextView) rowView.findViewById(R.id.artist);
        TextView challenge_name = (TextView) rowView.findViewById(R.id.testname);
        TextView rank = (TextView) rowView.findViewById(R.id.duration);
        TextView mission = (TextView) rowView.findViewById(R.id.mission_name);
        ImageView fb_img = (ImageView) rowView.findViewById(R.id.list_image);
 
        name.setText(data_name[position]);
        score.setText(data_score[position]);
        challenge_name.setText(ResourcesManager.getInstance().contest_name);
        // Rank "1" displays as "Position #1".
        rank.setText("Position #"+data_rank[position]);
        mission.setText(data_mission[position]);
        // Square thumbnail URL from the Graph API, keyed by the entry's user id.
        String image_url = "https://graph.facebook.com/" +data_id[position]+ "/picture?type=square"; //thumb nail
        
        ImageLoader imageLoader = ImageLoader.getInstance();
        
		imageLoader.init(ImageLoaderConfiguration.createDefault(ResourcesManager.getInstance().activity));
		// The launcher icon is shown as a stub while the image loads, and results are cached in
		// memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()			
				.showStubImage(R.drawable.ic_launcher)
				.cacheInMemory().cacheOnDisc()
				.build();
		imageLoader.displayImage(image_url, fb_img, options);

        return rowView;
    }
    }
