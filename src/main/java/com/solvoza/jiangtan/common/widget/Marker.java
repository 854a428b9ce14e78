/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.solvoza.jiangtan.common.widget;

public interface Marker {
}
