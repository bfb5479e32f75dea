/*
 * Tests the team screen, which lists the logged-in user's direct fans, and how an operator can
 * raise a grade-1 fan's grade. open builds the activity and runs the looper so the fans request is
 * answered before rows are read. Server records are changed before login where a test needs a
 * different viewer grade.
 */
package com.galdador.www;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdador.www.activity.MyFenSiManagerActivity;
import com.galdador.www.activity.MyTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MyTeamActivityTest extends ScreenTest {
    private Activity screen;
    private RecyclerView list;

    private void open() {
        screen = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        // Lets the fans request finish before the list is looked up and its rows read.
        idle();
        list = screen.findViewById(R.id.recyclerView);
    }

    @Test
    public void listsMyFans() {
        login("13800000002");
        open();
        assertEquals("哇,您有2个粉丝啦", text(screen.getWindow().getDecorView(), R.id.tv_fensinum));
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0), second = row(list, 1);
        // The first fan is grade 1, shown as a VIP member that can still be given commission
        // rights.
        assertEquals("13800000003 VIP会员 可开通佣金权限", text(first, R.id.user_phone) + " " + text(first, R.id.tv_grade) + " " + text(first, R.id.tv_usermessage));
        assertEquals("13800000005", text(second, R.id.user_phone));
        assertEquals(user(4).get("create_time").getAsString(), text(second, R.id.tv_creattime));
        // An ordinary viewer sees no switch on a row and no member search entry.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.level_switch).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_seart_perple).getVisibility());
    }

    @Test
    public void anOperatorGivesAGrade1FanCommissionRightsAndLooksMembersUp() {
        // Raises the viewer's grade to 4 before login, so the screen loads with operator rights.
        user(1).addProperty("grade", 4);
        login("13800000002");
        open();
        row(list, 0).findViewById(R.id.level_switch).performClick();
        // Tapping the switch raises fan user(2) from grade 1 to 2 on the server.
        assertEquals(2, user(2).get("grade").getAsInt());
        // The row is read again because the list rebinds it after the change, with the next
        // upgrade hint and the switch hidden.
        View first = row(list, 0);
        assertEquals("邀请3个有效直属粉丝可升级超级VIP", text(first, R.id.tv_usermessage));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.level_switch).getVisibility());
        // The second fan keeps its switch, so only the upgraded row changes.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.level_switch).getVisibility());

        screen.findViewById(R.id.tv_seart_perple).performClick();
        assertEquals(MyFenSiManagerActivity.class.getName(), started());
    }
}
