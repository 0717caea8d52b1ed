/*
 * Fills each chart row from a map with order, avatar, gender, name and exp keys. Avatars load
 * through the loader, with the gender's default avatar as placeholder.
 */
package com.alnenex.uc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.UCApi;

import java.util.HashMap;
import java.util.List;

/**
 * A chart: rank, avatar, name and score of each player (the maps of ServiceBean.getChartsJson).
 */
public class ChartsAdapter extends ArrayAdapter<HashMap<String, Object>> {
	private final AsyncImageLoader loader;

	public ChartsAdapter(Context context, List<HashMap<String, Object>> charts, ListView listView) {
		super(context, R.layout.chartslist, charts);
		loader = new AsyncImageLoader(context);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.chartslist, parent, false);
		}
		HashMap<String, Object> player = getItem(position);
		((TextView) row.findViewById(R.id.chartsOrder)).setText(player.get("order") + ".");
		// gender must be an Integer in the map; a missing one throws NullPointerException on
		// unboxing.
		loader.show((ImageView) row.findViewById(R.id.chartsAvatar), (String) player.get("avatar"),
				UCApi.getDefaultAvatar((Integer) player.get("gender"), getContext()));
		((TextView) row.findViewById(R.id.chartsName)).setText((String) player.get("name"));
		((TextView) row.findViewById(R.id.chartsExp)).setText((String) player.get("exp"));
		return row;
	}
}
