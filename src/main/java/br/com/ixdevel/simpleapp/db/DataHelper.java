/*
 * Manages the SQLite file db_videos.db and fills it by running SQL scripts, one line per
 * statement. The constructor opens or creates the file through its own SQLiteDatabase connection,
 * then runs the "drop" and "create" scripts from assets; insertData and createTable later execute
 * further scripts on that same connection. The SQLiteOpenHelper callbacks are empty, so
 * getWritableDatabase from callers opens the helper's separate connection to the same file, and
 * close shuts both.
 */
package br.com.ixdevel.simpleapp.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;

public class DataHelper extends SQLiteOpenHelper {

    public static class DB_VERSION {
        public static final String CURRENTVERSION = "CurrentVersion";
        public static final String UPDATE = "UpdateDatabase";
        public static final String TABLE_NAME = "DBVersion";
    }

    private Context myContext;
    private static final int DATABASE_VERSION = 1;

    private static String DATABASE_NAME = "db_videos.db";
    /**
     * The constructor overwrites this with the parent folder of getDatabasePath.
     */
    @SuppressLint("SdCardPath")
    private String DATABASE_PATH = "/data/data/com.clashhclanguides.clashhclanguides/databases/";

    /**
     * The connection that every script method executes on; it is separate from the one
     * SQLiteOpenHelper manages.
     */
    private SQLiteDatabase myDataBase;

    private final String CREATEDB_SQL = "create";
    private final String DROPDB_SQL = "drop";

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        this.myContext = context;
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";

        String myPath = DATABASE_PATH + DATABASE_NAME;
        Log.e("", "checkDataBase "+ myPath);
        File file = new File(myPath);

        // Both branches end by running the drop script and then the create script on myDataBase.
        if (!file.exists()) {
            this.createDataBase();
        } else {
            myDataBase = SQLiteDatabase.openOrCreateDatabase(myPath, null);
            dropTable(DROPDB_SQL);
            createTable(CREATEDB_SQL);
	    }
	}
    
    public void createDataBase() {
    	String myPath = DATABASE_PATH + DATABASE_NAME;
    	Log.e("", "checkDataBase "+ myPath);
        File file = new File(myPath);

        // mkdirs also creates a folder at the file's own path, and delete removes that empty last
        // folder, so only the parent folders remain for openOrCreateDatabase.
        file.mkdirs();
        file.delete();

        myDataBase = SQLiteDatabase.openOrCreateDatabase(myPath, null);
        dropTable(DROPDB_SQL);
        createTable(CREATEDB_SQL);
	}

	@Override
    public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	public void openDataBase() throws SQLException {
	    String myPath = DATABASE_PATH + DATABASE_NAME;
	    myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	    myDataBase.setLockingEnabled(false);
	}

	@Override
    public synchronized void close() {
	    if (myDataBase != null)   myDataBase.close();
	    super.close();
	}

	public int insertData(String file) {
        int result = 0;
        BufferedReader insertReader = null;
        
        try {
            File downloadDir = new File(myContext.getFilesDir() + "/AmazonS3");
            Log.e("", "path : " + downloadDir + "/"+file + ".sql");
            InputStream is = new FileInputStream(new File(downloadDir + "/" + file + ".sql"));

            insertReader = new BufferedReader(
                    new InputStreamReader(is));

			while (insertReader.ready()) {
				String insertStmt = insertReader.readLine();

				// Statements are never joined across lines, so each line must hold a complete
				// statement.
				myDataBase.execSQL(insertStmt);
				result++;
			}

			insertReader.close();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
        	SQLiteDatabase.releaseMemory();
        	closeReader(insertReader);
        }
        
        return result;
    }

	/**
	 * Runs assets/<sqlFileName>.sql line by line on myDataBase. Any failure, including a missing
	 * asset, is printed and swallowed, so the constructor always goes on to the create script.
	 */
	public void dropTable(String sqlFileName) {

		try {
			int result = 0;
			AssetManager am = myContext.getAssets();
			BufferedReader insertReader = null;

			try {
				Log.e("", "Table droped");
				InputStream is = am.open(sqlFileName + ".sql");
				insertReader = new BufferedReader(
						new InputStreamReader(is));

				while (insertReader.ready()) {
					String insertStmt = insertReader.readLine();

					myDataBase.execSQL(insertStmt);
					result++;
				}

				insertReader.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			} finally {
				closeReader(insertReader);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SQLiteDatabase.releaseMemory();
		}
	}

	/**
	 * Same line-by-line runner as dropTable. prepareListMenu also calls it with the insert script
	 * when offline, so it runs any asset script, not only table creation.
	 */
	public void createTable(String sqlFileName) {

		try {
			int result = 0;
	        AssetManager am = myContext.getAssets();
			BufferedReader insertReader = null;
	        
			try {
				Log.e("", "Table created");
				InputStream is = am.open(sqlFileName + ".sql");
				insertReader = new BufferedReader(
						new InputStreamReader(is));
	
				while (insertReader.ready()) {
					String insertStmt = insertReader.readLine();
	
					myDataBase.execSQL(insertStmt);
					result++;
				}
	
				insertReader.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			} finally {
				closeReader(insertReader);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SQLiteDatabase.releaseMemory();
		}

	}

	/**
	 * The null check covers a failed open before the reader was assigned. A second close after the
	 * in-loop close has no effect on a BufferedReader.
	 */
	private void closeReader(BufferedReader reader) {
		try {
			if (reader != null) reader.close();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

}
