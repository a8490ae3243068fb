/*
 * Stand-in for EasyImage (pl.aprilapps:easyimage), written for this project because Maven Central
 * does not serve that library. Only the members the app calls exist.
 * It starts the system's pickers for a result: the gallery (ACTION_GET_CONTENT, image/*), the
 * camera (ACTION_IMAGE_CAPTURE writing into a file in the cache dir, handed out through
 * EasyImageFileProvider), or a chooser offering both. handleActivityResult recognises its own
 * request codes, copies a picked content Uri into a file in the cache dir (a camera picture is
 * already one) and reports the File to the callback.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EasyImage {

    public enum ImageSource { GALLERY, CAMERA_IMAGE }

    private static final String TAG = "EasyImage";
    /** Request codes: kind in the high byte, the caller's type (0..255) in the low byte. */
    private static final int REQ_CHOOSER = 0x3C00;
    private static final int REQ_GALLERY = 0x3D00;
    private static final int REQ_CAMERA = 0x3E00;
    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final String KEY_CAMERA_URI = "camera_uri";
    /** Folder under the cache dir for camera pictures and picked copies. */
    static final String FOLDER = "EasyImage";

    private EasyImage() {
    }

    /** A chooser with the gallery pickers and the camera. */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        Intent chooser = Intent.createChooser(galleryIntent(), chooserTitle);
        try {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent(activity)});
        } catch (IOException e) {
            Log.w(TAG, "camera left out of the chooser: " + e);
        }
        start(activity, chooser, REQ_CHOOSER, type);
    }

    public static void openGallery(Activity activity, int type) {
        start(activity, galleryIntent(), REQ_GALLERY, type);
    }

    public static void openCamera(Activity activity, int type) {
        try {
            start(activity, cameraIntent(activity), REQ_CAMERA, type);
        } catch (IOException e) {
            Log.e(TAG, "camera not started: " + e);
        }
    }

    /** Does nothing for request codes it did not issue. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callbacks) {
        int kind = requestCode & ~0xFF;
        if (kind != REQ_CHOOSER && kind != REQ_GALLERY && kind != REQ_CAMERA) {
            return;
        }
        int type = requestCode & 0xFF;
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cameraPath = prefs.getString(KEY_CAMERA_FILE, null);
        String cameraUri = prefs.getString(KEY_CAMERA_URI, null);
        Uri picked = data == null ? null : data.getData();
        // Some cameras answer with the output Uri they were given, others with no data at all.
        boolean fromCamera = kind == REQ_CAMERA
                || (kind == REQ_CHOOSER && (picked == null || picked.toString().equals(cameraUri)));
        ImageSource source = fromCamera ? ImageSource.CAMERA_IMAGE : ImageSource.GALLERY;

        if (resultCode != Activity.RESULT_OK) {
            if (kind != REQ_GALLERY) forgetCameraFile(prefs, cameraPath);
            callbacks.onCanceled(source, type);
            return;
        }
        File file;
        try {
            if (fromCamera) {
                file = cameraPath == null ? null : new File(cameraPath);
                if (file == null || !file.isFile() || file.length() == 0) {
                    throw new IOException("The camera returned no picture");
                }
                prefs.edit().remove(KEY_CAMERA_FILE).remove(KEY_CAMERA_URI).apply();
            } else {
                if (picked == null) {
                    throw new IOException("No picture was picked");
                }
                file = copyToCache(activity, picked);
                if (kind == REQ_CHOOSER) forgetCameraFile(prefs, cameraPath);
            }
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
            return;
        }
        callbacks.onImagePicked(file, source, type);
    }

    // ---- helpers ----

    private static void start(Activity activity, Intent intent, int kind, int type) {
        try {
            activity.startActivityForResult(intent, kind | (type & 0xFF));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + intent + ": " + e);
        }
    }

    private static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    /** A capture intent writing to a new file in the cache dir; the file is remembered in prefs. */
    private static Intent cameraIntent(Activity activity) throws IOException {
        File dir = folder(activity);
        File file = File.createTempFile("CAM_", ".jpg", dir);
        Uri uri = EasyImageFileProvider.uriFor(activity, file);
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_CAMERA_FILE, file.getAbsolutePath())
                .putString(KEY_CAMERA_URI, uri.toString())
                .apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        int grant = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        intent.addFlags(grant);
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            intent.setClipData(ClipData.newRawUri("", uri));
            for (ResolveInfo info : activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                activity.grantUriPermission(info.activityInfo.packageName, uri, grant);
            }
        }
        return intent;
    }

    private static void forgetCameraFile(SharedPreferences prefs, String cameraPath) {
        if (cameraPath != null) {
            File f = new File(cameraPath);
            if (f.isFile() && f.length() == 0) f.delete();
        }
        prefs.edit().remove(KEY_CAMERA_FILE).remove(KEY_CAMERA_URI).apply();
    }

    static File folder(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), FOLDER);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return dir;
    }

    private static File copyToCache(Activity activity, Uri uri) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        String mime = resolver.getType(uri);
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (ext == null || ext.isEmpty()) ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (ext == null || ext.isEmpty()) ext = "jpg";
        File out = File.createTempFile("IMG_", "." + ext, folder(activity));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            out.delete();
            throw new IOException("Cannot read " + uri);
        }
        try (InputStream is = in; OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = is.read(buffer)) != -1) os.write(buffer, 0, n);
        } catch (IOException e) {
            out.delete();
            throw e;
        }
        return out;
    }
}
