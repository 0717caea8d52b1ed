/*
 * Serves the given drawable ids to a grid as fixed-size ImageViews. Each position's item is its
 * id, and its item id is the position.
 */
package com.alnenex.uc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The preset avatars, one image per drawable id, in the order of the ids.
 */
public class GridAdapter extends BaseAdapter {
	private final Context context;
	private final Integer[] imageIds;

	public GridAdapter(Context context, Integer[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;
	}

	public int getCount() {
		return imageIds.length;
	}

	public Object getItem(int position) {
		return imageIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused with its size kept; only its image is swapped.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			// 64 dp in pixels: density 2 gives squares of 128 px.
			int size = (int) (64 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		image.setImageResource(imageIds[position]);
		return image;
	}
}
