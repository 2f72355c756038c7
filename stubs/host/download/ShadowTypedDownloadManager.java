// Stands in for the host's download records: Robolectric's have no COLUMN_MEDIA_TYPE, which a
// device's records hold and DownloadManager.getMimeTypeForDownloadedFile reads. This Robolectric
// shadow, registered in robolectric.properties, gives each record the type its request was given,
// or none.
package host.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

@Implements(DownloadManager.class)
public class ShadowTypedDownloadManager extends ShadowDownloadManager {

    private static final int MEDIA_TYPE_COLUMN = -2;

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        return new CursorWrapper(super.query(query)) {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return DownloadManager.COLUMN_MEDIA_TYPE.equals(column) ? MEDIA_TYPE_COLUMN : super.getColumnIndexOrThrow(column);
            }

            @Override
            public String getString(int column) {
                if (column != MEDIA_TYPE_COLUMN) {
                    return super.getString(column);
                }
                ShadowRequest request = Shadow.extract(getRequest(getLong(getColumnIndex(DownloadManager.COLUMN_ID))));
                return request.getMimeType() == null ? null : request.getMimeType().toString();
            }
        };
    }
}
