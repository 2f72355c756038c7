// Stands in for Realm's io.realm.RealmConfiguration: the builder BrowserApp calls.
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
