package com.calvibex.travelstrategy.adapter;

import android.content.Context;

import com.calvibex.travelstrategy.entity.Shoppingtable_2;

/**
 * 购物列表的适配器
 */
public class SListViewAdapter extends ItemListAdapter<Shoppingtable_2> {

	public SListViewAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(Shoppingtable_2 item) {
		return item.getItemsName();
	}

	@Override
	protected String getImage(Shoppingtable_2 item) {
		return item.getItemsImage();
	}

	@Override
	protected String getZan(Shoppingtable_2 item) {
		return item.getZan();
	}
}
