// Stand-in for the Localizator library: texts by key and language, read from an SQLite strings table.
package com.jaltavik.evcsport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

public class localizator extends B4AClass.ImplB4AClass {
    // language -> (key -> text)
    private final HashMap<String, HashMap<String, String>> texts = new HashMap<>();
    private String forced;

    /** Copies the database to the internal folder (SQLite opens files only) and reads every text. */
    public String _initialize(BA _ba, String dir, String fileName) throws Exception {
        ba = new BA(_ba, this, null, getClass().getName());
        java.io.File copy = new java.io.File(File.getDirInternal(), fileName);
        try (InputStream in = File.OpenInput(dir, fileName); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        }
        texts.clear();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT key, lang, text FROM strings", null)) {
            while (c.moveToNext()) {
                HashMap<String, String> lang = texts.get(c.getString(1));
                if (lang == null) texts.put(c.getString(1), lang = new HashMap<>());
                lang.put(c.getString(0), c.getString(2));
            }
        }
        return "";
    }

    /** Uses lang instead of the device's language. */
    public String _forcelocale(String lang) {
        forced = lang;
        return "";
    }

    /** The forced language, else the device's. */
    public String _getlanguage() {
        return forced != null ? forced : Locale.getDefault().getLanguage();
    }

    /** The key's text in the current language, else in English, else the key itself. */
    public String _translate(String key) {
        for (String lang : new String[]{_getlanguage(), "en"}) {
            HashMap<String, String> t = texts.get(lang);
            if (t != null && t.containsKey(key)) return t.get(key);
        }
        return key;
    }

    /** The key's text with {1}, {2}, ... replaced by the parameters in order. */
    public String _getformattedstring(String key, List params) {
        String s = _translate(key);
        for (int i = 0; i < params.getSize(); i++)
            s = s.replace("{" + (i + 1) + "}", BA.ObjectToString(params.Get(i)));
        return s;
    }
}
