/*
 * Home page action bar that inflates its own layout into itself and keeps references to the city,
 * play, history and long-text views; the constructor only inflates and looks up views and sets no
 * text, listeners or visibility.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

public class DTHomePageActionBar extends RelativeLayout
{

	private RelativeLayout longTextTitleLayout;
	private LinearLayout cityLayout;
	private LinearLayout playLayout;
	private Button historyButton;
	private TextView longTextShow;
	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * getContext already returns the context here.
	 */
	private LayoutInflater inflater = LayoutInflater.from(getContext());

	public DTHomePageActionBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public DTHomePageActionBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflater.inflate(R.layout.dt_home_page_action_bar, this, true);
		cityLayout = (LinearLayout) findViewById(R.id.city_layout);
		playLayout = (LinearLayout) findViewById(R.id.play_layout);
		historyButton = (Button) findViewById(R.id.history_button);
		longTextTitleLayout = (RelativeLayout) findViewById(R.id.long_text_title_layout);
		longTextShow = (TextView) findViewById(R.id.long_text_show);
	}
}
