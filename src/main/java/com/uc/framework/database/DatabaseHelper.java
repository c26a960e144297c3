/*
 * Maps one DbEntity's rows to entities and back over the SQLiteDatabase from DatabaseManager.
 * toValues and putValue turn an entity into ContentValues, readRows and readValue turn a cursor
 * into entities, and where, inClause and keyColumns build conditions. A write that changes rows
 * calls changed, which re-runs queryAll for every registered observer, so each observer gets a
 * fresh full read afterwards. Methods taking a DaoObserver hop to the db executor and come back
 * through notifyObserver; with either executor null, that step runs on the calling thread.
 */
package com.uc.framework.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import com.uc.framework.database.sql.OrderByClause;

/**
 * Reads and writes the rows of one table as entity objects, through the table's {@link DbEntity}.
 * Calls that take a {@link DaoObserver} run on the database executor and hand their result over on
 * the post executor; the others run on the calling thread. Conditions pair each column with a value
 * and an operator ("=" where none is given). Reads answer null where no row meets them. Registered
 * observers get the table's rows at once and again after every change.
 */
public class DatabaseHelper {
    private final DatabaseManager database;
    private final DbEntity table;
    /**
     * Either executor may be null; runAsync and notifyObserver then run their task on the current
     * thread.
     */
    private final Executor dbExecutor;
    private final Executor postExecutor;
    /**
     * Copy-on-write so changed can walk the list while observers register or unregister from other
     * threads.
     */
    private final CopyOnWriteArrayList<DaoObserver> observers = new CopyOnWriteArrayList<DaoObserver>();
    /**
     * The order reads return their rows in, when set (under either name).
     */
    public OrderByClause orderBy;
    /**
     * orderBy wins when both are set; see defaultOrder.
     */
    public OrderByClause orderByClause;

    public DatabaseHelper(DatabaseManager database, DbEntity table, Executor dbExecutor, Executor postExecutor) {
        this.database = database;
        this.table = table;
        this.dbExecutor = dbExecutor;
        this.postExecutor = postExecutor;
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = this.database.getDatabase();
        DatabaseManager.ensureTable(db, this.table);
        return db;
    }

    public final void registerObserver(DaoObserver observer) {
        if (observer != null) {
            // A caller registering again (the offline window opened anew) gets the rows again.
            if (!this.observers.contains(observer)) {
                this.observers.add(observer);
            }
            queryAll(observer);
        }
    }

    public final void unregisterObserver(DaoObserver observer) {
        this.observers.remove(observer);
    }

    /**
     * Tells the registered observers the table changed; they get its rows anew.
     */
    private void changed() {
        // Each observer gets its own queryAll, so with three observers the table is read three
        // times, each on the db executor.
        for (DaoObserver observer : this.observers) {
            queryAll(observer);
        }
    }

