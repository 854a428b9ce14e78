/*
 * Custom action bar that inflates one layout holding a common mode (title, option group and menu
 * group) and a search mode (an autocomplete editor, a clear button and a search text button), and
 * shows one of the two at a time. Public setters store a mode, ButtonInfo data and click listeners
 * in fields, then call the matching refresh method, which sets visibility and binds icons and
 * text. refreshAll replays all of them. In dropdown title mode the title opens a grid popup built
 * by showDropMenu from items and selectedIndex, backed by a blurred strip of the screen, and
 * onDismiss restores the title background afterwards.
 */
package com.solvoza.jiangtan.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.BitmapBlur;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.SearchSuggest;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.DropMenuAdapter;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;

/**
 * Implements the dismiss callback because showDropMenu registers this bar on its popup, so closing
 * the grid resets the title.
 */
public class DTActionBar extends RelativeLayout implements PopupWindow.OnDismissListener
{
	/**
	 * Defaults to COMMON, so the constructor's refreshAll shows the title and buttons; search
	 * screens set SEARCH themselves.
	 */
	private int layoutMode = LayoutMode.COMMON;
	private CharSequence title;
	/**
	 * Starts as DROPDOWN, so even before setTitle the title view is visible and clickable, showing
	 * a null title.
	 */
	private int titleMode = TitleMode.DROPDOWN;
	private ButtonInfo optionTextInfo;
	private ButtonInfo optionImageInfo;
	private ButtonInfo optionMinorInfo;
	private ButtonInfo messageInfo;
	private ButtonInfo menuMajorInfo;
	private ButtonInfo menuMinorInfo;
	private ButtonInfo menuCenterInfo;
	private ButtonInfo longTextInfo;
	/**
	 * Which option group refreshOptions shows, using MenuMode values; NONE hides the whole group.
	 */
	private int optionMode = MenuMode.NONE;
	/**
	 * menuMode drives the second switch in refreshMenu and currentMenuMode the first;
	 * applyMenuMode sets both, while showCustomMenu changes only menuMode, so the first switch
	 * keeps acting on the last mode passed to applyMenuMode.
	 */
	private int menuMode = MenuMode.NONE;
	private int currentMenuMode = MenuMode.NONE;
	PopupWindow popupWindow;
	/**
	 * Set by clampDropColumns; showDropMenu takes its column count as a parameter rather than
	 * reading this field.
	 */
	int dropColumns = 1;
	/**
	 * Position the drop menu adapter highlights and the grid scrolls to; starts at the first item.
	 */
	private int selectedIndex = 0;
	private OnClickListener longTextClickListener;
	private LayoutInflater inflater;
	private ArrayList<CharSequence> titleList = new ArrayList<CharSequence>();
	/**
	 * Grid entries for the drop menu; starts empty, so a popup shown before setItems has no cells
	 * and its height is just 40 dp plus 20 px.
	 */
	ArrayList<String> items = new ArrayList<String>();
	AdapterView.OnItemClickListener onItemClickListener;

	/**
	 * Keeps this container transparent and sends the requested background to the header view
	 * instead, so applyLayoutMode's white search background lands on the header too; headerView
	 * must already be looked up when this runs.
	 */
	@Override
	public void setBackgroundResource(int resid)
	{
		super.setBackgroundResource(R.color.transparent);
		this.headerView.setBackgroundResource(resid);
	}

	private View headerView;
	private View commonModeView;
	TextView titleView;
	private View menuButtonsView;
	private ImageButton majorImageButton;
	private ImageButton minorImageButton;
	private ImageButton centerImageButton;
	private Button majorTextButton;
	private View optionButtons;
	private View optionImageButtons;
	private View optionMajorImageHost;
	private ImageButton optionMinorImageButton;
	private Button optionMajorTextButton;
	private View messageButton;
	private ImageView messageImage;
	private TextView messageText;
	private View searchModeView;
	private View searchMenuButtons;
	private Button searchMajorTextButton;
	AutoCompleteTextView searchEditor;
	ImageView searchClearButton;
	private View centerTitleLayout;
	private View textTitleLayout;
	private View longTextTitleLayout;
	private RelativeLayout customTitleLayout;
	private RelativeLayout customMenuButton;
	private TextView longTextShow;
	private ImageView longTextImage;
	private View dropMenuView;

	public DTActionBar(Context context)
	{
		this(context, null);
	}

	public DTActionBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Attaches the layout's children to this bar, so the findViewById lookups below search
		// them.
		inflater.inflate(R.layout.dt_action_bar, this, true);

