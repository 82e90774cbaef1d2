/*
 * Shows a layout of three buttons, each of which opens a separate activity: the map, the bus line
 * search and the weather screen. No data is loaded here. The fragment only wires click listeners
 * that build an explicit Intent from the host activity.
 */
package com.calvibex.travelstrategy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvibex.travelstrategy.R;
import com.calvibex.travelstrategy.baidumap.BusLineSearchDemo;
import com.calvibex.travelstrategy.baidumap.DituActivity;
import com.calvibex.travelstrategy.weather.WeatherActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class DiTuFragment extends Fragment {

	View view;
	
	private Button btn_gj,btn_zj,btn_tq;
	public DiTuFragment() {
		// Required empty public constructor
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		
		view = inflater.inflate(R.layout.fragment_ditu, container, false);
		
		// The field names do not follow the view IDs in order: button1 opens the bus line search,
		// button2 the map and button3 the weather screen.
		btn_gj = (Button) view.findViewById(R.id.button1);
		btn_zj = (Button) view.findViewById(R.id.button2);
		btn_tq = (Button) view.findViewById(R.id.button3);
		// Each listener builds its Intent from getActivity(), so the host activity is the context
		// that starts the new screen.
		btn_zj.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(getActivity(),DituActivity.class);
				startActivity(intent);
			}
		});
		btn_gj.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),BusLineSearchDemo.class);
				startActivity(intent);
			}
		});
		btn_tq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),WeatherActivity.class);
				startActivity(intent);
			}
		});
		
		return view;
	}
}
