/*
 * Hosts the fragment in a minimal activity after logging in a user, then checks the first 女装 page,
 * sorting and paging, and opening an item. The sales-sort click and a row click are made while
 * requests are held, so the row tap lands before the new list arrives and must open nothing. A
 * later tap through the helper must then open DetailSearchActivity carrying the tapped goods.
 */
package com.galdador.www;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdador.www.activity.DetailSearchActivity;
import com.galdador.www.bean.SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data;
import com.galdador.www.fragment.CommonFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** No screen creates CommonFragment; here an activity hosts it as a pager page would (type 1: 女装). */
public class CommonFragmentTest extends GoodsTestBase {
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the window is built with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void listLoadsSortsPagesAndOpensAnItem() {
        login("13800000002");
        CommonFragment f = new CommonFragment();
        Bundle args = new Bundle();
        args.putInt("type", 1);
        f.setArguments(args);
        f.setUserVisibleHint(true);
        Robolectric.buildActivity(Host.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, f).commitNow();
        // Runs the work that setup left queued on the main looper before the list is read.
        idle();
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        assertEquals(titles("女装", null, 1, "13367"), titles(list));
        sortsAndPages(f.getView(), "女装", "13367");
        // The row is taken before the sort, so the click below hits a row of the old list.
        View row = list.getChildAt(0);
        answeredAfter(() -> {
            f.getView().findViewById(R.id.tv_sales).performClick();
            idle();
            row.performClick();
        });
        assertNull(shadowOf(app).getNextStartedActivity());
        String title = tap(list);
        assertEquals(DetailSearchActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        // The goods extra is read back as a Serializable Map_data, and its title must equal the
        // one the helper returned for the tapped row.
        assertEquals(title, ((Map_data) shadowOf(app).getNextStartedActivity().getSerializableExtra("goods")).getTitle());
    }
}
