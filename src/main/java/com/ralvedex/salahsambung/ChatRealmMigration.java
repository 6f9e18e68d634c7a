/*
 * Upgrades the Realm schema step by step, treating any version below 2 as 2. The version-2 step
 * adds a Chat field, plus an indexed field and a "seq" primary key to ChatHistory. The version-3
 * step adds three more Chat fields.
 */
package com.ralvedex.salahsambung;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class ChatRealmMigration implements RealmMigration
{
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion)
    {
        RealmSchema schema = realm.getSchema();

        if(oldVersion < 2) oldVersion = 2;

        if(oldVersion == 2)
        {
            schema.get("Chat")
                    .addField("openChat", String.class);

            RealmObjectSchema rchSchema = schema.get("ChatHistory");
            rchSchema.addField("chatUserId", int.class, FieldAttribute.INDEXED);
            rchSchema.addPrimaryKey("seq");

            // Advancing the counter lets a database at version 2 fall through into the version-3
            // step in the same call.
            oldVersion++;
        }

        if(oldVersion == 3)
        {
            schema.get("Chat")
                    .addField("save", int.class);
            schema.get("Chat")
                    .addField("load", int.class);
            schema.get("Chat")
                    .addField("changePp", String.class);
        }
    }
}
