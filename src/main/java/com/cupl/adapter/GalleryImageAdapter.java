/*
 * Feeds a Gallery from an array of drawable ids. The count is the array's length, each item and
 * view comes from the id at that position, and the position itself serves as the item id.
 */
package com.cupl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter over drawable ids: item i shows ids[i].
 */
public class GalleryImageAdapter extends BaseAdapter {
	Context context;
	int[] ids;

	public GalleryImageAdapter(Context context, int[] ids) {
		this.context = context;
		this.ids = ids;
	}

	public int getCount() {
		return ids.length;
	}

	public Object getItem(int position) {
		return ids[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new ImageView is built on every call and convertView is not used; each thumbnail is laid
	 * out at 120 by 120 and scaled to fit inside that box.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = new ImageView(context);
		img.setImageResource(ids[position]);
		img.setLayoutParams(new Gallery.LayoutParams(120, 120));
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return img;
	}
}
