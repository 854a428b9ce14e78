package com.solvoza.jiangtan.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lannorix.lib.api2.ApiClient;
import com.lannorix.lib.api2.model.Category;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.CategorySubscribeAdapter;
import com.solvoza.jiangtan.common.widget.DTActionBar;

import java.util.ArrayList;

/**
 * Picks the recommended categories shown on the home page. The grid lists the recommended
 * categories (HomeSubscribeCallback fills them, first from cache, then from the server); a tap
 * toggles one, "全选" selects all, and "完成" sends the selected ids and closes.
 */
public class HomeSubcribeActivity extends BaseActivity implements View.OnClickListener {

    final ArrayList<Category> categories = new ArrayList<Category>();
    final ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    CategorySubscribeAdapter adapter;
    private TextView countText;
    private boolean filled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_subcribe);

        DTActionBar actionBar = (DTActionBar) findViewById(R.id.header);
        actionBar.setTitle(getString(R.string.home_subcribe_title));
        actionBar.setOptionButton(new DTActionBar.ButtonInfo(getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back)), this);

        countText = (TextView) findViewById(R.id.subcribe_count);
        findViewById(R.id.subcribe_select_all).setOnClickListener(this);
        findViewById(R.id.subcribe_save).setOnClickListener(this);

        GridView grid = (GridView) findViewById(R.id.subcribe_grid);
        adapter = new CategorySubscribeAdapter(this, categories, selectedIds);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggleSelection(position);
                updateCategoryViews();
            }
        });

        ApiClient.getInstance().fetchRecommendCategories(this, new HomeSubscribeCallback(this));
    }

    /**
     * Called whenever the category list or the selection changed. When the categories first
     * arrive, every one of them starts out selected.
     */
    final void updateCategoryViews() {
        if (!filled && !categories.isEmpty()) {
            filled = true;
            adapter.selectAll();
        }
        countText.setText(getString(R.string.home_subcribe_count, selectedIds.size(), categories.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subcribe_select_all:
                adapter.selectAll();
                updateCategoryViews();
                break;
            case R.id.subcribe_save:
                ApiClient.getInstance().updateRecommendCategories(this, adapter.getSelectedIds());
                finish();
                break;
            default:
                // The action bar's back button.
                finish();
                break;
        }
    }
}
