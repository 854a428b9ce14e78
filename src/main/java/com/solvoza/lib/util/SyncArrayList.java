/*
 * Wraps a list so that each method overridden here runs while holding the list object's own
 * monitor. Two threads calling these methods therefore never interleave inside one call. Methods
 * that are not overridden, such as set, clear, add at an index and iteration, run without that
 * lock. To make a check-then-act sequence, such as contains followed by add, atomic, a caller can
 * wrap it in synchronized on the same list. Java monitors are reentrant, so the inner calls do not
 * deadlock.
 */
package com.solvoza.lib.util;

import java.util.ArrayList;
import java.util.Collection;

public final class SyncArrayList<T> extends ArrayList<T> {

    @Override
    public final T get(int i) {
        synchronized (this) {
            return super.get(i);
        }
    }

    @Override
    public final boolean add(T object) {
        synchronized (this) {
            return super.add(object);
        }
    }

    @Override
    public final boolean contains(Object object) {
        synchronized (this) {
            return super.contains(object);
        }
    }

    @Override
    public final int indexOf(Object object) {
        synchronized (this) {
            return super.indexOf(object);
        }
    }

    @Override
    public final boolean addAll(Collection<? extends T> collection) {
        synchronized (this) {
            return super.addAll(collection);
        }
    }

    /**
     * removeRange is also reached through subList(...).clear(), and it holds the same lock there.
     */
    @Override
    protected final void removeRange(int fromIndex, int toIndex) {
        synchronized (this) {
            super.removeRange(fromIndex, toIndex);
        }
    }

    @Override
    public final boolean remove(Object object) {
        synchronized (this) {
            return super.remove(object);
        }
    }

    @Override
    public final T remove(int index) {
        synchronized (this) {
            return super.remove(index);
        }
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        synchronized (this) {
            return super.removeAll(collection);
        }
    }

    /**
     * The size returned can be out of date as soon as the lock is released, so an index chosen
     * from it may no longer be valid for a later get or remove.
     */
    @Override
    public final int size() {
        synchronized (this) {
            return super.size();
        }
    }
}
