/*
 * Runs the same template-editing checks against both share-content editors, one given a search
 * result and one given a super-search result for the same title. Each editor starts from the demo
 * template and the password passed in the intent. The tests read the saved template straight from
 * SPUtils under KEY and remove it after each round so the next round starts clean.
 */
package com.galdador.www;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.www.activity.EditShareContentActivity;
import com.galdador.www.activity.SuperSearchEditShareContentActivity;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Both edit screens: EditShareContentActivity (search goods) and SuperSearchEditShareContentActivity. */
public class EditShareContentActivityTest extends AppTest {
    /**
     * DEMO is the default template the editors restore; KEY is the preference the saved template
     * lives under.
     */
    private static final String DEMO = "{标题}\n【券后价】{券后价}元 {淘口令}", KEY = "editrevisecontent";

    private Activity[] openBoth() {
        SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data item = goods("连衣裙").get(0);
        // The super-search is fed the dress title, so both screens show the same goods and the
        // same preview.
        Serializable found = Api.getInstance().newSuperSearch("k", item.getTitle(), "p", "1").blockingFirst().getData();
        return new Activity[]{open(EditShareContentActivity.class, item), open(SuperSearchEditShareContentActivity.class, found)};
    }

    private Activity open(Class<? extends Activity> screen, Serializable goods) {
        Intent intent = new Intent(app, screen).putExtra("goods", goods).putExtra("editsharecontentdemo", DEMO).putExtra("shareContentStringUrl", "Pwd123");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static EditText editor(Activity a) {
        return a.findViewById(R.id.et_sharecontent);
    }

    @Test
    public void previewFillsThePlaceholdersAndSavesTheTemplate() {
        for (Activity a : openBoth()) {
            editor(a).setText(" 今日 {标题} {商品原价}→{券后价} {淘口令} ");
            a.findViewById(R.id.tv_content_prrview).performClick();
            Dialog preview = ShadowDialog.getLatestDialog();
            // Placeholders are filled from the goods and the password extra, and the outer spaces
            // are trimmed; {商品原价} becomes 129.00 and {券后价} becomes 109.0.
            assertEquals("今日 雪纺碎花连衣裙女夏季新款法式收腰中长裙 129.00→109.0 Pwd123", ((TextView) preview.findViewById(R.id.tv_goods_title)).getText().toString());
            // Cancel only closes the preview: the screen stays and nothing is saved.
            preview.findViewById(R.id.tv_dialog_cancle).performClick();
            assertFalse(preview.isShowing());
            assertFalse(a.isFinishing());
            assertFalse(SPUtils.contains(app, KEY));
            a.findViewById(R.id.tv_content_prrview).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_save).performClick();
            // Save stores the trimmed template with its placeholders intact and finishes the
            // screen.
            assertEquals("今日 {标题} {商品原价}→{券后价} {淘口令}", SPUtils.get(app, KEY, ""));
            assertTrue(a.isFinishing());
            SPUtils.remove(app, KEY);
        }
    }

    @Test
    public void emptyTextAndRestoreGiveBackTheDefault() {
        for (Activity a : openBoth()) {
            // Each of save, preview and restore is tried against a stale stored template.
            for (int button : new int[]{R.id.tv_content_save, R.id.tv_content_prrview, R.id.tv_content_recover}) {
                SPUtils.put(app, KEY, "{标题} 旧模板");
                ShadowToast.reset();
                // Blank text for save and preview, a real draft for restore, so restore is shown
                // to reset even non-blank text.
                editor(a).setText(button == R.id.tv_content_recover ? "草稿" : "  ");
                a.findViewById(button).performClick();
                assertEquals(DEMO, editor(a).getText().toString());
                assertFalse(SPUtils.contains(app, KEY));
                assertFalse(a.isFinishing());
                // Only blank input warns with a toast; restore is silent, which is why the toast
                // is reset before each tap.
                assertEquals(button == R.id.tv_content_recover ? null : "自定义内容不能为空,已恢复默认值", ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
