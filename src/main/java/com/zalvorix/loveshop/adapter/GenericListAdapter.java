/*
 * Base for the list adapters here. It holds the items and one row layout. Each getView gets a
 * ViewHolder, either new or taken from the recycled row's tag, then hands it to the subclass's
 * bindItem together with the item at that position. Because rows are reused, bindItem has to set
 * every view state it relies on.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter GenericListAdapter
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items;
	private int layoutRes;

	protected LayoutInflater inflater;

	public GenericListAdapter(Context context, List<T> items, int layoutRes) {
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public T getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.obtain(this.context, convertView,
				parent, position, this.layoutRes);
		this.bindItem(holder, getItem(position));
		return holder.getRootView();
	}

	public abstract void bindItem(ViewHolder holder, T item);
}
