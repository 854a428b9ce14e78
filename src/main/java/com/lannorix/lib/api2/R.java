package com.lannorix.lib.api2;

public final class R {
    public static final class attr {
        public static final int centered = 2130771980;
        public static final int clipPadding = 2130772321;
        public static final int fadeDelay = 2130772345;
        public static final int fadeLength = 2130772346;
        public static final int fades = 2130772344;
        public static final int fillColor = 2130772026;
        public static final int footerColor = 2130772322;
        public static final int footerIndicatorHeight = 2130772325;
        public static final int footerIndicatorStyle = 2130772324;
        public static final int footerIndicatorUnderlinePadding = 2130772326;
        public static final int footerLineHeight = 2130772323;
        public static final int footerPadding = 2130772327;
        public static final int gapWidth = 2130772070;
        public static final int linePosition = 2130772328;
        public static final int lineWidth = 2130772069;
        public static final int pageColor = 2130772027;
        public static final int pstsDividerColor = 2130772086;
        public static final int pstsDividerPadding = 2130772089;
        public static final int pstsIndicatorColor = 2130772084;
        public static final int pstsIndicatorHeight = 2130772087;
        public static final int pstsIndicatorLineMaxWidth = 2130772099;
        public static final int pstsScrollOffset = 2130772092;
        public static final int pstsShouldExpand = 2130772094;
        public static final int pstsTabBackground = 2130772093;
        public static final int pstsTabPaddingLeftRight = 2130772090;
        public static final int pstsTabPaddingTopBottom = 2130772091;
        public static final int pstsTabSelectedTextColor = 2130772097;
        public static final int pstsTabTextSize = 2130772098;
        public static final int pstsTabUnselectedTextColor = 2130772096;
        public static final int pstsTextAllCaps = 2130772095;
        public static final int pstsUnderlineColor = 2130772085;
        public static final int pstsUnderlineHeight = 2130772088;
        public static final int radius = 2130772028;
        public static final int selectedBold = 2130772329;
        public static final int selectedColor = 2130771984;
        public static final int snap = 2130772029;
        public static final int strokeColor = 2130772030;
        public static final int strokeWidth = 2130771985;
        public static final int tcvBackground = 2130772155;
        public static final int tcvBorder = 2130772157;
        public static final int tcvBorderItem = 2130772159;
        public static final int tcvCanTagClick = 2130772167;
        public static final int tcvEndText = 2130772165;
        public static final int tcvHidePartTextView = 2130772169;
        public static final int tcvItemBorderHorizontal = 2130772161;
        public static final int tcvItemBorderVertical = 2130772160;
        public static final int tcvRightResId = 2130772166;
        public static final int tcvShowEndText = 2130772163;
        public static final int tcvShowRightImg = 2130772164;
        public static final int tcvSingleLine = 2130772162;
        public static final int tcvTagResId = 2130772168;
        public static final int tcvTextColor = 2130772156;
        public static final int tcvTextSize = 2130772158;
        public static final int titlePadding = 2130772330;
        public static final int topPadding = 2130772331;
        public static final int unselectedColor = 2130771988;
        public static final int vpiCirclePageIndicatorStyle = 2130772352;
        public static final int vpiIconPageIndicatorStyle = 2130772353;
        public static final int vpiLinePageIndicatorStyle = 2130772354;
        public static final int vpiTabPageIndicatorStyle = 2130772356;
        public static final int vpiTitlePageIndicatorStyle = 2130772355;
        public static final int vpiUnderlinePageIndicatorStyle = 2130772357;
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 2131230727;
        public static final int default_circle_indicator_snap = 2131230728;
        public static final int default_line_indicator_centered = 2131230729;
        public static final int default_title_indicator_selected_bold = 2131230730;
        public static final int default_underline_indicator_fades = 2131230731;
    }

