/*
 * Empty generic base shared by the converter classes.
 */
package com.solvoza.jiangtan.converter;

abstract class BaseConverter<T> {

}
