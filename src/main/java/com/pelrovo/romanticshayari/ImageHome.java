/*
 * Builds the home screen that shows three category rows of image previews drawn from a local
 * database. onCreate sets up a popup menu of screens, a blocking progress dialog, a banner ad, and
 * the LoadContent service, which it starts when a connection exists and no copy is running. A
 * Timer then polls database counts once a second. When the counts are high enough, it attaches
 * GalleryAdapter on the UI thread, dismisses the dialog and stops polling. The static lists
 * Constants.list and Constants.cat_list and the field pagelist are shared by onCreate, the
 * adapter, every click handler and listFolder; each one clears and refills them before use. Every
 * database read is wrapped in openDatabse/closeDatabse.
 */
package com.pelrovo.romanticshayari;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity whose list rows come from Constants.cat_list and whose menu items are matched by the
 * ID_ constants below.
 */
public class ImageHome extends BaseActivity {

    /**
     * Holds the boolean preference "saved" read in onCreate; it defaults to false.
     */
    boolean save_count;
    /**
     * Action ids handed to ActionItem and compared against actionId in the menu listener; each id
     * must stay distinct, since the listener picks one branch per id.
     */
    private static final int ID_HOME = 1;
    private static final int ID_ENGLISH = 2;
    private static final int ID_HINGLSIH = 3;
    private static final int ID_HINDI = 4;
    private static final int ID_RANDOM = 5;
    private static final int ID_SEARCH = 6;
    private static final int ID_FAV = 7;
    private static final int ID_SAVEDIMAGE = 8;
    private static final int ID_EXIT = 9;
    /**
     * Display width and height in pixels, read only on the first run (count == 0) to choose the
     * layout type.
     */
    int res_x, res_y;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ProgressDialog dialog;
    private AdView adView;
    Button saved;
    Button btn1;
    Typeface tf;
    /**
     * count mirrors the "count" preference, which is 0 until LoadContent has been started once;
     * type is 12 or 11 by screen width and is stored under "type".
     */
    int count = 0, type = 0;

