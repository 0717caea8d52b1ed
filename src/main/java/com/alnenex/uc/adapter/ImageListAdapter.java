/*
 * Binds each Friend of the caller's list to a row of the friendlist layout. A row is reused when
 * the list view offers one. Avatars go through an AsyncImageLoader, with a default from UCApi that
 * depends on the friend's gender.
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
import com.alnenex.uc.domain.Friend;

import java.util.List;

/**
 * The friend list: avatar, nickname and account of each friend. It shows the caller's list, so
 * remove takes the friend out of that list too.
 */
public class ImageListAdapter extends ArrayAdapter<Friend> {
	/**
	 * One loader per adapter, made from the adapter's context, serves the avatar of every row.
	 */
	private final AsyncImageLoader loader;

	public ImageListAdapter(Context context, List<Friend> friends, ListView listView) {
		super(context, R.layout.friendlist, friends);
		loader = new AsyncImageLoader(context);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// A new row is inflated only when no recycled row is offered; a reused row still shows its
		// old friend, so every field below is set again for the new position.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.friendlist, parent, false);
		}
		Friend friend = getItem(position);
		loader.show((ImageView) row.findViewById(R.id.friendImageView), friend.getAvatar(),
				UCApi.getDefaultAvatar(friend.getGender(), getContext()));
		((TextView) row.findViewById(R.id.friendName)).setText(friend.getName());
		((TextView) row.findViewById(R.id.friendAccount)).setText(friend.getUsername());
		return row;
	}
}
