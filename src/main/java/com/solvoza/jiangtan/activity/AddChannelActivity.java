/*
 * Lets the user reorder and edit subscribed channels in a draggable top grid, while unsubscribed
 * ones sit in a bottom grid. Both lists come from a CategoryList passed in the intent extra
 * "extra_data_category_array". They are copied into two activity-owned lists, and the two adapters
 * are built on those lists. Saving stores the subscribed list as JSON under a per-user preferences
 * key and, when logged in, sends it to the server. finishWithResult returns the CategoryList under
 * "added_category_list". Without a network at creation time, only a no-network view and a back
 * button are set up.
 */
package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.lannorix.lib.api2.json.JsonUtils;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.CategoryList;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.ChannelGridAdapter;
import com.solvoza.jiangtan.adapters.CategoryGridAdapter;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.HeightAtMostGridView;
import com.lannorix.lib.api2.ApiClient;

import java.io.Serializable;
import java.util.ArrayList;

import org.askerov.dynamicgrid.DynamicGridView;

public class AddChannelActivity extends BaseActivity {

  // 长按手势
  DynamicGridView dragGridView;

  // 存放顶部数据集 提供给长按手势
  ChannelGridAdapter subscribedAdapter;
  // 存放底部数据集
  CategoryGridAdapter unsubscribedAdapter;

  private DTActionBar actionBar;
  private ViewStub noNetView;

  
  private HeightAtMostGridView bottomGridView;

