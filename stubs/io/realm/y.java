// Stand-in for the accessor interface that Realm's annotation processor generates for
// app.chat.ChatStatus (the processor doesn't run here); the names are those ChatStatus implements.
package io.realm;

import java.util.Date;

public interface y {
    void B(int avatar);

    void G(Date date);

    int N();

    void T(String tag);

    int a();

    void b(int type);

    Date c();

    String k();
}
