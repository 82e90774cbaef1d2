/*
 * Shows one scenic spot, read from the launching Intent's extras under "item", and lets the user
 * favourite, like and share it. onCreate loads the item, then init binds and fills the views and
 * restores the favourite state from scl. dianzanOnclick and setListener then attach the click
 * handlers, and a last loop restores the like state. A like is sent on a worker thread that
 * reports back through handler messages 0 or 1, and handler updates the views on the main thread.
 * Favourites are toggled at once on the main thread by inserting into or deleting from scl.
 */
package com.calvibex.travelstrategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.calvibex.travelstrategy.entity.Scenicsporttable;
import com.calvibex.travelstrategy.entity.ShouCang;
import com.calvibex.travelstrategy.fragment.JingdianFragment;
import com.calvibex.travelstrategy.util.ShouCangImpl;
import com.calvibex.travelstrategy.util.Utils;

import imageLoader.ImageLoader;

import java.util.List;

public class JingDianItemActivity extends Activity {
	private TextView tv_address, tv_lv, tv_price, tv_traffic,
			tv_xiangxijiaoshao, tv_pinglun;
	RelativeLayout rl_lv, rl_traffic, rl_fenxiang, rl_pinglun;
	private ImageView img, icon_pinglun;
	private TextView textView; 
	private Animation animation;
	private Scenicsporttable item;
	/**
	 * Starts true. init sets it false when a stored favourite with type "2" matches this spot, and
	 * each favourite tap flips it.
	 */
	boolean notCollected = true;
	/**
	 * Starts true. It is set false by a stored type "1" like for this spot or by the first tap on
	 * rl_pinglun.
	 */
	boolean notLiked = true;
	ShouCang shouCang;
	public ImageLoader imageLoader;
	private RelativeLayout rl_shoucang;
	private ImageView favIcon;
	int id;
	/**
	 * Holds no value until the first like. After that it holds what Utils.updateZan returned,
	 * which handler case 0 shows in tv_pinglun.
	 */
	private String zan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_xiangxi);
		animation = AnimationUtils.loadAnimation(this, R.anim.nn);
		item = getBundleData("item");
		// init() must run first: it creates scl and binds rl_pinglun, rl_shoucang and favIcon, which
		// the next calls and the loop below use.
		init();
		dianzanOnclick();
		setListener();
		List<Dianzan> dzlist = scl.typeAll();
		for (int j = 0; j < dzlist.size(); j++) {
			Dianzan dz = dzlist.get(j);

			// Likes are stored with type "1". A match here shows the liked icon and sets
			// notLiked to false, so a later tap only shows the "已点赞！" toast.
			if (item.getScenicId().equals(dz.getId())
					&& dz.getTypeid().equals("1")) {
				icon_pinglun.setImageResource(R.drawable.dianzan1);
				notLiked = false;
				break;

			}
		}

	}

	/**
	 * 分享出去
	 *
	 * @param view
	 */
	public void fenxiangClick(View view) {
		// Sets the generic text and image, then adds QQ and QZone content that each carry the spot
		// name and image, and finally opens the share panel.
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.setShareContent(item.getScenicChinese());
		mController.setShareMedia(new UMImage(this, item.getScenicImage()));
		String appID = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appID, appKey);
		qqSsoHandler.addToSocialSDK();
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appID,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(item.getScenicChinese());
		qqShareContent.setTitle("求攻略自由行————景点");
		qqShareContent.setShareImage(new UMImage(this, item.getScenicImage()));
		qqShareContent.setTargetUrl("http://www.baidu.com/img/bdlogo.png");
		mController.setShareMedia(qqShareContent);
		// qzone分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(item.getScenicChinese());
		qzone.setTargetUrl("http://www.baidu.com/img/bdlogo.png");
		qzone.setTitle("求攻略自由行");
		qzone.setShareImage(new UMImage(this, item.getScenicImage()));
		mController.setShareMedia(qzone);

		mController.openShare(this, false);
	}

	/**
	 * Binds the like button. Views may only be changed on the main thread, so the worker thread
	 * below reports through handler instead of touching them.
	 */
	private void dianzanOnclick() {

		rl_pinglun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read and cleared here on the main thread, so a quick second tap already finds it
				// false.
				final boolean sendLike = notLiked;
				notLiked = false;

				new Thread(new Runnable() {

					@Override
					public void run() {
						// Only the first tap sends a like. After it, notLiked is false and every
						// tap only shows the toast.
						if (sendLike) {
							// Appends the scenic id, passed through Integer.valueOf, to the
							// jingdian_zanUrl string resource to build this spot's like request.
							String path = getResources().getString(
									R.string.jingdian_zanUrl)
									+ Integer.valueOf(item.getScenicId());// 得到jingdian_zan景点的url

							zan = Utils.updateZan(path, zan,
									JingDianItemActivity.this, handler);

							// Passes the spot id and the new count to JingdianFragment's static
							// updateZan.
							JingdianFragment.updateZan(item.getScenicId(), zan);
							handler.sendEmptyMessage(0);
							// Stores the like with type "1", the type onCreate's loop looks for,
							// so reopening this spot shows it as liked.
							scl.dinsert(item.getScenicId(), "1");
							notLiked = false;
						} else

						{
							handler.sendEmptyMessage(1);

						}

					}

				}).start();

			}
		});

	}

	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there.
	 * Message 0 shows the new like state and count, and message 1 only shows a toast.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				icon_pinglun.setImageResource(R.drawable.dianzan1);
				tv_pinglun.setText(zan);

				// Shows tv_one with the nn animation and posts a task that hides it again 1000 ms
				// later.
				textView.setVisibility(View.VISIBLE);
				textView.startAnimation(animation);
				handler.postDelayed(new Runnable() {
					public void run() {
						textView.setVisibility(View.GONE);
					}
				}, 1000);
				break;
			case 1:

				Utils.showTextToast(JingDianItemActivity.this, "已点赞！");

				break;

			}
		};
	};

	/**
	 * Local store shared by favourites (type "2", read with findAll) and likes (type "1", read
	 * with typeAll). It is created in init.
	 */
	ShouCangImpl scl;

	/**
	 * Needs the Intent to carry extras holding a Scenicsporttable under key. If there are no
	 * extras, getExtras returns null and the lookup throws.
	 */
	private Scenicsporttable getBundleData(String key) {
		Intent mIntent = getIntent();
		Bundle mBundle = mIntent.getExtras();
		return (Scenicsporttable) mBundle.getSerializable(key);
	}

	private void init() {
		icon_pinglun = (ImageView) findViewById(R.id.icon_pinglun);
		scl = new ShouCangImpl(this);
		favIcon = (ImageView) findViewById(R.id.icon_shoucang);
		rl_shoucang = (RelativeLayout) findViewById(R.id.rl_shoucang);
		List<ShouCang> list = scl.findAll();
		for (int i = 0; i < list.size(); i++) {
			ShouCang shoucangItem = list.get(i);
			// Favourites use type "2". A match starts the screen in the favourited state, with
			// notCollected false.
			if (item.getScenicId().equals(shoucangItem.getId())
					&& shoucangItem.getType().equals("2")) {
				favIcon.setImageResource(R.drawable.icon_shoucang1);

				notCollected = false;
				break;

			}
		}

		textView = (TextView) findViewById(R.id.tv_one);

		/****************************** 点赞数 *****************************/
		tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
		// Shows the count carried by the passed item. After a like, handler case 0 replaces it
		// with zan.
		tv_pinglun.setText(item.getZan());
		rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);

		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_lv = (TextView) findViewById(R.id.tv_lv);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_traffic = (TextView) findViewById(R.id.tv_traffic);
		tv_xiangxijiaoshao = (TextView) findViewById(R.id.tv_xiangxijiaoshao);
		img = (ImageView) findViewById(R.id.img);
		tv_address.setText(item.getScenicAddress());

		// 当描述为空时不显示
		rl_lv = (RelativeLayout) findViewById(R.id.rl_lv);
		// Hides the level row when the level is null or empty.
		if (item.getLevel() == null || item.getLevel().equals("")) {
			rl_lv.setVisibility(View.GONE);
		} else {
			rl_lv.setVisibility(View.VISIBLE);
			tv_lv.setText(item.getLevel());
		}

		tv_price.setText(item.getScenicPrice());
		// 当描述为空时不显示
		rl_traffic = (RelativeLayout) findViewById(R.id.rl_traffic);
		// Hides the traffic row when the traffic text is null or empty.
		if (item.getTraffic() == null || item.getTraffic().equals("")) {
			rl_traffic.setVisibility(View.GONE);
		} else {
			rl_traffic.setVisibility(View.VISIBLE);
			tv_traffic.setText(item.getTraffic());
		}
		tv_traffic.setText(item.getTraffic());
		tv_xiangxijiaoshao.setText(item.getScenicContent());
		imageLoader = new ImageLoader(this);
		imageLoader.DisplayImage(item.getScenicImage(), img);
	}

	public void setListener() {
		// The favourite record is copied from the item once here. insert stores this object, and
		// delete removes the entry by scenic id and type "2".
		shouCang = new ShouCang();
		shouCang.setId(item.getScenicId());
		shouCang.setAddress(item.getScenicAddress());
		shouCang.setContent(item.getScenicContent());
		shouCang.setImage(item.getScenicImage());
		shouCang.setPrice(item.getScenicPrice());
		shouCang.setTitle(item.getScenicChinese());
		shouCang.setTraffic(item.getTraffic());
		shouCang.setLevel(item.getLevel());
		shouCang.setZan(item.getZan());
		shouCang.setType("2");

		rl_shoucang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (notCollected) {
					favIcon.setImageResource(R.drawable.icon_shoucang1);
					scl.insert(shouCang);
					Utils.showTextToast(JingDianItemActivity.this, "收藏成功");
				} else {
					favIcon.setImageResource(R.drawable.icon_shoucang);
					scl.delete(item.getScenicId(), shouCang.getType());
					Utils.showTextToast(JingDianItemActivity.this, "取消收藏");

				}
				// Flips after either branch, so taps alternate between insert and delete. For
				// example, a spot that opens already favourited is deleted on the first tap, and
				// notCollected becomes true.
				notCollected = !notCollected;
			}
		});
	}
}
