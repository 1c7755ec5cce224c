// Stand-in for the B4X KeyValueStore library: values kept in an SQLite table in a file.
package b4a.example3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class keyvaluestore extends B4AClass.ImplB4AClass {
    private SQLiteDatabase db;

    public String _initialize(BA _ba, String dir, String fileName) throws Exception {
        ba = new BA(_ba, this, null, getClass().getName());
        if (db != null) db.close();
        db = SQLiteDatabase.openOrCreateDatabase(new java.io.File(dir, fileName).getPath(), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
        return "";
    }

    // Values are stored serialised, so each comes back with its own type (Boolean, String, ...).
    public void _put(String key, Object value) throws Exception {
        // Uses Java serialisation, where KeyValueStore uses B4XSerializator, so neither can read
        // the other's stored values.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        db.execSQL("INSERT OR REPLACE INTO main VALUES(?, ?)", new Object[]{key, bytes.toByteArray()});
    }

    public Object _getdefault(String key, Object defaultValue) throws Exception {
        try (Cursor c = db.rawQuery("SELECT value FROM main WHERE key = ?", new String[]{key})) {
            if (!c.moveToFirst()) return defaultValue;
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(0)))) {
                return in.readObject();
            }
        }
    }
}
