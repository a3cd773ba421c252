package com.pelrovo.romanticshayari;

import android.app.Activity;

/** SKELETON: to be written. */
public class ImageGridActivity extends Activity {
}
