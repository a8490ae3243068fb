package com.welraro.groundsman.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.firestore.FirebaseFirestore;
import com.welraro.groundsman.MyApplication;
import com.welraro.groundsman.R;
import com.welraro.groundsman.login.model.LoginResponse;
import com.welraro.groundsman.shared_pref.PreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by every screen: connectivity, keyboard, toasts, e-mail check, image
 * shrinking for uploads, the logged-in user id and the display forms of server dates.
 */
public class Utility {

    private static final String TAG = Utility.class.getSimpleName();

    /**
     * Longest side, in pixels, of an image prepared for upload.
     */
    private static final int MAX_IMAGE_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    // ---------------------------------------------------------------- connectivity

    /**
     * True when the device has a connected network. False for a null context.
     */
    public static boolean isInternetPresent(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same check as isInternetPresent, for callers holding an activity.
     */
    public static boolean isInternet(Context context) {
        return isInternetPresent(context);
    }

    /**
     * Told when an offline screen finds nothing cached yet: the venues and assessment types are
     * stored on the first run with a connection, so the user has to go online once.
     */
    public static void firstTimeInternet(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (!(context instanceof Activity)) {
            showToastMessage(context, context.getString(R.string.utility_first_time_internet));
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.utility_first_time_internet)
                .setPositiveButton(R.string.utility_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    // ---------------------------------------------------------------- input and messages

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Short toast; safe with a null or empty message (nothing is shown) and from any thread.
     */
    public static void showToastMessage(final Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }

    // ---------------------------------------------------------------- images

    /**
     * Loads the picture at fileUri ("file:///..." or "content://...", a bare path also works),
     * scaled down so its longer side is at most 1280 px and turned upright by its EXIF orientation.
     * Returns null when the picture cannot be read.
     */
    public static Bitmap autocompressImage(String fileUri, Context context) {
        if (TextUtils.isEmpty(fileUri)) {
            return null;
        }
        Uri uri = Uri.parse(fileUri);
        String path = uri.getScheme() == null ? fileUri : ("file".equals(uri.getScheme()) ? uri.getPath() : null);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, uri, path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            Bitmap bitmap = decode(context, uri, path, options);
            if (bitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            float scale = Math.min(1f, (float) MAX_IMAGE_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                matrix.postScale(scale, scale);
            }
            int rotation = path != null ? exifRotation(path) : exifRotation(context, uri);
            if (rotation != 0) {
                matrix.postRotate(rotation);
            }
            if (matrix.isIdentity()) {
                return bitmap;
            }
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (result != bitmap) {
                bitmap.recycle();
            }
            return result;
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            Log.e(TAG, "cannot read image " + fileUri, e);
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, String path, BitmapFactory.Options options) throws IOException {
        if (path != null) {
            return BitmapFactory.decodeFile(path, options);
        }
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Largest power of two that keeps the decoded image at least MAX_IMAGE_SIDE on its longer side.
     */
    private static int sampleSize(int width, int height) {
        int sample = 1;
        int longer = Math.max(width, height);
        while (longer / (sample * 2) >= MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private static int exifRotation(Context context, Uri uri) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? 0 : rotationOf(new ExifInterface(in));
        } catch (IOException e) {
            return 0;
        }
    }

    private static int exifRotation(String path) {
        try {
            return rotationOf(new ExifInterface(path));
        } catch (IOException e) {
            return 0;
        }
    }

    private static int rotationOf(ExifInterface exif) {
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * JPEG bytes of the bitmap for the upload bodies; null for a null bitmap.
     */
    public static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- session and storage

    /**
     * Data.UserId of the stored login reply (LOGIN_RESPONSE), or "" when nobody is logged in.
     */
    public static String getLoginUserId() {
        if (MyApplication.context == null) {
            return "";
        }
        try {
            LoginResponse loginResponse = PreferenceHelper.getPreferenceObjectJson(MyApplication.context, "LOGIN_RESPONSE", LoginResponse.class);
            if (loginResponse != null && loginResponse.getData() != null && loginResponse.getData().getUserId() != null) {
                return loginResponse.getData().getUserId();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "stored login unreadable", e);
        }
        return "";
    }

    /**
     * The shared assessment documents live in Firestore.
     */
    public static FirebaseFirestore getFireBaseDatabase() {
        return FirebaseFirestore.getInstance();
    }

    // ---------------------------------------------------------------- dates

    /**
     * Date and time, e.g. "05-Mar-2024 02:30 PM".
     */
    public static String newFormattedDate(String serverDate) {
        return format(serverDate, "dd-MMM-yyyy hh:mm a");
    }

    /**
     * The date alone (no time of day), e.g. "05-Mar-2024".
     */
    public static String newFormattedDateWithoutDate(String serverDate) {
        return format(serverDate, "dd-MMM-yyyy");
    }

    /**
     * Assessment and request dates, e.g. "05-Mar-2024".
     */
    public static String newFormattedDateAssessment(String serverDate) {
        return format(serverDate, "dd-MMM-yyyy");
    }

    /**
     * Short label for a chart's x axis, e.g. "05/03/24".
     */
    public static String newGraphDate(String serverDate) {
        return format(serverDate, "dd/MM/yy");
    }

    /**
     * Accepted server forms, tried in order after the input is normalised (fraction of a second cut
     * to milliseconds, "Z" and "+hh:mm" turned into "+hhmm").
     */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "dd-MM-yyyy'T'HH:mm",
            "dd-MM-yyyy HH:mm:ss",
            "dd-MM-yyyy HH:mm",
            "dd-MM-yyyy",
            "MM/dd/yyyy hh:mm:ss a",
            "MM/dd/yyyy HH:mm:ss",
            "dd/MM/yyyy HH:mm:ss",
            "dd/MM/yyyy",
            "dd-MMM-yyyy hh:mm a",
            "dd-MMM-yyyy",
            "MMM dd, yyyy",
    };

    private static final Pattern FRACTION = Pattern.compile("(\\d{2}:\\d{2}:\\d{2})\\.(\\d+)");
    private static final Pattern ZONE_COLON = Pattern.compile("([+-]\\d{2}):(\\d{2})$");
    private static final Pattern DOTNET_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    /**
     * Parses a server date in any of the known forms; null when none fits.
     */
    public static Date parseServerDate(String serverDate) {
        if (TextUtils.isEmpty(serverDate)) {
            return null;
        }
        String text = serverDate.trim();
        Matcher dotNet = DOTNET_DATE.matcher(text);
        if (dotNet.matches()) {
            return new Date(Long.parseLong(dotNet.group(1)));
        }
        Matcher fraction = FRACTION.matcher(text);
        if (fraction.find()) {
            String millis = (fraction.group(2) + "000").substring(0, 3);
            text = text.substring(0, fraction.start()) + fraction.group(1) + "." + millis + text.substring(fraction.end());
        }
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+0000";
        }
        text = ZONE_COLON.matcher(text).replaceFirst("$1$2");
        for (String pattern : SERVER_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * Formats a server date; text that is not a known date comes back unchanged, null as "".
     */
    private static String format(String serverDate, String displayPattern) {
        if (serverDate == null) {
            return "";
        }
        Date date = parseServerDate(serverDate);
        if (date == null) {
            return serverDate;
        }
        return new SimpleDateFormat(displayPattern, Locale.getDefault()).format(date);
    }
}
