/*
 * Checks ChatRealmMigration by creating a file at an old schema version, reopening it at version 4
 * so the migration runs, and then inspecting the resulting schema.
 */
package com.ralvedex.salahsambung;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;

import org.junit.Test;

public class ChatRealmMigrationTest extends AppTestCase {

    /**
     * Reopening the same file name with a higher schemaVersion makes Realm run the migration from
     * the version stored in the file.
     */
    private static RealmSchema open(String name, long version) {
        return Realm.getInstance(new RealmConfiguration.Builder().name(name).schemaVersion(version)
                .migration(new ChatRealmMigration()).build()).getSchema();
    }

    @Test
    public void olderFilesGetTheFieldsOfEachLaterVersion() {
        // A file started at version 2 passes through every step up to 4, so it gains the fields,
        // index and primary key of both later steps.
        open("v2.realm", 2);
        RealmSchema schema = open("v2.realm", 4);
        assertTrue(schema.get("Chat").hasField("openChat"));
        assertTrue(schema.get("ChatHistory").hasIndex("chatUserId"));
        assertTrue(schema.get("ChatHistory").isPrimaryKey("seq"));
        assertTrue(schema.get("Chat").hasField("changePp"));

        // A file started at version 3 ends without openChat, which only the version 2 file's path
        // adds, but it still gains save and load.
        open("v3.realm", 3);
        schema = open("v3.realm", 4);
        assertFalse(schema.get("Chat").hasField("openChat"));
        assertTrue(schema.get("Chat").hasField("save"));
        assertTrue(schema.get("Chat").hasField("load"));
    }
}
