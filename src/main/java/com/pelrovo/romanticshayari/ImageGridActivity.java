package com.pelrovo.romanticshayari;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Grid of the image URLs it is given, or of Constants.list's images when started without them
 * (GetURLs). "cat_id" says where they come from: above 0 a category, whose rows the grid loads
 * itself as CategoryView hands over previews only; 0 recommended, -1 favourites and -2 saved
 * files, whose rows the caller leaves in Constants.list. A tapped cell opens the pager at that
 * position on the rows' images, with cat_id, "page" and Constants.list holding those rows.
 */
public class ImageGridActivity extends BaseActivity {

	String[] imageUrls;
	ArrayList<OnlineImages> rows;
	DisplayImageOptions options;
	int cat_id;
	boolean page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_grid);

		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}

		cat_id = getIntent().getIntExtra("cat_id", 0);
		page = getIntent().getBooleanExtra("page", false);
		if (cat_id > 0) {
			ConnectionMonitorImages dbsource = new ConnectionMonitorImages(getApplicationContext());
			dbsource.openDatabse();
			rows = dbsource.getImages(cat_id);
			dbsource.closeDatabse();
		} else {
			rows = new ArrayList<OnlineImages>(Constants.list);
		}
		imageUrls = getIntent().getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES");
		if (imageUrls == null) {
			imageUrls = images();
		}

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_new_512x512)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setAdapter(new ImageAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pager indexes Constants.list by its position.
				Constants.list = new ArrayList<OnlineImages>(rows);
				Intent pager = new Intent(ImageGridActivity.this, ImagePagerActivity.class);
				pager.putExtra("com.nostra13.example.universalimageloader.IMAGES", images());
				pager.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
				pager.putExtra("cat_id", cat_id);
				pager.putExtra("page", page);
				startActivity(pager);
			}
		});
	}

	private String[] images() {
		String[] images = new String[rows.size()];
		for (int i = 0; i < images.length; i++) {
			images[i] = rows.get(i).getImage();
		}
		return images;
	}

	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = (ImageView) getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
			}
			imageLoader.displayImage(imageUrls[position], imageView, options);
			return imageView;
		}
	}
}
