// Stands in for Realm's io.realm.exceptions.RealmMigrationNeededException, which BrowserApp catches.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String message) {
        super(message);
    }
}
