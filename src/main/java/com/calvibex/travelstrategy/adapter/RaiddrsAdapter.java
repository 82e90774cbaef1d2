package com.calvibex.travelstrategy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 攻略页面的适配器：每页是列表中同一位置的Fragment
 */
public class RaiddrsAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;

	public RaiddrsAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
