/*
 * Stand-in for EasyImage (pl.aprilapps:easyimage), written for this project because Maven Central
 * does not serve that library; see EasyImage in this package. A small ContentProvider that lets
 * the camera app write its picture into a file of EasyImage's folder in the cache dir, through
 * content://<applicationId>.easyphotopicker.files/<file name>. It must be declared in the
 * manifest, not exported, with grantUriPermissions="true"; without it EasyImage falls back to a
 * file: Uri, which only Android 6 and older accept.
 */
package pl.aprilapps.easyphotopicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

public class EasyImageFileProvider extends ContentProvider {

    static String authority(Context context) {
        return context.getPackageName() + ".easyphotopicker.files";
    }

    /** A content Uri for a file of EasyImage's folder, or a file Uri when the provider is not declared. */
    static Uri uriFor(Context context, File file) {
        String authority = authority(context);
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            return Uri.fromFile(file);
        }
        return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        if (info.exported) throw new SecurityException("EasyImageFileProvider must not be exported");
        if (!info.grantUriPermissions) throw new SecurityException("EasyImageFileProvider must grant URI permissions");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty() || name.contains("/") || name.startsWith(".")
                || uri.getPathSegments().size() != 1) {
            throw new FileNotFoundException("Not an EasyImage file: " + uri);
        }
        return new File(new File(getContext().getCacheDir(), EasyImage.FOLDER), name);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime == null ? "application/octet-stream" : mime;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }
}
