package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.CategoryList;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.CustomRank;
import com.lannorix.lib.api2.model.HomePageRegion;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Categories, sub-categories, home regions, home columns and custom ranks. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueParsersTest {

    @Test
    public void channelListsAndRecommendedCategories() {
        CategoryList list = new CategoryListParser().resolve("{\"error_code\":0,\"data\":{"
                + "\"subscribed_categories\":[{\"id\":1,\"title\":\"推荐\",\"is_sys\":1},{\"id\":5,\"title\":\"故事\",\"display_order\":2}],"
                + "\"un_subscribed_categories\":[{\"id\":6,\"title\":\"国学\"}],\"hot_categories\":[]}}").getData();
        assertTrue(list.getSubcribeCategoryList().get(0).isSysCategory());
        assertFalse(list.getSubcribeCategoryList().get(1).isSysCategory());
        // the subscriptions are saved as the same JSON and read back
        CategoryList again = new CategoryListParser().resolve(CategoryListParser.toJsonString(list)).getData();
        assertEquals(2, again.getSubcribeCategoryList().get(1).getDataOrder());
        // categories are the same when their ids are (the channel page removes them by id)
        Category story = new Category();
        story.setId(5);
        assertTrue(again.getSubcribeCategoryList().contains(story));

        ArrayList<Category> recommended = new CategoryListParser.Flat().resolve("{\"error_code\":0,\"data\":"
                + "[{\"id\":13,\"title\":\"英语\",\"type\":1}]}").getData();
        assertEquals("英语", recommended.get(0).getTitle());
    }

    @Test
    public void subCategoriesAndRegions() {
        ArrayList<SubCategory> subs = new SubcategoryParser().resolve("{\"error_code\":0,\"data\":"
                + "[{\"id\":12,\"title\":\"0-3岁\",\"type\":\"age\",\"value\":\"0-3\"},\"bad\"]}").getData();
        assertEquals(2, subs.size());
        assertEquals(12L, subs.get(0).getId());
        assertEquals("0-3", subs.get(0).getValue());

        ArrayList<HomePageRegion> regions = new RegionParser().resolve("{\"error_code\":0,\"data\":"
                + "[{\"id\":1,\"type\":\"hbcfm-homepage-baby\",\"name\":\"河南\",\"is_active\":1},"
                + "{\"id\":2,\"type\":\"common\",\"name\":\"全国\",\"is_active\":2}]}").getData();
        assertTrue(regions.get(0).isActive());
        assertFalse(regions.get(1).isActive());
        assertEquals("hbcfm-homepage-baby", regions.get(0).getHomePageType());
    }

    @Test
    public void homeColumnsTakeANavFromTheTitleAndTheirRanks() {
        List<Column> columns = new HomepageParser().resolve("{\"error_code\":0,\"data\":[{\"column\":"
                + "{\"id\":3,\"title\":\"排行榜单\",\"type\":\"fm_homepageRanks\"},\"data_list\":[{\"id\":9,\"type\":17,"
                + "\"title\":\"热播\",\"homepage_ranks\":[{\"name\":\"周榜\"}]}]}]}").getData();
        Column column = columns.get(0);
        assertEquals("排行", column.getNav());
        assertEquals(Column.COLUMN_TYPE_FM_HOMEPAGE_RANKS, column.getType());
        assertEquals("周榜", column.getDataList().get(0).getHomepage_ranks().get(0).getName());
    }

    @Test
    public void customRankContents() {
        CustomRank rank = new RankingContentParser().resolve("{\"error_code\":0,\"data\":{\"ranking\":{\"id\":4,"
                + "\"title\":\"主播榜\"},\"content_list\":[{\"id\":21,\"title\":\"小兔\",\"image_url\":\"u\","
                + "\"followd_num\":30,\"is_v\":1,\"is_followed\":0}]}}").getData();
        CustomRank.Content content = rank.getContents().get(0);
        assertEquals(30, content.getFollowNum());
        assertTrue(content.isV());
        assertFalse(content.isFollow());
        assertEquals("", content.getDescribe());
    }
}
