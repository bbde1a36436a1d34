/*
 * Defines what a wheel picker asks of its data source: how many items there are, the view for an
 * index, a filler view for empty slots, and observer registration so the wheel can be told when
 * the data changes. Both view methods take a convertView that an implementation may reuse instead
 * of inflating a new one.
 */
package com.belrotec.datepicker.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 *
	 * @param index the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item view
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Gets a empty item view
	 *
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item view
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 *
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 *
	 * @param observer
	 *            the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
