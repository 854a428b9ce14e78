/*
 * Empty abstract base extended by ColumnFactory and RecommendViewFactory, each supplying its own
 * createView.
 */
package com.solvoza.jiangtan.business.discovery;

public abstract class ViewFactory {
	public ViewFactory() {
	}
}
