package com.pelrovo.romanticshayari;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt database from assets instead of building a schema, which is why onCreate and
 * onUpgrade are empty.
 */
public class SQLHelper extends SQLiteOpenHelper {

	  private static final int DATABASE_VERSION = 2;
	  public static final String FAVOURITE_TABLE = "fav_table";

	  public static final String QUOTE_TABLE = "quote_table";

	  public static final String COLUMN_ID = "id";

	  private static final String DATABASE_NAME = "shayari.db";

	  private static final String DATABASE_PATH = "/data/data/com.pelrovo.romanticshayari/databases";
      boolean status =false;

	  public static final String Q_ID = "q_id";
	  
	  public static final String FAV_ID = "fav_id";
	  
	  public static final String COLUMN_QUOTES = "fav_shayari";
	  
	  public static final String FAV_CLASS = "fav_class";
	  
	  public static final String FAV_LANG = "fav_lang";
      
	  public static final String COLUMN_author = "author_id";

	  private int OLDER_DATABASE;

	private Context context;
	File dbfile;

	  public SQLHelper(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    this.context = context;
	    dbfile = context.getDatabasePath(DATABASE_NAME);
	   
        // The copy runs only when no file exists. An existing file is never replaced, so raising
        // DATABASE_VERSION alone does not refresh its content.
        status = dbfile.exists();
	    System.out.println(status);
	    try {
	    // Copy the bundled database from assets on first run
	    if (! status) {
	      close();
	      // The copy goes to the file SQLiteOpenHelper opens, making its folder first.
	      dbfile.getParentFile().mkdirs();
	      InputStream myinput = context.getAssets().open(DATABASE_NAME); // Open your local db as the input stream
	      String outfilename = dbfile.getPath(); // Place the output stream to your new, empty database stream
	      OutputStream myoutput = new FileOutputStream(outfilename); // Transferring bytes from input to output stream
	      byte[] buffer = new byte[1024];
	      int length;
	      while ((length = myinput.read(buffer)) > 0) {
	        myoutput.write(buffer, 0, length);
	      }
	      myoutput.flush();
	      myoutput.close();
	      myinput.close();
	      // Opening the copied file lets SQLiteOpenHelper compare its stored version with
	      // DATABASE_VERSION and record it, calling the empty callbacks as needed.
	      getWritableDatabase().close();
	     
	    }

	    } catch (Exception e) {
	      // The failure is printed and the partly written file removed, so the next start copies
	      // it again.
	      e.printStackTrace();  
	      dbfile.delete();
	    }

	  }



	  @Override
	  public void onCreate(SQLiteDatabase database) {
	  }


	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	  }

	  private boolean checkdb() {
	    boolean checkdb = false;
	    try {
	      String myPath = DATABASE_PATH + DATABASE_NAME;
	      File dbfile = new File(myPath);
	      checkdb = dbfile.exists();
	    } catch (Exception e) {
	      System.out.println("Database doesn't exist");
	    }

	    return checkdb;
	  }

	  private void copyDB() {
	    try {
	      // Open your local db as the input stream
	      InputStream myinput = context.getResources().getAssets().open("quotes.db");
	      System.out.println("File opened");
	      String outfilename = DATABASE_PATH + DATABASE_NAME;
	      // Place the output stream to your new, empty database stream
	      OutputStream myoutput = new FileOutputStream(outfilename);
	      // Transferring bytes from input to output stream
	      byte[] buffer = new byte[1024];
	      int length;
	      while ((length = myinput.read(buffer)) > 0) {
	        myoutput.write(buffer, 0, length);
	      }
	      // Close your streams
	      myoutput.flush();
	      myoutput.close();
	      myinput.close();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }

	  }

	 
	}
