/*
 * Hosts two tabs, home (shouye) and travel (luxian). Each tab tap swaps a freshly built
 * ShouyYeFragment or DiTuFragment into R.id.main_fragment and updates the title, tab icons and
 * label colours to show the selection. init shows the home tab first. Back must be pressed twice
 * within 2000 ms to finish: the first press sets the static isExit flag and posts a delayed
 * message whose handler clears it.
 */
package com.calvibex.travelstrategy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvibex.travelstrategy.fragment.DiTuFragment;
import com.calvibex.travelstrategy.fragment.ShouyYeFragment;

public class MainActivity extends FragmentActivity implements OnClickListener {

	private LinearLayout shouye;
	private LinearLayout luxian;
	private ShouyYeFragment sy;
	private DiTuFragment lx;
	private TextView tit;
	private ImageView syimg, lximg;
	private TextView tv_chuxing;
	private TextView tv_shouye;

	FragmentManager fm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static, so it is shared by every instance. It is true only in the 2000 ms after a first back
	 * press.
	 */
	static boolean isExit = false;

	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出",
					Toast.LENGTH_SHORT).show();
			// If the second press comes later than 2000 ms, this message has already cleared
			// isExit, so that press shows the toast again instead of finishing.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
		}

	}

	/**
	 * Ignores msg.what, so any message it receives clears isExit.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;

		}
	};

	@SuppressLint("ResourceAsColor")
	public void init() {
		tv_chuxing = (TextView) findViewById(R.id.tv_chuxing);
		tv_shouye = (TextView) findViewById(R.id.tv_shouye);
		tit = (TextView) findViewById(R.id.tits);
		shouye = (LinearLayout) findViewById(R.id.shouye);
		luxian = (LinearLayout) findViewById(R.id.luxian);
		syimg = (ImageView) findViewById(R.id.sy_img);
		lximg = (ImageView) findViewById(R.id.lx_img);
		shouye.setOnClickListener(this);
		luxian.setOnClickListener(this);
		// 默认首页被选中
		fm = getSupportFragmentManager();

		sy = new ShouyYeFragment();
		// Shows the home tab before any click, matching the selected-state icons and colours set
		// below.
		fm.beginTransaction().replace(R.id.main_fragment, sy).commit();
		syimg.setImageResource(R.drawable.cmcc_indoormap_p);
		lximg.setImageResource(R.drawable.cmcc_satellite_layer);
		tv_shouye.setTextColor(getResources().getColor(R.color.lan));
		tv_chuxing.setTextColor(getResources().getColor(R.color.lightgrey));

	}

	public void switchFragment(Fragment fragment) {

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, fragment).commit();

	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		// Only shouye and luxian register this listener in init, so one of the two branches sets
		// frag. Each tap builds a new fragment, so a tab's fragment is replaced rather than
		// reused.
		Fragment frag = null;

		if (v.getId() == R.id.shouye) {
			tit.setText("想去哪 就去哪");
			syimg.setImageResource(R.drawable.cmcc_indoormap_p);
			lximg.setImageResource(R.drawable.cmcc_satellite_layer);
			sy = new ShouyYeFragment();
			tv_chuxing.setTextColor(getResources().getColor(R.color.lightgrey));
			tv_shouye.setTextColor(getResources().getColor(R.color.lan));
			frag = sy;
		}
		if (v.getId() == R.id.luxian) {
			tit.setText("出行");
			tv_chuxing.setTextColor(getResources().getColor(R.color.lan));
			tv_shouye.setTextColor(getResources().getColor(R.color.lightgrey));
			syimg.setImageResource(R.drawable.cmcc_indoormap);
			lximg.setImageResource(R.drawable.cmcc_satellite_layer_p);
			lx = new DiTuFragment();
			frag = lx;
		}
		fm.beginTransaction().replace(R.id.main_fragment, frag).commit();

	}

}
