// Stand-in for the device's contacts provider (authority "com.android.contacts"), which Robolectric
// lacks; register it with Robolectric.setupContentProvider(StubContactsProvider.class, "com.android.contacts").
// Keeps raw_contacts, data (data/phones = phone rows) and groups in an in-memory SQLite database;
// a column not yet known is added on first insert. applyBatch is ContentProvider's own (calls insert).
package stubcontacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StubContactsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, deleted INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT)");
		db.execSQL("CREATE TABLE grp (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, account_name TEXT, account_type TEXT, group_visible INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0)");
		return true;
	}

	/** Closes the database, so a finished test leaves no open one for StrictMode's leak check. */
	@Override
	public void shutdown() {
		db.close();
	}

	/** Table for the Uri's first path segment ("groups" is kept in table grp). */
	private static String table(Uri uri) {
		String s = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
		if (s.equals("raw_contacts") || s.equals("data")) return s;
		if (s.equals("groups")) return "grp";
		throw new IllegalArgumentException("Unknown Uri " + uri);
	}

	/** Adds to the selection the row id (…/<table>/<id>) or the phone mimetype (data/phones). */
	private static String[] where(Uri uri, String selection, String[] args) {
		List<String> seg = uri.getPathSegments();
		if (seg.size() > 1 && seg.get(1).equals("phones")) {
			selection = DatabaseUtils.concatenateWhere(selection, "mimetype=?");
			args = DatabaseUtils.appendSelectionArgs(args, new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
		} else if (seg.size() > 1) {
			selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
			args = DatabaseUtils.appendSelectionArgs(args, new String[]{seg.get(1)});
		}
		String[] out = new String[(args == null ? 0 : args.length) + 1];
		out[0] = selection;
		if (args != null) System.arraycopy(args, 0, out, 1, args.length);
		return out;
	}

	private static String[] args(String[] w) {
		String[] a = new String[w.length - 1];
		System.arraycopy(w, 1, a, 0, a.length);
		return a;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] w = where(uri, selection, selectionArgs);
		return db.query(table(uri), projection, w[0], args(w), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String t = table(uri);
		Cursor c = db.rawQuery("PRAGMA table_info(" + t + ")", null);
		Set<String> cols = new HashSet<String>();
		while (c.moveToNext()) cols.add(c.getString(1));
		c.close();
		for (String col : values.keySet()) {
			if (!cols.contains(col)) db.execSQL("ALTER TABLE " + t + " ADD COLUMN \"" + col.replace("\"", "") + "\"");
		}
		long id = db.insert(t, null, values);
		if (id < 0) return null;
		return ContentUris.withAppendedId(Uri.parse("content://" + uri.getAuthority() + "/" + uri.getPathSegments().get(0)), id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String[] w = where(uri, selection, selectionArgs);
		return db.update(table(uri), values, w[0], args(w));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String[] w = where(uri, selection, selectionArgs);
		return db.delete(table(uri), w[0], args(w));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
