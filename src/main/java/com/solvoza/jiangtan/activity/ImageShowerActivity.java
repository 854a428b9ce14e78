package com.solvoza.jiangtan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.R;

/**
 * Shows one avatar full screen. The image URL comes in the "userHeaderUrl" extra; without it (a
 * comment with no user info) the default head is shown. A tap on the image or on the dark
 * surround closes the viewer.
 */
public class ImageShowerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_shower);

        ImageView image = (ImageView) findViewById(R.id.image_shower_image);
        findViewById(R.id.image_shower_root).setOnClickListener(new ImageShowerCloseClickListener(this));
        image.setOnClickListener(new ImageShowerBackClickListener(this));

        String url = getIntent().getStringExtra("userHeaderUrl");
        if (TextUtils.isEmpty(url)) {
            image.setImageResource(R.drawable.ic_default_head);
        } else {
            ImageLoader.displayImage(url, image, new ImageLoader.DisplayOptions(R.drawable.ic_default_head));
        }
    }
}
