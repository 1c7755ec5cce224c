// Stand-in for the B4A runtime's SQL: a database file opened with Android's SQLite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

public class SQL {
    private SQLiteDatabase db;
    /** Statements given to ExecNonQuery2, run by the next ExecNonQueryBatch. */
    private final ArrayList<Object[]> batch = new ArrayList<>();

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags);
    }

    public boolean IsInitialized() {
        return db != null;
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    /** Queues the statement with its arguments for the next ExecNonQueryBatch. */
    public void ExecNonQuery2(String statement, List args) {
        // Only queues the statement, unlike B4A, where ExecNonQuery2 runs it at once and
        // AddNonQueryToBatch queues it.
        batch.add(new Object[]{statement, args.getObject().toArray()});
    }

    /** The first column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult(String query) {
        try (Cursor c = db.rawQuery(query, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Runs the query and raises &lt;EventName&gt;_QueryComplete(Success, ResultSet) on the main looper; returns
     * the sender of that event.
     */
    public Object ExecQueryAsync(BA ba, String eventName, String query, List args) {
        Object sender = new Object();
        boolean success;
        ResultSetWrapper result = null;
        try {
            String[] selection = null;
            if (args != null && args.IsInitialized()) {
                selection = new String[args.getSize()];
                for (int i = 0; i < selection.length; i++)
                    selection[i] = BA.ObjectToString(args.Get(i));
            }
            // The query runs on the calling thread before this returns, unlike B4A, which runs it
            // in the background; only the event waits for the main looper.
            Cursor c = db.rawQuery(query, selection);
            c.getCount();
            result = AbsObjectWrapper.ConvertToWrapper(new ResultSetWrapper(), c);
            success = true;
        } catch (Exception e) {
            ba.setLastException(e);
            success = false;
        }
        final boolean ok = success;
        final ResultSetWrapper rs = result;
        BA.handler.post(() -> ba.raiseEvent(sender, eventName + "_QueryComplete", ok, rs));
        return sender;
    }

    /**
     * Runs the queued statements in one transaction and raises &lt;EventName&gt;_NonQueryComplete(Success) on the
     * main looper; returns the sender of that event.
     */
    public Object ExecNonQueryBatch(BA ba, String eventName) {
        Object sender = new Object();
        ArrayList<Object[]> statements = new ArrayList<>(batch);
        batch.clear();
        boolean success;
        try {
            // The batch runs on the calling thread here, unlike B4A, which runs it in the
            // background.
            db.beginTransaction();
            try {
                for (Object[] s : statements)
                    db.execSQL((String) s[0], (Object[]) s[1]);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            success = true;
        } catch (Exception e) {
            ba.setLastException(e);
            success = false;
        }
        final boolean ok = success;
        BA.handler.post(() -> ba.raiseEvent(sender, eventName + "_NonQueryComplete", ok));
        return sender;
    }

    public static class ResultSetWrapper extends AbsObjectWrapper<Cursor> {

        public boolean NextRow() {
            return getObject().moveToNext();
        }

        public String GetString2(int index) {
            return getObject().getString(index);
        }

        public void Close() {
            getObject().close();
        }
    }
}
