package com.calvibex.travelstrategy.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.calvibex.travelstrategy.R;

import java.util.ArrayList;

/**
 * 公交线路查询: the line is found by place search in the city, then its stations by its uid.
 */
public class BusLineSearchDemo extends Activity implements OnGetPoiSearchResultListener,
		OnGetBusLineSearchResultListener {

	private EditText et_city, et_key;
	private TextView tv_name;
	private ArrayAdapter<String> adapter;
	private PoiSearch mSearch;
	private BusLineSearch mBusLineSearch;
	// The city of the current search, used again for the bus line search.
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buslinesearch);
		et_city = (EditText) findViewById(R.id.city);
		et_key = (EditText) findViewById(R.id.searchkey);
		tv_name = (TextView) findViewById(R.id.line_name);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new ArrayList<String>());
		((ListView) findViewById(R.id.stations)).setAdapter(adapter);
		mSearch = PoiSearch.newInstance();
		mSearch.setOnGetPoiSearchResultListener(this);
		mBusLineSearch = BusLineSearch.newInstance();
		mBusLineSearch.setOnGetBusLineSearchResultListener(this);
		((Button) findViewById(R.id.search)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				city = et_city.getText().toString().trim();
				mSearch.searchInCity(new PoiCitySearchOption().city(city)
						.keyword(et_key.getText().toString().trim()));
			}
		});
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// The first bus line found gives the uid for the bus line search.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			for (PoiInfo poi : result.getAllPoi()) {
				if (poi.type == PoiInfo.POITYPE.BUS_LINE) {
					mBusLineSearch.searchBusLine(new BusLineSearchOption().city(city).uid(poi.uid));
					return;
				}
			}
		}
		notFound();
	}

	@Override
	public void onGetBusLineResult(BusLineResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			notFound();
			return;
		}
		tv_name.setText(result.getBusLineName());
		adapter.clear();
		for (BusLineResult.BusStation station : result.getStations()) {
			adapter.add(station.getTitle());
		}
	}

	private void notFound() {
		Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		tv_name.setText("");
		adapter.clear();
	}

	@Override
	protected void onDestroy() {
		mSearch.destroy();
		mBusLineSearch.destroy();
		super.onDestroy();
	}
}
