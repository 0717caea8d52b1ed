/*
 * Passes everything to SimpleAdapter, which binds each map's from[i] key to the view with id to[i]
 * in the given row layout.
 */
package com.alnenex.uc.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The news rows on the user centre's home: date, time and text.
 */
public class FreshAdapter1 extends SimpleAdapter {

	public FreshAdapter1(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
