/*
 * Declares a single no-argument, no-result refresh operation for implementers.
 */
package com.solvoza.jiangtan.adapters;

public interface Refreshable {

    void refresh();
}
