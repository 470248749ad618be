/*
 * Adapter for a strip of race images taken from AvatarInfo bitmaps. Each cell is an ImageView
 * whose background is the title bar colour for the selected position and transparent for all
 * others. setSelectedPosition moves that frame and redraws the cells, and getAvatar lets the
 * caller read the chosen image.
 */
package com.solrania.sports.racing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrania.sports.R;
import com.solrania.sports.model.AvatarInfo;

import java.util.ArrayList;

/**
 * Gallery of the race images; the selected one is framed.
 */
public class RaceImageAdapter extends BaseAdapter {

	private ArrayList<AvatarInfo> images;
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first image is framed until something else is chosen. There is no range
	 * check, so a position outside the list frames no cell.
	 */
	private int selectedPosition = 0;

	public RaceImageAdapter(ArrayList<AvatarInfo> images, Context context) {
		this.images = images;
		this.inflater = LayoutInflater.from(context);
	}

	public AvatarInfo getAvatar(int position) {
		return images.get(position);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return getAvatar(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.race_image_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.race_image_item_icon);
		icon.setImageBitmap(getAvatar(position).getAvatar());
		icon.setBackgroundResource(position == selectedPosition ? R.color.title_bar_bg : R.color.transparent);
		return convertView;
	}
}
