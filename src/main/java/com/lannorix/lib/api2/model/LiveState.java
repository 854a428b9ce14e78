/*
 * Declares an empty model type that carries no fields or methods.
 */
package com.lannorix.lib.api2.model;

public class LiveState {
}
