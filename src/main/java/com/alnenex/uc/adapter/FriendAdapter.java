/*
 * Fills each search-result row from a User, inflating finduserlist when no row is recycled.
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
import com.alnenex.uc.domain.User;

import java.util.List;

/**
 * Users found by a search: nickname, account, gender and age. It shows the caller's list, so the
 * pages the caller adds appear after notifyDataSetChanged.
 */
public class FriendAdapter extends ArrayAdapter<User> {

	public FriendAdapter(Context context, List<User> users, ListView listView) {
		super(context, R.layout.finduserlist, users);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.finduserlist, parent, false);
		}
		User user = getItem(position);
		((ImageView) row.findViewById(R.id.findGenderImageView)).setImageResource(
				user.getGender() == 0 ? R.drawable.uc_avatar_girl : R.drawable.uc_avatar_boy);
		((TextView) row.findViewById(R.id.findName)).setText(user.getName());
		((TextView) row.findViewById(R.id.findUserName)).setText(user.getUserName());
		((TextView) row.findViewById(R.id.findAge)).setText(String.valueOf(user.getAge()));
		// Set on every bind, so recycled rows show the same arrow.
		row.findViewById(R.id.arrow).setBackgroundResource(R.drawable.uc_arrow);
		return row;
	}
}
