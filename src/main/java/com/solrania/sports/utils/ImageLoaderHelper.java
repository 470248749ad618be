/*
 * Shows a remote image in an ImageView through the shared Universal Image Loader instance, caching
 * results in memory and on disk, with a bundled placeholder while the image loads or when the URL
 * is empty.
 */
package com.solrania.sports.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrania.sports.R;

public class ImageLoaderHelper {

	public final static void displayFriendAvatar(String imageUrl,
						     	ImageView imageView, Context context) {

		// The same drawable covers loading and an empty URI, so a missing avatar keeps the default
		// icon; ImageLoader.getInstance() needs the init done in MyApplication.onCreate before
		// this runs.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.default_friend_head_icon)
						.showImageForEmptyUri(R.drawable.default_friend_head_icon)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build();
			
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
	}
	
	public final static void displayGroupImage(String imageUrl,
							ImageView imageView, Context context) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.racing_group_image)
						.showImageForEmptyUri(R.drawable.racing_group_image)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build();
			
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
	}
}
