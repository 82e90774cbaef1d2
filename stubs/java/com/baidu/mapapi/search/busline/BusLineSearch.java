// Stand-in for the map SDK: bus line search; finds a line of buslines.txt by its uid.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.BusLineData;
import com.baidu.mapapi.search.core.SearchResult;

public class BusLineSearch {

	private OnGetBusLineSearchResultListener listener;

	public static BusLineSearch newInstance() {
		return new BusLineSearch();
	}

	public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchBusLine(BusLineSearchOption option) {
		final BusLineResult result = new BusLineResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (String[] line : BusLineData.lines()) {
			if (line[1].equals(option.mUid)) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
				result.name = line[2];
				for (String s : line[3].split(",")) {
					BusLineResult.BusStation station = new BusLineResult.BusStation();
					station.title = s;
					result.stations.add(station);
				}
				break;
			}
		}
		BusLineData.post(new Runnable() {
			@Override
			public void run() {
				// Nothing is delivered after destroy().
				if (listener != null) {
					listener.onGetBusLineResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
