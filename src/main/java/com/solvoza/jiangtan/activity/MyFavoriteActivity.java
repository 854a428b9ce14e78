/*
 * Declares an empty class with no fields, methods or explicit superclass.
 */
package com.solvoza.jiangtan.activity;

public class MyFavoriteActivity {

}
