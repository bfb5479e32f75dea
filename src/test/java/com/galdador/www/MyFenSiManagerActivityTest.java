/*
 * Tests the member lookup on MyFenSiManagerActivity for the logged-in account 13800000001. lookUp
 * types a phone number, presses search, idles and returns the result container. A found member
 * shows phone, grade, upgrade hint and join time, and the switch opens commission rights through
 * the server. The tests also check malformed and unknown phones and a refused upgrade.
 */
package com.galdador.www;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.galdador.www.activity.MyFenSiManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MyFenSiManagerActivityTest extends ScreenTest {
    private Activity screen;

    /**
     * Returns the container even when nothing is found, so callers check its visibility.
     */
    private View lookUp(String mobile) {
        ((TextView) screen.findViewById(R.id.cet_search_content)).setText(mobile);
        screen.findViewById(R.id.btn_sure_search).performClick();
        idle();
        return screen.findViewById(R.id.rl_userinfo_contain);
    }

    @Test
    public void looksAMemberUpAndOpensTheirCommissionRights() {
        login("13800000001");
        screen = Robolectric.buildActivity(MyFenSiManagerActivity.class).setup().get();
        View found = lookUp("13800000005");
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("13800000005 VIP会员 可开通佣金权限 " + user(4).get("create_time").getAsString(), text(found, R.id.user_phone) + " "
                + text(found, R.id.tv_viplevel) + " " + text(found, R.id.tv_canupgrade) + " " + text(found, R.id.tv_creattime));
        Switch rights = found.findViewById(R.id.level_switch);
        rights.performClick();
        // The switch raises user(4)'s server grade to 2; the row then shows the higher grade and
        // hides the switch.
        assertEquals(2, user(4).get("grade").getAsInt());
        assertEquals("超级会员 请联系专属客服进行升级", text(found, R.id.tv_viplevel) + " " + text(found, R.id.tv_canupgrade));
        assertEquals(View.GONE, rights.getVisibility());
    }

    @Test
    public void aMalformedOrUnknownPhoneAndARefusedUpgrade() {
        login("13800000001");
        screen = Robolectric.buildActivity(MyFenSiManagerActivity.class).setup().get();
        assertEquals(View.GONE, lookUp("1380000000").getVisibility());
        assertEquals("输入手机号有误,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, lookUp("13900000000").getVisibility());
        assertEquals("未找到该用户", ShadowToast.getTextOfLatestToast());
        View found = lookUp("13800000004");
        assertEquals("VIP会员 邀请10个直属粉丝,可升级为超级VIP", text(found, R.id.tv_viplevel) + " " + text(found, R.id.tv_canupgrade));
        assertEquals(View.GONE, found.findViewById(R.id.level_switch).getVisibility());

        // Looks up 13800000003, then sets its server grade to 2, so the upgrade is refused as
        // already done and the switch stays unchecked and visible. found is the same container
        // view, which now shows this member.
        lookUp("13800000003");
        user(2).addProperty("grade", 2);
        Switch rights = found.findViewById(R.id.level_switch);
        rights.performClick();
        assertEquals("该会员已开通权限", ShadowToast.getTextOfLatestToast());
        assertFalse(rights.isChecked());
        assertEquals(View.VISIBLE, rights.getVisibility());
    }
}