    /**
     * Database helper used by onCreate, the timer task and the adapter; callers open it before
     * each query and close it afterwards.
     */
    ConnectionMonitorImages dbsource;
    DetectConnection connection;
    /**
     * Reused buffer of image URI strings that each handler clears, fills from Constants.list and
     * turns into the array extra for the next screen.
     */
    List<String> pagelist;
    /**
     * Written by the timer thread on each tick; both counts are 0 until the first tick runs.
     */
    int img_count = 0;
    int rec_count = 0;
    /**
     * Preview URIs for the row being bound; getView replaces it with each query result.
     */
    ArrayList<String> imgs = new ArrayList<String>();
    /**
     * Latched true once both counts pass the threshold; nothing in this class sets it back to
     * false.
     */
    boolean set = false;
    Runnable runnable;
    Handler handler;
    /**
     * Created in onCreate but only attached to the ListView by the timer once the data threshold
     * is met.
     */
    GalleryAdapter adapter = null;
    Timer timer;
    /**
     * Shared loading options passed to every displayImage call in the adapter.
     */
    DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagehome);


        // Each item pairs a menu id with a label and icon; the id, not the position, is what the
        // click listener dispatches on.
        ActionItem home = new ActionItem(ID_HOME, getString(R.string.dp1), getResources().getDrawable(R.raw.home_32));
        ActionItem eng = new ActionItem(ID_ENGLISH, getString(R.string.dp2), getResources().getDrawable(R.raw.english_32x32));
        ActionItem hindi = new ActionItem(ID_HINDI, getString(R.string.dp4), getResources().getDrawable(R.raw.hindi_32x32));
        ActionItem random = new ActionItem(ID_RANDOM, getString(R.string.dp5), getResources().getDrawable(R.raw.random_32x32));
        ActionItem search = new ActionItem(ID_SEARCH, getString(R.string.dp6), getResources().getDrawable(R.raw.search_32x32));
        ActionItem fav = new ActionItem(ID_FAV, getString(R.string.dp7), getResources().getDrawable(R.raw.fav_32x32));
        ActionItem savimg = new ActionItem(ID_SAVEDIMAGE, getString(R.string.dp8), getResources().getDrawable(R.raw.favpic01_32x32));
        ActionItem exit = new ActionItem(ID_EXIT, getString(R.string.dp9), getResources().getDrawable(R.raw.exit_32x32));


        home.setSticky(true);
        eng.setSticky(true);
        hindi.setSticky(true);
        random.setSticky(true);
        exit.setSticky(true);
        final QuickAction quickAction = new QuickAction(this, 1);
        quickAction.addActionItem(home);
        quickAction.addActionItem(eng);
        quickAction.addActionItem(hindi);
        quickAction.addActionItem(random);
        quickAction.addActionItem(search);
        quickAction.addActionItem(fav);
        quickAction.addActionItem(savimg);
        quickAction.addActionItem(exit);

        // Dispatches on actionId; every branch except Saved Image and Exit just shows a toast and
        // opens another screen with request code 0.
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                quickAction.getActionItem(pos);

                // This is a separate if rather than part of the else-if chain, but the ids are
                // distinct, so only one branch matches any click.
                if (actionId == ID_HOME) {

                    Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                    Toast.makeText(getApplicationContext(), getString(R.string.dp1), Toast.LENGTH_SHORT).show();
                    startActivityForResult(homeIntent, 0);
                }
                //here we can filter which action item was clicked with pos or actionId parameter
                if (actionId == ID_ENGLISH) {
                    Intent loveIntent = new Intent(getApplicationContext(), CategoryList.class);
                    // lang_id 1 selects English categories in CategoryList; the Hindi branch below
                    // passes 2.
                    loveIntent.putExtra("lang_id", 1);
                    Toast.makeText(getApplicationContext(), "You have selected English Category", Toast.LENGTH_SHORT).show();
                    startActivityForResult(loveIntent, 0);

                } else if (actionId == ID_HINDI) {

                    Intent hindiIntent = new Intent(getApplicationContext(), CategoryList.class);
                    hindiIntent.putExtra("lang_id", 2);
                    Toast.makeText(getApplicationContext(), "You have selected Hindi Category", Toast.LENGTH_SHORT).show();
                    startActivityForResult(hindiIntent, 0);

                } else if (actionId == ID_RANDOM) {
                    Intent favIntent = new Intent(getApplicationContext(), ViewRandom.class);
                    Toast.makeText(getApplicationContext(), "You have selected Random", Toast.LENGTH_SHORT).show();
                    startActivityForResult(favIntent, 0);

                } else if (actionId == ID_SEARCH) {
                    Intent favIntent = new Intent(getApplicationContext(), SearchInfo.class);
                    Toast.makeText(getApplicationContext(), "You have selected Search", Toast.LENGTH_SHORT).show();
                    startActivityForResult(favIntent, 0);
                } else if (actionId == ID_FAV) {
                    Intent favIntent = new Intent(getApplicationContext(), FAVList.class);
                    Toast.makeText(getApplicationContext(), R.string.dp7, Toast.LENGTH_SHORT).show();
                    startActivityForResult(favIntent, 0);
                } else if (actionId == ID_SAVEDIMAGE) {
                    // Despite the id name, this branch loads dbsource.getFav() and passes each
                    // item's preview URI, with cat_id -1, to ImageGridActivity.
                    Intent catIntent = new Intent(getBaseContext(), ImageGridActivity.class);
                    Constants.list.clear();
                    pagelist.clear();

                    dbsource.openDatabse();
                    // getFav's returned list replaces the static list outright, so the clear above
                    // only empties the list that was previously held.
                    Constants.list = dbsource.getFav();

                    for (OnlineImages images : Constants.list) {
                        pagelist.add(images.getPreview());
                    }
                    catIntent.putExtra("com.nostra13.example.universalimageloader.IMAGES", pagelist.toArray(new String[pagelist.size()]));
                    catIntent.putExtra("cat_id", -1);
                    startActivity(catIntent);
                    Toast.makeText(getApplicationContext(), "Favourites", Toast.LENGTH_SHORT).show();

                    // startActivity only queues the launch, so the pagelist array has already been
                    // copied into the intent before the database closes.
                    dbsource.closeDatabse();

                } else if (actionId == ID_EXIT) {
                    Toast.makeText(getApplicationContext()," You have selected EXIT ", Toast.LENGTH_SHORT).show();
                    // Sends the user to the launcher by starting the HOME category; this activity
                    // is not finished and stays in the back stack.
                    final Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
            }
        });
        btn1 = (Button) findViewById(R.id.btn1);
        // The dismiss listener and the click listener together keep btn1's arrow in step with the
        // popup: up while it is shown, down once it closes.
        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
                btn1.setBackgroundResource(R.raw.arrow_down01_52x52);

            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickAction.show(v);
                btn1.setBackgroundResource(R.raw.arrow_up01_52x52);
            }
        });

        // Non-cancelable, so the screen stays blocked until the timer dismisses it after data
        // arrives, or until onDestroy.
        dialog = new ProgressDialog(this);
        dialog.setTitle(getString(R.string.app_name));
        dialog.setMessage("Getting data..........");
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        dialog.show();


        // A smart banner adapts to screen width and is added to the layout container before the
        // request is sent.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        adView.setAdUnitId(AD_UNIT);
        AdRequest adRequest = new AdRequest.Builder().build();
        LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutadd);
        layout.addView(adView);
        adView.loadAd(adRequest);

        Toast t = Toast.makeText(getApplicationContext(), "Please wait....", Toast.LENGTH_LONG);
        t.setDuration(Toast.LENGTH_LONG);
        t.show();


        connection = new DetectConnection(ImageHome.this);

        pagelist = new ArrayList<String>();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();


        // A stored value of 0 means LoadContent has not yet been started by this screen, so the
        // screen-size check below still runs.
        count = preferences.getInt("count", 0);

        dbsource = new ConnectionMonitorImages(getApplicationContext());

        pagelist.clear();
        Constants.cat_list.clear();
        Constants.list.clear();
        save_count = preferences.getBoolean("saved", false);

        // Example: a 720-pixel-wide display gives type 12, and a 320-pixel one gives type 11.
        // commit writes the value synchronously, before the service can be started.
        if (count == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            res_x = displayMetrics.widthPixels;
            res_y = displayMetrics.heightPixels;

            System.out.println("Res_x " + res_x);
            System.out.println("Res_y " + res_y);

            if (res_x >= 480) {
                type = 12;
            } else if (res_x < 480) {
                type = 11;
            }
            editor.putInt("type", type);
            editor.commit();
        }


        // img_count still holds its initial 0 here because the timer has not been scheduled yet,
        // so this check depends only on the connection. The alert's OK button finishes the
        // activity.
        if ((!connection.isConnected()) && (img_count == 0)) {
            showAlert(ImageHome.this, "Connection Unavailable", "Please connect to internet to load images", false);

        }

        // When online, the recommended rows are cleared before the service starts, so the
        // rec_count the timer reads reflects only freshly loaded data.
        if (connection.isConnected()) {

            dbsource.openDatabse();
            dbsource.clearReccommend();
            dbsource.closeDatabse();

            Intent update = new Intent(getApplicationContext(), LoadContent.class);
            // Starting only when no matching service is running prevents a second copy; setting
            // "count" to 1 stops the screen-size step from running on later launches.
            if (!isMyServiceRunning()) {
                startService(update);
                editor.putInt("count", 1);
                editor.commit();
            } else {
                System.out.println("Service alredy running");
            }
        }
        // Declared final so the timer task's UI runnable can attach the adapter to it.
        final ListView list = (ListView) findViewById(R.id.listView1);

        // The image loader can be initialised only once per process, so it is guarded by isInited.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }

        // Images are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of
        // ARGB_8888's 4, which halves the bitmap memory for these previews.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_new_512x512)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageLoader.handleSlowNetwork(true);

        // Row order matters: the adapter treats position 0 as Recommended, and rows 1 and 2 pass
        // cat_id 1 and 2 to the language queries. Both rows label different languages under the
        // same ids the menu uses for lang_id.
        Constants.cat_list.clear();
        CategoryImages home1 = new CategoryImages();
        home1.setCat_id(0);
        home1.setCat_name("Recommended");

        CategoryImages home2 = new CategoryImages();
        home2.setCat_id(1);
        home2.setCat_name("Hindi");

        CategoryImages home3 = new CategoryImages();
        home3.setCat_id(2);
        home3.setCat_name("हिन्दी");


        Constants.cat_list.add(home1);
        Constants.cat_list.add(home2);
        Constants.cat_list.add(home3);
        adapter = new GalleryAdapter();
        timer = new Timer();

        // Poll the database every second until enough images are loaded, then show the list
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, so it only reads counts here and
                // hands all view work to the UI thread.
                dbsource.openDatabse();
                img_count = dbsource.getCount();
                rec_count = dbsource.getReccomendedCount();
                dbsource.closeDatabse();
                // Both counts must be at least 6. For example, rec_count 6 with img_count 10
                // latches set, but rec_count 5 with img_count 100 keeps polling.
                if ((rec_count > 5) && (img_count > 5)) {

                    set = true;
                }
                if (set) {
                    // The ListView and dialog belong to the main thread, so attaching the adapter,
                    // dismissing the dialog and cancelling the timer are posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list.setAdapter(adapter);
                            dialog.dismiss();
                            timer.cancel();
                        }
                    });

                }
            }
        }, 0, 1000);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Scans every running service for an exact class-name match with LoadContent. Returns
     * false when nothing matches or the list is empty.
     */
    private boolean isMyServiceRunning() {
        {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE removes any cap on the number of services returned, so a match is
            // not missed through truncation.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (LoadContent.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Supplies one row per entry in Constants.cat_list. Each row queries the database while it is
     * bound and sets click handlers that query it again when tapped.
     */
    class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return Constants.cat_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed as an Integer, rather than the CategoryImages
            // entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("null")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is not reused: every call inflates a new row and builds a new holder,
            // which is kept only as the view's tag.
            final ViewHolder holder = new ViewHolder();
            int cat_id;
            // Opened for the language branch's queries; the recommended branch opens and closes on
            // its own, and the close at the end runs for both branches.
            dbsource.openDatabse();


            View view = getLayoutInflater().inflate(R.layout.gallaryview2, parent, false);
            // One intent is shared by the row's three image clicks; each click overwrites both
            // extras before starting ImagePagerActivity.
            final Intent pager = new Intent(ImageHome.this, ImagePagerActivity.class);

            System.out.println("Img count in view " + img_count);
            // These lists are shared across the whole activity, so binding any row wipes whatever
            // the previous row or click left in them.
            imgs.clear();
            Constants.list.clear();
            pagelist.clear();
            cat_id = Constants.cat_list.get(position).getCat_id();

            holder.catTitle = (TextView) view.findViewById(R.id.textView1);
            holder.catTitle.setText(Constants.cat_list.get(position).getCat_name());
            holder.seeMore = (TextView) view.findViewById(R.id.textView2);
            holder.seeMore.setText("See More....");

            holder.imgView1 = (ImageView) view.findViewById(R.id.imageView1);
            holder.imgView2 = (ImageView) view.findViewById(R.id.imageView2);
            holder.imgView3 = (ImageView) view.findViewById(R.id.imageView3);

            // Rows 1 and 2 take the per-language path; row 0 falls to the recommended branch.
            if (!(position == 0)) {
                imgs.clear();
                Constants.list.clear();
                pagelist.clear();

                // An anonymous class can capture only a final local, and cat_id is not final, so
                // temp carries the id into the three image listeners.
                final int temp = Constants.cat_list.get(position).getCat_id();
                System.out.println(" Lang _ id " + cat_id);
                imgs = dbsource.getPreview(cat_id);

                // The first three previews fill the three image views in order, as far as they go.
                if (imgs.size() != 0) {


                    imageLoader.displayImage(imgs.get(0), holder.imgView1, options);
                    if (imgs.size() > 1) {
                        imageLoader.displayImage(imgs.get(1), holder.imgView2, options);
                    }
                    if (imgs.size() > 2) {
                        imageLoader.displayImage(imgs.get(2), holder.imgView3, options);
                    }

                }
                // The list built here is rebuilt by each click handler anyway, because binding
                // another row can clear it in the meantime.
                Constants.list = (ArrayList<OnlineImages>) dbsource.langPreview(cat_id);
                for (OnlineImages i : Constants.list) {
                    pagelist.add(i.getImage());
                }
                // position is passed as lang_id; for these rows it equals the cat_id, 1 or 2, set
                // in onCreate.
                holder.seeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent catIntent = new Intent(getApplicationContext(), CategoryView.class);
                        catIntent.putExtra("lang_id", position);
                        startActivity(catIntent);
                    }
                });


                // Tapping preview 1, 2 or 3 reloads the category's full image list and opens the
                // pager at index 0, 1 or 2 of that list.
                holder.imgView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Constants.list.clear();
                        pagelist.clear();
                        dbsource.openDatabse();
                        Constants.list = (ArrayList<OnlineImages>) dbsource.langPreview(temp);

                        dbsource.closeDatabse();

                        for (OnlineImages i : Constants.list) {
                            pagelist.add(i.getImage());
                        }

                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGES",
                                pagelist.toArray(new String[pagelist.size()]));

                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
                        startActivity(pager);

                    }
                });
                holder.imgView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Constants.list.clear();
                        pagelist.clear();
                        dbsource.openDatabse();
                        Constants.list = (ArrayList<OnlineImages>) dbsource.langPreview(temp);

                        dbsource.closeDatabse();

                        for (OnlineImages i : Constants.list) {
                            pagelist.add(i.getImage());
                        }

                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGES",
                                pagelist.toArray(new String[pagelist.size()]));

                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 1);
                        startActivity(pager);

                    }
                });
                holder.imgView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Constants.list.clear();
                        pagelist.clear();
                        dbsource.openDatabse();
                        Constants.list = (ArrayList<OnlineImages>) dbsource.langPreview(temp);

                        dbsource.closeDatabse();

                        for (OnlineImages i : Constants.list) {
                            pagelist.add(i.getImage());
                        }

                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGES",
                                pagelist.toArray(new String[pagelist.size()]));

                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 2);
                        startActivity(pager);

                    }
                });
            } else {

                /** Reccomended images **/


                dbsource.openDatabse();
                // getReccPreview's result is cast to ArrayList; the first three entries fill the
                // image views the same way as in the language rows.
                imgs = (ArrayList<String>) dbsource.getReccPreview();
                dbsource.closeDatabse();

                if (imgs.size() != 0) {


                    imageLoader.displayImage(imgs.get(0), holder.imgView1, options);
                    if (imgs.size() > 1) {
                        imageLoader.displayImage(imgs.get(1), holder.imgView2, options);
                    }
                    if (imgs.size() > 2) {
                        imageLoader.displayImage(imgs.get(2), holder.imgView3, options);
                    }

                }
                // Opens the grid with cat_id 0, which marks the recommended set, as opposed to -1
                // for favourites and -2 for saved files.
                holder.seeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Constants.list.clear();
                        pagelist.clear();

                        dbsource.openDatabse();
                        Constants.list = dbsource.getReccommend();
                        dbsource.closeDatabse();

                        for (OnlineImages img : Constants.list) {
                            pagelist.add(img.getImage());
                        }
                        Intent catIntent = new Intent(getApplicationContext(), ImageGridActivity.class);
                        catIntent.putExtra("cat_id", 0);
                        catIntent.putExtra("com.nostra13.example.universalimageloader.IMAGES", pagelist.toArray(new String[pagelist.size()]));
                        startActivity(catIntent);
                    }
                });


                // Like the language rows, each recommended preview reloads the full list through
                // getReccommend and opens the pager at a fixed index.
                holder.imgView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Constants.list.clear();
                        pagelist.clear();

                        dbsource.openDatabse();
                        Constants.list = dbsource.getReccommend();
                        dbsource.closeDatabse();

                        for (OnlineImages i : Constants.list) {
                            pagelist.add(i.getImage());
                        }
                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGES", pagelist.toArray(new String[pagelist.size()]));
                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
                        startActivity(pager);

                    }
                });
                holder.imgView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Constants.list.clear();
                        pagelist.clear();
                        dbsource.openDatabse();
                        Constants.list = dbsource.getReccommend();
                        dbsource.closeDatabse();

                        for (OnlineImages i : Constants.list) {
                            pagelist.add(i.getImage());
                        }
                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGES", pagelist.toArray(new String[pagelist.size()]));
                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 1);
                        startActivity(pager);

                    }
                });
                holder.imgView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Constants.list.clear();
                        pagelist.clear();
                        dbsource.openDatabse();
                        Constants.list = dbsource.getReccommend();
                        dbsource.closeDatabse();

                        for (OnlineImages i : Constants.list) {
                            pagelist.add(i.getImage());
                        }
                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGES", pagelist.toArray(new String[pagelist.size()]));
                        pager.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 2);
                        startActivity(pager);

                    }
                });
            }
            // Java assertions are disabled unless the runtime enables them, so this check does not
            // normally execute.
            assert view != null;
            view.setTag(holder);
            dbsource.closeDatabse();


            return view;
        }

        /**
         * Holds the row's views so the handlers can reach them; it is attached with setTag.
         */
        class ViewHolder {
            TextView catTitle;
            TextView seeMore;
            ImageView imgView1, imgView2, imgView3;
        }


    }


    /**
     * Lists saved image files and opens them in ImageGridActivity with cat_id -2 and the "page"
     * flag set to true.
     */
    private void listFolder() {
        File folder;
        File[] listFile;
        // startsWith also matches the read-only mounted state, which begins with the same text, so
        // read-only external storage still takes the first path.
        if (Environment.getExternalStorageState().startsWith(Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/" + getString(R.string.app_name) + " Images");
        } else {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name) + "/" + getString(R.string.app_name) + " Images");
        }

        // The static list is rebuilt from scratch, so any favourites or category items left in it
        // are discarded.
        Constants.list.clear();

        if (folder.exists()) {

            listFile = folder.listFiles();

            for (File f : listFile) {
                OnlineImages img = new OnlineImages();
                String fname = "file://" + f.getPath();
                System.out.println("Path " + fname);
                img.setPreview(fname);
                img.setImage(fname);
                // The same file URI fills preview, image and the third field, so any screen that
                // reads one of them finds the local file.
                img.setUni_image(fname);
                Constants.list.add(img);
            }

            pagelist.clear();

            for (OnlineImages img : Constants.list) {
                pagelist.add(img.getImage());
            }

            Intent catIntent = new Intent(getApplicationContext(), ImageGridActivity.class);
            catIntent.putExtra("cat_id", -2);
            catIntent.putExtra("com.nostra13.example.universalimageloader.IMAGES", pagelist.toArray(new String[pagelist.size()]));
            catIntent.putExtra("page", true);
            startActivity(catIntent);

        } else {
            // Only a missing folder shows this toast; a folder that exists but is empty still
            // opens the grid with an empty array.
            Toast.makeText(getApplicationContext(), "No files saved", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling goes on while the screen is away, so the list is ready on return; it ends here
        // if the list never showed. Calling cancel more than once has no effect. The progress
        // dialog is still up when the offline alert's OK finishes the screen.
        timer.cancel();
        dialog.dismiss();
    }


    /**
     * Builds a one-button alert whose OK dismisses it and finishes this activity. The status
     * argument is not read here.
     */
    private void showAlert(Context context, String title, String message, boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.error);
        // setButton with a label and listener sets a single button on the AlertDialog, which here
        // is the only way out of the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                ImageHome.this.finish();
            }
        });
        alertDialog.show();
    }



}
