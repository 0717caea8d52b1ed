/*
 * Lays out all rows of an adapter at once as children of a LinearLayout, so the list needs no
 * scrolling of its own.
 */
package com.alnenex.uc.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows every row of an adapter, for a list inside a ScrollView.
 */
public class LinearLayoutForListView extends LinearLayout {

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		// The rows of an earlier adapter are removed first. Calling setAdapter again rebuilds
		// every row, and no row is recycled because null is passed as the old view.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
