/*
 * Lists shops page by page in a pull-to-refresh list. geneItems fetches page pageIndex over HTTP
 * on a worker thread and posts to handler either message 0 with the parsed page or message 2 on
 * failure. The handler appends the page to the static itemList and either updates or rebuilds the
 * adapter according to init. onRefresh starts again from page 1, onLoadMore moves on while
 * pageIndex is below totalPage, and item clicks pass through message 1 to open the shop detail
 * activity.
 */
package com.calvibex.travelstrategy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calvibex.travelstrategy.GouWuDianItemActivity;
import com.calvibex.travelstrategy.R;
import com.calvibex.travelstrategy.adapter.SListViewAdapter;
import com.calvibex.travelstrategy.entity.Shoppingtable_2;
import com.calvibex.travelstrategy.util.Utils;
import com.calvibex.travelstrategy.view.XListView;
import com.calvibex.travelstrategy.view.XListView.IXListViewListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A simple {@link Fragment} subclass.
 */
public class GouwuFragment extends Fragment implements IXListViewListener,
		OnItemClickListener,OnClickListener {

	private SListViewAdapter mAdapter;
	private XListView mListView;
	// Made with the fragment, so a refresh before the first load has one to post to.
	private Handler mHandler = new Handler();
	// load more 与 refresh 判断
	private boolean init = false;

	/**
	 * 1-based page number appended to the request URL.
	 */
	private int pageIndex = 1;
	/**
	 * Static and replaced by each response's pageNumList.totalPage; 2 is only the value before the
	 * first response arrives.
	 */
	public static int totalPage = 2;

	private RelativeLayout rl_noNet;
	private ImageView ib_tryOne;
	private View view;

	private ProgressBar mProgressBar;
	private FrameLayout rootFrameLayout;

	/**
	 * Static, so it is shared with the static updateZan and outlives one instance; onDestroy
	 * empties it so the next instance starts with an empty list.
	 */
	private static List<Shoppingtable_2> itemList = new ArrayList<Shoppingtable_2>();


	@Override
	public void onDestroy() {
		itemList.clear();
		super.onDestroy();
	}

	/**
	 * Bound to the looper of the thread that creates the fragment. Message 0 carries a page, 1 an
	 * item index, and 2 a load failure.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				// The page's items join the list the adapter shows here, on the main thread.
				itemList.addAll((List<Shoppingtable_2>) msg.obj);
				if (mListView.getVisibility() == View.GONE) {
					mListView.setVisibility(View.VISIBLE);
				}
				if (mProgressBar.getVisibility() == View.VISIBLE) {
					mProgressBar.setVisibility(View.GONE);
				}

				// true means load more, so the existing adapter is refreshed. false means first
				// load or refresh, so a new adapter is built.
				if (init) {
					mAdapter.notifyDataSetChanged();
					onLoad();
				} else {
					mAdapter = new SListViewAdapter(getActivity());
					mAdapter.setItemList(itemList);
					mListView.setAdapter(mAdapter);
					mHandler = new Handler();
					onLoad();
				}
				break;

			// arg1 was already shifted by onItemClick; the whole item travels as a Serializable
			// extra under the key item.
			case 1:
				int index = msg.arg1;
				Shoppingtable_2 item = itemList.get(index);

				Bundle mBundle = new Bundle();
				mBundle.putSerializable("item", item);

				Intent mIntent = new Intent(getActivity(),
						GouWuDianItemActivity.class);
				mIntent.putExtras(mBundle);
				getActivity().startActivity(mIntent);
				break;
			case 2:
				// 加载失败处理
				mListView.setVisibility(View.GONE);
				// The no-network panel's retry image leads back to init.
				mProgressBar.setVisibility(View.GONE);
				rl_noNet.setVisibility(View.VISIBLE);
				break;
			}

		};
	};



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_gouwu, container, false);

		ib_tryOne = (ImageView) view.findViewById(R.id.ib_tryOne);
		ib_tryOne.setOnClickListener(this);
		rl_noNet=(RelativeLayout)view.findViewById(R.id.rl_noNet);
		mListView = (XListView) view.findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * First load and retry both come here; each call adds a progress bar and fetches the current
	 * pageIndex.
	 */
	public void init() {
		rl_noNet.setVisibility(View.GONE);

		createProgressBar();
		geneItems();

	}

	private void createProgressBar() {
		rootFrameLayout = (FrameLayout) view.findViewById(R.id.fl);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		mProgressBar = new ProgressBar(getActivity());
		mProgressBar.setLayoutParams(layoutParams);
		mProgressBar.setVisibility(View.VISIBLE);
		rootFrameLayout.addView(mProgressBar);
	}

	/**
	 * Runs on a new thread because Android forbids network access on the main thread; pageIndex is
	 * read when the thread runs.
	 */
	private void geneItems() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String path = getResources().getString(R.string.gouwuUrl)
							+ pageIndex;
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					conn.connect();
					int code = conn.getResponseCode();
					// Only status 200 sends message 0. Other codes and exceptions send 2.
					if (code == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						String json = Utils.inputStreamToString(in);
						// Expects an array whose first object holds pageDataList and
						// pageNumList.totalPage. A missing key or a non-numeric count throws, so
						// message 2 is sent and no items are added.
						JSONArray array = new JSONArray(json).getJSONObject(0)
								.getJSONArray("pageDataList");
						List<Shoppingtable_2> page = Utils.getGouwuDataList(array, new ArrayList<Shoppingtable_2>());
						totalPage = Integer.valueOf(new JSONArray(json)
								.getJSONObject(0).getJSONObject("pageNumList")
								.getString("totalPage"));

						handler.obtainMessage(0, page).sendToTarget();
					} else {
						handler.sendEmptyMessage(2);
					}
					conn.disconnect();
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the current time as the last
	 * refresh.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		// The flags change at once, but clearing the list and requesting page 1 wait for the
		// Runnable posted with a 2-second delay.
		pageIndex = 1;
		init = false;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				itemList.clear();
				geneItems();
			}
		}, 2000);

	}



	@Override
	public void onLoadMore() {

		// Example: with pageIndex 1 and totalPage 2, this fetches page 2. On the next pull 2 is
		// not below 2, so only the last-page toast shows and onLoad resets the footer.
		if (pageIndex < totalPage) {
			pageIndex++;
			init = true;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					geneItems();
				}
			}, 2000);
		} else {
			Utils.showTextToast(getActivity(), "已到达最后一页");
			onLoad();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List position 1 maps to itemList index 0; the lookup happens in handleMessage case 1.
		int index = position - 1;
		Message msg = new Message();
		msg.arg1 = index;
		msg.what = 1;
		handler.sendMessage(msg);
	}

	//点赞后更新Data
	public static  void updateZan(String itemsId,String itemsZan){
		// The loop does not stop at the first match, so every cached item with that ID gets the
		// new count.
		for(int i=0;i<itemList.size();i++){
			Shoppingtable_2 item = itemList.get(i);
			if(item.getItemsId().equals(itemsId)){
				item.setZan(itemsZan);

			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ib_tryOne) {
			init();
		}
	}
}
