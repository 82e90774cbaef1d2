/*
 * Shows the saved favourites as a swipeable list and lets the user open or delete them. initView
 * copies the stored ShouCang records from ShouCangImpl into MessageItem rows, and SlideAdapter
 * draws each row inside a SliderView. list and mMessageItems are filled in the same order, so a
 * row position indexes both. Tapping a row rebuilds an entity from the record's type code and
 * opens its detail screen, while the delete button removes the record and rebuilds everything.
 * onResume rebuilds the rows again, so changes made on a detail screen show on return.
 */
package com.calvibex.travelstrategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvibex.travelstrategy.entity.Attractionsfoodtable;
import com.calvibex.travelstrategy.entity.Scenicsporttable;
import com.calvibex.travelstrategy.entity.Shoppingtable_2;
import com.calvibex.travelstrategy.entity.ShouCang;
import com.calvibex.travelstrategy.util.ShouCangImpl;
import com.calvibex.travelstrategy.view.SilderListView;
import com.calvibex.travelstrategy.view.SliderView;

import imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *这实现我的收藏
 */
public class CollectionActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{

	/**
	 * Replaced by a new adapter on every initView call, so notifyDataSetChanged always reaches the
	 * adapter currently on the list.
	 */
	public SlideAdapter sAdapter;
	
	private static final String TAG = "CollectionActivity";
	public ShouCangImpl sci;
	private SilderListView mListView;
	/**
	 * Holds the stored records in display order. onItemClick and onClick look up the tapped record
	 * here by row position, so it must stay aligned with mMessageItems.
	 */
	List<ShouCang> list;
	ShouCang sc;
	/**
	 * Display-only row data: iconRes holds the record's image string, which ImageLoader loads, and
	 * msg holds the shortened content.
	 */
	public class MessageItem {
		public String iconRes;
		public String title;
		public String msg;
	}
	
	List<MessageItem> mMessageItems = new ArrayList<MessageItem>();
	
	 class SlideAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public ImageLoader imageLoader;

		SlideAdapter() {
			super();
			mInflater = getLayoutInflater();
			imageLoader = new ImageLoader(CollectionActivity.this);
		}

		@Override
		public int getCount() {
			return mMessageItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mMessageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is always a SliderView built below, so the cast holds. The ViewHolder
			// kept in its tag saves repeating findViewById on reuse.
			SliderView slideView = (SliderView) convertView;
			ViewHolder holder;
			if (slideView == null) {
				View itemView = mInflater.inflate(R.layout.list_item, null);

				slideView = new SliderView(CollectionActivity.this);
				slideView.setContentView(itemView);

				holder = new ViewHolder(slideView);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			
			MessageItem item = mMessageItems.get(position);
			slideView.shrink();

			holder.title.setText(item.title);
			holder.msg.setText(item.msg);
			imageLoader.DisplayImage(item.iconRes, holder.icon);
			// remember which row the delete button belongs to
			holder.deleteHolder.setTag(position);
			holder.deleteHolder.setOnClickListener(CollectionActivity.this);
			return slideView;
		}
	}
	 
	private static class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView msg;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.icon);
			title = (TextView) view.findViewById(R.id.title);
			msg = (TextView) view.findViewById(R.id.msg);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}
	
	/**
	 * The clear must come before initView, because initView only appends and each resume would
	 * otherwise duplicate every row. The first resume after onCreate rebuilds the rows onCreate
	 * already built.
	 */
	@Override
	protected void onResume() {
		list = sci.findAll();
		mMessageItems.clear();
		initView();
		sAdapter.notifyDataSetChanged();
		super.onResume();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collection);

		sci = new ShouCangImpl(this);
		initView();
	}

	/**
	 * Content shorter than 15 characters is shown whole; anything longer keeps its first 15
	 * characters plus "...". A 20-character text shows 15 characters and "...", and a text of
	 * exactly 15 shows in full followed by "...".
	 */
	public void initView(){
		mListView = (SilderListView) findViewById(R.id.list);
		list = sci.findAll();
		for(int i=0;i<list.size();i++){
			sc = list.get(i);
			MessageItem item = new MessageItem();
			item.title = sc.getTitle();
			String con = sc.getContent();
			if(con.length()<15){
				item.msg = con;
			}else{
				con=con.substring(0, 15);
				item.msg = con+"...";
			}
			item.iconRes = sc.getImage();
			mMessageItems.add(item);
		}
		mListView.setAdapter(sAdapter = new SlideAdapter());
		mListView.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The type code picks the detail screen: "1" opens MeiShiItemActivity, "2"
		// JingDianItemActivity and "3" GouWuDianItemActivity, and any other code does nothing.
		// Each branch copies the stored fields into the entity that the screen reads from the
		// "item" extra.
		ShouCang clicked = list.get(position);
		if(clicked.getType().equals("1")){
			Attractionsfoodtable item = new Attractionsfoodtable();
			item.setFoodAddress(clicked.getLevel());
			item.setFoodContent(clicked.getContent());
			item.setFoodId(clicked.getId());
			item.setFoodImage(clicked.getImage());
			item.setFoodName(clicked.getTitle());
			item.setFoodprice(clicked.getAddress());
			item.setFoodtraffic(clicked.getPrice());
			item.setZan(clicked.getZan());
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("item", item);
			Intent mIntent  = new Intent(CollectionActivity.this,MeiShiItemActivity.class);
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}else if(clicked.getType().equals("2")){
			Scenicsporttable item = new Scenicsporttable();
			item.setScenicAddress(clicked.getLevel());
			item.setScenicContent(clicked.getContent());
			item.setScenicId(clicked.getId());
			item.setScenicImage(clicked.getImage());
			item.setScenicChinese(clicked.getTitle());
			item.setScenicPrice(clicked.getAddress());
			item.setTraffic(clicked.getPrice());
			item.setLevel(clicked.getTraffic());
			item.setType(clicked.getType());
			item.setZan(clicked.getZan());
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("item", item);
			Intent mIntent  = new Intent(CollectionActivity.this,JingDianItemActivity.class);
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}else if(clicked.getType().equals("3")){
			Shoppingtable_2 item = new Shoppingtable_2();
			item.setItemsAddress(clicked.getLevel());
			item.setItemsContent(clicked.getContent());
			item.setItemsId(clicked.getId());
			item.setItemsImage(clicked.getImage());
			item.setItemsName(clicked.getTitle());
			item.setZan(clicked.getZan());
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("item", item);
			Intent mIntent  = new Intent(CollectionActivity.this,GouWuDianItemActivity.class);
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}
		
	}
	@Override
	public void onClick(View v) {
		// The tag is the Integer row position set in getView. The record is deleted by its id
		// together with its type, then list and rows are rebuilt as in onResume.
		ShouCang clicked = list.get((Integer) v.getTag());
		String id = clicked.getId();
		sci.delete(id,clicked.getType());
		list = sci.findAll();
		mMessageItems.clear();
		initView();
		sAdapter.notifyDataSetChanged();
		
	}
	

}
