// Stand-in for the maker's storage settings (com.u1city.androidframe.common.file; also as common.storage.StorageConfig), not served.
package com.u1city.androidframe.common.file;

public class FileConfig {
    int dirType;
    boolean overwrite;
    String fileName;

    public void setDirType(int dirType) {
        this.dirType = dirType;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
