/*
 * Shows one shopping entry passed in through the "item" extra and lets the user favourite, like
 * and share it. onCreate must read the extra first, because init, both click listeners and the
 * like check all read item. init must run before them, since it creates scl and finds the views
 * they use. Favourites go through ShouCangImpl with type "3", and notCollected tracks their state.
 * Likes are sent from a background thread that reports back through handler, so the view changes
 * run on the main thread, and notLiked blocks a second like.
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
import com.calvibex.travelstrategy.entity.Dianzan;
import com.calvibex.travelstrategy.entity.Shoppingtable_2;
import com.calvibex.travelstrategy.entity.ShouCang;
import com.calvibex.travelstrategy.fragment.GouwuFragment;
import com.calvibex.travelstrategy.util.ShouCangImpl;
import com.calvibex.travelstrategy.util.Utils;

import imageLoader.ImageLoader;

import java.util.List;

public class GouWuDianItemActivity extends Activity {
	private TextView tv_address, tv_lv, tv_price, tv_traffic,
			tv_xiangxijiaoshao, tv_pinglun;
	private ImageView favIcon, img, icon_pinglun;
	int id;
	RelativeLayout rl_traffic, rl_price, rl_lv, rl_pinglun;
	public ImageLoader imageLoader;
	ShouCang shouCang;
	/**
	 * Like count returned by the last Utils.updateZan call; handler message 0 shows it in
	 * tv_pinglun, and it is also passed to GouwuFragment.
	 */
	private String zan;
	private RelativeLayout rl_shoucang;
	private TextView textView;
	private Animation animation;
	ShouCangImpl scl;
	/**
	 * True until a stored like is found in onCreate or the user taps like. The click listener
	 * clears it on the main thread before the worker starts.
	 */
	boolean notLiked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_xiangxi);
		animation = AnimationUtils.loadAnimation(this, R.anim.nn);
		item = getBundleData("item");
		init();
		dianzanOnclick();
		setListener();
		List<Dianzan> dzlist = scl.typeAll();
		// A stored like counts only when both the id and type code "3" match, so a like on another
		// kind of entry with the same id leaves the icon unchanged.
		for (int j = 0; j < dzlist.size(); j++) {
			Dianzan dz = dzlist.get(j);
			if (item.getItemsId().equals(dz.getId())
					&& dz.getTypeid().equals("3")) {
				icon_pinglun.setImageResource(R.drawable.dianzan1);
				notLiked = false;
				break;
			}
		}
	}

	/**
	 * Created on the main thread, so messages sent by the like thread are handled there. Message 0
	 * shows the new count and shows the floating text for 1000 ms; message 1 tells the user the
	 * entry is already liked.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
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
			case 1:
				Utils.showTextToast(GouWuDianItemActivity.this, "已点赞！");
				break;
			}
		};
	};

	// 分享
	public void fenxiangClick(View view) {
		// Registers the QQ and QZone handlers with the SDK before opening the share panel, and
		// gives each of the two platforms its own content object built from the entry name and
		// image.
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		mController.setShareContent(item.getItemsName());
		mController.setShareMedia(new UMImage(this, item.getItemsImage()));
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(item.getItemsName());
		qqShareContent.setTitle("求攻略自由行————购物");
		qqShareContent.setShareImage(new UMImage(this, item.getItemsImage()));
		qqShareContent.setTargetUrl("http://www.baidu.com/img/bdlogo.png");
		mController.setShareMedia(qqShareContent);
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(item.getItemsName());
		qzone.setTargetUrl("http://www.baidu.com/img/bdlogo.png");
		qzone.setTitle("求攻略自由行");
		qzone.setShareImage(new UMImage(this, item.getItemsImage()));
		mController.setShareMedia(qzone);
		mController.openShare(this, false);
	}

	private void dianzanOnclick() {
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
						if (sendLike) {
							String zanUrl = getResources().getString(
									R.string.gouwu_zanUrl);
							// Integer.valueOf needs a numeric id and throws on the worker thread
							// otherwise. It also drops leading zeros, so id "012" gives zanUrl +
							// "12".
							String path = zanUrl + Integer.valueOf(item.getItemsId());
							zan = Utils.updateZan(path, zan,
									GouWuDianItemActivity.this, handler);
							GouwuFragment.updateZan(item.getItemsId(), zan);
							handler.sendEmptyMessage(0);
							// Recording the like under type "3" lets the check in onCreate show
							// the entry as liked the next time it opens.
							scl.dinsert(item.getItemsId(), "3");
							notLiked = false;
						} else {
							handler.sendEmptyMessage(1);
						}

					}
				}).start();

			}
		});
	}

	private Shoppingtable_2 item;

	/**
	 * Requires the starting Intent to carry a Shoppingtable_2 under key, as CollectionActivity
	 * puts under "item".
	 */
	private Shoppingtable_2 getBundleData(String key) {
		Intent mIntent = getIntent();
		Bundle mBundle = mIntent.getExtras();
		return (Shoppingtable_2) mBundle.getSerializable(key);
	}

	private void init() {
		icon_pinglun = (ImageView) findViewById(R.id.icon_pinglun);
		scl = new ShouCangImpl(this);
		favIcon = (ImageView) findViewById(R.id.icon_shoucang);
		rl_shoucang = (RelativeLayout) findViewById(R.id.rl_shoucang);
		List<ShouCang> list = scl.findAll();
		// Marks the entry as collected when a stored favourite has the same id and type "3". This
		// sets notCollected before the click handler from setListener first reads it.
		for (int i = 0; i < list.size(); i++) {
			ShouCang shoucangItem = list.get(i);
			if (item.getItemsId().equals(shoucangItem.getId())
					&& shoucangItem.getType().equals("3")) {
				favIcon.setImageResource(R.drawable.icon_shoucang1);
				notCollected = false;
			}
		}
		textView = (TextView) findViewById(R.id.tv_one);
		tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
		tv_pinglun.setText(item.getZan());
		rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_lv = (TextView) findViewById(R.id.tv_lv);
		tv_price = (TextView) findViewById(R.id.tv_price);
		rl_traffic = (RelativeLayout) findViewById(R.id.rl_traffic);
		tv_traffic = (TextView) findViewById(R.id.tv_traffic);
		tv_xiangxijiaoshao = (TextView) findViewById(R.id.tv_xiangxijiaoshao);
		img = (ImageView) findViewById(R.id.img);
		tv_address.setText(item.getItemsAddress());
		rl_lv = (RelativeLayout) findViewById(R.id.rl_lv);
		rl_price = (RelativeLayout) findViewById(R.id.rl_price);
		// Only the address, content, image, name and like count are shown for this entry; the
		// price, level and traffic rows are hidden.
		rl_price.setVisibility(View.GONE);
		rl_lv.setVisibility(View.GONE);
		rl_traffic.setVisibility(View.GONE);
		tv_xiangxijiaoshao.setText(item.getItemsContent());
		imageLoader = new ImageLoader(this);
		imageLoader.DisplayImage(item.getItemsImage(), img);
	}

	/**
	 * Like every field initialiser, this runs when the object is built, before onCreate, so init
	 * can still clear it even though it is declared later.
	 */
	boolean notCollected = true;

	public void setListener() {
		// Built once from item with type "3". Each collect inserts this same record, and uncollect
		// deletes by its id and type.
		shouCang = new ShouCang();
		shouCang.setId(item.getItemsId());
		shouCang.setAddress(item.getItemsAddress());
		shouCang.setContent(item.getItemsContent());
		shouCang.setImage(item.getItemsImage());
		shouCang.setTitle(item.getItemsName());
		shouCang.setZan(item.getZan());
		shouCang.setType("3");
		rl_shoucang.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only one branch matches the current value, because the first branch leaves
				// notCollected unchanged. The final flip then stores the new state: true becomes
				// false after an insert, and false becomes true after a delete.
				if (notCollected) {
					favIcon.setImageResource(R.drawable.icon_shoucang1);
					scl.insert(shouCang);
					Utils.showTextToast(GouWuDianItemActivity.this, "收藏成功");
				}
				if (!notCollected) {
					favIcon.setImageResource(R.drawable.icon_shoucang);
					scl.delete(item.getItemsId(), shouCang.getType());
					Utils.showTextToast(GouWuDianItemActivity.this, "取消收藏");
					notCollected = false;
				}
				notCollected = !notCollected;
			}
		});
	}

}
