// Stand-in for Realm Java's RealmConfiguration (Realm's runtime can't be had here): where a realm
// file lives, its schema version, migration and encryption key.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final File directory;
    private final String fileName;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final byte[] encryptionKey;

    private RealmConfiguration(Builder builder) {
        directory = builder.directory;
        fileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        encryptionKey = builder.encryptionKey;
    }

    public String getPath() {
        return new File(directory, fileName).getAbsolutePath();
    }

    public String getRealmFileName() {
        return fileName;
    }

    public byte[] getEncryptionKey() {
        return encryptionKey;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private final File directory;
        private String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private byte[] encryptionKey;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder name(String fileName) {
            // A null or empty name is accepted here; Realm Java throws IllegalArgumentException.
            this.fileName = fileName;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            // Negative versions are accepted here, while Realm Java rejects them with
            // IllegalArgumentException.
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The encryption key must be 64 bytes");
            }
            this.encryptionKey = key;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
