package com.calvibex.travelstrategy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.calvibex.travelstrategy.CollectionActivity;
import com.calvibex.travelstrategy.R;
import com.calvibex.travelstrategy.RaidersActivity;

/**
 * 首页：景点、购物、美食打开攻略页面，我的收藏打开收藏列表
 */
public class ShouyYeFragment extends Fragment implements OnClickListener {

	View view;

	public ShouyYeFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shouye, container, false);
		view.findViewById(R.id.sy_jingdian).setOnClickListener(this);
		view.findViewById(R.id.sy_gouwu).setOnClickListener(this);
		view.findViewById(R.id.sy_meishi).setOnClickListener(this);
		view.findViewById(R.id.sy_shoucang).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// RaidersActivity picks its page from the "id" extra: "1" 景点, "2" 购物, "3" 美食.
		String id = null;
		if (v.getId() == R.id.sy_jingdian) {
			id = "1";
		} else if (v.getId() == R.id.sy_gouwu) {
			id = "2";
		} else if (v.getId() == R.id.sy_meishi) {
			id = "3";
		}
		if (id == null) {
			startActivity(new Intent(getActivity(), CollectionActivity.class));
		} else {
			Intent intent = new Intent(getActivity(), RaidersActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
		}
	}
}
