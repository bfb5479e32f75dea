package com.galdador.www;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galdador.www.activity.DetailSearchActivity;
import com.galdador.www.activity.MyStartActivity;
import com.galdador.www.activity.SearchUsedActivity;
import com.galdador.www.bean.SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchUsedActivityTest extends GoodsTestBase {
    private SearchUsedActivity open(String label) {
        SearchUsedActivity a = Robolectric.buildActivity(SearchUsedActivity.class,
                new Intent(app, SearchUsedActivity.class).putExtra("searchcontent", label)).setup().get();
        idle();
        return a;
    }

    /** Each label lists what its keyword and material id find; any other text is searched as it is; no label loads nothing. */
    @Test
    public void eachLabelListsItsKeywordAndMaterial() {
        login("13800000002");
        String[][] labels = {{"女装", "女装", "3767"}, {"潮流女装", "女装", "3767"}, {"气质男装", "男装", "13372"},
                {"鞋包配饰", "鞋包配饰", "13370"}, {"美妆个护", "美妆个护", "13371"}, {"数码家电", "数码家电", "13369"},
                {"母婴专区", "母婴", "13374"}, {"食品专区", "食品", "13375"}, {"户外运动", "户外运动", "13376"},
                {"家居家装", "家居家装", "13368"}, {"有好货", "有好货", "4092"}, {"潮流范", "潮流范", "4093"},
                {"特惠", "特惠", "4094"}, {"品质内衣", "内衣", "13373"}, {"连衣裙", "连衣裙", null}};
        for (String[] l : labels) {
            SearchUsedActivity a = open(l[0]);
            assertEquals(l[0], text(a, R.id.tv_title));
            RecyclerView list = a.findViewById(R.id.recyclerView);
            assertFalse(l[0], titles(list).isEmpty());
            assertEquals(l[0], titles(l[1], null, 1, l[2]), titles(list));
        }
        SearchUsedActivity a = open("特惠");
        String title = tap((RecyclerView) a.findViewById(R.id.recyclerView));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailSearchActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(title, ((Map_data) detail.getSerializableExtra("goods")).getTitle());
        assertTrue(titles((RecyclerView) open(null).findViewById(R.id.recyclerView)).isEmpty());
    }

    /** Browsing needs no login; a tap on an item does. */
    @Test
    public void sortsPagesAndAsksForLogin() {
        SearchUsedActivity a = open("有好货");
        sortsAndPages(a.findViewById(android.R.id.content), "有好货", "4092");
        tap((RecyclerView) a.findViewById(R.id.recyclerView));
        assertEquals(MyStartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
