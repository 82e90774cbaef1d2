/*
 * Contract for favourites and likes storage: add, delete by id and type, list all favourites, list
 * all likes, record a like.
 */
package com.calvibex.travelstrategy.util;

import com.calvibex.travelstrategy.entity.Dianzan;
import com.calvibex.travelstrategy.entity.ShouCang;

import java.util.List;

public interface ShouCangDao {
	public void insert(ShouCang shouCang);
	public void delete(String id,String typeid);
	public List<ShouCang> findAll();
	public List<Dianzan> typeAll();
	public void dinsert(String id,String typeid);
}
