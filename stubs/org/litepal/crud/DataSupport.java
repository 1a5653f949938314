// Small working replacement for LitePal's DataSupport (org.litepal.android:core 2.0.0 is not
// served): the mapped objects are saved, updated, found and deleted in SQLite. Conditions are
// LitePal's: the first is an SQL condition with ? placeholders, the others are its values.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    /** The row id once this object was saved or read; 0 while it is new. */
    private long baseObjId;

    /** Inserts this object, or rewrites every field of its row when it was saved or read before. */
    public boolean save() {
        ContentValues values = toValues(false);
        String table = LitePal.tableName(getClass());
        if (baseObjId > 0 && LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        baseObjId = LitePal.getDatabase().insert(table, null, values);
        return baseObjId != -1;
    }

    /**
     * Writes this object's fields into every row matching the conditions (all rows without any).
     * As in LitePal, fields left at their default value (null, 0, false) are not written.
     */
    public int updateAll(String... conditions) {
        return LitePal.getDatabase().update(LitePal.tableName(getClass()), toValues(true), condition(conditions), arguments(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    /** The row saved first, or null when there is none. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The row saved last, or null when there is none. */
    public static <T> T findLast(Class<T> modelClass) {
        List<T> rows = findAll(modelClass);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(LitePal.tableName(modelClass), condition(conditions), arguments(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** The query that where(...) starts. */
    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, conditions, null);
        }
    }

    private static String condition(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] arguments(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Rows in the order they were saved. */
    private static <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = LitePal.columns(modelClass);
        try (Cursor cursor = LitePal.getDatabase().query(LitePal.tableName(modelClass), null,
                condition(conditions), arguments(conditions), null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                ((DataSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(row, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(row, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(row, cursor.getLong(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(row, cursor.getInt(index) != 0);
                    } else if (List.class.isAssignableFrom(type)) {
                        List<String> list = new ArrayList<>();
                        if (!cursor.isNull(index)) {
                            JSONArray array = new JSONArray(cursor.getString(index));
                            for (int i = 0; i < array.length(); i++) {
                                list.add(array.getString(i));
                            }
                        }
                        field.set(row, list);
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
        return rows;
    }

    private ContentValues toValues(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if (skipDefaults && (value == null || Boolean.FALSE.equals(value)
                        || (value instanceof Number && ((Number) value).longValue() == 0))) {
                    continue;
                }
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof List) {
                    values.put(field.getName(), new JSONArray((List<?>) value).toString());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
