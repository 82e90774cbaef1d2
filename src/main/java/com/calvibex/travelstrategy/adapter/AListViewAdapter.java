package com.calvibex.travelstrategy.adapter;

import android.content.Context;

import com.calvibex.travelstrategy.entity.Attractionsfoodtable;

/**
 * 美食列表的适配器
 */
public class AListViewAdapter extends ItemListAdapter<Attractionsfoodtable> {

	public AListViewAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(Attractionsfoodtable item) {
		return item.getFoodName();
	}

	@Override
	protected String getImage(Attractionsfoodtable item) {
		return item.getFoodImage();
	}

	@Override
	protected String getZan(Attractionsfoodtable item) {
		return item.getZan();
	}
}
