/*
 * Shows the details of one food entry passed in through the Intent extra "item", and lets the user
 * like, favourite and share it. onCreate must call init before setListener and the database scans,
 * because those need the views and the ShouCangImpl store that init creates. The flags notLiked
 * and notCollected are first set from the like and favourite tables, and after that they decide
 * what each tap does. Liking runs the network update on a worker thread and reports back to the
 * main thread through handler messages 0 and 1, which update the icon and count or show a toast.
 */
package com.calvibex.travelstrategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.calvibex.travelstrategy.entity.Attractionsfoodtable;
import com.calvibex.travelstrategy.entity.Dianzan;
import com.calvibex.travelstrategy.entity.ShouCang;
import com.calvibex.travelstrategy.fragment.MeishiFragment;
import com.calvibex.travelstrategy.util.ShouCangImpl;
import com.calvibex.travelstrategy.util.Utils;

import imageLoader.ImageLoader;

import java.util.List;

/**
 * 美食详细条目
 * 
 */
public class MeiShiItemActivity extends Activity {
	/**
	 * Entry read from the Intent; every view and the favourite record are filled from it.
	 */
	private Attractionsfoodtable item;
	private TextView tv_address;
	private TextView tv_lv;
	private TextView tv_price;
	private TextView tv_traffic;
	private TextView tv_xiangxijiaoshao;
	RelativeLayout rl_lv;
	RelativeLayout rl_traffic;
	public ImageLoader imageLoader;
	private ImageView img;
	private ImageView icon_pinglun;
	private TextView tv_pinglun;
	/**
	 * Like count returned by Utils.updateZan on the worker thread; handler message 0 later reads
	 * it to refresh tv_pinglun.
	 */
	private String zan;
	int id;

	private ImageView favIcon;
	private RelativeLayout rl_shoucang;

	RelativeLayout rl_pinglun;

	// 收藏实例
	ShouCangImpl favoriteStore;
	// 收藏对象
	ShouCang shouCang;
	private TextView textView;
	// 点赞实例
	Dianzan likedRecord;

