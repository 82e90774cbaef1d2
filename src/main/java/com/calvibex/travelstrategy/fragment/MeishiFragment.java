/*
 * Shows a paged list of food items loaded over HTTP, with pull-to-refresh, load-more, a retry view
 * for failed loads, and a tap that starts MeiShiItemActivity with the chosen item. geneItems
 * fetches one page on a worker thread and only posts the result to handler. The list, adapter and
 * views change only in handleMessage. The item list is static, so it outlives any one fragment and
 * updateZan can edit it from elsewhere; onDestroy empties it. The init flag tells message 0
 * whether to build a fresh adapter or just notify the existing one.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calvibex.travelstrategy.MeiShiItemActivity;
import com.calvibex.travelstrategy.R;
import com.calvibex.travelstrategy.adapter.AListViewAdapter;
import com.calvibex.travelstrategy.entity.Attractionsfoodtable;
import com.calvibex.travelstrategy.util.Utils;
import com.calvibex.travelstrategy.view.XListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MeishiFragment extends Fragment implements
XListView.IXListViewListener, AdapterView.OnItemClickListener,
View.OnClickListener{
		/**
		 * Static, so a new fragment instance would see items left by an earlier one unless
		 * onDestroy cleared them; message 0 is what adds to it.
		 */
		private static List<Attractionsfoodtable> itemList = new ArrayList<Attractionsfoodtable>(); // 保存结点项的集合
	    private XListView mListView; // XListView控件
	    private ProgressBar mProgressBar; // ProgressBar控件
	    private AListViewAdapter mAdapter; // 列表适配器
	    // Made with the fragment, so a refresh before the first load has one to post to.
	    private Handler mHandler = new Handler(); // Handler对象
	    private FrameLayout rootFrameLayout;
	    private RelativeLayout rl_noNet;
	    /**
	     * False means the next loaded page is shown through a newly built adapter; true means the
	     * existing adapter is only notified.
	     */
	    private boolean init = false;
	    private ImageView ib_tryOne;
	    /**
	     * Page number appended to the request URL; starts at 1 and goes back to 1 on refresh.
	     */
	    private int pageIndex = 1;
	    /**
	     * Upper bound for load-more, overwritten from every successful response; until the first
	     * response sets it, page 2 counts as the last page.
	     */
	    public static int totalPage = 2;
	    View view;
	    @Override
		public void onDestroy() {
			// The list is static, so without this the next fragment would start with this one's
			// items plus its own first page.
			itemList.clear();
			super.onDestroy();
		}
	    
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    		Bundle savedInstanceState) {
	    	view = inflater.inflate(R.layout.fragment_meishi,container,false);
	    	ib_tryOne = (ImageView) view.findViewById(R.id.ib_tryOne);
			ib_tryOne.setOnClickListener(this);
	    	rl_noNet = (RelativeLayout) view.findViewById(R.id.rl_noNet);
	    	mListView = (XListView) view.findViewById(R.id.xListView); // 获取XListView控件
	    	mListView.setPullLoadEnable(true); // 设置允许加载更多
	 		mListView.setXListViewListener(this); // 设置Xlistview的刷新时间等监听器
	 		mListView.setOnItemClickListener(this); // 设置项点击事件
			return view;
	    }
	    
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	    	super.onActivityCreated(savedInstanceState);
	    	init();
	    }
	    /**
	     * Also run by the retry image: it hides the no-network view, puts up a spinner and fetches
	     * the current pageIndex again.
	     */
	    public void init(){
	    	rl_noNet.setVisibility(View.GONE);
	    	createProgressBar();
	    	geneItems();
	    }
	    /**
	     * 创建圆形进度条
	     */
	    private void createProgressBar() {
	    	rootFrameLayout = (FrameLayout) view.findViewById(R.id.fl);
	    	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
	    			FrameLayout.LayoutParams.WRAP_CONTENT,
	    			FrameLayout.LayoutParams.WRAP_CONTENT);
	    	layoutParams.gravity = Gravity.CENTER;
	    	mProgressBar = new ProgressBar(getActivity());
	    	mProgressBar.setLayoutParams(layoutParams);
	    	mProgressBar.setVisibility(View.VISIBLE);
	    	rootFrameLayout.addView(mProgressBar);
	    }

	    /**
	     * 加载当前页各项的内容
	     */
	    private void geneItems() {
	    	new Thread(new Runnable() {
	    		@Override
	    		public void run() {
	    			try {
	    				// The page number is appended straight to the meishiUrl string, so page 3
	    				// requests that base followed by "3".
	    				String path = getResources().getString(R.string.meishiUrl)+pageIndex;
	    				URL url = new URL(path);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				        conn.setConnectTimeout(5 * 1000);
				        conn.setRequestMethod("GET");
				        conn.connect();
				        // Any other status sends message 2, as a failure does.
				        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
				            InputStream is = conn.getInputStream();
				            String json = Utils.inputStreamToString(is);
					        // The response is an array whose first object holds pageDataList with
					        // the items and pageNumList with the paging data.
					        JSONArray array = new JSONArray(json)
								.getJSONObject(0)
								.getJSONArray("pageDataList");
					        // This page's items are appended to the shared list by message 0, on the
					        // main thread.
					        List<Attractionsfoodtable> page = Utils.getMeishiDataList(array, new ArrayList<Attractionsfoodtable>());
	    	    			// A non-numeric totalPage throws here and ends in message 2, so the
	    	    			// page parsed just above is then not shown.
	    	    			totalPage = Integer.valueOf(new JSONArray(json).getJSONObject(0).getJSONObject("pageNumList").getString("totalPage"));
					        handler.obtainMessage(0, page).sendToTarget();
					        System.out.println(itemList.size());
				        } else {
				        	handler.sendEmptyMessage(2);
				        }
				        conn.disconnect();
					} catch (Exception e) {
						// Any failure, including unreadable JSON or a missing key, shows the
						// no-network view.
						handler.sendEmptyMessage(2);
						e.printStackTrace();
					}
	    		}
	    	}).start();
	    }
	    
	    /**
	     * 停止刷新、加载更多、时间更新
	     */
	    private void onLoad() {
	    	// Both indicators are stopped whichever gesture started the load, so this one call
	    	// ends either spinner.
	    	mListView.stopRefresh();
	    	mListView.stopLoadMore();
	    	mListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
	    			.format(System.currentTimeMillis()));
	    }
	    @Override
	    public void onRefresh() { // 刷新调用的方法
	    	pageIndex = 1;//下拉刷新就让第一页从1开始
	    	// A refresh rebuilds the adapter in message 0 instead of notifying the old one.
	    	init=false;
	    	mHandler.postDelayed(new Runnable() {
	    		@Override
	    		public void run() {
	    			// Cleared inside the delayed task, so the old items stay visible during the
	    			// 2-second wait.
	    			itemList.clear();
	    			geneItems();
	    		}
	    	}, 2000); // 刷新过程停留2秒的时间
	    }
	    @Override
	    public void onLoadMore() { // 加载更多调用的方法
	    	// With totalPage 3, pageIndex goes from 1 to 2 to 3, and the next pull then shows the
	    	// last-page toast.
	    	if(pageIndex < totalPage){
	    		pageIndex++;
	    		init = true;
	    		mHandler.postDelayed(new Runnable() {
	    			@Override
	    			public void run() {
	    				geneItems();
	    			}
	    		}, 2000); // 刷新过程停留2秒的时间
	    	}else{
	    		Utils.showTextToast(getActivity(), "已到达最后一页");
	    		// Ends the load-more indicator even though nothing was fetched.
	    		onLoad();
	    	}
	    }
	    
	    
	    /**
	     * Message 0 carries a parsed page in obj, 1 carries a tapped row index in arg1, and 2
	     * signals a failed load.
	     */
	    Handler handler = new Handler(){
	    	public void handleMessage(android.os.Message msg) {
	    		switch (msg.what) {
	    		case 0:
	    			// The page's items join the list the adapter shows here, on the main thread.
	    			itemList.addAll((List<Attractionsfoodtable>) msg.obj);
	    			// An earlier failure may have hidden the list, so a successful load shows it
	    			// again.
	    			if(mListView.getVisibility() == View.GONE){
	    				mListView.setVisibility(View.VISIBLE);
	    			}
	    			if(mProgressBar.getVisibility() == View.VISIBLE){
	    				mProgressBar.setVisibility(View.GONE);
	    			}
	    			// Only load-more leaves init true; the initial false value and onRefresh take
	    			// the else branch.
	    			if(init){
	    				mAdapter.notifyDataSetChanged(); // 刷新列表项的内容
	    				onLoad(); // 停止刷新，加载更多和更新时间
	    			}else{
	    				mAdapter = new AListViewAdapter(getActivity()); // 创建列表适配器对象
	    				mAdapter.setItemList(itemList); // 为列表适配器设置数据
	    				mListView.setAdapter(mAdapter); // 为ListView视图设置适配器内容
		    			mHandler = new Handler(); // 创建Handler对象
		    			onLoad(); // 停止刷新，加载更多和更新时间
	    			}
	    			break;
	    		case 1:
					// arg1 has already been shifted by onItemClick to an itemList index; the item
					// goes into the Bundle as a Serializable under the key "item".
					Attractionsfoodtable entity = itemList.get(msg.arg1);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("item", entity);
					Intent mIntent = new Intent(getActivity(),MeiShiItemActivity.class);
					mIntent.putExtras(mBundle);
					getActivity().startActivity(mIntent);
					break;
	    		case 2:
	    			// The retry image inside rl_noNet calls init again through onClick.
	    			mListView.setVisibility(View.GONE);
			    	mProgressBar.setVisibility(View.GONE);
			    	rl_noNet.setVisibility(View.VISIBLE);
			    	break;
	    		}
	    	}
	    };


	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position,
	    		long id) {
	    	// Positions run one ahead of itemList indices, so position 1 maps to item 0.
	    	int index = position - 1;
	    	Message msg = new Message();
			msg.arg1 = index;
			msg.what = 1;
			handler.sendMessage(msg);
	    }
		/**
		 * Sets zan on every loaded item whose foodId equals id; only the in-memory list changes,
		 * not the server or the database.
		 */
		public static void updateZan(String id,String zan){
			for (int i = 0; i < itemList.size(); i++) {
				Attractionsfoodtable obj = itemList.get(i);
				if(obj.getFoodId().equals(id)){
					obj.setZan(zan);
				}
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_tryOne:
				init();
				break;
			default:
				break;
			}
		}
}
