/*
 * Shows the podcasters the user follows, requested page by page through fetchPodcastSubscriptions
 * into MyFocusedPageCallback. A second set of podcasters comes from the hot ranking through
 * fetchPodcastHotRank into MyFocusedCallback. listView uses FocusAdapter, while recommendListView
 * uses the inner FocusedListAdapter to draw focusedPodcasts. onCreate only builds views and shows
 * loading; the first request comes from onResume, which also reloads on return using a page
 * derived from the last tapped position. onDone repeats the request for whichever list is on
 * screen, and the empty-state button opens the hot ranking screen when a network is present.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model2.PodCastHotEntityList;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.FocusAdapter;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.CircleImageView;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyFocusedActivity extends BasePlayerActivity implements View.OnClickListener,AdapterView.OnItemClickListener ,DoneCallback{

    View focusedLayout;
    View emptyView;
    ListView listView;
    ListView recommendListView;
    private ImageLoader.ProcessOptions loadOptions = new ImageLoader.ProcessOptions(true);
    private ImageLoader.DisplayOptions headImageOptions = new ImageLoader.DisplayOptions(
            R.drawable.ic_default_head, ImageOptions.iconSize, 0);

    private DTActionBar actionBar;
    private PlayerEngine dataProvider;
    private Button lookAroundButton;
    EmptyStateView emptyHelper;
    FocusedListAdapter focusAdapter;
    FocusAdapter focusedAdapter;

    boolean loaded = false;
    int page = 1;
    /**
     * Position of the last tapped followed podcaster; onResume turns it into the page to request.
     */
    int itemCount = 0;
    /**
     * Rows of the recommend list drawn by FocusedListAdapter.
     */
    List<PodCastHotEntityList> focusedPodcasts = new ArrayList<PodCastHotEntityList>();
    List<PodCastHotEntityList> podcastList;

    private String categoryId = "27";

    RequestCallback dataCallback = new MyFocusedPageCallback(this);

    // Randomly removes items until only five are left
    static List trimRandomly(List list) {
        List result = new ArrayList<>();
        if (list.size() > 5) {
            int removeCount = list.size() - 5;
            int lastIndex = list.size() - 1;
            for (; removeCount > 0; removeCount--) {
                // nextInt(lastIndex + 1) gives 0..lastIndex, so the last item can be removed too.
                int nextInt = new Random().nextInt(lastIndex + 1);
                // The modulo leaves the value unchanged, since nextInt already returns an index
                // below lastIndex + 1.
                list.remove(nextInt % (lastIndex + 1));
                // Recomputed after each removal so the next random index stays inside the shrunken
                // list.
                lastIndex = list.size() - 1;
            }
            result.addAll(list);
            list = result;
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataProvider = LannoRixApplication.getInstance().getPlayerController();
        setContentView(R.layout.activity_my_focused);

        actionBar = (DTActionBar) findViewById(R.id.header);

        listView = (ListView) findViewById(R.id.listview);
        listView.setVerticalScrollBarEnabled(false);
        emptyView = findViewById(R.id.empty_focused);
        lookAroundButton = (Button) findViewById(R.id.at_once_to_look);
        lookAroundButton.setOnClickListener(this);
        focusedLayout = findViewById(R.id.ll_focused);
        recommendListView = (ListView) findViewById(R.id.listview_recommend);
        recommendListView.setVerticalScrollBarEnabled(false);
        focusAdapter = new FocusedListAdapter();
        recommendListView.setAdapter(focusAdapter);

        focusedAdapter = new FocusAdapter(this);
        listView.setAdapter(focusedAdapter);
        listView.setOnItemClickListener(this);

        DTActionBar.ButtonInfo buttonInfo = new DTActionBar.ButtonInfo(
                getString(R.string.public_back),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.ic_action_bar_back));

        actionBar.setOptionButton(buttonInfo, new MyFocusedBackListener(this));
        actionBar.setTitle("我的关注");

        // The activity itself is passed as the third argument; it implements both
        // View.OnClickListener and DoneCallback.
        emptyHelper = new EmptyStateView(
                this.findViewById(R.id.layoutEmpty),
                this,
                this
        );
        emptyHelper.setEmptyContent(
                R.drawable.blank_nowifi,
                getString(R.string.blank_no_wifi),
                getString(R.string.blank_refresh_btn)
        );
        // No request is made here; onResume runs after onCreate in the activity lifecycle and
        // calls loadFocused.
        emptyHelper.showLoading();
        DiscoveryHelper.applySystemBarStyle(this);
    }

    @Override
    public final void onDone() {
        emptyHelper.showLoading();
        if(listView.getVisibility() == View.VISIBLE){
            loadFocused();
        } else {
            loadRecommend();
        }
    }

    final void loadRecommend() {
        ApiConfigImpl.getClient().fetchPodcastHotRank(MyFocusedActivity.this, new MyFocusedCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_once_to_look:
                StatisticsUtils.logEvent(MyFocusedActivity.this, StatisticsUtils.StatEvent.UserCenterPage, "Go_And_See");
                int network = LannoRixApplication.getInstance().getNetworkType();
                // A network type of 0 is treated as offline and only shows a short toast instead
                // of opening the ranking.
                if (network != 0) {
                    RankPageAdapter.open(this, "主播热度榜", "podcasterHot", "27");
                } else {
                    Toast.makeText(this, "没有连接网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    
    @Override
    protected void onResume() {
        // Assumes 20 rows per page and uses integer division: tapping position 45 gives 45 / 20 +
        // 1 = 3, while positions 0 to 19 give page 1.
        page = itemCount / 20 + 1;
        loadFocused();
        super.onResume();
    }

    private void loadFocused() {
        // Results arrive in dataCallback, which every subscription request shares.
        ApiConfigImpl.getClient().fetchPodcastSubscriptions(MyFocusedActivity.this, page, dataCallback);
    }

    public static void start(Context from) {
        Intent intent = new Intent(from, MyFocusedActivity.class);
        from.startActivity(intent);
    }

    /**
     * Stored in a row's tag so recycled rows skip the findViewById lookups.
     */
    static final class ItemHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView descText;
        TextView updateText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's podcaster list directly; itemCount below is updated even
        // when the entry is null.
        Podcaster podcaster = focusedAdapter.getPodcasters().get(position);
        // Remembered so onResume can request the page that contains this row.
        itemCount = position;
        if (podcaster != null) {
            List<String> eventInfo = new ArrayList<String>();
            eventInfo.add(String.valueOf(position));
            eventInfo.add("podcast");
            eventInfo.add(podcaster.getId() + "");
            // The event carries the position, the fixed type "podcast" and the podcaster id, in
            // that order.
            EventTracker.logEvent(view.getContext(), "follow page", "podcast_clik", eventInfo);
            PodcastHomePageActivity.start(this, podcaster.getId());
        }
    }

    final class FocusedListAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // Count comes straight from focusedPodcasts; getItem and getItemId return fixed
            // values, so getView reads rows from that list by position.
            return focusedPodcasts.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise its holder is
            // taken back from the tag.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = View.inflate(MyFocusedActivity.this, R.layout.item_recommed_my_focus, null);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.focus_roundImage);
                holder.nameText = (TextView) convertView.findViewById(R.id.focus_name);
                holder.updateText = (TextView) convertView.findViewById(R.id.focus_update);
                holder.descText = (TextView) convertView.findViewById(R.id.focus_desc);
                convertView.setTag(holder);
            } else {
                 holder = (ItemHolder) convertView.getTag();
            }
            PodCastHotEntityList podCastHotEntityList = focusedPodcasts.get(position);
            if (podCastHotEntityList != null) {
                ImageLoader.displayImageIfViewPresent(podCastHotEntityList.getPodCast().getImage_url(), holder.avatar, headImageOptions, loadOptions);
                holder.nameText.setText(podCastHotEntityList.getPodCast().getReal_name());
                // is_v equal to 1 adds the vip icon on the right with 6 dp padding. The else
                // branch clears it because a recycled row may still carry the icon from a previous
                // podcaster.
                if (podCastHotEntityList.getPodCast().getIs_v() == 1) {
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_ico, 0);
                    holder.nameText.setCompoundDrawablePadding(MiscUtil.dpToPx(6));
                } else {
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (podCastHotEntityList.getPodCast() != null) {
                    int count = podCastHotEntityList.getPodCast().getFollowed_num();
                    String countTxt = FormatUtils.formatCountWan(count);
                    holder.descText.setText(countTxt);
                }
                // Rows without content hide the update line (GONE), so a recycled row does not
                // show stale text.
                if (podCastHotEntityList.getContent() != null) {
                    holder.updateText.setVisibility(View.VISIBLE);
                    holder.updateText.setText("更新至: " + podCastHotEntityList.getContent().getTitle());
                } else {
                    holder.updateText.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }
}
