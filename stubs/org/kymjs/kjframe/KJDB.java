// Stand-in for KJFrame's KJDB (org.kymjs.kjframe), written from the app's calls: a small ORM
// over SQLite. A bean class maps to a table (its @Table name, or the class name with '.' as
// '_'), its fields to columns; the table is created from the fields on first use, and rows are
// read back into new beans by reflection.
package org.kymjs.kjframe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike KJDB, which also saves, updates and deletes beans and finds one by its id, this stub only
 * opens the database, creates a bean's table on first use and reads rows back into new beans.
 */
public final class KJDB {

	private static final String TAG = "KJDB";

	/** Called when the stored database has an older version than the one asked for. */
	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase db;
	private final boolean debug;
	/** Tables known to exist, so each is checked once. */
	private final Set<String> checkedTables = new HashSet<String>();

	private KJDB(SQLiteDatabase db, boolean debug) {
		this.db = db;
		this.debug = debug;
	}

	/**
	 * Opens (creating if needed) the database dbName, in the folder dbPath or, when dbPath is
	 * null, in the app's database folder.
	 */
	public static KJDB create(Context context, String dbPath, String dbName, boolean debug,
			int dbVersion, final DbUpdateListener listener) {
		SQLiteDatabase db;
		if (dbPath == null) {
			db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					if (listener != null) {
						listener.onUpgrade(db, oldVersion, newVersion);
					} else {
						dropAllTables(db);
					}
				}
			}.getWritableDatabase();
		} else {
			File folder = new File(dbPath);
			folder.mkdirs();
			db = SQLiteDatabase.openOrCreateDatabase(new File(folder, dbName), null);
			int oldVersion = db.getVersion();
			if (oldVersion != dbVersion) {
				if (oldVersion != 0 && oldVersion < dbVersion) {
					if (listener != null) {
						listener.onUpgrade(db, oldVersion, dbVersion);
					} else {
						dropAllTables(db);
					}
				}
				db.setVersion(dbVersion);
			}
		}
		return new KJDB(db, debug);
	}

	private static void dropAllTables(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery(
				"SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
				new String[] { "table", "sqlite_%" });
		List<String> names = new ArrayList<String>();
		try {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		for (String name : names) {
			if (!"android_metadata".equals(name)) {
				db.execSQL("DROP TABLE IF EXISTS " + quote(name));
			}
		}
	}

	/** All rows of the bean's table. */
	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null);
	}

	/** The rows of the bean's table matching a WHERE clause given by the caller. */
	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, strWhere);
	}

	private <T> List<T> query(Class<T> clazz, String strWhere) {
		String table = tableName(clazz);
		checkTable(clazz, table);
		String sql = "SELECT * FROM " + quote(table);
		if (strWhere != null && strWhere.trim().length() > 0) {
			sql += " WHERE " + strWhere;
		}
		if (debug) {
			Log.d(TAG, sql);
		}
		List<Field> fields = columnFields(clazz);
		List<T> result = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				result.add(readRow(clazz, fields, cursor));
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	private static <T> T readRow(Class<T> clazz, List<Field> fields, Cursor cursor) {
		try {
			java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			T bean = constructor.newInstance();
			for (Field field : fields) {
				int index = cursor.getColumnIndex(columnName(field));
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				field.set(bean, readValue(field.getType(), cursor, index));
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("KJDB cannot build " + clazz.getName(), e);
		}
	}

	private static Object readValue(Class<?> type, Cursor cursor, int index) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == java.util.Date.class) {
			return new java.util.Date(cursor.getLong(index));
		} else if (type == byte[].class) {
			return cursor.getBlob(index);
		} else if (type == char.class || type == Character.class) {
			String s = cursor.getString(index);
			return s.length() > 0 ? s.charAt(0) : '\0';
		}
		return cursor.getString(index);
	}

	/** Creates the bean's table from its fields if it is not there yet. */
	private void checkTable(Class<?> clazz, String table) {
		if (checkedTables.contains(table)) {
			return;
		}
		Cursor cursor = db.rawQuery(
				"SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
				new String[] { "table", table });
		boolean exists;
		try {
			exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
		if (!exists) {
			String sql = createTableSql(clazz, table);
			if (debug) {
				Log.d(TAG, sql);
			}
			db.execSQL(sql);
		}
		checkedTables.add(table);
	}

	private static String createTableSql(Class<?> clazz, String table) {
		Field idField = idField(clazz);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
		boolean first = true;
		if (idField != null) {
			Class<?> type = idField.getType();
			boolean integer = type == int.class || type == Integer.class || type == long.class
					|| type == Long.class;
			sql.append(quote(columnName(idField)))
					.append(integer ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
			first = false;
		}
		for (Field field : columnFields(clazz)) {
			if (field.equals(idField)) {
				continue;
			}
			if (!first) {
				sql.append(", ");
			}
			sql.append(quote(columnName(field))).append(' ').append(sqlType(field.getType()));
			first = false;
		}
		return sql.append(")").toString();
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == boolean.class
				|| type == Boolean.class || type == java.util.Date.class) {
			return "INTEGER";
		} else if (type == float.class || type == Float.class || type == double.class
				|| type == Double.class) {
			return "REAL";
		} else if (type == byte[].class) {
			return "BLOB";
		}
		return "TEXT";
	}

	private static String tableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		if (table != null && table.name().length() > 0) {
			return table.name();
		}
		return clazz.getName().replace('.', '_');
	}

	/** The key field: the one marked @Id, else one named "id" or "_id". */
	private static Field idField(Class<?> clazz) {
		Field named = null;
		for (Field field : columnFields(clazz)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field;
			}
			if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
				named = field;
			}
		}
		return named;
	}

	private static String columnName(Field field) {
		Id id = field.getAnnotation(Id.class);
		if (id != null && id.column().length() > 0) {
			return id.column();
		}
		return field.getName();
	}

	/** Instance fields of the class and its superclasses that hold storable values. */
	private static List<Field> columnFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
					continue;
				}
				if (!isStorable(field.getType())) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static boolean isStorable(Class<?> type) {
		return type.isPrimitive() || type == String.class || type == Integer.class
				|| type == Long.class || type == Short.class || type == Float.class
				|| type == Double.class || type == Boolean.class || type == Character.class
				|| type == java.util.Date.class || type == byte[].class;
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
