/*
 * Podcast station screen: a row of tabs over a view pager with one page per tag, plus a drop-down
 * popup grid listing the same tags. onCreate builds the views and starts loadTags, and
 * PodcastDataCallback then fills both the grid adapter and the fragment adapter from one tag list,
 * so a tag's grid position equals its page index. Selection flows both ways: grid clicks move the
 * pager, and page changes re-highlight the grid. An optional tagId extra picks the page, both at
 * launch and when a new intent reaches a running instance.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Tag;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.PagerSlidingTabStrip;
import com.solvoza.jiangtan.common.widget.SingleLineMultiLineView;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主播电台
 */
public class PodcastActivity extends BasePlayerActivity {

    /**
     * Adapter for the popup grid; it highlights the item at selectedPosition, which starts at 0
     * until PodcastDataCallback, onNewIntent or a page change sets it.
     */
    final class TagGridAdapter extends BaseAdapter
    {

        public final void setSelectedPosition(int i)
        {
            selectedPosition = i;
        }

        public final int getCount()
        {
            return items.size();
        }

        private SingleLineMultiLineView.TagItem getTagItem(int i)
        {
            return items.get(i);
        }

        public final Object getItem(int i)
        {
            return getTagItem(i);
        }

        public final long getItemId(int i)
        {
            return (long)i;
        }

        /**
         * Recycles the row view; the TextView is cached under a keyed view tag, so its plain tag
         * stays free for the position index.
         */
        public final View getView(int i, View view, ViewGroup viewgroup)
        {
            if(view == null)
            {
                view = inflater.inflate(R.layout.grid_item_tag, viewgroup, false);
                view.setTag(R.id.text, view.findViewById(R.id.text));
            }
            TextView textview = (TextView)view.getTag(R.id.text);
            textview.setText(getTagItem(i).getText());
            // TagItemClickListener reads this Integer back to know which page to open.
            textview.setTag(Integer.valueOf(i));
            // Only the selected item gets the selector background and white text; every other item
            // is reset to transparent and black, because a recycled view may still carry the old
            // highlight.
            if(i == selectedPosition)
            {
                textview.setBackgroundResource(R.drawable.blank_bg_selector);
                textview.setTextColor(getResources().getColor(R.color.white));
            } else
            {
                textview.setBackgroundColor(getResources().getColor(R.color.transparent));
                textview.setTextColor(getResources().getColor(R.color.black));
            }
            textview.setOnClickListener(new TagItemClickListener(PodcastActivity.this));
            return view;
        }

        public final void setItems(List<SingleLineMultiLineView.TagItem> list)
        {
            items = list;
        }

        private List<SingleLineMultiLineView.TagItem> items;
        private final LayoutInflater inflater;
        private int selectedPosition;

        public TagGridAdapter(Context context)
        {
            super();
            items = new ArrayList();
            inflater = LayoutInflater.from(context);
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_podcast_three);
        // The tag id is read before loadTags so the callback can select the requested page.
        readTagId(getIntent());
        View view;
        tagAdapter = new TagGridAdapter(this);
        view = View.inflate(this, R.layout.layout_podcast_tag_view, null);
        // Alpha runs from 0 to 255, so 250 leaves the popup background almost opaque.
        view.getBackground().setAlpha(250);
        // -1 and -2 are match-parent width and wrap-content height.
        tagPopup = new PopupWindow(view, -1, -2, false);
        tagPopup.setContentView(view);
        // The popup needs a background drawable for outside touches and the back key to dismiss
        // it.
        tagPopup.setBackgroundDrawable(new BitmapDrawable());
        tagPopup.setOutsideTouchable(true);
        tagPopup.setFocusable(true);
        tagGrid = (GridView)view.findViewById(R.id.gridView_Tags);
        closeButton = (ImageView)view.findViewById(R.id.image_view_close);
        closeButton.setOnClickListener(new ClosePopupListener(this));
        tagGrid.setAdapter(tagAdapter);
        emptyView = new EmptyStateView(findViewById(R.id.layoutEmpty), this, new ActivityRetryListener(this));
        emptyView.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi), getString(R.string.blank_refresh_btn));
        // The loading state stays until PodcastDataCallback hides it or onFinish shows the empty
        // state.
        emptyView.showLoading();
        contentLayout2 = (LinearLayout)findViewById(R.id.ll_content);
        actionBar = (DTActionBar)findViewById(R.id.dt_action_bar);
        actionBar.setTitle("主播电台");
        actionBar.setOptionButton(new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back)), new BackClickListener(this));
        dividerLine = findViewById(R.id.line);
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.pagerSlidingTabs);
        viewPager = (ViewPager)findViewById(R.id.vp_child_view);
        slideDownButton = (ImageView)findViewById(R.id.iv_sub_slide_down);
        fragmentAdapter = new PodcastFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        slideDownButton.setOnClickListener(new TagButtonClickListener(this));
        DiscoveryHelper.applySystemBarStyle(this);
        loadTags();
    }

    /**
     * Reselects the tag named by a new intent. Example: pages with ids 0, 5 and 9 and a tagId of 9
     * give j = 2, so the grid highlights item 2 and the pager moves there; an id not in the list
     * leaves j at -3 and nothing changes. If ids repeat, the last match wins.
     */
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        readTagId(intent);
        // With no pages yet, the id is only stored, and the next tag load selects it.
        if(fragmentAdapter.getCount() > 0)
        {
            Iterator iterator = fragmentAdapter.getTags().iterator();
            int j = -3;
            for(int i = 0; iterator.hasNext(); i++)
            {
                Tag tag = (Tag)iterator.next();
                if(tag.getId() == selectedTagId)
                    j = i;
            }

            if(j != -3)
            {
                tagAdapter.setSelectedPosition(j);
                tagAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(j);
            }
        }
    }

    /**
     * Parses the tagId extra into selectedTagId; a missing or non-numeric extra throws inside the
     * try and leaves the previous value, which is -11 in a new activity.
     */
    private void readTagId(Intent intent)
    {
        try
        {
            selectedTagId = Integer.valueOf(intent.getStringExtra("tagId"));
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }

    /**
     * Asynchronous request; results arrive in tagCallback, a PodcastDataCallback bound to this
     * activity.
     */
    final void loadTags()
    {
        Context application = getApplicationContext();
        RequestCallback callback = tagCallback;
        ApiConfigImpl.getClient().fetchRadioTagList(application, callback);
    }

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, PodcastActivity.class));
    }

    /**
     * The tag id travels as a String extra, which readTagId parses back to an int.
     */
    public static void startWithTag(Context context, String s)
    {
        Intent intent = new Intent(context, PodcastActivity.class);
        intent.putExtra("tagId", s);
        context.startActivity(intent);
    }

    EmptyStateView emptyView;
    PopupWindow tagPopup;
    TagGridAdapter tagAdapter;
    GridView tagGrid;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    PodcastFragmentAdapter fragmentAdapter;
    LinearLayout contentLayout2;
    DTActionBar actionBar;
    ImageView closeButton;
    ArrayList<Tag> tags;
    private ImageView slideDownButton;
    private View dividerLine;
    private RequestCallback tagCallback;
    /**
     * -11 means no tag was requested; PodcastDataCallback turns it into 0 before choosing a page.
     */
    int selectedTagId;



    public PodcastActivity()
    {
        selectedTagId = -11;
        tags = new ArrayList<Tag>();
        tagCallback = new PodcastDataCallback(this);
    }
}
