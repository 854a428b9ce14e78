/*
 * Base for chained schema upgrades: each step holds an optional next step, which
 * DownloadDatabase's steps run before their own changes.
 */
package com.solvoza.jiangtan.common.downloadmgr;

abstract class MigrationStep
{
    private MigrationStep next;

    public final MigrationStep getNext()
    {
        return next;
    }

    public final void setNext(MigrationStep next)
    {
        this.next = next;
    }

    abstract void upgrade();
}
