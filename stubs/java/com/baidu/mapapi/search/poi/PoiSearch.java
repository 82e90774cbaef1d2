// Stand-in for the map SDK: place search; finds the bus lines of a city whose name is the keyword.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.BusLineData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult();
		for (String[] line : BusLineData.lines()) {
			if (line[0].equals(option.mCity) && line[2].equals(option.mKeyword)) {
				PoiInfo info = new PoiInfo();
				info.uid = line[1];
				info.name = line[2];
				info.type = PoiInfo.POITYPE.BUS_LINE;
				result.pois.add(info);
			}
		}
		result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
				: SearchResult.ERRORNO.NO_ERROR;
		BusLineData.post(new Runnable() {
			@Override
			public void run() {
				// Nothing is delivered after destroy().
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
