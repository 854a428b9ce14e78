package com.lannorix.lib.api2.model;

/**
 * 一条弹幕
 */
public class Danmaku {
}
