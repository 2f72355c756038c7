// Stands in for Realm's io.realm.Realm (the database needs native code that can't load here): only the
// members BrowserApp calls. It opens no file; the default configuration is kept.
package io.realm;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return true;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public void close() {
    }
}
