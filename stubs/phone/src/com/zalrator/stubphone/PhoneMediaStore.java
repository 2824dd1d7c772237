package com.zalrator.stubphone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the phone's media store (the "media" provider that Android keeps over the pictures
 * in the phone's shared storage), which the host lacks, written for this project. It lists the
 * pictures in the shared storage's DCIM and Pictures folders, newest first, with the columns that
 * the app asks for; a picture added by the app is written there as a new file (RELATIVE_PATH and
 * DISPLAY_NAME), or taken as it is where it names its own file (DATA). It also answers for the
 * documents provider, which names a gallery's pick by its document id. AppDriver registers it.
 */
public class PhoneMediaStore extends ContentProvider {

    /** The pictures known to the store, by their id (the index in this list). */
    private final List<File> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The pictures on the phone's shared storage, newest first. */
    private List<File> pictures() {
        List<File> found = new ArrayList<>();
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            collect(Environment.getExternalStoragePublicDirectory(folder), found);
        }
        found.sort(Comparator.comparingLong(File::lastModified).reversed());
        return found;
    }

    private static void collect(File folder, List<File> out) {
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, out);
            else if (child.getName().matches("(?i).*\\.(jpe?g|png)")) out.add(child);
        }
    }

    private long id(File file) {
        if (!files.contains(file)) files.add(file);
        return files.indexOf(file);
    }

    /** The documents provider's authority, under which a gallery's pick names a picture ("image:ID"). */
    public static final String DOCUMENTS = "com.android.providers.media.documents";

    /**
     * The pictures, or the one that the address names by its id, or those whose column equals the
     * argument in a selection "COLUMN = ?". Under DOCUMENTS, the document's id.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (DOCUMENTS.equals(uri.getAuthority())) {
            MatrixCursor document = new MatrixCursor(new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID});
            document.addRow(new Object[]{DocumentsContract.getDocumentId(uri)});
            return document;
        }
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        String column = null;
        String wanted = null;
        if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("[0-9]+")) {
            column = MediaStore.MediaColumns._ID;
            wanted = uri.getLastPathSegment();
        } else if (selection != null && selection.matches("\\s*\\w+\\s*=\\s*\\?\\s*")) {
            column = selection.substring(0, selection.indexOf('=')).trim();
            wanted = args[0];
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File picture : pictures()) {
            if (column != null && !wanted.equals(String.valueOf(value(picture, column)))) continue;
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) row[i] = value(picture, columns[i]);
            cursor.addRow(row);
        }
        return cursor;
    }

    private Object value(File picture, String column) {
        switch (column) {
            case MediaStore.MediaColumns._ID: return id(picture);
            case MediaStore.MediaColumns.DATA: return picture.getAbsolutePath();
            case MediaStore.MediaColumns.DISPLAY_NAME: return picture.getName();
            case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: return picture.getParentFile().getName();
            case MediaStore.MediaColumns.DATE_MODIFIED: return picture.lastModified() / 1000;
            case MediaStore.MediaColumns.MIME_TYPE: return getType(Uri.fromFile(picture));
            default: return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPath() != null && uri.getPath().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file;
        if (values.getAsString(MediaStore.MediaColumns.DATA) != null) {
            file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        } else {
            String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            file = new File(Environment.getExternalStoragePublicDirectory(folder == null ? Environment.DIRECTORY_PICTURES : folder),
                    values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            try {
                file.getParentFile().mkdirs();
                if (!file.exists() && !file.createNewFile()) return null;
            } catch (IOException e) {
                return null;
            }
        }
        return ContentUris.withAppendedId(uri, id(file));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        if (id < 0 || id >= files.size()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(files.get((int) id), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
