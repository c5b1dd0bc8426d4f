/*
 * Holds a directory helper for file paths.
 */
package com.solvovex.util;

import java.io.File;

/**
 * 文件工具类
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 目录已存在或创建成功时返回 true；同名文件占着路径时返回 false
     */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        // An existing path passes only if it is a directory; a missing one is created along with
        // any missing parents, and mkdirs returns false if that fails.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
