// Stand-in for the maker's storage helper (com.u1city.androidframe.common.file; also named from common.storage), not served.
// Every directory type is the app's external pictures folder (its files folder when there is no external storage),
// in a sub-folder named after the type.
package com.u1city.androidframe.common.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static File getDirectory(Context context, FileConfig config) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, "type" + config.dirType);
        if (!dir.isDirectory()) dir.mkdirs();
        return dir;
    }

    public static File getStorageDir(Context context, FileConfig config) {
        return getDirectory(context, config);
    }

    /** The named file in the directory; without overwrite, an unused name "name(n)" when it exists. */
    public static File getFile(Context context, FileConfig config) {
        File dir = getDirectory(context, config);
        String name = config.fileName == null ? String.valueOf(System.currentTimeMillis()) : config.fileName;
        File file = new File(dir, name);
        for (int n = 1; !config.overwrite && file.exists(); n++) file = new File(dir, name + "(" + n + ")");
        return file;
    }
}
