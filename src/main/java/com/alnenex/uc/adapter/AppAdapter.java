/*
 * Fills each app row from a map with avatar and name keys. The avatar loads through the adapter's
 * own AsyncImageLoader, with the app icon as placeholder.
 */
package com.alnenex.uc.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnenex.fishtouch.R;

import java.util.HashMap;
import java.util.List;

/**
 * A user's apps: icon and name (the maps of ServiceBean.getAppListJson).
 */
public class AppAdapter extends ArrayAdapter<HashMap<String, Object>> {
	private final AsyncImageLoader loader;

	public AppAdapter(Context context, List<HashMap<String, Object>> apps, ListView listView) {
		super(context, R.layout.applist, apps);
		// One loader per adapter, so its cache lives as long as the adapter does.
		loader = new AsyncImageLoader(context);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// A recycled row is reused as it is; only its image and text are replaced below.
			row = LayoutInflater.from(getContext()).inflate(R.layout.applist, parent, false);
		}
		HashMap<String, Object> app = getItem(position);
		// The placeholder icon is decoded again for every row shown.
		loader.show((ImageView) row.findViewById(R.id.image), (String) app.get("avatar"),
				BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon));
		((TextView) row.findViewById(R.id.name)).setText((String) app.get("name"));
		return row;
	}
}
