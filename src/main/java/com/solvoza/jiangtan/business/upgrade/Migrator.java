/*
 * One upgrade step that migrates data and reports through the given callback.
 */
package com.solvoza.jiangtan.business.upgrade;

import android.content.Context;

public interface Migrator {

    void migrate(Context context, MigrationCallback callback);
}
