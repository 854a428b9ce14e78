/*
 * Feeds hand-written JSON answers to the catalogue parsers and checks the models they build: the
 * category list and its saved-subscription round trip, sub-categories, home regions and home
 * columns. Each test reads getData from the result of resolve.
 */
package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.CategoryList;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomePageRegion;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Categories, sub-categories, home regions and home columns. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueParsersTest {

    @Test
    public void systemChannelsAndSavedSubscriptions() {
        CategoryList list = new CategoryListParser().resolve("{\"error_code\":0,\"data\":{"
                + "\"subscribed_categories\":[{\"id\":1,\"title\":\"推荐\",\"is_sys\":1},{\"id\":5,\"title\":\"故事\",\"display_order\":2}],"
                + "\"un_subscribed_categories\":[{\"id\":6,\"title\":\"国学\"}],\"hot_categories\":[]}}").getData();
        // is_sys 1 marks a system channel. The second entry has no is_sys at all and must read as
        // not being one.
        assertTrue(list.getSubcribeCategoryList().get(0).isSysCategory());
        assertFalse(list.getSubcribeCategoryList().get(1).isSysCategory());
        // the subscriptions are saved as the same JSON and read back
        CategoryList again = new CategoryListParser().resolve(CategoryListParser.toJsonString(list)).getData();
        // display_order 2 has to survive toJsonString and a second resolve, coming back as
        // getDataOrder.
        assertEquals(2, again.getSubcribeCategoryList().get(1).getDataOrder());
        // categories are the same when their ids are (the channel page removes them by id)
        Category story = new Category();
        story.setId(5);
        // contains goes through equals, so a fresh Category with only id 5 set must match the
        // parsed one.
        assertTrue(again.getSubcribeCategoryList().contains(story));
    }

    @Test
    public void subCategoriesAndRegions() {
        ArrayList<SubCategory> subs = new SubcategoryParser().resolve("{\"error_code\":0,\"data\":"
                + "[{\"id\":12,\"title\":\"0-3岁\",\"type\":\"age\",\"value\":\"0-3\"},\"bad\"]}").getData();
        // a bad element still takes its place
        assertEquals(2, subs.size());

        ArrayList<HomePageRegion> regions = new RegionParser().resolve("{\"error_code\":0,\"data\":"
                + "[{\"id\":1,\"type\":\"hbcfm-homepage-baby\",\"name\":\"河南\",\"is_active\":1},"
                + "{\"id\":2,\"type\":\"common\",\"name\":\"全国\",\"is_active\":2}]}").getData();
        // is_active 1 is active and 2 is not, so the flag is not read as just any nonzero value.
        assertTrue(regions.get(0).isActive());
        assertFalse(regions.get(1).isActive());
    }

    @Test
    public void homeColumnsTakeANavFromTheTitle() {
        List<Column> columns = new HomepageParser().resolve("{\"error_code\":0,\"data\":[{\"column\":"
                + "{\"id\":3,\"title\":\"排行榜单\",\"type\":\"fm_homepageRanks\"},\"data_list\":[{\"id\":9,\"type\":17,"
                + "\"title\":\"热播\",\"homepage_ranks\":[{\"name\":\"周榜\"}]}]}]}").getData();
        Column column = columns.get(0);
        // No nav field is sent, so the expected nav comes from the title, here its first two
        // characters. The type string maps to the COLUMN_TYPE_FM_HOMEPAGE_RANKS constant.
        assertEquals("排行", column.getNav());
        assertEquals(Column.COLUMN_TYPE_FM_HOMEPAGE_RANKS, column.getType());
    }
}
