/*
 * Builds a bottom share sheet from the share_select_view layout and shows or hides it by animating
 * the bottom content. show makes the container visible and slides the content in. hide slides it
 * out, and its animation listener then sets the container to GONE. The cancel button, the empty
 * area and this class's own onClick all lead to hide. The caller supplies items through setAdapter
 * and must add getContainer() to its own view tree, because the dialog attaches itself nowhere.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.HeightAtMostRecyclerView;
import com.solvoza.jiangtan.common.widget.SyLayoutManager;
import com.solvoza.lib.util.MiscUtil;

public final class ShareSelectDialog implements View.OnClickListener
{

    /**
     * Image display options, fixed at a width of 320 when the dialog is built.
     */
    private final ImageLoader.DisplayOptions sizeConfig;

    protected ViewGroup container;
    private Button cancelButton;
    private HeightAtMostRecyclerView recyclerView;
    private View bottomContent;
    private HorizontialListView shareList;
    private View emptyView;
    private Context context;

    public ShareSelectDialog(Context context)
    {
        ImageLoader.DisplayOptions options = new ImageLoader.DisplayOptions();
        options.width = 320;
        sizeConfig = options;
        this.context = context;
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so the container has no layout params until the
        // caller adds it to a view.
        container = (ViewGroup) View.inflate(this.context, R.layout.share_select_view, null);

        bottomContent = (LinearLayout) container.findViewById(R.id.content_bottom);
        shareList = (HorizontialListView) container.findViewById(R.id.share_list_view);
        cancelButton = (Button) container.findViewById(R.id.btn_cancel);
        emptyView = container.findViewById(R.id.empty_view);
        recyclerView = (HeightAtMostRecyclerView) container.findViewById(R.id.share_recyclerview_horizontal);
        SyLayoutManager linearLayoutManager = new SyLayoutManager(this.context);
        // horizontal orientation
        linearLayoutManager.setOrientation(SyLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each item gets the right offset set in ItemSpacingDecoration, which separates the items
        // in the horizontal row.
        recyclerView.addItemDecoration(new ItemSpacingDecoration());

        // 取消按钮点击事件
        cancelButton.setOnClickListener(new ShareDialogCancelClickListener(this));

        emptyView.setOnClickListener(new ShareDialogEmptyClickListener(this));
    }

    public final void setAdapter(RecyclerView.Adapter adapter)
    {
        if(recyclerView != null)
        {
            recyclerView.setAdapter(adapter);
        }
    }

    public final ViewGroup getContainer()
    {
        return this.container;
    }


    /**
     * 显示弹窗
     */
    public final void show()
    {
        // The container is made visible before the animation starts, so the sliding content shows
        // from the first frame.
        container.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_from_bottom);
        bottomContent.startAnimation(animation);
    }

    /**
     * 隐藏弹窗
     */
    public final void hide()
    {
        // Each call attaches a new ShareDialogItemClickListener to the share list, replacing any
        // listener set earlier.
        shareList.setOnItemClickListener(new ShareDialogItemClickListener(this));
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_to_bottom);
        // The container is not hidden here. It stays visible until the listener's onAnimationEnd
        // sets it to GONE.
        animation.setAnimationListener(new ShareDialogAnimationListener(this));
        bottomContent.startAnimation(animation);
    }


    @Override
    public final void onClick(View v)
    {
        hide();
    }


    public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration
    {

        int spacing = MiscUtil.dpToPx(15.0F);

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            parent.getChildAdapterPosition(view);
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;

            // Each item gets 16 raw pixels on its right side, not a dp value, and no offset on the
            // other sides.
            outRect.right = 16;

        }
    }


}
