// Small working replacement for LitePal (org.litepal.android:core 2.0.0 is not served): reads
// assets/litepal.xml and keeps the SQLite database whose tables hold the mapped classes.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static SQLiteOpenHelper helper;

    /**
     * Reads dbname, version and the mapping classes from assets/litepal.xml. The tables are made
     * when the database is first opened; a higher version adds the tables that are new.
     */
    public static void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        String name = "litepal";
        int version = 1;
        final List<Class<?>> mapping = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("dbname")) {
                    name = parser.getAttributeValue(null, "value");
                } else if (parser.getName().equals("version")) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if (parser.getName().equals("mapping")) {
                    mapping.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name.endsWith(".db") ? name : name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> modelClass : mapping) {
                    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                            .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                    for (Field field : columns(modelClass)) {
                        boolean text = field.getType() == String.class || List.class.isAssignableFrom(field.getType());
                        sql.append(", ").append(field.getName()).append(text ? " TEXT" : " INTEGER");
                    }
                    db.execSQL(sql.append(")").toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }

    /** A mapped class is stored in the table named after it. */
    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /**
     * The stored fields of a mapped class: its own non-static, non-transient fields of type
     * String, int, long, boolean or List of String (kept as a JSON array).
     */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
