/*
 * Shows a saved favourite that arrives as a ShouCang in the Intent extra "item", using the same
 * detail layout as the food screen. onCreate reads the record before init, which fills address,
 * price, description and image from it. The level row is shown only when the level text is not
 * blank.
 */
package com.calvibex.travelstrategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvibex.travelstrategy.entity.ShouCang;

import imageLoader.ImageLoader;

/**
 * 收藏类 详细条目
 * 
 */
public class ShoucangItemActivity extends Activity {

	private ShouCang item;
	private TextView tv_address;
	private TextView tv_lv;
	private TextView tv_price;
	private TextView tv_traffic;
	private TextView tv_xiangxijiaoshao;
	RelativeLayout rl_lv;
	RelativeLayout rl_traffic;
	public ImageLoader imageLoader;
	private ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_xiangxi);
		item = getBundleData("item");
		init();
	}

	// 获取Bundle里面的数据
	private ShouCang getBundleData(String key) {
		Intent mIntent = getIntent();
		Bundle mBundle = mIntent.getExtras();
		// Expects the extra to be a ShouCang; any other type fails the cast.
		return (ShouCang) mBundle.getSerializable(key);

	}

	private void init() {
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_lv = (TextView) findViewById(R.id.tv_lv);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_traffic = (TextView) findViewById(R.id.tv_traffic);
		tv_xiangxijiaoshao = (TextView) findViewById(R.id.tv_xiangxijiaoshao);
		img = (ImageView) findViewById(R.id.img);
		tv_address.setText(item.getAddress());
		rl_lv = (RelativeLayout) findViewById(R.id.rl_lv);
		// trim makes a level made only of spaces count as blank, and getLevel must not return null
		// here.
		if (item.getLevel().trim().equals("")) {
			rl_lv.setVisibility(View.GONE);
		} else {
			rl_lv.setVisibility(View.VISIBLE);
			tv_lv.setText(item.getLevel());
		}
		tv_price.setText(item.getPrice());
		tv_xiangxijiaoshao.setText(item.getContent());
		// 缓存配置
		imageLoader = new ImageLoader(ShoucangItemActivity.this);
		// 显示图片
		imageLoader.DisplayImage(item.getImage(), img);
	}
}
