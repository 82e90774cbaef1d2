/*
 * Lists scenic spots and food entries page by page in a pull-to-refresh list. A worker thread in
 * geneItems downloads page pageIndex and reports through handler: message 0 carries the parsed
 * page and message 2 a failure. On the main thread the page is appended to the static itemList,
 * and the adapter is refreshed or rebuilt according to init. Refresh restarts at page 1, load more
 * advances while pageIndex is below totalPage, and a tapped row opens the detail activity via
 * message 1.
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

import com.calvibex.travelstrategy.JingDianItemActivity;
import com.calvibex.travelstrategy.R;
import com.calvibex.travelstrategy.adapter.XListViewAdapter;
import com.calvibex.travelstrategy.entity.Scenicsporttable;
import com.calvibex.travelstrategy.util.Utils;
import com.calvibex.travelstrategy.view.XListView;
import com.calvibex.travelstrategy.view.XListView.IXListViewListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 展示旅游景点、美食等信息的Fragment
 */

public class JingdianFragment extends Fragment implements IXListViewListener,
		OnItemClickListener,OnClickListener {

	private RelativeLayout rl_noNet;
	private ImageView ib_tryOne;
	private XListViewAdapter mAdapter;
	private XListView mListView;
	// Made with the fragment, so a refresh before the first load has one to post to.
	private Handler mHandler = new Handler();
	// load more 与 refresh 判断
	private boolean init = false;

	/**
	 * Page number appended to jingdianUrl, starting at 1.
	 */
	private int pageIndex = 1;
	/**
	 * Static and overwritten from pageNumList.totalPage in every successful response; 2 holds
	 * until the first response arrives.
	 */
	public static int totalPage = 2;

	private View view;

	private ProgressBar mProgressBar;
	private FrameLayout rootFrameLayout;

	/**
	 * Static so that updateZan, also static, can reach it; it is cleared in onDestroy and at the
	 * start of each delayed refresh.
	 */
	private static List<Scenicsporttable> itemList = new ArrayList<Scenicsporttable>();


	@Override
	public void onDestroy() {
		itemList.clear();

		super.onDestroy();
	}

	/**
	 * Created with the fragment, so its messages run on that thread; worker threads only post to
	 * it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// The page's items join the list the adapter shows here, on the main thread.
					itemList.addAll((List<Scenicsporttable>) msg.obj);
					if (mListView.getVisibility() == View.GONE) {
						mListView.setVisibility(View.VISIBLE);
					}
					if (mProgressBar.getVisibility() == View.VISIBLE) {
						mProgressBar.setVisibility(View.GONE);
					}

					// Load more keeps the adapter. Otherwise a new adapter is built.
					if (init) {
						mAdapter.notifyDataSetChanged();
						onLoad();
					} else {
						mAdapter = new XListViewAdapter(getActivity());
						mAdapter.setItemList(itemList);
						mListView.setAdapter(mAdapter);
						mHandler = new Handler();
						onLoad();
					}
					break;

				// arg1 is already a list index; the item goes to JingDianItemActivity as a
				// Serializable extra named item.
				case 1:
					int index = msg.arg1;
					Scenicsporttable item = itemList.get(index);

					Bundle mBundle = new Bundle();
					mBundle.putSerializable("item", item);

					Intent mIntent = new Intent(getActivity(),
							JingDianItemActivity.class);
					mIntent.putExtras(mBundle);
					getActivity().startActivity(mIntent);
					break;

				case 2:
					// 加载失败处理
					mListView.setVisibility(View.GONE);
					// Shows the no-network panel, whose retry image calls init.
					mProgressBar.setVisibility(View.GONE);
					rl_noNet.setVisibility(View.VISIBLE);
					break;
			}

		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_jingdian, container, false);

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
	 * First load and retry both come here; each call adds a progress bar to the frame and fetches
	 * the current pageIndex.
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
	 * Android does not allow network access on the main thread, so each call starts a new thread,
	 * which reads pageIndex when it runs.
	 */
	private void geneItems() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String path = getResources().getString(R.string.jingdianUrl)
							+ pageIndex;
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					conn.connect();
					int code = conn.getResponseCode();
					// Only 200 sends message 0. Other codes and exceptions send 2.
					if (code == HttpURLConnection.HTTP_OK) {

						String json = Utils.inputStreamToString(conn.getInputStream());
						// The first object of the response array must hold pageDataList and
						// pageNumList.totalPage. Otherwise a JSON or number error reaches the
						// catch and nothing is added.
						JSONArray array = new JSONArray(json).getJSONObject(0)
								.getJSONArray("pageDataList");
						List<Scenicsporttable> page = Utils.getDataList(array, new ArrayList<Scenicsporttable>());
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
	 * Closes the refresh header and the load-more footer and shows the current time as the last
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
		// The page and mode reset immediately; the list is cleared only when the Runnable runs 2
		// seconds later, just before page 1 is fetched.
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

		// Example: after page 1 with totalPage 3, two pulls fetch pages 2 and 3. A third pull
		// finds 3 not below 3 and only shows the last-page toast.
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
		// Shifts the list position down by one, so position 3 opens itemList index 2.
		int index = position - 1;
		Message msg = new Message();
		msg.arg1 = index;
		msg.what = 1;
		handler.sendMessage(msg);
	}


	//点赞后更新Data
	public static void updateZan(String scenicId,String zan){
		// Every item whose ID equals scenicId gets the new count; the loop does not stop at the
		// first match.
		for(int i=0;i<itemList.size();i++){
			Scenicsporttable item = itemList.get(i);
			if(item.getScenicId().equals(scenicId)){
				item.setZan(zan);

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
