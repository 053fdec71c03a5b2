/*
 * Stands in for the phone's media store (the MediaStore provider, registered by Host) and for the phone's
 * apps outside this one that work on its pictures, plainly:
 * - the media store keeps the pictures put in it (a row per file: its path, name, type, folder and date)
 *   and answers queries, inserts, updates, deletes, the files behind its Uris, and the scan that Android
 *   makes before a file Uri leaves the app (MediaStore.scanFile answers the content Uri of the file);
 * - the camera (MediaStore.ACTION_IMAGE_CAPTURE) writes a plain picture to the EXTRA_OUTPUT the app names,
 *   puts it in the media store and answers OK;
 * - a pick of an image (ACTION_PICK / ACTION_GET_CONTENT, also offered through a chooser) answers the
 *   newest picture of the media store, or cancelled when it holds none;
 * - the crop (com.android.camera.action.CROP) writes the picture it was given, at the size asked
 *   (outputX, outputY), to the output the app names and answers OK.
 */
package standin.host;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhoneMedia extends ContentProvider {

    private static final String CROP = "com.android.camera.action.CROP";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, description TEXT, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT,"
                + " date_added INTEGER, date_modified INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    // ---- the media store ----

    /** Whether a Uri names one picture (its id at the end) rather than the whole store. */
    private static boolean onePicture(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    private static String where(Uri uri, String selection) {
        return !onePicture(uri) ? selection : "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] args(Uri uri, String[] args) {
        if (!onePicture(uri)) {
            return args;
        }
        String[] all = new String[args == null ? 1 : args.length + 1];
        all[0] = uri.getLastPathSegment();
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        SQLiteQueryBuilder images = new SQLiteQueryBuilder();
        images.setTables("images");
        return images.query(db, projection, where(uri, selection), args(uri, args), null, null, sort);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Puts a picture in the store; without a path it gets one in the phone's Pictures folder. */
    @Override
    public Uri insert(Uri uri, ContentValues given) {
        ContentValues values = new ContentValues(given);
        String path = values.getAsString(Media.DATA);
        if (path == null) {
            String name = values.getAsString(Media.DISPLAY_NAME);
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(pictures, name);
            for (int n = 1; file.exists() || pathTaken(file.getPath()); n++) {
                int dot = name.lastIndexOf('.');
                file = new File(pictures, dot < 0 ? name + " (" + n + ")" : name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
            }
            path = file.getPath();
        }
        File file = new File(path);
        values.put(Media.DATA, path);
        if (!values.containsKey(Media.DISPLAY_NAME)) {
            values.put(Media.DISPLAY_NAME, file.getName());
        }
        if (!values.containsKey(Media.MIME_TYPE)) {
            values.put(Media.MIME_TYPE, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        }
        values.put(Media.BUCKET_ID, String.valueOf(file.getParent().toLowerCase().hashCode()));
        values.put(Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        long now = System.currentTimeMillis() / 1000;
        values.put(Media.DATE_ADDED, now);
        values.put(Media.DATE_MODIFIED, now);
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, db.insertOrThrow("images", null, values));
    }

    private boolean pathTaken(String path) {
        try (Cursor row = db.query("images", new String[]{Media._ID}, "_data = ?", new String[]{path}, null, null, null)) {
            return row.moveToFirst();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("images", values, where(uri, selection), args(uri, args));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", where(uri, selection), args(uri, args));
    }

    /** The file behind a picture's Uri, to read or to write. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{Media.DATA}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException("no picture " + uri);
            }
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** MediaStore.scanFile: the file's row (made when it has none), answered as its content Uri. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        Uri scanned;
        try (Cursor row = db.query("images", new String[]{Media._ID}, "_data = ?", new String[]{arg}, null, null, null)) {
            if (row.moveToFirst()) {
                scanned = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, row.getLong(0));
            } else {
                ContentValues values = new ContentValues();
                values.put(Media.DATA, arg);
                scanned = insert(Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, scanned);
        return out;
    }

    // ---- the apps that work on its pictures ----

    /** What the phone's camera, gallery or crop answers to an Intent of the app; null when none of them takes it. */
    public static ActivityResult answer(Context context, Intent intent) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String action = intent.getAction();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xFF4A7FB5);
            write(resolver, photo, Bitmap.CompressFormat.JPEG, output);
            if ("file".equals(output.getScheme())) {
                MediaStore.scanFile(resolver, new File(output.getPath()));
            }
            return new ActivityResult(Activity.RESULT_OK, null);
        }
        if (Intent.ACTION_CHOOSER.equals(action)) {
            // the chooser offers the gallery for what the app asks, and the user takes it
            Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return offered == null ? null : answer(context, offered);
        }
        boolean ofImages = (intent.getType() != null && intent.getType().startsWith("image/"))
                || Media.EXTERNAL_CONTENT_URI.equals(intent.getData());
        if ((Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) && ofImages) {
            try (Cursor newest = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID}, null, null,
                    Media.DATE_ADDED + " DESC, " + Media._ID + " DESC")) {
                if (newest == null || !newest.moveToFirst()) {
                    return new ActivityResult(Activity.RESULT_CANCELED, null);
                }
                return new ActivityResult(Activity.RESULT_OK,
                        new Intent().setData(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, newest.getLong(0))));
            }
        }
        if (CROP.equals(action)) {
            Bitmap picture;
            try (InputStream in = resolver.openInputStream(intent.getData())) {
                picture = BitmapFactory.decodeStream(in);
            }
            if (picture == null) {
                return new ActivityResult(Activity.RESULT_CANCELED, null);
            }
            int width = intent.getIntExtra("outputX", 0);
            int height = intent.getIntExtra("outputY", 0);
            if (width > 0 && height > 0) {
                picture = Bitmap.createScaledBitmap(picture, width, height, true);
            }
            String format = intent.getStringExtra("outputFormat");
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            write(resolver, picture, format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), output);
            return new ActivityResult(Activity.RESULT_OK, new Intent().setData(output));
        }
        return null;
    }

    private static void write(ContentResolver resolver, Bitmap picture, Bitmap.CompressFormat format, Uri output) throws IOException {
        if ("file".equals(output.getScheme())) {
            new File(output.getPath()).getParentFile().mkdirs();
        }
        try (OutputStream out = resolver.openOutputStream(output)) {
            picture.compress(format, 90, out);
        }
    }
}
