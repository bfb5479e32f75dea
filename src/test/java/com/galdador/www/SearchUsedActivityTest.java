/*
 * Checks the category search screen, opened with a label in the "searchcontent" extra. The label
 * is shown as the title and mapped to a keyword and a material id. The list must equal what
 * GoodsTestBase's titles expects for that query. The list helper opens the screen and checks the
 * title, treating a null label as an empty one. The tests also cover sorting and paging, the login
 * screen on a logged-out tap, and a tap made while a sort loads, which opens nothing.
 */
package com.galdador.www;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdador.www.activity.DetailSearchActivity;
import com.galdador.www.activity.MyStartActivity;
import com.galdador.www.activity.SearchUsedActivity;
import com.galdador.www.bean.SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchUsedActivityTest extends GoodsTestBase {
    private RecyclerView list(String label) {
        SearchUsedActivity a = open(SearchUsedActivity.class, "searchcontent", label);
        // A null label shows as an empty title.
        assertEquals(label == null ? "" : label, text(a, R.id.tv_title));
        return a.findViewById(R.id.recyclerView);
    }

    /** Each label lists what its keyword and material id find; other text is searched as it is; no label loads nothing. */
    @Test
    public void eachLabelListsItsKeywordAndMaterial() {
        login("13800000002");
        // Each row is label, expected keyword, expected material id. Several labels share or
        // shorten a keyword, and a label not in the mapping is searched as its own text with no
        // material id.
        String[][] labels = {{"女装", "女装", "3767"}, {"潮流女装", "女装", "3767"}, {"气质男装", "男装", "13372"},
                {"鞋包配饰", "鞋包配饰", "13370"}, {"美妆个护", "美妆个护", "13371"}, {"数码家电", "数码家电", "13369"},
                {"母婴专区", "母婴", "13374"}, {"食品专区", "食品", "13375"}, {"户外运动", "户外运动", "13376"},
                {"家居家装", "家居家装", "13368"}, {"有好货", "有好货", "4092"}, {"潮流范", "潮流范", "4093"},
                {"特惠", "特惠", "4094"}, {"品质内衣", "内衣", "13373"}, {"连衣裙", "连衣裙", null}};
        for (String[] l : labels) {
            List<String> shown = titles(list(l[0]));
            // Non-empty is checked first, so an empty expectation cannot pass by matching an empty
            // list.
            assertFalse(l[0], shown.isEmpty());
            assertEquals(l[0], titles(l[1], null, 1, l[2]), shown);
        }
        String title = tap(list("特惠"));
        assertEquals(DetailSearchActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(title, ((Map_data) shadowOf(app).getNextStartedActivity().getSerializableExtra("goods")).getTitle());
        assertTrue(titles(list(null)).isEmpty());
    }

    @Test
    public void sortsPagesAndAsksForLoginOnATap() {
        RecyclerView list = list("有好货");
        sortsAndPages(list.getRootView(), "有好货", "4092");
        // This test never logs in, so tapping an item leads to the login screen.
        tap(list);
        assertEquals(MyStartActivity.class.getName(), next());
    }

    /** A tap on a row while a new sort loads opens nothing; then the new order shows. */
    @Test
    public void tapWhileASortLoadsOpensNothing() {
        login("13800000002");
        RecyclerView list = list("有好货");
        View row = list.getChildAt(0);
        // The tap happens before the sort's reply is answered, while the old rows still show; it
        // must open nothing.
        answeredAfter(() -> {
            list.getRootView().findViewById(R.id.tv_sales).performClick();
            idle();
            row.performClick();
        });
        assertNull(next());
        assertEquals(titles("有好货", "total_sales", 1, "4092"), titles(list));
    }
}
