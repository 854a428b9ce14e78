/*
 * Screen for a single ranking list. It reads the rankId, rankTitle and rankToken extras from the
 * launching intent. Only when rankId is non-empty does it set the back arrow icon and show
 * rankTitle in the title bar. Resume and pause are forwarded to the EguanMonitorAgent singleton.
 */
package com.solvoza.jiangtan.modules.home.ranklist.podcaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.eguan.monitor.EguanMonitorAgent;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.ApiConfigImpl;

public class PodCastRankListActivity extends Activity {

    String rankId;
    String rankTitle;
    String rankToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_rank_list);

        Intent intent = getIntent();
        rankId = intent.getStringExtra("rankId");
        rankTitle = intent.getStringExtra("rankTitle");
        rankToken = intent.getStringExtra("rankToken");
        // With a missing or empty rankId the inflated layout stays as it is: no back icon or title
        // is set.
        if (!TextUtils.isEmpty(rankId)) {
            ApiConfigImpl.getClient();
            ImageView btnBack = (ImageView) findViewById(R.id.naviBack);
            btnBack.setImageResource(R.drawable.back_black_ico);

            TextView title = (TextView) findViewById(R.id.title);
            title.setText(rankTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EguanMonitorAgent.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EguanMonitorAgent.getInstance().onPause(this);
    }

}
