/*
 * Turns a local image file into its MediaStore thumbnail instead of decoding the file itself.
 * decode strips the file scheme from the URI, then tries each registered MediaQuery in order. For
 * each one, queryMediaId asks the content resolver for rows whose data column equals the path, and
 * it reports success only when exactly one row matches. The first successful query decides the
 * result: type 1 gives an image thumbnail, type 2 a video thumbnail, and any other type gives
 * null. Errors are reported silently and produce null.
 */
package com.uc.base.imageloader;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.uc.base.system.SystemContextHolder;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public final class MediaStoreImageDecoder implements ImageDecoder {
    /**
     * Queries that decode tries in order; the static block registers one for external images.
     */
    private static final List queries = new ArrayList();

    static {
        queries.add(new MediaQuery("content://media/external/images/media", "_id", "_data"));
    }

    @Override
    public final Bitmap decode(com.nostra13.universalimageloader.core.decode.ImageDecodingInfo decodingInfo) {
        Bitmap bitmap = null;
        try {
            // crop removes the file scheme prefix, leaving the plain path that is matched against
            // the data column.
            String filePath = ImageDownloader.Scheme.FILE.crop(decodingInfo.getImageUri());
            BitmapFactory.Options options = decodingInfo.getDecodingOptions();
            if (filePath != null) {
                for (MediaQuery query : (List<MediaQuery>) queries) {
                    QueryResult result = queryMediaId(query, filePath);
                    if (result.mSuccess) {
                        byte type = result.type;
                        int mediaId = result.mId;
                        // 1 = image thumbnail, 2 = video thumbnail
                        switch (type) {
                            case (byte) 1:
                                // The argument 1 requests the MINI_KIND thumbnail size, and the
                                // request's decoding options are passed through unchanged.
                                return MediaStore.Images.Thumbnails.getThumbnail(SystemContextHolder.AppContext.getApplicationContext().getContentResolver(), mediaId, 1, options);
                            case (byte) 2:
                                return MediaStore.Video.Thumbnails.getThumbnail(SystemContextHolder.AppContext.getApplicationContext().getContentResolver(), mediaId, 1, options);
                            default:
                                break;
                        }
                        // only the first matching query is used
                        break;
                    }
                }
                // Reached when no query matches or the matched type has no branch; the file is
                // never decoded directly.
                return null;
            }
        } catch (Throwable th) {
            // Any failure, including one from crop or the thumbnail call, is swallowed and null is
            // returned.
            ExceptionHandler.processSilentException(th);
        }
        return bitmap;
    }

    private QueryResult queryMediaId(MediaQuery query, String filePath) {
        Cursor cursor = null;
        QueryResult queryResult = new QueryResult();
        queryResult.type = query.type;
        String[] projection = new String[]{query.idColumn, query.dataColumn};
        Uri uri = Uri.parse(query.uri);
        if (uri != null) {
            try {
                cursor = SystemContextHolder.AppContext.getApplicationContext().getContentResolver().query(uri, projection, query.dataColumn + " = ?", new String[]{filePath}, null);
                // Zero rows or several rows for the same path leave mSuccess false, so an
                // ambiguous path is not matched.
                if (cursor != null && 1 == cursor.getCount()) {
                    cursor.moveToFirst();
                    // Column 0 is the id because the projection lists idColumn first.
                    queryResult.mId = cursor.getInt(0);
                    queryResult.mSuccess = true;
                }
            } catch (Exception e) {
                ExceptionHandler.processSilentException(e);
            } finally {
                if (cursor != null) {
                    // Closing in finally releases the cursor even if the query or read throws.
                    cursor.close();
                }
            }
        }
        return queryResult;
    }

    private static final class MediaQuery {
        String uri;
        String idColumn;
        String dataColumn;
        /**
         * Always set to 1, the image kind that decode maps to image thumbnails.
         */
        byte type;

        public MediaQuery(String uri, String idColumn, String dataColumn) {
            this.uri = uri;
            this.idColumn = idColumn;
            this.dataColumn = dataColumn;
            type = 1;
        }
    }

    private final class QueryResult {
        byte type;
        int mId;
        boolean mSuccess;

        public QueryResult() {
        }
    }
}
