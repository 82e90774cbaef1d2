// Stand-in for the map SDK: one place found by a place search (here always a bus line).
package com.baidu.mapapi.search.core;

public class PoiInfo {

	public String uid;
	public String name;
	public POITYPE type;

	public enum POITYPE {
		POINT, BUS_LINE
	}
}