    /**
     * Delivery goes through postExecutor when there is one; the result may be null, which is how
     * an empty table arrives.
     */
    final void notifyObserver(final DaoObserver observer, final Object result) {
        if (observer == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                observer.onResult(result);
            }
        };
        if (this.postExecutor != null) {
            this.postExecutor.execute(task);
        } else {
            task.run();
        }
    }

    private void runAsync(Runnable task) {
        if (this.dbExecutor != null) {
            this.dbExecutor.execute(task);
        } else {
            task.run();
        }
    }

    // ---- rows to and from entities

    private ContentValues toValues(Object entity) {
        // Every property is written, a null one as SQL NULL, so saving an entity overwrites all
        // mapped columns of its row.
        ContentValues values = new ContentValues();
        for (DbColumn column : this.table.getAllProperties()) {
            putValue(values, column.columnName, this.table.readProperty(entity, column));
        }
        return values;
    }

    private static void putValue(ContentValues values, String name, Object value) {
        // Booleans are stored as 1 or 0 to match readValue, which reads any nonzero value as true.
        // Types not listed, Byte among them, are stored as their String.valueOf text.
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Integer) {
            values.put(name, (Integer) value);
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(name, (Float) value);
        } else if (value instanceof Double) {
            values.put(name, (Double) value);
        } else if (value instanceof Short) {
            values.put(name, (Short) value);
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        } else {
            values.put(name, String.valueOf(value));
        }
    }

    private Object readValue(Cursor cursor, int index, DbColumn column) {
        // getColumnIndex gives -1 for a column the cursor lacks, which reads as null just like a
        // stored NULL.
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        // The column's declared Java type picks the getter, not the stored value's SQLite type; a
        // Boolean column holding 2 reads as true.
        Class type = column.type;
        if (type == Integer.class || type == int.class) {
            return cursor.getInt(index);
        }
        if (type == Long.class || type == long.class) {
            return cursor.getLong(index);
        }
        if (type == Boolean.class || type == boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == Float.class || type == float.class) {
            return cursor.getFloat(index);
        }
        if (type == Double.class || type == double.class) {
            return cursor.getDouble(index);
        }
        if (type == Short.class || type == short.class) {
            return cursor.getShort(index);
        }
        if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    private List readRows(Cursor cursor) {
        ArrayList rows = new ArrayList();
        if (cursor == null) {
            return null;
        }
        try {
            DbColumn[] columns = this.table.getAllProperties();
            // Indexes are looked up once per cursor rather than once per row.
            int[] indexes = new int[columns.length];
            for (int i = 0; i < columns.length; i++) {
                indexes[i] = cursor.getColumnIndex(columns[i].columnName);
            }
            while (cursor.moveToNext()) {
                Object entity = this.table.createEntity();
                for (int i = 0; i < columns.length; i++) {
                    this.table.writeProperty(entity, columns[i], readValue(cursor, indexes[i], columns[i]));
                }
                rows.add(entity);
            }
        } finally {
            cursor.close();
        }
        // No rows gives null, not an empty list, which callers such as findById test for.
        return rows.isEmpty() ? null : rows;
    }

    /**
     * "a = ? AND b > ?" from the columns and operators; null when there are no columns.
     */
    private static String where(DbColumn[] columns, String[] operators) {
        if (columns == null || columns.length == 0) {
            return null;
        }
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                where.append(" AND ");
            }
            // A missing, short or null-holding operators array falls back to "=": columns a, b
            // with operators {null, ">"} give "a = ? AND b > ?".
            String operator = operators != null && i < operators.length && operators[i] != null ? operators[i] : "=";
            where.append(columns[i].columnName).append(' ').append(operator).append(" ?");
        }
        return where.toString();
    }

    private static String inClause(DbColumn column, int count) {
        // For three values this gives "col IN (?,?,?)", one placeholder per value bound from
        // toArgs.
        StringBuilder where = new StringBuilder(column.columnName).append(" IN (");
        for (int i = 0; i < count; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        return where.append(')').toString();
    }

    private static String[] toArgs(Collection<?> values) {
        String[] args = new String[values.size()];
        int i = 0;
        for (Object value : values) {
            // String.valueOf turns a null element into the text "null".
            args[i++] = String.valueOf(value);
        }
        return args;
    }

    private DbColumn[] keyColumns() {
        // Recomputed on every call, in getAllProperties order, from the columns whose
        // notifyEnabled is set.
        ArrayList<DbColumn> keys = new ArrayList<DbColumn>();
        for (DbColumn column : this.table.getAllProperties()) {
            if (column.notifyEnabled) {
                keys.add(column);
            }
        }
        return keys.toArray(new DbColumn[keys.size()]);
    }

    // ---- writes

    public final boolean insert(Object entity) {
        if (entity == null) {
            return false;
        }
        // SQLiteDatabase.insert returns -1 on failure; only a row actually added triggers changed.
        boolean inserted = db().insert(this.table.getTableName(), null, toValues(entity)) != -1;
        if (inserted) {
            changed();
        }
        return inserted;
    }

    public final boolean insertAll(List entities) {
        if (entities == null || entities.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // A failed insert inside the loop returns -1 and is ignored. insertAll still reports
            // true and notifies observers once after commit, whatever happened to single rows.
            for (Object entity : entities) {
                db.insert(this.table.getTableName(), null, toValues(entity));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        changed();
        return true;
    }

    /**
     * Writes the entity over the row with the same key columns, or adds it when there is none.
     */
    public final boolean save(Object entity) {
        if (entity == null) {
            return false;
        }
        boolean saved = saveRow(db(), entity);
        if (saved) {
            changed();
        }
        return saved;
    }

    public final boolean saveAll(List entities) {
        if (entities == null || entities.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                // Observers are told once after the whole batch rather than once per row.
                saveRow(db, entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        changed();
        return true;
    }

    private boolean saveRow(SQLiteDatabase db, Object entity) {
        ContentValues values = toValues(entity);
        // With key columns, the row is updated in place when one matches; with no key columns, or
        // when no row matches, the entity is inserted.
        DbColumn[] keys = keyColumns();
        if (keys.length > 0) {
            String[] args = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                Object key = this.table.readProperty(entity, keys[i]);
                // A null key binds as empty text, so it matches only a stored empty string, never
                // a NULL. For example, keys url "a" and type 2 bind {"a", "2"} against "url = ?
                // AND type = ?".
                args[i] = key == null ? "" : String.valueOf(key);
            }
            if (db.update(this.table.getTableName(), values, where(keys, null), args) > 0) {
                return true;
            }
        }
        return db.insert(this.table.getTableName(), null, values) != -1;
    }

    /**
     * Sets the columns to the values on the rows whose key columns hold the given keys, in order.
     */
    public final int update(DbColumn[] columns, String[] values, Object... keys) {
        DbColumn[] keyColumns = keyColumns();
        // Only as many key columns as keys are used. With two key columns and three keys the third
        // key is ignored; with no keys the condition is empty and every row is updated.
        int count = keys == null ? 0 : Math.min(keys.length, keyColumns.length);
        String[] args = new String[count];
        for (int i = 0; i < count; i++) {
            args[i] = String.valueOf(keys[i]);
        }
        return update(columns, values, Arrays.copyOf(keyColumns, count), args);
    }

    /**
     * Sets the columns to the values on the rows whose where columns, the key columns when null,
     * hold the where values, in order.
     */
    public final int update(DbColumn[] columns, String[] values, DbColumn[] whereColumns, String[] whereValues) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            // The values are Strings and so go in as text, which SQLite converts for INTEGER and
            // REAL columns when it is numeric; a missing value becomes NULL.
            putValue(contentValues, columns[i].columnName, values != null && i < values.length ? values[i] : null);
        }
        if (whereColumns == null) {
            // A null whereColumns takes the first key columns, as many as there are where values.
            whereColumns = Arrays.copyOf(keyColumns(), whereValues == null ? 0 : whereValues.length);
        }
        int updated = db().update(this.table.getTableName(), contentValues, where(whereColumns, null), whereValues);
        if (updated > 0) {
            changed();
        }
        return updated;
    }

    public final int delete(DbColumn[] columns, String[] values) {
        return delete(columns, values, null);
    }

    /**
     * One delete for each array of values, in one transaction.
     */
    public final int delete(DbColumn[] columns, List<String[]> valueRows) {
        if (valueRows == null || valueRows.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = db();
        int deleted = 0;
        db.beginTransaction();
        try {
            for (String[] values : valueRows) {
                // The same condition is rebuilt for each row and bound to that row's values; the
                // deleted counts are summed across rows.
                deleted += db.delete(this.table.getTableName(), where(columns, null), values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (deleted > 0) {
            changed();
        }
        return deleted;
    }

    public final int delete(DbColumn[] columns, String[] values, String[] operators) {
        // With no columns there is no condition and every row is deleted; the values are then
        // dropped so no arguments are bound without placeholders.
        int deleted = db().delete(this.table.getTableName(), where(columns, operators), columns == null ? null : values);
        if (deleted > 0) {
            changed();
        }
        return deleted;
    }

    public final int deleteIn(DbColumn column, Collection<?> values) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        int deleted = db().delete(this.table.getTableName(), inClause(column, values.size()), toArgs(values));
        if (deleted > 0) {
            changed();
        }
        return deleted;
    }

    public final int deleteIn(DbColumn column, Object[] values) {
        // A null array deletes nothing and never touches the database.
        return values == null ? 0 : deleteIn(column, Arrays.asList(values));
    }

    public final int clear() {
        return deleteAll();
    }

    public final int clearAll() {
        return deleteAll();
    }

    public final void load(DaoObserver observer) {
        queryAll(observer);
    }

    /**
     * Hands the observer the stored rows once.
     */
    public final void addObserver(DaoObserver observer) {
        queryAll(observer);
    }

    public final int deleteAll() {
        // Unlike the other deletes, this one tells observers even when the table was already
        // empty.
        int deleted = db().delete(this.table.getTableName(), null, null);
        changed();
        return deleted;
    }

    // ---- reads

    private String defaultOrder() {
        OrderByClause clause = this.orderBy != null ? this.orderBy : this.orderByClause;
        if (clause == null) {
            return null;
        }
        String sql = clause.toSql();
        // SQLiteDatabase.query adds its own ORDER BY, so the keyword is stripped: "ORDER BY time
        // DESC" becomes "time DESC".
        return sql.startsWith("ORDER BY ") ? sql.substring("ORDER BY ".length()) : sql;
    }

    public final List query(DbColumn[] columns, String[] values, String[] operators, String orderBy) {
        // An explicit orderBy replaces the default order; values are bound only when there are
        // columns to match them.
        Cursor cursor = db().query(this.table.getTableName(), null, where(columns, operators), columns == null ? null : values, null, null,
                orderBy != null ? orderBy : defaultOrder());
        return readRows(cursor);
    }

    /**
     * Whether any row meets the condition.
     */
    public final boolean query(DbColumn[] columns, String[] values, String[] operators) {
        // Rows are counted, not read, so no entity is built.
        return count(columns, operators, values) > 0;
    }

    public final List queryIn(DbColumn column, Collection<?> values) {
        if (values == null || values.isEmpty()) {
            // An empty set of values gives an empty list, while values that match no row give null
            // from readRows.
            return new ArrayList();
        }
        Cursor cursor = db().query(this.table.getTableName(), null, inClause(column, values.size()), toArgs(values), null, null, defaultOrder());
        return readRows(cursor);
    }

    public final List queryIn(DbColumn column, Object[] values) {
        return values == null ? new ArrayList() : queryIn(column, Arrays.asList(values));
    }

    /**
     * The row whose first key column holds the id, or null.
     */
    public final Object findById(Object id) {
        DbColumn[] keys = keyColumns();
        if (keys.length == 0 || id == null) {
            return null;
        }
        // Only the first key column is matched and only the first row is returned.
        List rows = query(new DbColumn[]{keys[0]}, new String[]{String.valueOf(id)}, null, null);
        return rows == null ? null : rows.get(0);
    }

    public final int count(DbColumn[] columns, String[] operators, String[] values) {
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(this.table.getTableName());
        String where = where(columns, operators);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        // Values are bound only when there is a condition; without one every row is counted.
        Cursor cursor = db().rawQuery(sql.toString(), where == null ? null : values);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public final void query(final DbColumn[] columns, final String[] values, final DaoObserver observer) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                // Runs on the db executor; the observer gets the list, or null when nothing
                // matches.
                notifyObserver(observer, query(columns, values, null, null));
            }
        });
    }

    public final void query(DaoObserver observer) {
        queryAll(observer);
    }

    /**
     * All rows of the table, read on the calling thread.
     */
    public final List queryAll() {
        return query(null, null, null, null);
    }

    public final void queryAll(final DaoObserver observer) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                // No condition and no explicit order, so defaultOrder applies.
                notifyObserver(observer, query(null, null, null, null));
            }
        });
    }

    public final void queryAsync(DbColumn[] columns, String[] values, DaoObserver observer) {
        query(columns, values, observer);
    }

    /**
     * Tells the observer in the background whether any row meets the condition.
     */
    public final void existsAsync(DbColumn[] columns, String[] values, String[] operators, DaoObserver observer) {
        // QueryNotifyTask runs on the db executor, or inline when there is none.
        runAsync(new QueryNotifyTask(this, columns, values, operators, observer));
    }
}