  /**
   * Stays null when the extra is absent or of another type. The grids then stay empty and the
   * returned result carries null.
   */
  CategoryList categoryList;
  // 存放添加后的条目
  ArrayList<Category> subscribedCategories = new ArrayList<>();
  // 存放减少的条目
  ArrayList<Category> unsubscribedCategories = new ArrayList<>();

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_addchannel);

    // Network state is checked once, at creation only. Going online later does not rebuild the
    // screen.
    if(NetworkChecker.isNetworkAvailable(this)){
      actionBar = (DTActionBar)findViewById(R.id.header);
      actionBar.setTitle(getResources().getString(R.string.channel_edit_actionbar_title));
      actionBar.setLayoutMode(DTActionBar.LayoutMode.COMMON);
      actionBar.setOptionButton(new DTActionBar.ButtonInfo(getResources().getString(R.string.public_back), null),
          new AddChannelBackClickListener(this));
      actionBar.setMenuButton(DTActionBar.MenuMode.TEXT,
          new DTActionBar.ButtonInfo(getResources().getString(R.string.public_save), null),
          new AddChannelClickListener(this));

      dragGridView = (DynamicGridView)findViewById(R.id.drag_gridview);

      bottomGridView = (HeightAtMostGridView)findViewById(R.id.bottom_gridview);

      // 初始化订阅适配器
      subscribedAdapter = new ChannelGridAdapter(this, subscribedCategories);

      // The adapter is given the subscribedCategories field itself. Later changes must modify that
      // same list in place.
      dragGridView.setAdapter(subscribedAdapter);
      dragGridView.setOnItemClickListener(new AddChannelItemClickListener(this));
      dragGridView.setOnDragListener(new AddChannelDragListener(this));
      dragGridView.setOnItemLongClickListener(new ChannelLongClickListener(this));
      dragGridView.setOnDropListener(new AddChannelDragListener2(this));

      // 初始化未订阅适配器
      unsubscribedAdapter = new CategoryGridAdapter(this, unsubscribedCategories);
      // Only the bottom adapter is put into edit mode.
      unsubscribedAdapter.enableEditMode();
      bottomGridView.setAdapter(unsubscribedAdapter);
      bottomGridView.setOnItemClickListener(new AddChannelItemClickListener2(this));

      // 初始化定制数据
      Intent intent = getIntent();
      Serializable serializable = null;
      if (intent != null) {
        serializable = intent.getSerializableExtra("extra_data_category_array");
      }

      // Any other Serializable type is ignored, leaving categoryList null.
      if (serializable != null && serializable instanceof CategoryList) {
        categoryList = (CategoryList)serializable;
      }

      if (categoryList != null) {
        // clear and addAll keep the same list objects the adapters were given. Assigning new lists
        // to the fields would leave the adapters on the old ones.
        subscribedCategories.clear();
        unsubscribedCategories.clear();
        ArrayList<Category> _subscribedCategories = categoryList.getSubcribeCategoryList();
        if (_subscribedCategories != null) {
          subscribedCategories.addAll(_subscribedCategories);
        }

        ArrayList<Category> _unsubscribedCategories = categoryList.getUnSubcribeCategoryList();
        if (_unsubscribedCategories != null) {
          unsubscribedCategories.addAll(_unsubscribedCategories);
        }
        // refresh runs on the subscribed adapter before the notifications; the unsubscribed
        // adapter gets only notifyDataSetChanged.
        subscribedAdapter.refresh();
        subscribedAdapter.notifyDataSetChanged();
        unsubscribedAdapter.notifyDataSetChanged();
      }
    }else{
      // Offline branch: the stub is inflated and the channel title, scroll content and error text
      // are hidden. dragGridView stays null here.
      noNetView =  (ViewStub)findViewById(R.id.no_net_view);
      noNetView.inflate();
      noNetView.setVisibility(View.VISIBLE);
      findViewById(R.id.columnTxt).setVisibility(View.GONE);
      findViewById(R.id.myScrollView).setVisibility(View.GONE);
      findViewById(R.id.error_desc).setVisibility(View.GONE);
      actionBar = (DTActionBar)findViewById(R.id.header);
      actionBar.setTitle(getResources().getString(R.string.channel_edit_actionbar_title));
      actionBar.setLayoutMode(DTActionBar.LayoutMode.COMMON);
      // Unlike the online branch, no save menu button is set, so no save can happen offline.
      actionBar.setOptionButton(new DTActionBar.ButtonInfo(getResources().getString(R.string.public_back), null),
              new AddChannelBackListener(this));
    }
  }

  /**
   * Package-private so the click and save callbacks can end the activity with RESULT_OK and the
   * current categoryList.
   */
  final void finishWithResult() {
    Intent intent = new Intent();
    intent.putExtra("added_category_list", categoryList);
    AddChannelActivity.this.setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onBackPressed() {
    // While isEditMode() returns true, back calls stopEditMode() instead of leaving; the null check covers the offline
    // layout.
    if (dragGridView != null && dragGridView.isEditMode()) {
      dragGridView.stopEditMode();
    } else {
      super.onBackPressed();
    }

  }

  // Stores the subscribed channels locally and, when logged in, also on the server.
  static void saveSubscribedChannels(AddChannelActivity activity) {
    // Sends a snapshot copy, so later edits to subscribedCategories do not change the saved or
    // uploaded list.
    ArrayList<Category> list = new ArrayList<>();
    list.addAll(activity.subscribedCategories);
    for (Category category : activity.subscribedCategories) {
      StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.ChannelEdit, category.getTitle());
    }
    CategoryList categoryList = activity.categoryList;
    // With no categoryList, nothing is stored locally, but the login check below still runs.
    if (categoryList != null) {
      categoryList.setSubcribeCategoryList(list);
      String userId = LannoRixApplication.getInstance().getUserKey();
      // The key is suffixed with the current user key, so each user keeps a separate saved list.
      AppSettings.getPrefs("subscribe_channel_list_save")
          .putString("subscribe_channel_list_save_" + userId, JsonUtils.toJson(categoryList)).commit();
    }
    // When logged in, this method does not call finishWithResult itself. The result is handed to
    // SaveChannelsCallback.
    if (LannoRixApplication.getInstance().isLoggedIn()) {
      ApiClient.getInstance().updateSubscribedCategories(activity, list,
          new SaveChannelsCallback(activity));
    } else {
      activity.finishWithResult();
    }
  }

}
