package com.calvibex.travelstrategy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvibex.travelstrategy.R;

import java.util.ArrayList;
import java.util.List;

import imageLoader.ImageLoader;

/**
 * Shared list adapter of the guide pages: each row shows the item's image, name and zan count.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private List<T> itemList = new ArrayList<T>();

	public ItemListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	// The list is kept, not copied, so notifyDataSetChanged shows later additions.
	public void setItemList(List<T> itemList) {
		this.itemList = itemList;
	}

	protected abstract String getName(T item);

	protected abstract String getImage(T item);

	protected abstract String getZan(T item);

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_row, parent, false);
		}
		T item = itemList.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(getName(item));
		((TextView) convertView.findViewById(R.id.tv_zan)).setText("赞 " + getZan(item));
		imageLoader.DisplayImage(getImage(item),
				(ImageView) convertView.findViewById(R.id.iv_image));
		return convertView;
	}
}