    public static final class color {
        public static final int album_page_text_normal = 2131427337;
        public static final int default_circle_indicator_fill_color = 2131427374;
        public static final int default_circle_indicator_page_color = 2131427375;
        public static final int default_circle_indicator_stroke_color = 2131427376;
        public static final int default_line_indicator_selected_color = 2131427377;
        public static final int default_line_indicator_unselected_color = 2131427378;
        public static final int default_title_indicator_footer_color = 2131427379;
        public static final int default_title_indicator_selected_color = 2131427380;
        public static final int default_title_indicator_text_color = 2131427381;
        public static final int default_underline_indicator_selected_color = 2131427382;
        public static final int subCateTextSelected = 2131427543;
        public static final int subCateTextUnSelected = 2131427544;
        public static final int vpi__background_holo_dark = 2131427576;
        public static final int vpi__background_holo_light = 2131427577;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131427578;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131427579;
        public static final int vpi__bright_foreground_holo_dark = 2131427580;
        public static final int vpi__bright_foreground_holo_light = 2131427581;
        public static final int vpi__dark_theme = 2131427602;
    }

    public static final class dimen {
        public static final int default_circle_indicator_radius = 2131099845;
        public static final int default_circle_indicator_stroke_width = 2131099846;
        public static final int default_line_indicator_gap_width = 2131099847;
        public static final int default_line_indicator_line_width = 2131099848;
        public static final int default_line_indicator_stroke_width = 2131099849;
        public static final int default_title_indicator_clip_padding = 2131099850;
        public static final int default_title_indicator_footer_indicator_height = 2131099851;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131099852;
        public static final int default_title_indicator_footer_line_height = 2131099853;
        public static final int default_title_indicator_footer_padding = 2131099854;
        public static final int default_title_indicator_text_size = 2131099855;
        public static final int default_title_indicator_title_padding = 2131099856;
        public static final int default_title_indicator_top_padding = 2131099857;
    }

    public static final class drawable {
        public static final int arrow_right = 2130837577;
        public static final int background_tab = 2130837583;
        public static final int icon_circleindicator = 2130838190;
        public static final int icon_circleindicator_bg = 2130838191;
        public static final int shape_album_page_expand = 2130838398;
        public static final int shape_album_page_expand_sticky_head = 2130838399;
        public static final int tag_background = 2130838481;
        public static final int tag_blank_bg = 2130838482;
        public static final int tag_oriange_bg = 2130838483;
    }

    public static final class id {
        public static final int bottom = 2131492913;
        public static final int none = 2131492902;
        public static final int tag = 2131494153;
        public static final int top = 2131492926;
        public static final int triangle = 2131492952;
        public static final int underline = 2131492953;
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 2131296266;
        public static final int default_title_indicator_footer_indicator_style = 2131296267;
        public static final int default_title_indicator_line_position = 2131296268;
        public static final int default_underline_indicator_fade_delay = 2131296269;
        public static final int default_underline_indicator_fade_length = 2131296270;
    }

    public static final class layout {
        public static final int item_tag = 2130903337;
    }

    public static final class string {
        public static final int home_page_column_type_unknown = 2131034378;
    }

    public static final class style {
        public static final int TextAppearance_TabPageIndicator = 2131165443;
        public static final int Theme_PageIndicatorDefaults = 2131165463;
        public static final int Widget = 2131165474;
        public static final int Widget_IconPageIndicator = 2131165548;
        public static final int Widget_TabPageIndicator = 2131165549;
    }

