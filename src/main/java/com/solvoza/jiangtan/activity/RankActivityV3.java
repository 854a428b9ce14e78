/*
 * Hosts a single rank fragment chosen by the "RankType" intent extra under an action bar with a
 * text title and a back button. Types 1 to 3 get fixed titles and the subscribe, listen and
 * comment fragments. Types 4 and 5 use the "Title" extra and pass the intent's "id" extra to the
 * category album or podcast fragment. The play button in the action bar is refreshed on create and
 * on each resume.
 */
package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.fragment.CateAlbumRankFragment;
import com.solvoza.jiangtan.fragment.CommentRankFragment;
import com.solvoza.jiangtan.fragment.ListenRankFragment;
import com.solvoza.jiangtan.fragment.PodcastRankFragment;
import com.solvoza.jiangtan.fragment.SubscribeRankFragment;

public class RankActivityV3 extends BaseFragmentActivity {
    private DTActionBar actionBar;
    private String title;
    /**
     * Type 1 is the default when there is no intent or no "RankType" extra.
     */
    private int rankType = 1;
    private PlayingActionBarHelper pageStats;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_v3);
        actionBar = (DTActionBar) findViewById(R.id.header);
        Intent rankIntent = getIntent();
        if (rankIntent != null) {
            rankType = rankIntent.getIntExtra("RankType", 1);
            title = rankIntent.getStringExtra("Title");
        }
        // For types 1 to 3, a fixed title replaces any "Title" extra; other types keep the extra
        // as read above.
        if (rankType == 1) {
            title = "订阅榜";
        } else if (rankType == 2) {
            title = "收听榜";
        } else if (rankType == 3) {
            title = "评论榜";
        }
        actionBar.setTitleWithMode(title, DTActionBar.TitleMode.TEXT);
        actionBar.setOptionButton(
                new DTActionBar.ButtonInfo(
                        getString(R.string.public_back),
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back)),
                new RankV3BackClickListener(this));

        // Kept as a field so that onResume can refresh the play button again.
        pageStats = new PlayingActionBarHelper(actionBar, "rank content page");
        pageStats.refreshPlayButton();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment f = null;
        switch (rankType) {
            case 1:
                f = new SubscribeRankFragment();
                break;
            case 2:
                f = new ListenRankFragment();
                break;
            case 3:
                f = new CommentRankFragment();
                break;
            case 4:
                f = new CateAlbumRankFragment();
                Intent intent1 = getIntent();
                if (intent1 != null) {
                    // The fragment gets the intent's "id" extra under the key "id", with 0 when
                    // the extra is missing.
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id", intent1.getIntExtra("id", 0));
                    f.setArguments(bundle1);
                }
                break;
            case 5:
                f = new PodcastRankFragment();
                Intent intent2 = getIntent();
                if (intent2 != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("id", intent2.getIntExtra("id", 0));
                    f.setArguments(bundle2);
                }
                break;
            default :
                break;
        }
        // replace puts the chosen fragment into layout_container in place of whatever is there.
        fragmentTransaction.replace(R.id.layout_container, f);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageStats.refreshPlayButton();
    }
}
