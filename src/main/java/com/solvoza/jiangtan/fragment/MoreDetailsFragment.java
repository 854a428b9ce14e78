/*
 * Shows a details panel over the player with the current podcaster, the like state and the
 * download state, and turns each tap into an action on the host PlayerActivity. The root view is
 * inflated once and kept, so onResume refreshes its contents from the player every time the panel
 * shows. Most taps log an event and run the matching post method on the player, and every tap then
 * pops the back stack to close the panel. A download first checks the queue size and network type
 * and may open a confirmation dialog. While that dialog is open, confirmPending keeps the player
 * reference past onDetach.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.PlayerActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.widget.MessageDialog;
import com.solvoza.lib.util.TrackFiles;

public class MoreDetailsFragment extends BaseFragment implements View.OnClickListener {

    private View root;
    /**
     * Host activity, set in onAttach once its type has been checked.
     */
    PlayerActivity player;
    LannoRixApplication app;
    private ImageView avatarView;
    private TextView nameView;
    private TextView fansView;
    private View infoLayout;
    private Button likeButton;
    private Button downloadButton;
    /**
     * Download manager taken from DownloadService in onCreate; new downloads are accepted only
     * while fewer than 500 are queued.
     */
    private DownloadManager downloadQueue;
    /**
     * True from the moment the download confirmation dialog is shown; reset to false on each
     * attach.
     */
    private boolean confirmPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application and the download manager are read before super.onCreate, so both are set
        // by the time any later lifecycle method runs.
        app = LannoRixApplication.getInstance();
        downloadQueue = DownloadService.getManager(app);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Views are inflated and wired only on the first call; later calls reuse root and the
        // views already stored in fields.
        if (root == null) {
            // Inflated with a null parent, so layout parameters on the layout's root element are
            // not applied.
            root = inflater.inflate(R.layout.fragment_more_details, null);
            avatarView = (ImageView) findView(R.id.podcaster_avatar);
            nameView = (TextView) findView(R.id.podcaster_name);
            fansView = (TextView) findView(R.id.podcaster_fans_num);
            infoLayout = findView(R.id.podcaster_info_layout);
            likeButton = (Button) findView(R.id.player_details_like);
            downloadButton = (Button) findView(R.id.player_details_download);

            //noinspection ConstantConditions
            findView(R.id.cancel).setOnClickListener(this);

            //noinspection ConstantConditions
            findView(R.id.player_details_view_album).setOnClickListener(this);
            //noinspection ConstantConditions
            findView(R.id.player_details_report_track_incorrect).setOnClickListener(this);
            //noinspection ConstantConditions
            findView(R.id.player_details_share).setOnClickListener(this);

            infoLayout.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
        }
        // A kept root may still sit in the container from an earlier showing; a view can have only
        // one parent, so it must be removed before it is returned to be added again.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // The type is checked explicitly so the failure carries a message naming PlayerActivity
        // instead of a bare cast error.
        if (!(activity instanceof PlayerActivity)) {
            throw new ClassCastException(activity.toString() + " must be instance of " + PlayerActivity.class.getName());
        }
        player = (PlayerActivity) activity;
        // A fresh attach starts with no confirmation pending.
        confirmPending = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The player reference is dropped on detach unless a download confirmation is still
        // open; onResume and onClick rely on the fragment being attached.
        if (!confirmPending) {
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final Podcaster podcaster = player.getPodcaster();


        // With no podcaster the whole info block is hidden, so it cannot be tapped to open a
        // podcaster.
        if (podcaster == null) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);

            nameView.setText(podcaster.getRealName());
            // The follower count is formatted into the podcaster_fans_num string.
            fansView.setText(getString(R.string.podcaster_fans_num, podcaster.getFollowedTimes()));

            ImageLoader.DisplayOptions options = new ImageLoader.DisplayOptions(R.drawable.ic_default_avatar_round,
                    ImageOptions.coverSize, 0);
            ImageLoader.ProcessOptions pOptions = new ImageLoader.ProcessOptions(true);
            ImageLoader.displayImageIfViewPresent(podcaster.getImageUrl(), avatarView, options, pOptions);
        }

        // Icon and text are both set on every resume so the button follows the player's current
        // like state.
        if (player.isCurrentTrackLiked()) {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_track_liked_active, 0, 0, 0);
            likeButton.setText(R.string.player_details_like_active);
        } else {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_track_like_nor, 0, 0, 0);
            likeButton.setText(R.string.player_details_like_nor);
        }

        // The download button takes the downloaded look only when the playing track already has a
        // local file.
        if (!TrackFiles.hasLocalFile(player.getPlayingTrack())) {
            downloadButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_track_download_more_details, 0, 0, 0);
            downloadButton.setText(R.string.player_details_download_nor);
        } else {
            downloadButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_track_downloaded_more_details, 0, 0, 0);
            downloadButton.setText(R.string.player_details_download_active);
        }
    }

    /**
     * Valid only after root has been inflated in onCreateView.
     */
    private View findView(int id) {
        return root.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Every case ends with break and reaches the popBackStack call below, so any tap closes
        // the panel, including cancel and ids with no case.
        int id = v.getId();
        switch (id) {
            case R.id.podcaster_info_layout:
                EventTracker.logEvent(v.getContext(), "play page", "podcast", null);
                player.postOpenPodcaster();
                break;
            // Only logs the event; no like action is started from here.
            case R.id.player_details_like:
                EventTracker.logEvent(v.getContext(), "play page", "like", null);
                break;
            case R.id.player_details_download:
                EventTracker.logEvent(v.getContext(), "play page", "download", null);
                // Downloads are allowed only while fewer than 500 are queued: at 499 the request
                // goes ahead, at 500 the queue-full toast is shown. A null manager also leads to
                // the toast.
                if (downloadQueue != null && downloadQueue.getQueueSize() < 500) {
                    v.getTag();
                    // on network types 3 and 2, confirm first unless downloading there is enabled
                    if (app.getNetworkType() != 3 && app.getNetworkType() != 2
                            || LannoRixApplication.isMobileDownloadEnabled()) {
                        // Reached when the network type is neither 3 nor 2, or mobile download is
                        // enabled, because && binds tighter than ||; with type 3 and mobile
                        // download off, the dialog below is shown instead. The break skips the
                        // toast.
                        player.postDownloadTrack();
                        break;
                    }
                    // Pressing ok in the dialog goes to a MoreDetailsClickListener built on this
                    // fragment.
                    MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
                    builder.title(getString(R.string.public_hint))
                            .content(getString(R.string.public_download_dialog_content))
                            .okText(getString(R.string.public_download_dialog_start))
                            .cancelText(getString(R.string.public_cancel))
                            .okListener(new MoreDetailsClickListener(this));
                    // Set before the dialog is shown, so an onDetach while it is open keeps the
                    // player reference.
                    confirmPending = true;
                    builder.show();
                    break;
                }
                Toast.makeText(getActivity(),
                        getString(R.string.public_download_toast_queue_full), Toast.LENGTH_LONG)
                        .show();
                break;
            case R.id.player_details_view_album:
                EventTracker.logEvent(v.getContext(), "play page", "check_album", null);
                player.postOpenAlbum();
                break;
            case R.id.player_details_report_track_incorrect:
                EventTracker.logEvent(v.getContext(), "play page", "feedback", null);
                player.postReportError();
                break;
            case R.id.player_details_share:
                player.postShareTrack();
                break;
            case R.id.cancel:
            default:
                break;
        }
        // Runs after every case and closes this panel through the player's fragment manager.
        player.getSupportFragmentManager().popBackStack();
    }
}