		headerView = findViewById(R.id.main_relativelayout_header);
		// 普通模式
		commonModeView = findViewById(R.id.action_common_mode);
		titleView = (TextView) findViewById(R.id.common_title);
		menuButtonsView = findViewById(R.id.common_menu_buutons);
		majorImageButton = (ImageButton) findViewById(R.id.common_menu_major_image_button);
		minorImageButton = (ImageButton) findViewById(R.id.common_menu_minor_image_button);
		centerImageButton = (ImageButton) findViewById(R.id.common_menu_center_image_button);
		majorTextButton = (Button) findViewById(R.id.common_menu_major_text_button);
		messageButton = findViewById(R.id.common_message_button);
		messageImage = (ImageView) findViewById(R.id.common_message_image);
		messageText = (TextView) findViewById(R.id.common_message_text);
		optionButtons = findViewById(R.id.common_option_buttons);
		optionImageButtons = findViewById(R.id.common_option_image_buttons);
		optionMajorImageHost = findViewById(R.id.common_option_major_image_button_host);
		optionMinorImageButton = (ImageButton) findViewById(R.id.common_option_minor_image_button);
		optionMajorTextButton = (Button) findViewById(R.id.common_option_major_text_button);
		// 搜索模式
		searchModeView = findViewById(R.id.action_search_mode);
		searchMenuButtons = findViewById(R.id.search_menu_buttons);
		searchMajorTextButton = (Button) findViewById(R.id.search_menu_major_text_button);
		searchEditor = (AutoCompleteTextView) findViewById(R.id.search_editer);
		searchClearButton = (ImageView) findViewById(R.id.search_clear_btn);

		centerTitleLayout = findViewById(R.id.center_title_layout);
		textTitleLayout = findViewById(R.id.text_title_layout);
		longTextTitleLayout = findViewById(R.id.long_text_title_layout);
		customTitleLayout = (RelativeLayout) findViewById(R.id.custom_title_layout);
		customMenuButton = (RelativeLayout) findViewById(R.id.custom_menu_button);
		longTextShow = (TextView) findViewById(R.id.long_text_show);
		longTextImage = (ImageView) findViewById(R.id.long_text_img);

