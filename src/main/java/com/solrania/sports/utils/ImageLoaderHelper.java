package com.solrania.sports.utils;

import android.content.Context;
import android.widget.ImageView;

import com.d.a.b.d_2;
import com.solrania.sports.R;

public class ImageLoaderHelper {

	/**
	 * The default friend icon is used both while loading and when loading fails.
	 */
	public final static void displayFriendAvatar(String image,
						     	ImageView imageView, Context context) {

		d_2 locationOptions = new com.d.a.b.f()
						.a(R.drawable.default_friend_head_icon)
						.b(R.drawable.default_friend_head_icon)
						.a(true)
						.b(true)
						.a();
			
		com.d.a.b.g.a().a(image, imageView, locationOptions);
	}
	
	/**
	 * Same as displayFriendAvatar, using the group image as its default.
	 */
	public final static void displayGroupImage(String image,
							ImageView imageView, Context context) {

		d_2 locationOptions = new com.d.a.b.f()
						.a(R.drawable.racing_group_image)
						.b(R.drawable.racing_group_image)
						.a(true)
						.b(true)
						.a();
			
		com.d.a.b.g.a().a(image, imageView, locationOptions);
	}
}
