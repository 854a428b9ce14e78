/*
 * Lists the comments on one track and lets the user post, reply to, copy or delete them. The
 * launchers put the Track, plus optional flags or a reply target, into the intent. start,
 * startForResult and startReply skip tracks whose album type is 7, while startEdit does not check
 * this. Every fetch goes through loadComments, which asks for pages of 20 and hands the result to
 * CommentListLoadCallback, given this activity, fromStart and the page. Posting escapes the input
 * Java-style before it is sent, and long-press copying unescapes it again. RESULT_OK is set on
 * back, after a post and on keep-all-pages reloads, so callers using request code 30001 can see
 * that the comments may have changed.
 */
package com.solvoza.jiangtan.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Comment;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.lib.api2.model.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.CommentAdapter;
import com.solvoza.jiangtan.common.widget.CommentReplyPopupMenu;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ToastUtil;
import com.lannorix.lib.api2.image.FormatUtils;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 评论列表页。
 */
public class TrackCommentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Intent extra keys that the launchers write and onCreate reads.
     */
    private final static String EXTRA_TRACK = "extra_track";
    private final static String EXTRA_USERCOMMENT = "extra_user_comment";
    private final static String EXTRA_OPEN_DIALOG = "extra_open_dialog";
    private final static String EXTRA_IS_EDIT = "extra_is_edit";

    /**
     * Unlike the other launchers, this one does not check the album type and never sets
     * EXTRA_OPEN_DIALOG, so openDialog stays false. isEdit true makes onCreate open the keyboard.
     */
    public static void startEdit(Context context, Track track, boolean isEdit) {
        if (track != null) {
            final Intent intent = new Intent(context, TrackCommentActivity.class);
            intent.putExtra(EXTRA_TRACK, track);
            intent.putExtra(EXTRA_IS_EDIT, isEdit);
            context.startActivity(intent);
        }
    }

    public static void start(Context context, Track track) {
        if (track != null) {
            // Tracks with album type 7 are ignored silently, and no activity starts.
            if (track.getAlbumType() != 7) {
                Intent intent = new Intent(context, TrackCommentActivity.class);
                intent.putExtra(EXTRA_TRACK, track);
                intent.putExtra(EXTRA_OPEN_DIALOG, false);
                context.startActivity(intent);
            }
        }
    }

    public static void startForResult(Fragment fragment, Track track,
            boolean openDialog) {
        if (track != null) {
            if (track.getAlbumType() != 7) {
                Intent intent = new Intent(fragment.getActivity(), TrackCommentActivity.class);
                intent.putExtra(EXTRA_TRACK, track);
                intent.putExtra(EXTRA_OPEN_DIALOG, openDialog);
                // The calling fragment receives the result under request code 30001.
                fragment.startActivityForResult(intent,
                        30001);
            }
        }
    }

    /**
     * Preloads the reply target. onCreate reads it only when a valid Track is also present.
     */
    public static void startReply(Fragment fragment, Track track,
            UserComment userComment) {
        if (track != null) {
            if (track.getAlbumType() != 7) {
                Intent intent = new Intent(fragment.getActivity(), TrackCommentActivity.class);
                intent.putExtra(EXTRA_TRACK, track);
                intent.putExtra(EXTRA_USERCOMMENT, userComment);
                fragment.startActivityForResult(intent,
                        30001);
            }
        }
    }

    PullToRefreshListView listView; // 评论列表
    EmptyStateView emptyView;

    EditText commentInput; // 评论输入框
    Button sendButton; // 发布按钮
    private DTActionBar actionBar;

    InputMethodManager inputMethodManager; // 输入管理器
    CommentAdapter adapter; // 评论适配器

    Track track;
    private boolean openDialog = false;
    private boolean isEdit = false;
    /**
     * When non-null, sendComment replies to this comment instead of posting a new one.
     * refreshAfterPost clears it.
     */
    UserComment replyTo; // 被回复的对象

    /**
     * The comment last tapped or long-pressed.
     */
    private UserComment selectedComment;

    /**
     * The adapter's backing list. The result callback is given this activity and can fill it.
     */
    ResultList<UserComment> comments = new ResultList<UserComment>();

    /**
     * Pull-up asks for pageIndex + 1, so this value decides which page comes next.
     */
    int pageIndex = 1;

    /**
     * When true, loadComments replaces paging with a single request from page 1 that covers every
     * page loaded so far.
     */
    boolean keepAllPages = false;
    boolean commentPosted = false;
    /**
     * Pull-down formats this value as a relative time. At 0 it stands for the epoch.
     */
    long lastRefreshTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_comment);
        DiscoveryHelper.applySystemBarStyle(this);

        // get extra
        Intent extra = getIntent();
        if (extra != null) {
            Serializable data = extra.getSerializableExtra(EXTRA_TRACK);
            // A missing or wrong-typed track extra shows a toast and calls finish(). The reply
            // target and the flags are read only on the valid path.
            if (data instanceof Track) {
                this.track = (Track) data;
                openDialog = extra.getBooleanExtra(EXTRA_OPEN_DIALOG, false);
                isEdit = extra.getBooleanExtra(EXTRA_IS_EDIT, false);
                data = extra.getSerializableExtra(EXTRA_USERCOMMENT);
                if (data instanceof UserComment) {
                    replyTo = (UserComment) data;
                }
            } else {
                ToastUtil.showBottomToast(this, getString(R.string.public_error_get_track));
                finish();
            }
        }
        // 查找视图
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        commentInput = (EditText) findViewById(R.id.et_comment);
        // Focus is cleared so the keyboard does not open on entry. Only isEdit or setReplyTarget
        // request focus.
        commentInput.clearFocus();
        commentInput
        .setOnFocusChangeListener(new CommentHintFocusListener(this));
        commentInput.setOnKeyListener(new CommentKeyListener(this));
        sendButton = (Button) findViewById(R.id.btn_edit_comment);
        sendButton.setOnClickListener(new CommentSendClickListener(this));

        // Taps on the list, the root layout and the container each hide the soft keyboard.
        listView.setOnScrollListener(new CommentScrollListener(this));
        // bind events
        listView.setOnClickListener(new CommentListHideKeyboardListener(this));

        final View root = findViewById(R.id.root); // 根布局
        root.setOnClickListener(new CommentRootHideKeyboardListener(this));
        final View doneView = findViewById(R.id.fl_contator);


        doneView.setOnClickListener(new CommentContainerHideKeyboardListener(this));

        // get input method manager
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The adapter wraps the comments list, so that list must stay the same instance.
        adapter = new CommentAdapter(this, comments, R.layout.list_item_track_comment);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        listView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) this);
        listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) this);
        commentInput.addTextChangedListener(new CommentTextWatcher(this));

        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Shows the refreshing state at once. The actual first request comes from onResume.
        listView.setRefreshing();
        // The empty state gets a refresh listener holding this activity and starts hidden.
        emptyView = new EmptyStateView(this.findViewById(R.id.layoutEmpty_Comment), this,new CommentRefreshListener(this));
        emptyView.setEmptyContent(R.drawable.wifi_xhdpi, this.getString(R.string.discover_blank_no_net),this.getString(R.string.discover_blank_no_net_button));
        emptyView.hideAll();
        if (isEdit) {
            showKeyboard();
        }
        actionBar = (DTActionBar) findViewById(R.id.rl_action_bar);
        // The back button has no label and no icon, only the close listener.
        DTActionBar.ButtonInfo backItem = new DTActionBar.ButtonInfo(null, null);
        actionBar.setOptionButton(backItem, new TrackCommentCloseClickListener(this));
        actionBar.setTitle("评论");
    }

    void hideKeyboard() {
        // A view that is not attached has no window token, so hiding is skipped.
        if (commentInput.getWindowToken() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    void showKeyboard() {
        if (inputMethodManager != null) {
            commentInput.requestFocus();
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            inputMethodManager.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1, including the first one after onCreate.
        loadComments(true, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is reported on every back press, whether or not anything was posted.
        setResult(RESULT_OK);
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header rows that the inner ListView counts in position.
        position -= listView.getRefreshableView().getHeaderViewsCount();
        selectedComment = comments.get(position);
        final UserComment userComment = comments.get(position);
        final CommentReplyPopupMenu popupMenu = new CommentReplyPopupMenu(this);

        // The delete action is added only when the comment belongs to the current user. Reply and
        // copy are always offered.
        if (selectedComment.getComment().isOwner()) {
            popupMenu.setDeleteListener(new CommentDeleteClickListener(this, userComment));
        }
        popupMenu.setReplyListener(new CommentReplayClickListener(this, userComment));
        popupMenu.setCopyListener(new CommentCopyClickListener(this, userComment));
        popupMenu.showAboveView(view);
    }

    @SuppressLint("NewApi")
    void copyToClipboard(String text) {
        // The android.content clipboard exists from Honeycomb on, and older systems fall back to
        // the text-only manager.
        if (LannoRixApplication.isHoneycombOrLater()) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull label shows when the list was last refreshed, then page 1 is reloaded from the
        // start.
        final String refreshTime = FormatUtils.formatRelativeTime(new Date(lastRefreshTime));
        listView.setPullLabel(refreshTime);
        loadComments(true, 1);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        listView.setPullLabel(getString(R.string.public_listview_load_more));
        // Loads the next page without clearing the list, because fromStart is false.
        loadComments(false, pageIndex + 1);// Pull Up Load More
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        position -= listView.getRefreshableView().getHeaderViewsCount();
        selectedComment = comments.get(position);
        // Comments are stored Java-escaped by sendComment, so the text is unescaped before
        // copying.
        copyToClipboard(CommentAdapter.unescape(comments.get(position).getComment().getContent()));
        return true;
    }

    void loadComments(boolean fromStart, int page) {
        // Example: with keepAllPages true and page 3, the request is page 1 with size 60 and
        // fromStart forced to true. With keepAllPages false, the same call asks for page 3 with
        // size 20.
        int requestPage = 1;
        int size = 20;
        // 保留已加载的所有页时，从第一页一次取回全部
        if (keepAllPages) {
            setResult(RESULT_OK);
            size = page * 20;
            fromStart = true;
        } else {
            requestPage = page;
        }
        // The callback gets the original page number, even when the request itself was for page 1.
        final RequestCallback callback = new CommentListLoadCallback(this, fromStart, page);
        ApiConfigImpl.getClient().fetchLastComments(this, track.getId(), requestPage, size, callback);
    }

    // 发表（或回复）成功后：回复对象清空，通知调用方评论已变化，并回到列表顶部看到新评论
    void refreshAfterPost() {
        replyTo = null;
        setResult(RESULT_OK);
        listView.getRefreshableView().setSelection(0);
    }

    void setReplyTarget(UserComment comment) {
        // A null comment is ignored. Otherwise the hint shows the target's real name and the
        // keyboard opens.
        if (comment != null) {
            replyTo = comment;
            UserInfo userInfo = comment.getUserInfo();
            commentInput.setHint(getString(R.string.track_comment_reply_to, userInfo.getReal_name()));
            showKeyboard();
        }
    }

    void sendComment() {
        // A user who is not logged in is sent to the login guide, and the typed text is kept.
        if (!LannoRixApplication.getInstance().isLoggedIn()) {
            LoginGuideActivity.launch(this, 0);
        } else {
            String content = commentInput.getText().toString();
            if (FormatUtils.isBlank(content)) {
                ToastUtil.showToast(this, "评论内容不能为空");
            } else if (content.length() > 140) {
                ToastUtil.showToast(this, "评论内容不能超过140个字符");
            } else {
                // escapeJava turns quotes, backslashes, control characters and non-ASCII
                // characters into backslash escapes. The text sent can therefore be longer than
                // the 140 characters checked, because, for example, a newline becomes the two
                // characters \n.
                String escaped = StringEscapeUtils.escapeJava(commentInput.getText().toString());
                if (replyTo != null) {
                    // Trimming happens after escaping, so escaped newlines at the ends are no
                    // longer whitespace and are kept.
                    String trimmed = escaped.trim();
                    if (replyTo != null) {
                        Comment comment = replyTo.getComment();
                        // The reply is attached through the id of the target's inner Comment.
                        ApiConfigImpl.getClient().replyComment(this, track.getId(), trimmed, comment.getId(), new CommentPostCallback(this));
                    }
                } else {
                    String trimmed = escaped.trim();
                    ApiConfigImpl.getClient().postComment(this, track.getId(), trimmed, new CommentPostCallback(this));
                }
            }
        }
    }

    void deleteUserComment(UserComment userComment) {
        // Does nothing for a null item or one without a Comment. The callback receives the item so
        // it can be removed locally.
        if (userComment != null && userComment.getComment() != null) {
            Comment comment = userComment.getComment();
            ApiConfigImpl.getClient().deleteComment(this, comment.getId(), new CommentDeleteCallback(this, userComment));
        }
    }

}
