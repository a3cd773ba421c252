/*
 * Gives every subclass activity a field holding Universal Image Loader's shared ImageLoader
 * instance.
 */
package com.pelrovo.romanticshayari;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
