/*
 * Hosts three fragments in a ViewPager, with sights, shopping and food on pages 0 to 2, and a
 * sliding underline image under the tab buttons. initImageView must run before initView, because
 * the page listener created in initView reads offset and bmpW when it is constructed to work out
 * its step width. The Intent extra "id" picks the starting page. Tab taps and swipes both end in
 * onPageSelected, which slides the underline from the old page's position to the new one.
 */
package com.calvibex.travelstrategy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.calvibex.travelstrategy.adapter.RaiddrsAdapter;
import com.calvibex.travelstrategy.fragment.GouwuFragment;
import com.calvibex.travelstrategy.fragment.JingdianFragment;
import com.calvibex.travelstrategy.fragment.MeishiFragment;

import java.util.ArrayList;
import java.util.List;

public class RaidersActivity extends FragmentActivity {

	private ViewPager mainVp;
	private PagerAdapter myadapter;
	private List<Fragment> listf = new ArrayList<Fragment>();
	private ImageView img;
	private double offset = 0;
	private int currIndex = 0;
	public int bmpW;
	private JingdianFragment jingdian;
	private MeishiFragment meishi;
	private GouwuFragment gouwu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_raiders);
		initImageView();
		initView();
		// Values "1", "2" and "3" map to pages 0, 1 and 2; any other value leaves the pager on
		// page 0.
		String id=getIntent().getExtras().getString("id");
		System.out.println(id);
		if(id.equals("1")){
			mainVp.setCurrentItem(0);
		}else if(id.equals("2")){
			mainVp.setCurrentItem(1);
		}else if(id.equals("3")){
			mainVp.setCurrentItem(2);
		}
		
	}

	// 加载页面
	public void initView() {
		mainVp = (ViewPager) findViewById(R.id.mainVp);
		// A limit of 3 covers every other page, so swiping never destroys a fragment.
		mainVp.setOffscreenPageLimit(3);
		jingdian = new JingdianFragment();
		gouwu = new GouwuFragment();
		meishi = new MeishiFragment();
		// The order of these adds fixes the page indices that clickTop and the "id" extra use.
		listf.add(jingdian);
		listf.add(gouwu);
		listf.add(meishi);
		myadapter = new RaiddrsAdapter(getSupportFragmentManager(), listf);
		mainVp.setAdapter(myadapter);
		mainVp.setOnPageChangeListener(new MyPageChangeListener());
	}

	// 获取屏幕宽度,初始化下划线图片
	private void initImageView() {
		img = (ImageView) findViewById(R.id.img);
		double bili = 1.6;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		Bitmap bitMap = BitmapFactory.decodeResource(getResources(),
				R.drawable.img);
		bmpW = bitMap.getWidth();
		// 计算偏移量
		offset = (screenW / 3 - bmpW) / bili;
		Matrix matrix = new Matrix();
		matrix.postTranslate((float) offset, 0);
		img.setImageMatrix(matrix);

	}

	// 点击顶部Tab切换页面
	public void clickTop(View view) {
		if (view.getId() == R.id.btn_jingdian) {
			mainVp.setCurrentItem(0);
		} else if (view.getId() == R.id.btn_gouwu) {
			mainVp.setCurrentItem(1);
		} else if (view.getId() == R.id.btn_meishi) {
			mainVp.setCurrentItem(2);
		}
	}

	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Step between tab positions is offset * 2 + bmpW, for example 150 * 2 + 120 = 420 px.
		 */
		int one = (int) (offset * 2 + bmpW);
		int two = one * 2;

		@Override
		public void onPageSelected(int position) {
			// Slides from the old tab's x (one * currIndex) to the new one, so going from page 0
			// to page 2 in the example moves from 0 to 840 px; setFillAfter keeps the image at the
			// end position.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);// 平移动画
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			img.startAnimation(animation);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

	}
}
