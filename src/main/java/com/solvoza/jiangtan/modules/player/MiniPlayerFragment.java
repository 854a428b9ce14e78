/*
 * Bottom mini player bar showing the current album title, track title and cover, a play/pause
 * button and a progress bar, all driven by a NewPlayerService.PlayerBinder. The binder arrives
 * through bindService. Both bindService and onResume register the two listeners, then either show
 * placeholder text when no album is loaded or copy position and duration and refresh every part.
 * onPause removes the listeners. Clicks on the bar, the play/pause area and the next area go to
 * separate listener objects that hold this fragment.
 */
package com.solvoza.jiangtan.modules.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.business.player.PlayerListener;

public class MiniPlayerFragment extends Fragment {

    /**
     * Null until bindService is called; every update method checks it before reading from the
     * service.
     */
    NewPlayerService.PlayerBinder playerService;
    /**
     * Last known playback position and duration copied from the service; only their ratio is used,
     * by updateProgress.
     */
    long position;
    long duration;
    private View rootView;
    private View clickArea;
    private ImageView albumImage;
    private TextView albumText;
    private TextView trackText;
    private LinearLayout nextContainer;
    private ImageView nextButton;
    private PlayButton playButton;
    private ProgressBar progressBar;

    /**
     * Created once per fragment so that the same instances are added in onResume and bindService
     * and removed in onPause.
     */
    private EmptyPlayerListener playbackListener = new MiniPlayerPlaybackListener(this);
    private PlayerListener stateListener = new MiniPlayerPlayerListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated, which keeps
        // the looked-up views and click listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bottom_player, container, false);
            clickArea = rootView.findViewById(R.id.root);
            albumImage = (ImageView) rootView.findViewById(R.id.iv_album);
            albumText = (TextView) rootView.findViewById(R.id.tv_album);
            trackText = (TextView) rootView.findViewById(R.id.tv_track);
            nextButton = (ImageView) rootView.findViewById(R.id.btn_next);
            nextContainer = (LinearLayout) rootView.findViewById(R.id.ll_next);
            playButton = (PlayButton) rootView.findViewById(R.id.btn_pause_or_play);
            progressBar = (ProgressBar) rootView.findViewById(R.id.pb_player_progress);
            clickArea.setOnClickListener(new MiniPlayerOpenListener(this));
            clickArea.findViewById(R.id.ll_pause_or_play).setOnClickListener(new MiniPlayerPlayPauseListener(this));
            clickArea.findViewById(R.id.ll_next).setOnClickListener(new MiniPlayerNextListener(this));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerService != null) {
            playerService.addPlayerListener(stateListener);
            playerService.addLiveListener(playbackListener);
            // A null album means nothing is loaded, so only the placeholder text is shown and
            // position and duration keep their old values.
            if (playerService.getAlbum() == null) {
                showPlaceholder();
            } else {
                position = playerService.getPosition();
                duration = playerService.getDuration();
                refreshUi();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerService != null) {
            playerService.removeLiveListener(playbackListener);
            playerService.removePlayerListener(stateListener);
        }
    }

    /**
     * Repeats the registration and first draw from onResume, so a binder that arrives while the
     * fragment is already resumed updates the bar at once.
     */
    public final void bindService(NewPlayerService.PlayerBinder service) {
        playerService = service;
        if (playerService != null) {
            playerService.addPlayerListener(stateListener);
            playerService.addLiveListener(playbackListener);
            if (playerService.getAlbum() == null) {
                showPlaceholder();
            } else {
                position = playerService.getPosition();
                duration = playerService.getDuration();
                refreshUi();
            }
        }
    }


    private void showPlaceholder() {
        albumText.setText("好故事，在路上");
        trackText.setText("听见好声音");
    }

    /**
     * The album title is set before the track info because updateTrackInfo re-runs
     * updateAlbumVisibility, which compares the two texts; the final visibility therefore uses the
     * new track title.
     */
    private void refreshUi() {
        updateAlbumTitle();
        updateTrackInfo();
        updatePlayButton();
        updateProgress();
        if (playerService != null) {
            // Play mode 1 shows the next control and any other mode hides it.
            if (playerService.getPlayMode() == 1) {
                showNextButton();
            } else {
                hideNextButton();
            }
        }
    }

    final void hideNextButton() {
        nextContainer.setVisibility(View.GONE);
    }

    final void showNextButton() {
        nextContainer.setVisibility(View.VISIBLE);
    }

    final void updateAlbumTitle() {
        if (playerService != null) {
            Album album = playerService.getAlbum();
            if (album != null) {
                // A blank title clears and hides the album text, while a null album leaves the
                // previous text as it was.
                if (!FormatUtils.isBlank(album.getTitle())) {
                    albumText.setVisibility(View.VISIBLE);
                    albumText.setText(album.getTitle());
                    updateAlbumVisibility();
                } else {
                    albumText.setText("");
                    albumText.setVisibility(View.GONE);
                }
            }
        }

    }

    final void updateTrackInfo() {
        if (playerService != null) {
            Track track = playerService.getCurrentTrack();
            if (track != null) {
                trackText.setVisibility(View.VISIBLE);
                trackText.setText(track.getTitle());
                updateAlbumVisibility();
                String imageUrl = track.getImageUrl();
                // When the track has no image URL, the album cover is used; if there is no album
                // either, the blank URL is passed on as it is.
                if (FormatUtils.isBlank(imageUrl)) {
                    Album album = playerService.getAlbum();
                    if (album != null) {
                        imageUrl = album.getImageUrl();
                    }
                }
                ImageLoader.displayImage(imageUrl, albumImage, ImageOptions.getThumbOptions());
            } else {
                // With no current track, the title line is hidden and the cover falls back to
                // icon_default_1_to_1.
                trackText.setVisibility(View.GONE);
                albumImage.setImageResource(R.drawable.icon_default_1_to_1);
            }
        }

    }

    private void updateAlbumVisibility() {
        // The album line is shown only when both texts are non-empty and differ, so a track titled
        // like its album shows a single line.
        if (!TextUtils.isEmpty(trackText.getText()) && !TextUtils.isEmpty(albumText.getText()) && !trackText.getText().equals(albumText.getText())) {
            albumText.setVisibility(View.VISIBLE);
        } else {
            albumText.setVisibility(View.GONE);
        }
    }

    final void updatePlayButton() {
        if (playerService != null) {
            int state = playerService.getPlayState();
            // IDLE is ignored, and the button keeps its previous icon.
            if (state != PlayState.IDLE) {
                playButton.setState(state);
            }
        }

    }

    final void updateProgress() {
        if (duration > 0) {
            // Example: position 30000 and duration 120000 give 0.25, which is set as progress 25;
            // the cast truncates, so 0.999 becomes 99. A zero or negative duration resets the bar
            // to 0.
            float percent = position * 1.0f / duration;
            progressBar.setProgress((int) (percent * 100));
        } else {
            progressBar.setProgress(0);
        }
    }

}
