// Stand-in for the maker's storage settings under its other name (com.u1city.androidframe.common.storage.StorageConfig): a FileConfig.
package com.u1city.androidframe.common.storage;

import com.u1city.androidframe.common.file.FileConfig;

public class StorageConfig extends FileConfig {
    public void setStorageType(int type) {
        setDirType(type);
    }
}