    public static final class styleable {
        public static final int[] CirclePageIndicator = {16842948, 16842964, R.attr.centered, R.attr.strokeWidth, R.attr.fillColor, R.attr.pageColor, R.attr.radius, R.attr.snap, R.attr.strokeColor};
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] LinePageIndicator = {16842964, R.attr.centered, R.attr.selectedColor, R.attr.strokeWidth, R.attr.unselectedColor, R.attr.lineWidth, R.attr.gapWidth};
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int[] PagerSlidingTabStrip = {R.attr.pstsIndicatorColor, R.attr.pstsUnderlineColor, R.attr.pstsDividerColor, R.attr.pstsIndicatorHeight, R.attr.pstsUnderlineHeight, R.attr.pstsDividerPadding, R.attr.pstsTabPaddingLeftRight, R.attr.pstsTabPaddingTopBottom, R.attr.pstsScrollOffset, R.attr.pstsTabBackground, R.attr.pstsShouldExpand, R.attr.pstsTextAllCaps, R.attr.pstsTabUnselectedTextColor, R.attr.pstsTabSelectedTextColor, R.attr.pstsTabTextSize, R.attr.pstsIndicatorLineMaxWidth};
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsIndicatorLineMaxWidth = 15;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 10;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 9;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTabPaddingTopBottom = 7;
        public static final int PagerSlidingTabStrip_pstsTabSelectedTextColor = 13;
        public static final int PagerSlidingTabStrip_pstsTabTextSize = 14;
        public static final int PagerSlidingTabStrip_pstsTabUnselectedTextColor = 12;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 11;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
        public static final int[] SingleLineMultiLineView = {R.attr.tcvBackground, R.attr.tcvTextColor, R.attr.tcvBorder, R.attr.tcvTextSize, R.attr.tcvBorderItem, R.attr.tcvItemBorderVertical, R.attr.tcvItemBorderHorizontal, R.attr.tcvSingleLine, R.attr.tcvShowEndText, R.attr.tcvShowRightImg, R.attr.tcvEndText, R.attr.tcvRightResId, R.attr.tcvCanTagClick, R.attr.tcvTagResId, R.attr.tcvHidePartTextView};
        public static final int SingleLineMultiLineView_tcvBackground = 0;
        public static final int SingleLineMultiLineView_tcvBorder = 2;
        public static final int SingleLineMultiLineView_tcvBorderItem = 4;
        public static final int SingleLineMultiLineView_tcvCanTagClick = 12;
        public static final int SingleLineMultiLineView_tcvEndText = 10;
        public static final int SingleLineMultiLineView_tcvHidePartTextView = 14;
        public static final int SingleLineMultiLineView_tcvItemBorderHorizontal = 6;
        public static final int SingleLineMultiLineView_tcvItemBorderVertical = 5;
        public static final int SingleLineMultiLineView_tcvRightResId = 11;
        public static final int SingleLineMultiLineView_tcvShowEndText = 8;
        public static final int SingleLineMultiLineView_tcvShowRightImg = 9;
        public static final int SingleLineMultiLineView_tcvSingleLine = 7;
        public static final int SingleLineMultiLineView_tcvTagResId = 13;
        public static final int SingleLineMultiLineView_tcvTextColor = 1;
        public static final int SingleLineMultiLineView_tcvTextSize = 3;
        public static final int[] TablinePageIndicator = {R.attr.selectedColor, R.attr.lineWidth};
        public static final int TablinePageIndicator_selectedColor = 0;
        public static final int[] TitlePageIndicator = {16842901, 16842904, 16842964, R.attr.selectedColor, R.attr.clipPadding, R.attr.footerColor, R.attr.footerLineHeight, R.attr.footerIndicatorStyle, R.attr.footerIndicatorHeight, R.attr.footerIndicatorUnderlinePadding, R.attr.footerPadding, R.attr.linePosition, R.attr.selectedBold, R.attr.titlePadding, R.attr.topPadding};
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int[] UnderlinePageIndicator = {16842964, R.attr.selectedColor, R.attr.fades, R.attr.fadeDelay, R.attr.fadeLength};
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int[] ViewPagerIndicator = {R.attr.vpiCirclePageIndicatorStyle, R.attr.vpiIconPageIndicatorStyle, R.attr.vpiLinePageIndicatorStyle, R.attr.vpiTitlePageIndicatorStyle, R.attr.vpiTabPageIndicatorStyle, R.attr.vpiUnderlinePageIndicatorStyle};
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }
}
