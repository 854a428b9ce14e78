/*
 * Builds the album info tab: a vertical list of related albums whose header shows the album
 * description and one orange-outlined label per tag. initData takes the album from the "album"
 * argument and relies on initViews having found the list first; without an album nothing is set
 * up. The header is handed to the adapter rather than added to the list directly. An
 * AlbumDescCollapseRunnable is queued on the description view once its text and the tags are in
 * place.
 */
package com.solvoza.jiangtan.modules.album;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.jiangtan.fragment.AbstractBaseFragment;

public class AlbumDetailInfoFragment extends AbstractBaseFragment {
    RecyclerView relatedList;
    Album album;
    LinearLayout tagLayout;
    TextView introText;
    View toggleExpandView;
    private RelatedAlbumAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_album_detail_info;
    }

    @Override
    protected final void initViews() {
        relatedList = (RecyclerView) findChildView(R.id.relatedAlbums);
    }

    @Override
    protected final void initData() {
        if (getArguments() != null && getArguments().containsKey("album")) {
            album = (Album) getArguments().getSerializable("album");
        }
        if (album != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            relatedList.setLayoutManager(layoutManager);
            adapter = new RelatedAlbumAdapter();
            adapter.setContext(getContext());
            adapter.setPageName("AlbumTrackListPage");
            adapter.setItems(album.getRelatedList());
            relatedList.setAdapter(adapter);
            // Inflated against the list for its layout parameters but not attached, since the
            // adapter places it as the header.
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_album_detail_info, relatedList, false);
            tagLayout = (LinearLayout) headerView.findViewById(R.id.tagLayout);
            introText = (TextView) headerView.findViewById(R.id.albumIntro);
            toggleExpandView = headerView.findViewById(R.id.toggleExpandIntro);
            adapter.setHeaderView(headerView);
            introText.setText(album.getDescription());
            if (!DisplayUtil.isListEmpty(album.getTagList())) {
                int tagTextColor = getResources().getColor(R.color.brightOrange);
                int tagMarginSize = DisplayUtil.dpToPx(headerView.getContext(), 4);
                int tagPaddingLeftAndRight = DisplayUtil.dpToPx(headerView.getContext(), 10);
                int tagPaddingTopAndBottom = DisplayUtil.dpToPx(headerView.getContext(), 3);
                // One LayoutParams object is shared by every tag view; its 4 dp right margin
                // spaces the tags in a row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, tagMarginSize, 0);
                for (String tag : album.getTagList()) {
                    TextView tagText = new TextView(headerView.getContext());
                    // Example: with dpToPx at density 2, each tag gets 20 px side padding, 6 px
                    // top and bottom padding and an 8 px gap after it.
                    tagText.setBackgroundResource(R.drawable.shp_rounded_retangle_orange_hollow);
                    tagText.setPadding(tagPaddingLeftAndRight, tagPaddingTopAndBottom, tagPaddingLeftAndRight, tagPaddingTopAndBottom);
                    tagText.setLayoutParams(layoutParams);
                    tagText.setText(tag);
                    tagText.setTextColor(tagTextColor);
                    tagLayout.addView(tagText);
                }
            }
            // Posting defers the runnable until the UI thread finishes its current work, after the
            // text and tags above are set.
            introText.post(new AlbumDescCollapseRunnable(this));
        }
    }
}
