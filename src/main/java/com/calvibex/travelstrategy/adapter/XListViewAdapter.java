package com.calvibex.travelstrategy.adapter;

import android.content.Context;

import com.calvibex.travelstrategy.entity.Scenicsporttable;

/**
 * 景点列表的适配器
 */
public class XListViewAdapter extends ItemListAdapter<Scenicsporttable> {

	public XListViewAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(Scenicsporttable item) {
		return item.getScenicChinese();
	}

	@Override
	protected String getImage(Scenicsporttable item) {
		return item.getScenicImage();
	}

	@Override
	protected String getZan(Scenicsporttable item) {
		return item.getZan();
	}
}
