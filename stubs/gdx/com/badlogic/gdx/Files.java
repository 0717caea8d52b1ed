/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

/** Where files come from; Internal files are the application's assets. */
public interface Files {
    enum FileType {
        Internal
    }

    FileHandle getFileHandle(String path, FileType type);

    FileHandle internal(String path);
}
