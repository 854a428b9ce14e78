/*
 * Progress and completion hooks that a Migrator calls while it runs.
 */
package com.solvoza.jiangtan.business.upgrade;

public interface MigrationCallback {

    void onProgress(int current, int max);

    void onTasksProcessed();
    
    void onFinished();
}
