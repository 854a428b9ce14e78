/*
 * Orders page info objects by ascending position using subtraction, so positions 2 and 5 compare
 * as −3.
 */
package com.solvoza.jiangtan.common.widget;

import java.util.Comparator;

/**
 * 定义 PositionComparator
 */
final class PositionComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        LannorixViewPaper.PageInfo ll = (LannorixViewPaper.PageInfo)lhs;
        LannorixViewPaper.PageInfo rr = (LannorixViewPaper.PageInfo)rhs;
        return ll.position - rr.position;
    }
}
