// Stand-in for Realm Java (a native database whose runtime can't be had here). It keeps the
// project's objects in memory, one store per realm file path, replaces them by their @PrimaryKey
// on insert-or-update, and writes the schema version into the file at the configuration's path; an
// existing file of a lower version is migrated with the configured RealmMigration. Nothing is
// encrypted.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.IOException;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();

    static class Store {
        long version;
        final RealmSchema schema = new RealmSchema();
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

        List<Object> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    final Store store;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        // This throws even after init, while Realm Java's init already sets a default
        // configuration.
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and set a default configuration first");
        }
        return getInstance(defaultConfiguration);
    }

    /**
     * Instances here may be used from any thread, unlike Realm Java's, which throw
     * IllegalStateException when used off the thread that opened them.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        File file = new File(configuration.getPath());
        Store store = stores.computeIfAbsent(file.getAbsolutePath(), path -> new Store());
        long newVersion = configuration.getSchemaVersion();
        if (file.exists()) {
            long oldVersion = readVersion(file);
            if (oldVersion < newVersion && configuration.getMigration() != null) {
                configuration.getMigration().migrate(new DynamicRealm(store.schema), oldVersion, newVersion);
            }
        }
        // A configured version lower than the file's simply overwrites it, where Realm Java
        // refuses to open the file with IllegalArgumentException.
        if (!file.exists() || store.version != newVersion) {
            writeVersion(file, newVersion);
            store.version = newVersion;
        }
        return new Realm(store);
    }

    private static long readVersion(File file) {
        try {
            return Long.parseLong(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
        } catch (java.io.IOException | NumberFormatException e) {
            throw new IOException("Can't read " + file, e);
        }
    }

    private static void writeVersion(File file, long version) {
        try {
            Files.write(file.toPath(), Long.toString(version).getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IOException("Can't write " + file, e);
        }
    }

    /**
     * Copies this realm's objects into a new file at the given path, with this file's version.
     */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        // The key is ignored and the copy is plain, where Realm Java encrypts the copy with it.
        synchronized (Realm.class) {
            if (destination.exists()) {
                throw new IllegalArgumentException("The destination file already exists: " + destination);
            }
            Store copy = new Store();
            for (Map.Entry<Class<?>, List<Object>> entry : store.tables.entrySet()) {
                for (Object object : entry.getValue()) {
                    copy.table(entry.getKey()).add(copyOf(object));
                }
            }
            copy.version = store.version;
            stores.put(destination.getAbsolutePath(), copy);
            writeVersion(destination, copy.version);
        }
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already open");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Changes stay even when the body throws; Realm Java's executeTransaction cancels the
            // transaction and then rethrows.
            commitTransaction();
        }
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        Object copy = copyOf(object);
        List<Object> table = store.table(object.getClass());
        Field key = primaryKey(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (key != null && java.util.Objects.equals(valueOf(table.get(i), key), valueOf(copy, key))) {
                table.set(i, copy);
                return;
            }
        }
        table.add(copy);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    /**
     * Closing does nothing, so the instance stays usable; Realm Java throws IllegalStateException
     * on a closed instance.
     */
    @Override
    public void close() {
    }

    // the stored fields: declared, not static, not @Ignore
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Ignore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: " + name);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object valueOf(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : fields(object.getClass())) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a storable class: " + object.getClass(), e);
        }
    }
}