		// Must come after every lookup above, since the refresh methods touch these views; with
		// the default modes it shows the common layout and the dropdown title and hides the option
		// and menu groups.
		this.refreshAll();
		this.searchClearButton.setOnClickListener(new ActionBarClearListener(this));

	}

	/**
	 * 绑定文本搜索事件
	 */
	public final void setSearchButtonListener(OnClickListener searchButtonListener)
	{
		// Only the search-mode text button gets this listener; the common-mode menu text button is
		// wired through setMenuButton.
		this.searchMajorTextButton.setOnClickListener(searchButtonListener);
	}

	/**
	 * 下拉列表的点击事件
	 */
	public final void setDropItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
	{
		// Stored here, but showDropMenu uses the listener passed to it as a parameter.
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 设置布局模式
	 */
	public final void setLayoutMode(int mode)
	{
		// Stores the mode for refreshAll and applies only the layout switch; options, menu and
		// title are not refreshed.
		this.layoutMode = mode;
		this.applyLayoutMode(mode);
	}

	/**
	 * 设置标题
	 */
	public final void setTitle(CharSequence title)
	{
		// Plain setTitle always selects the dropdown style, so static text needs setTitleWithMode.
		this.setTitleWithMode(title, TitleMode.DROPDOWN);
	}

	/**
	 * 设置标题和标题模式
	 */
	public final void setTitleWithMode(CharSequence title, int mode)
	{
		this.title = title;
		this.titleMode = mode;
		this.refreshTitle();
	}

	public final void setCustomMenu(View view)
	{
		// Replaces any earlier custom view; it becomes visible only after showCustomMenu.
		this.customMenuButton.removeAllViews();
		this.customMenuButton.addView(view);
	}

	public final void showCustomMenu()
	{
		// Changes menuMode alone, so refreshMenu's first switch still applies the previous menu
		// mode before the CUSTOM case hides the image and text buttons.
		this.menuMode = MenuMode.CUSTOM;
		this.refreshMenu();
	}

	public static void resetState()
	{

	}

	/**
	 * 设置选项按钮(字按钮)
	 */
	public final void setOptionButton(ButtonInfo info, OnClickListener listener)
	{
		this.applyOptionMode(MenuMode.TEXT, info, listener);
	}

	/**
	 * 设置消息按钮
	 */
	public final void setMessageButton(ButtonInfo info, OnClickListener listener)
	{
		this.applyOptionMode(MenuMode.MESSAGE, info, listener);
	}

	/**
	 * 应用选项模式
	 */
	private void applyOptionMode(int mode, ButtonInfo info, OnClickListener listener)
	{
		// Each call overwrites optionMode, so one option group shows at a time, while ButtonInfo
		// stored earlier for other modes stays in its fields.
		this.optionMode = mode;

		switch (this.optionMode)
		{
		case MenuMode.TEXT:
		case MenuMode.SIMPLE_TEXT:
			this.optionTextInfo = info;
			this.optionMajorTextButton.setOnClickListener(listener);
			break;
		// IMAGE and DOUBLE_IMAGE clear the minor info and its listener, then fall into
		// IMAGE_AND_TEXT, so the same info and listener also go to the text button.
		case MenuMode.IMAGE:
		case MenuMode.DOUBLE_IMAGE:
			this.optionImageInfo = info;
			this.optionMinorInfo = null;
			this.optionMajorImageHost.setOnClickListener(listener);
			this.optionMinorImageButton.setOnClickListener(null);
			// falls through
		case MenuMode.IMAGE_AND_TEXT:
			this.optionTextInfo = info;
			this.optionMajorTextButton.setOnClickListener(listener);
			this.optionImageInfo = info;
			this.optionMajorImageHost.setOnClickListener(listener);
			break;
		// The listener goes on the container and both children, so a tap on the icon or the count
		// text reaches it.
		case MenuMode.MESSAGE:
			this.messageInfo = info;
			this.messageButton.setOnClickListener(listener);
			this.messageImage.setOnClickListener(listener);
			this.messageText.setOnClickListener(listener);
			break;
		}

		this.refreshOptions();
	}

	/**
	 * 设置菜单按钮(图标)
	 */
	public final void setMenuButtons(int mode, ButtonInfo major, OnClickListener majorListener, ButtonInfo minor, OnClickListener minorListener)
	{
		this.applyMenuMode(mode, major, majorListener, minor, minorListener);
	}

	/**
	 * 设置菜单按钮(字按钮)
	 */
	public final void setMenuButton(int mode, ButtonInfo info, OnClickListener major)
	{
		this.applyMenuMode(mode, info, major, null, null);
	}

	/**
	 * 应用菜单按钮模式
	 */
	private void applyMenuMode(int mode, ButtonInfo major, OnClickListener majorListener, ButtonInfo minor, OnClickListener minorListener)
	{
		// Both mode fields change together here, unlike showCustomMenu.
		this.menuMode = mode;
		this.currentMenuMode = mode;
		switch (this.menuMode)
		{
		case MenuMode.IMAGE:
		case MenuMode.MESSAGE:
			this.menuMajorInfo = major;
			this.majorImageButton.setOnClickListener(majorListener);
			break;
		case MenuMode.DOUBLE_IMAGE:
			this.menuMajorInfo = major;
			this.menuMinorInfo = minor;
			this.majorImageButton.setOnClickListener(majorListener);
			this.minorImageButton.setOnClickListener(minorListener);
			break;
		// In this mode the minor info and listener belong to the text button, not the minor image
		// button.
		case MenuMode.IMAGE_AND_TEXT:
			this.menuMajorInfo = major;
			this.majorImageButton.setOnClickListener(majorListener);
			this.menuMinorInfo = minor;
			this.majorTextButton.setOnClickListener(minorListener);
			break;
		// TRIPLE_IMAGE clears the center info and listener, then falls into the text case, which
		// also puts the major listener on the text button.
		case MenuMode.TRIPLE_IMAGE:
			this.menuMajorInfo = major;
			this.menuMinorInfo = minor;
			this.menuCenterInfo = null;
			this.majorImageButton.setOnClickListener(majorListener);
			this.minorImageButton.setOnClickListener(minorListener);
			this.centerImageButton.setOnClickListener(null);
			// falls through
		case MenuMode.TEXT:
		case MenuMode.SIMPLE_TEXT:
			this.menuMajorInfo = major;
			this.majorTextButton.setOnClickListener(majorListener);
			break;
		}

		this.refreshMenu();
	}

	/**
	 * 设置下拉列表的数据集合
	 */
	public final void setItems(ArrayList<String> items)
	{
		// Keeps the caller's list itself; later changes to it appear the next time showDropMenu
		// builds its adapter.
		this.items = items;
	}

	public final void showSearchClear()
	{
		if (this.searchClearButton != null)
		{
			this.searchClearButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflated once with no parent and reused for every popup, so the grid's adapter and listeners
	 * are replaced on each show.
	 */
	private View getDropMenuView()
	{
		if (this.dropMenuView != null)
		{
			return this.dropMenuView;
		}

		this.dropMenuView = this.inflater.inflate(R.layout.action_bar_drop_menu, null, true);
		return this.dropMenuView;
	}

	public final PopupWindow getPopupWindow()
	{
		if (this.popupWindow != null)
		{
			return this.popupWindow;
		}

		// Created on first use and then reused; it fills the parent's width, and the focusable
		// flag lets it take focus while open.
		this.popupWindow = new PopupWindow(getDropMenuView(), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		return this.popupWindow;
	}

	/**
	 * Reapplies every stored mode after several fields change; the constructor calls it to set the
	 * initial visibility.
	 */
	public final void refreshAll()
	{
		this.applyLayoutMode(this.layoutMode);
		this.refreshOptions();
		this.refreshMenu();
		this.refreshTitle();
	}

	/**
	 * Modes outside the listed constants leave the title views as they were.
	 */
	private void refreshTitle()
	{
		switch (this.titleMode)
		{
		case TitleMode.NONE:
			this.centerTitleLayout.setVisibility(View.GONE);
			break;
		case TitleMode.DROPDOWN:
			this.centerTitleLayout.setVisibility(View.VISIBLE);
			this.textTitleLayout.setVisibility(View.VISIBLE);
			this.longTextTitleLayout.setVisibility(View.GONE);
			this.customTitleLayout.setVisibility(View.GONE);
			this.titleView.setVisibility(View.VISIBLE);
			this.titleView.setText(this.title);
			// A new popup listener is attached on each refresh in this mode.
			this.titleView.setOnClickListener(new ActionBarPopupListener(this));
			// onDismiss restores this same background once the popup closes.
			this.titleView.setBackgroundResource(R.drawable.ic_action_bar_pupwindow_down_corner);
			break;
		case TitleMode.TEXT:
		case TitleMode.SIMPLE_TEXT:
			this.centerTitleLayout.setVisibility(View.VISIBLE);
			this.textTitleLayout.setVisibility(View.VISIBLE);
			this.longTextTitleLayout.setVisibility(View.GONE);
			this.customTitleLayout.setVisibility(View.GONE);
			this.titleView.setVisibility(View.VISIBLE);
			this.titleView.setOnClickListener(null);
			this.titleView.setBackgroundResource(R.color.transparent);
			this.titleView.setText(this.title);
			break;
		case TitleMode.LONG_TEXT:
			this.centerTitleLayout.setVisibility(View.VISIBLE);
			this.textTitleLayout.setVisibility(View.GONE);
			this.longTextTitleLayout.setVisibility(View.VISIBLE);
			this.customTitleLayout.setVisibility(View.GONE);
			// Text and icon are each applied only when non-null, so a missing part keeps whatever
			// the view showed before.
			if (this.longTextInfo != null)
			{
				if (this.longTextInfo.text != null)
				{
					this.longTextShow.setText(this.longTextInfo.text);
				}
				if (this.longTextInfo.icon != null)
				{
					this.longTextImage.setImageBitmap(this.longTextInfo.icon);
				}
			}
			this.longTextTitleLayout.setOnClickListener(this.longTextClickListener);
			break;
		// Shows the container for custom content; nothing here fills it.
		case TitleMode.CUSTOM:
			this.centerTitleLayout.setVisibility(View.VISIBLE);
			this.textTitleLayout.setVisibility(View.GONE);
			this.longTextTitleLayout.setVisibility(View.GONE);
			this.customTitleLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Two passes: the first, keyed on currentMenuMode, adjusts the search-side text button and the
	 * image buttons; the second, keyed on menuMode, sets the common group and binds ButtonInfo
	 * data, and wins where both touch a view. After IMAGE then showCustomMenu, the first pass
	 * shows the major image and the second hides it again.
	 */
	private void refreshMenu()
	{
		switch (this.currentMenuMode)
		{
		case MenuMode.TEXT:
		case MenuMode.SIMPLE_TEXT:
			this.searchMenuButtons.setVisibility(View.VISIBLE);
			this.searchMajorTextButton.setVisibility(View.VISIBLE);
			this.majorImageButton.setVisibility(View.GONE);
			this.minorImageButton.setVisibility(View.GONE);
			break;
		case MenuMode.IMAGE:
		case MenuMode.MESSAGE:
			this.menuButtonsView.setVisibility(View.VISIBLE);
			this.searchMajorTextButton.setVisibility(View.GONE);
			this.majorImageButton.setVisibility(View.VISIBLE);
			this.minorImageButton.setVisibility(View.GONE);
			break;
		case MenuMode.DOUBLE_IMAGE:
			this.menuButtonsView.setVisibility(View.VISIBLE);
			this.searchMajorTextButton.setVisibility(View.GONE);
			this.majorImageButton.setVisibility(View.VISIBLE);
			this.minorImageButton.setVisibility(View.VISIBLE);
			// falls through
		case MenuMode.TRIPLE_IMAGE:
			this.menuButtonsView.setVisibility(View.VISIBLE);
			this.searchMajorTextButton.setVisibility(View.GONE);
			this.majorImageButton.setVisibility(View.VISIBLE);
			this.minorImageButton.setVisibility(View.VISIBLE);
			break;
		case MenuMode.NONE:
			// Hides only the search-side group; the common group is hidden by the second switch
			// when menuMode is NONE as well.
			this.searchMenuButtons.setVisibility(View.GONE);
			break;
		}

		switch (this.menuMode)
		{
		case MenuMode.TEXT:
			this.menuButtonsView.setVisibility(View.VISIBLE);
			this.majorImageButton.setVisibility(View.GONE);
			this.minorImageButton.setVisibility(View.GONE);
			this.majorTextButton.setVisibility(View.VISIBLE);
			this.customMenuButton.setVisibility(View.GONE);
			this.bindButton(this.majorTextButton, this.menuMajorInfo);
			break;
		case MenuMode.SIMPLE_TEXT:
			this.menuButtonsView.setVisibility(View.VISIBLE);
			this.majorImageButton.setVisibility(View.GONE);
			this.minorImageButton.setVisibility(View.GONE);
			this.majorTextButton.setVisibility(View.VISIBLE);
			this.customMenuButton.setVisibility(View.GONE);
			this.bindButton(this.majorTextButton, this.menuMajorInfo);
			break;
		case MenuMode.IMAGE:
		case MenuMode.MESSAGE:
			this.menuButtonsView.setVisibility(View.VISIBLE);
			this.majorImageButton.setVisibility(View.VISIBLE);
			this.minorImageButton.setVisibility(View.GONE);
			this.majorTextButton.setVisibility(View.GONE);
			this.customMenuButton.setVisibility(View.GONE);
			this.bindButton(this.majorImageButton, this.menuMajorInfo);
			break;
		case MenuMode.DOUBLE_IMAGE:
			this.menuButtonsView.setVisibility(View.VISIBLE);
			this.majorImageButton.setVisibility(View.VISIBLE);
			this.minorImageButton.setVisibility(View.VISIBLE);
			this.majorTextButton.setVisibility(View.GONE);
			this.customMenuButton.setVisibility(View.GONE);
			this.bindButton(this.majorImageButton, this.menuMajorInfo);
			this.bindButton(this.minorImageButton, this.menuMinorInfo);
			break;
		case MenuMode.IMAGE_AND_TEXT:
			this.menuButtonsView.setVisibility(View.VISIBLE);
			this.majorImageButton.setVisibility(View.VISIBLE);
			this.minorImageButton.setVisibility(View.GONE);
			this.majorTextButton.setVisibility(View.VISIBLE);
			this.customMenuButton.setVisibility(View.GONE);
			this.bindButton(this.majorImageButton, this.menuMajorInfo);
			this.bindButton(this.majorTextButton, this.menuMinorInfo);
			break;
		case MenuMode.TRIPLE_IMAGE:
			this.menuButtonsView.setVisibility(View.VISIBLE);
			this.majorImageButton.setVisibility(View.VISIBLE);
			this.minorImageButton.setVisibility(View.VISIBLE);
			this.majorTextButton.setVisibility(View.GONE);
			this.customMenuButton.setVisibility(View.GONE);
			this.bindButton(this.majorImageButton, this.menuMajorInfo);
			this.bindButton(this.minorImageButton, this.menuMinorInfo);
			this.bindButton(this.centerImageButton, this.menuCenterInfo);
			break;

		case MenuMode.NONE:
			this.menuButtonsView.setVisibility(View.GONE);
			break;
		case MenuMode.CUSTOM:
			this.majorImageButton.setVisibility(View.GONE);
			this.minorImageButton.setVisibility(View.GONE);
			this.majorTextButton.setVisibility(View.GONE);
			this.customMenuButton.setVisibility(View.VISIBLE);
			this.menuButtonsView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Modes with no case here, such as IMAGE_AND_TEXT, leave the option views unchanged.
	 */
	private void refreshOptions()
	{
		switch (this.optionMode)
		{
		case MenuMode.TEXT:
		case MenuMode.SIMPLE_TEXT:
			this.optionButtons.setVisibility(View.VISIBLE);
			this.optionMajorTextButton.setVisibility(View.VISIBLE);
			this.optionImageButtons.setVisibility(View.GONE);
			this.messageButton.setVisibility(View.GONE);
			this.bindButton(this.optionMajorTextButton, this.optionTextInfo);
			break;
		case MenuMode.IMAGE:
			this.optionButtons.setVisibility(View.VISIBLE);
			this.optionMajorTextButton.setVisibility(View.GONE);
			this.optionImageButtons.setVisibility(View.VISIBLE);
			this.messageButton.setVisibility(View.GONE);
			this.optionMajorImageHost.setVisibility(View.VISIBLE);
			this.optionMinorImageButton.setVisibility(View.GONE);
			break;
		case MenuMode.DOUBLE_IMAGE:
			this.optionButtons.setVisibility(View.VISIBLE);
			this.optionMajorTextButton.setVisibility(View.GONE);
			this.optionImageButtons.setVisibility(View.VISIBLE);
			this.messageButton.setVisibility(View.GONE);
			this.optionMajorImageHost.setVisibility(View.VISIBLE);
			this.optionMinorImageButton.setVisibility(View.VISIBLE);
			this.bindButton(this.optionMinorImageButton, this.optionMinorInfo);
			break;
		case MenuMode.MESSAGE:
			String tag;
			this.optionButtons.setVisibility(View.VISIBLE);
			this.optionMajorTextButton.setVisibility(View.GONE);
			this.optionImageButtons.setVisibility(View.GONE);
			this.messageButton.setVisibility(View.VISIBLE);
			this.messageImage.setVisibility(View.VISIBLE);
			// A null info clears the icon rather than keeping the old one.
			this.messageImage.setImageBitmap((this.messageInfo != null) ? this.messageInfo.icon : null);
			if (this.messageInfo != null)
			{
				tag = this.messageInfo.text;
			}
			else
			{
				tag = "";
			}
			// The count shows only when it is non-blank and not "0": a text of "3" shows 3, while
			// "0" or a missing info hides the count.
			if (FormatUtils.isBlank(tag) || "0".equals(tag))
			{
				this.messageText.setVisibility(View.GONE);
			}
			else
			{
				this.messageText.setVisibility(View.VISIBLE);
				this.messageText.setText(tag);
			}
			break;
		case MenuMode.NONE:
			this.optionButtons.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Unknown modes fall back to the common layout.
	 */
	private void applyLayoutMode(int mode)
	{
		switch (mode)
		{
		case LayoutMode.COMMON:
			this.commonModeView.setVisibility(View.VISIBLE);
			this.searchModeView.setVisibility(View.GONE);
			break;
		case LayoutMode.SEARCH:
			this.commonModeView.setVisibility(View.GONE);
			this.searchModeView.setVisibility(View.VISIBLE);
			// Goes through the override above, so the header, not this container, turns white;
			// switching back to COMMON leaves it white.
			this.setBackgroundResource(R.color.white);
			break;
		default:
			this.commonModeView.setVisibility(View.VISIBLE);
			this.searchModeView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null button or info leaves the view unchanged; ImageButton and Button take separate
	 * branches, and any other view type is ignored.
	 */
	private void bindButton(View button, ButtonInfo buttonInfo)
	{
		if (button != null && buttonInfo != null)
		{
			if ((button instanceof ImageButton))
			{
				ImageButton ib = (ImageButton) button;
				if (buttonInfo.icon != null)
				{
					ib.setImageBitmap(buttonInfo.icon);
				}
				if (buttonInfo.text != null)
				{
					ib.setContentDescription(buttonInfo.text);
				}
				return;
			}

			if ((button instanceof Button))
			{
				Button b = (Button) button;
				// Clears earlier drawables first so an info without an icon does not keep an old
				// one, whereas a null text keeps the old text.
				b.setCompoundDrawables(null, null, null, null);
				if (buttonInfo.icon != null)
				{
					Drawable d = new BitmapDrawable(getResources(), buttonInfo.icon);
					// Placed as the right-hand drawable at its own size.
					b.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
				}
				if (buttonInfo.text != null)
				{
					b.setContentDescription(buttonInfo.text);
					b.setText(buttonInfo.text);
				}
				return;
			}
		}
	}

	/**
	 * 控制下拉列表的列数
	 */
	public final void clampDropColumns()
	{
		// Sets the count to 3, and the two checks then keep it within 1 to 4.
		this.dropColumns = 3;
		if (this.dropColumns > 4)
		{
			this.dropColumns = 4;
		}
		if (this.dropColumns <= 0)
		{
			this.dropColumns = 1;
		}
	}

	/**
	 * 显示下拉列表
	 */
	final void showDropMenu(int columns, AdapterView.OnItemClickListener onItemClickListener)
	{
		// Preconditions: the bar's context must be an Activity because of the cast below, items
		// must be non-null, and columns non-zero because the row count divides by it.
		this.dropMenuView = getDropMenuView();
		this.popupWindow = getPopupWindow();
		// Grid columns, adapter, selection and listeners are rebuilt on every show on the cached
		// view.
		GridView gridView = (GridView) this.dropMenuView.findViewById(R.id.action_bar_drop_gridview);
		gridView.setNumColumns(columns);
		gridView.setSelector(R.drawable.sel_actionbar_popwindow_item);
		DropMenuAdapter dropMenuAdapter = new DropMenuAdapter(getContext(), this.items);
		dropMenuAdapter.setSelectedPosition(this.selectedIndex);
		gridView.setAdapter(dropMenuAdapter);
		gridView.setSelection(this.selectedIndex);
		gridView.setOnItemClickListener(onItemClickListener);
		((ImageButton) this.dropMenuView.findViewById(R.id.action_bar_drop_close_button)).setOnClickListener(new ActionBarDismissListener(this));
		// 计算出当前PopupWindow需要的高度
		int showRowSize = this.items.size() / columns + ((this.items.size() % columns > 0) ? 1 : 0);
		// Rows are items divided by columns, rounded up: 7 items in 3 columns give 2 plus 1 for
		// the remainder, so 3 rows. The height is 30 dp per row plus 40 dp plus 20 px, so at 3x
		// density 3 rows come to 270 + 120 + 20 = 410 px.
		int poPwindowHeight = showRowSize * MiscUtil.dpToPx(30.0F) + MiscUtil.dpToPx(40.0F) + 20;

		Activity act = (Activity) getContext();
		// Bar height in pixels, so the crop starts just below the bar.
		int height = getHeight();

		View decorView = act.getWindow().getDecorView();
		// Renders the whole window into a capture used for the blurred backdrop; the cache is
		// destroyed only after the crop is taken from it.
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		Bitmap drawingCache = decorView.getDrawingCache();
		Rect rect = new Rect();

		act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame gives the status bar height.
		int statusBarHeight = rect.top;
		int width = act.getWindowManager().getDefaultDisplay().getWidth();
		Bitmap output = null;
		// The crop height is the popup height, cut to what the capture holds below the bar: a 1920
		// px capture with a 144 px bar and a 72 px status bar leaves 1704 px, so a 410 px popup
		// keeps 410. No capture, or a result of zero or less, means no crop.
		int cropHeight = (drawingCache != null) ? Math.min(poPwindowHeight, drawingCache.getHeight() - height - statusBarHeight) : 0;
		if (drawingCache != null && cropHeight > 0)
		{
			// Takes the strip starting just below this bar (bar height plus status bar), full
			// screen width and the popup's height, cut short at the bottom of the capture.
			output = Bitmap.createBitmap(drawingCache, 0, height + statusBarHeight, width, cropHeight);
		}

		decorView.destroyDrawingCache();
		if (output != null)
		{
			// Blurs the strip with radius 25 for the background; without a strip the reused popup
			// keeps whatever background it had before.
			Bitmap blur = BitmapBlur.blur(output, 25);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(blur));
		}
		popupWindow.setOnDismissListener(this);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(this);
		// Set after showing, so the update call that follows applies the current settings to the
		// open popup.
		popupWindow.setAnimationStyle(R.style.Animation_ActionbarPopUp);
		this.popupWindow.update();
	}

	public final void setEditorActionListener(TextView.OnEditorActionListener onEditorActionListener)
	{
		if (this.searchEditor != null)
		{
			this.searchEditor.setOnEditorActionListener(onEditorActionListener);
		}
	}

	public final void setSearchHint(String text)
	{
		if (this.searchEditor != null)
		{
			this.searchEditor.setHint(text);
		}
	}

	/**
	 * Returns the editor text trimmed, or an empty string when there is no editor, so the result
	 * is never null.
	 */
	public final String getSearchText()
	{
		String text = "";
		if (this.searchEditor != null)
		{
			text = this.searchEditor.getEditableText().toString();
			if (text == null)
			{
				text = "";
			}
			else
			{
				text = text.trim();
			}
		}
		return text;
	}

	public final AutoCompleteTextView getSearchEditor()
	{
		return this.searchEditor;
	}

	private Context context;

	/**
	 * Changes the major image button directly; the next refreshMenu overrides it.
	 */
	public final void setMenuMajorVisibility(int visibility)
	{
		this.majorImageButton.setVisibility(visibility);
	}

	public final void setSearchText(String int_content)
	{
		this.searchEditor.setText(int_content);
	}

	/**
	 * Int constants used for both option and menu modes; they overlap numerically with TitleMode
	 * and LayoutMode, so the compiler will not flag a constant from the wrong class.
	 */
	public static final class MenuMode
	{
		public static final int NONE = 1;
		public static final int TRIPLE_IMAGE = 2;
		public static final int IMAGE = 3;
		public static final int TEXT = 4;
		public static final int SIMPLE_TEXT = 5;
		public static final int DOUBLE_IMAGE = 6;
		public static final int IMAGE_AND_TEXT = 7;
		public static final int MESSAGE = 8;
		public static final int CUSTOM = 9;

		private static final int[] values = { NONE, TRIPLE_IMAGE, IMAGE, TEXT, SIMPLE_TEXT, DOUBLE_IMAGE, IMAGE_AND_TEXT, MESSAGE, CUSTOM };

		public static int[] getValues()
		{
			// Returns a copy so callers cannot change the shared array.
			return values.clone();
		}

		protected MenuMode()
		{
		}
	}

	public static final class TitleMode
	{
		public static final int NONE = 1;
		public static final int DROPDOWN = 2;
		public static final int TEXT = 3;
		public static final int SIMPLE_TEXT = 4;
		public static final int LONG_TEXT = 5;
		public static final int CUSTOM = 6;

		private static final int[] values = { NONE, DROPDOWN, TEXT, SIMPLE_TEXT, LONG_TEXT, CUSTOM };

		public static int[] getValues()
		{
			return values.clone();
		}

		protected TitleMode()
		{
		}
	}

	public static final class LayoutMode
	{
		public static final int COMMON = 1;
		public static final int SEARCH = 2;

		private static final int[] values = { COMMON, SEARCH };

		public static int[] getValues()
		{
			return values.clone();
		}

		protected LayoutMode()
		{
		}
	}

	/**
	 * Either field may be null; bindButton skips a null part.
	 */
	public static final class ButtonInfo
	{
		public Bitmap icon;
		public String text;

		public ButtonInfo(String text, Bitmap icon)
		{
			this.icon = icon;
			this.text = text;
		}

		/**
		 * Leaves icon null, so bindButton keeps an image button's current image and leaves a text
		 * button with no drawable.
		 */
		public ButtonInfo(String text)
		{
			this.text = text;
		}
	}

	/**
	 * A click handler for a bar button that reports whether it handled the click.
	 */
	public static abstract class OnActionListener implements OnClickListener
	{
		public abstract boolean onAction(View v);

		@Override
		public void onClick(View v)
		{
			// The returned flag is dropped on a plain click.
			onAction(v);
		}
	}

	public final void setSearchAdapter(final ArrayAdapter<SearchSuggest> adapter)
	{
		this.searchEditor.setAdapter(adapter);
		// Opening the dropdown right after setting the adapter shows the suggestions at once.
		searchEditor.showDropDown();
	}

	public final void setSelectedIndex(final int selectedIndex)
	{
		// Read the next time showDropMenu runs; an open popup does not change.
		this.selectedIndex = selectedIndex;
	}

	public final void addSearchTextWatcher(final TextWatcher textWatcher)
	{
		this.searchEditor.addTextChangedListener(textWatcher);
	}

	public final void setSearchItemClickListener(final AdapterView.OnItemClickListener onItemClickListener)
	{
		this.searchEditor.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onDismiss()
	{
		// Reached when the drop menu closes because showDropMenu registers this bar, and it
		// restores the dropdown title background.
		this.titleView.setBackgroundResource(R.drawable.ic_action_bar_pupwindow_down_corner);
	}

}
