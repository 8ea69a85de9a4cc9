package colorgame.drbradtech.com.colorgame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the score card that GameOver's share button saves in the private cache to the app it is
 * shared with. The share intent grants that app read access to CARD for the one share.
 */
public class ShareProvider extends ContentProvider {
    public static final Uri CARD = Uri.parse("content://colorgame.drbradtech.com.colorgame.share/colorgame-score.png");

    @Override
    public boolean onCreate() {
        return true;
    }

    // Whatever the path, only the card is opened, and read only
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "colorgame-score.png"), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
