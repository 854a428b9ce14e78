/*
 * Builds the list or grid view for one column's recommendations, picking the widget, adapter and
 * item click listener from the column type first and then from the style string. createView is the
 * entry point; the chosen click listener keeps a reference to this factory and reads its
 * recommends, context, column and pageKind when an item is tapped. The returned view is a
 * HeightAtMostListView for subject, list and one-column layouts and a HeightAtMostGridView
 * otherwise.
 */
package com.solvoza.jiangtan.business.discovery;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.adapters.ColumnGridAdapter;
import com.solvoza.jiangtan.adapters.HomeListAdapter;
import com.solvoza.jiangtan.adapters.SubjectColumnAdapter;
import com.solvoza.jiangtan.common.widget.HeightAtMostGridView;
import com.solvoza.jiangtan.common.widget.HeightAtMostListView;
import com.solvoza.lib.util.MiscUtil;

import java.util.List;

/**
 * Builds a list or grid view for the recommendations of a column.
 */
public final class ColumnFactory extends ViewFactory {
    /**
     * Backing data shared with the click listeners, which index it by clicked position.
     */
    List<HomeRecommend> recommends;
    String style;
    Context context;
    Column column;
    /**
     * Column count chosen by the grid branch of createView; 0 until that branch picks a count.
     */
    int numColumns = 0;
    int pageKind;

    public ColumnFactory(Context context, Column column, List<HomeRecommend> recommends, String style, int pageKind) {
        this.context = context;
        this.column = column;
        this.recommends = recommends;
        this.style = style;
        this.pageKind = pageKind;
    }

    public final View createView() {
        AbsListView absListView;
        // The column type is tested before the style, so a fm_subject column gets the subject list
        // whatever its style; column and its type must be non-null here.
        if (column.getType().equals("fm_subject")) {
            HeightAtMostListView subjectListView = new HeightAtMostListView(context);
            absListView = subjectListView;
            int width = column.getImageWidth();
            int height = column.getImageHeight();
            String ratio;
            // Image ratio rule, repeated in three branches: a column value of 1 forces "3:1",
            // otherwise equal image width and height give "1:1" and anything else "4:3"; e.g.
            // column 2 with 400x300 images gives "4:3".
            if(column.getColumn()==1){
                ratio = "3:1";
            }else if (width == height) {
                ratio = "1:1";// "w:h"
            }else{
                ratio = "4:3";
            }

            SubjectColumnAdapter adapter = new SubjectColumnAdapter(context, recommends, ratio);
            // The == test holds because ratio was assigned the same interned "3:1" literal; only
            // in the 3:1 case does the adapter receive the column.
            if (ratio == "3:1") {
                adapter.setColumn(column);
            }

            subjectListView.setAdapter(adapter);
            // The subject and one-column listeners, unlike the list and grid ones, also report ad
            // clicks for recommendations flagged as ads.
            subjectListView.setOnItemClickListener(new SubjectItemClickListener(this));
        }else if ("fm_list".equals(style)) {
            HeightAtMostListView listView = new HeightAtMostListView(context);
            absListView = listView;
            listView.setAdapter(new HomeListAdapter(context, recommends));
            listView.setOnItemClickListener(new ListItemClickListener(this));
        } else if ("fm_one_col".equals(style)) {
            Log.i("one_col_list", "one_col_list");
            HeightAtMostListView oneColListView = new HeightAtMostListView(context);
            absListView = oneColListView;
            int width = column.getImageWidth();
            int height = column.getImageHeight();
            String ratio;
            if(column.getColumn()==1){
                ratio = "3:1";
            }else if (width == height) {
                ratio = "1:1";// "w:h"
            }else{
                ratio = "4:3";
            }

            ColumnGridAdapter adapter = new ColumnGridAdapter(context, recommends, ratio);
            if (ratio == "3:1") {
                adapter.setColumn(column);
            }
            oneColListView.setAdapter(adapter);
            oneColListView.setOnItemClickListener(new OneColItemClickListener(this));
        } else {
            // For a non-subject column, any style other than fm_list and fm_one_col, including
            // null, lands here as a grid.
            HeightAtMostGridView gridView = new HeightAtMostGridView(context);
            absListView = gridView;

            int width = column.getImageWidth();
            int height = column.getImageHeight();
            gridView.setHorizontalSpacing(MiscUtil.dpToPx(8.0F));

            String ratio;
            if(column.getColumn()==1){
                ratio = "3:1";
            }else if (width == height) {
                ratio = "1:1";// "w:h"
            }else{
                ratio = "4:3";
            }

            ColumnGridAdapter adapter = new ColumnGridAdapter(context, recommends, ratio);
            if (ratio == "3:1") {
                adapter.setColumn(column);
            }
            gridView.setAdapter(adapter);

            // 一列
            if ("fm_one_col".equals(style) || column.getType().equals("fm_subject")) {
                gridView.setNumColumns(1);
                numColumns = 1;
                // 二列
            } else if ("fm_two_col".equals(style)) {
                gridView.setNumColumns(2);
                numColumns = 2;
                // 三列
            } else if ("fm_three_col".equals(style)) {
                gridView.setNumColumns(3);
                numColumns = 3;

                // With three columns, a column of type column_style_guess_like is also handed to
                // the adapter, even when the ratio is not 3:1.
                if (column != null && column.getType().equals("column_style_guess_like")) {
                    adapter.setColumn(column);
                }
            }

            // When the style matched none of the column counts above, setNumColumns was not
            // called, so the grid keeps its default count and numColumns stays 0.
            gridView.setVerticalSpacing(MiscUtil.dpToPx(20.0F));

            // Grid taps go to ColumnItemClickListener, which logs statistics but reports no ad
            // clicks.
            gridView.setOnItemClickListener(new ColumnItemClickListener(this));
        }

        return absListView;
    }
}