	// 点击收藏判断条目是否已经被收藏过，如果收藏过，默认为false
	boolean notCollected = true;
	// 点赞时是否有动画效果
	boolean notLiked = true;
	// 动画
	private Animation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_xiangxi);
		// 点赞动画
		animation = AnimationUtils.loadAnimation(this, R.anim.nn);
		// Must come before init, which reads item's fields to fill the views.
		item = getBundleData("item");
		// Builds favoriteStore and finds the views, so it has to run before the listeners are set
		// and the tables are queried.
		init();
		// 点赞
		dianzanOnclick();
		// 收藏和取消收藏操作
		setListener();
		// 查找点赞表数据库
		List<Dianzan> dzlist = favoriteStore.typeAll();
		// A like row with type "2" marks this food as already liked. Setting notLiked to false
		// makes later taps only show the "已点赞" toast. After the loop, likedRecord holds the last
		// row of dzlist, or stays null if the list is empty.
		for (int j = 0; j < dzlist.size(); j++) {
			likedRecord = dzlist.get(j);
			if (item.getFoodId().equals(likedRecord.getId())
					&& likedRecord.getTypeid().equals("2")) {
				icon_pinglun.setImageResource(R.drawable.dianzan1);
				notLiked = false;
			}
		}
		// 查找收藏表数据库
		List<ShouCang> list = favoriteStore.findAll();
		// Favourite rows of type "1" are food entries. A match shows the filled icon and sets
		// notCollected to false, so the first tap removes the favourite instead of inserting it.
		for (int i = 0; i < list.size(); i++) {
			ShouCang shoucangItem = list.get(i);
			if (item.getFoodId().equals(shoucangItem.getId())
					&& shoucangItem.getType().equals("1")) {
				favIcon.setImageResource(R.drawable.icon_shoucang1);
				notCollected = false;
			}
		}
	}

	// umeng一键分享
	public void fenxiangClick(View view) {
		// Sets plain content and an image for the default platforms, then separate QQ and QZone
		// content that carry the same food name and image.
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		mController.setShareContent(item.getFoodName());
		mController.setShareMedia(new UMImage(this, item.getFoodImage()));
		// 设置QQ appID和appKey
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		// 设置QQ空间appID和appKey
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(item.getFoodName());
		qqShareContent.setTitle("求攻略自由行————美食");
		qqShareContent.setShareImage(new UMImage(this, item.getFoodImage()));
		qqShareContent.setTargetUrl("http://www.baidu.com/img/bdlogo.png");
		mController.setShareMedia(qqShareContent);
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(item.getFoodName());
		qzone.setTargetUrl("http://www.baidu.com/img/bdlogo.png");
		qzone.setTitle("求攻略自由行");
		qzone.setShareImage(new UMImage(this, item.getFoodImage()));
		mController.setShareMedia(qzone);
		mController.openShare(this, false);
	}

	// 点赞
	private void dianzanOnclick() {
		// Each tap snapshots and clears notLiked on the main thread, then does the database and
		// network work on a new thread.
		rl_pinglun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read and cleared here on the main thread, so a quick second tap already finds it
				// false.
				final boolean sendLike = notLiked;
				notLiked = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						// A first like records the food ID with type "2", the same type onCreate
						// checks, so the item shows as liked on the next visit; a repeat tap only
						// posts message 1.
						if (sendLike) {
							// 尚未点赞
							favoriteStore.dinsert(item.getFoodId(), "2");
							// 点赞请求地址，带条目ID
							String path = getResources().getString(
									R.string.meishi_zanUrl)
									+ Integer.valueOf(item.getFoodId());
							zan = Utils.updateZan(path, zan,
									MeiShiItemActivity.this, handler);
							// 通知Fragment页面更改点赞数
							MeishiFragment.updateZan(item.getFoodId(), zan);
							// 显示点赞过的icon
							handler.sendEmptyMessage(0);
							notLiked = false;
						} else {
							handler.sendEmptyMessage(1);
						}
					}
				}).start();
			}
		});
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 shows the liked icon, plays the animation on tv_one and hides it again
			// after 1000 ms, then shows the updated count.
			case 0:
				icon_pinglun.setImageResource(R.drawable.dianzan1);
				textView.setVisibility(View.VISIBLE);
				textView.startAnimation(animation);
				postDelayed(new Runnable() {

					@Override
					public void run() {
						textView.setVisibility(View.GONE);
					}
				}, 1000);
				tv_pinglun.setText(zan);
				break;

			// Message 1 means the item was already liked before this tap.
			case 1:
				Utils.showTextToast(MeiShiItemActivity.this, "已点赞！");
				break;
			}
		}
	};

	// 获取Bundle里面的数据
	private Attractionsfoodtable getBundleData(String key) {
		// Expects the launching Intent to carry extras holding an Attractionsfoodtable under the
		// key; any other type fails the cast with ClassCastException.
		Intent mIntent = getIntent();
		Bundle mBundle = mIntent.getExtras();
		return (Attractionsfoodtable) mBundle.getSerializable(key);

	}

	private void init() {
		favoriteStore = new ShouCangImpl(MeiShiItemActivity.this);
		favIcon = (ImageView) findViewById(R.id.icon_shoucang);
		rl_shoucang = (RelativeLayout) findViewById(R.id.rl_shoucang);
		icon_pinglun = (ImageView) findViewById(R.id.icon_pinglun);
		textView = (TextView) findViewById(R.id.tv_one);
		tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
		// Starting like count comes from the entry; message 0 replaces it after a like.
		tv_pinglun.setText(item.getZan());
		rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_lv = (TextView) findViewById(R.id.tv_lv);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_traffic = (TextView) findViewById(R.id.tv_traffic);
		tv_xiangxijiaoshao = (TextView) findViewById(R.id.tv_xiangxijiaoshao);
		img = (ImageView) findViewById(R.id.img);
		tv_address.setText(item.getFoodAddress());
		rl_lv = (RelativeLayout) findViewById(R.id.rl_lv);
		// The level row is hidden for every food entry.
		rl_lv.setVisibility(View.GONE);
		tv_price.setText(item.getFoodprice());
		rl_traffic = (RelativeLayout) findViewById(R.id.rl_traffic);
		// The traffic row appears only when the text is neither null nor empty.
		if (item.getFoodtraffic() != null
				&& !item.getFoodtraffic().equals("")) {
			rl_traffic.setVisibility(View.VISIBLE);
			tv_traffic.setText(item.getFoodtraffic());
		} else {
			rl_traffic.setVisibility(View.GONE);
		}
		tv_xiangxijiaoshao.setText(item.getFoodContent());
		// 缓存配置
		imageLoader = new ImageLoader(MeiShiItemActivity.this);
		imageLoader.DisplayImage(item.getFoodImage(), img);
	}

	// 点击收藏按钮事件
	public void setListener() {
		// The favourite record is built once from item with type "1", the food type that onCreate
		// matches when it sets notCollected.
		shouCang = new ShouCang();
		shouCang.setId(item.getFoodId());
		shouCang.setAddress(item.getFoodAddress());
		shouCang.setContent(item.getFoodContent());
		shouCang.setImage(item.getFoodImage());
		shouCang.setPrice(item.getFoodprice());
		shouCang.setTitle(item.getFoodName());
		shouCang.setTraffic(item.getFoodtraffic());
		shouCang.setZan(item.getZan());
		shouCang.setType("1");
		rl_shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (notCollected) {
					// 改成已收藏图片
					favIcon.setImageResource(R.drawable.icon_shoucang1);

					// Insert and delete run on the main thread, unlike the like update.
					favoriteStore.insert(shouCang);

					Utils.showTextToast(MeiShiItemActivity.this, "收藏成功");
				} else {

					favIcon.setImageResource(R.drawable.icon_shoucang);

					// Removes the row by food ID together with type "1".
					favoriteStore.delete(item.getFoodId(), shouCang.getType());

					Utils.showTextToast(MeiShiItemActivity.this, "取消收藏");
					notCollected = false;
				}
				// notCollected is flipped on every tap, so the next tap does the opposite action.
				notCollected = !notCollected;
			}
		});
	}
}
