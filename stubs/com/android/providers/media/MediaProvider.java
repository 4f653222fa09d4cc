// Stand-in for Android's media provider (authority "media"), which Robolectric lacks: the start and
// the tests register it. One SQLite table of videos, filled by scan() from a folder tree, answers
// queries of MediaStore.Video.Media.EXTERNAL_CONTENT_URI with their projection, selection and order.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MediaProvider extends ContentProvider {

    private static final int MOOV = 0x6d6f6f76;
    private static final int MVHD = 0x6d766864;

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " bucket_id TEXT, bucket_display_name TEXT, date_modified INTEGER, duration INTEGER)");
        return true;
    }

    /** Adds one row per video file below folder; a folder's bucket id is its lower-case path's hash. */
    public void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(mp4|m4v|3gp|mov|mkv|webm|avi)")) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getPath());
                values.put("_display_name", file.getName());
                values.put("bucket_id", String.valueOf(folder.getPath().toLowerCase().hashCode()));
                values.put("bucket_display_name", folder.getName());
                values.put("date_modified", file.lastModified() / 1000);
                values.put("duration", duration(file));
                database.insert("video", null, values);
            }
        }
    }

    /** The length in ms from an MP4 file's movie header (moov/mvhd), or 0 where there is none. */
    static long duration(File file) {
        // Only headers of the MP4 family yield a length here, and other containers get 0, whereas
        // the platform provider also reads lengths of formats such as mkv and webm.
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long position = 0;
            long end = in.length();
            while (position + 8 <= end) {
                in.seek(position);
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - position;
                }
                if (type == MOOV) {
                    end = position + size;
                    position += header;
                } else if (type == MVHD) {
                    int version = in.readUnsignedByte();
                    in.skipBytes(version == 1 ? 19 : 11);
                    long timescale = in.readInt() & 0xffffffffL;
                    long length = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : length * 1000 / timescale;
                } else if (size < header) {
                    return 0;
                } else {
                    position += size;
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores uri and always reads the single video table; the platform provider picks its
        // table from the URI.
        return database.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert, delete and update change nothing here, and getType gives null, whereas the
        // platform provider writes rows and reports MIME types.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
