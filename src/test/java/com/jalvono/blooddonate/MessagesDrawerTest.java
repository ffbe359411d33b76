/*
 * Tests the message drawer of MainActivity. A failed message-list request can be retried from its
 * snackbar. The envelope opens the right-hand drawer, which holds a recent list and an all-users
 * list whose rows start ChatActivity. tap clicks a row's ll_user_list child and returns the intent
 * MainActivity started. rowsHeight recomputes the height the all-users list is expected to be
 * given.
 */
package com.jalvono.blooddonate;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.ui.ChatActivity;
import com.jalvono.blooddonate.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesDrawerTest extends AppTestBase {

    /** Taps the user row at the position and returns the screen it starts. */
    private Intent tap(MainActivity main, ListView list, int position) {
        click(list.getChildAt(position).findViewById(R.id.ll_user_list));
        return shadowOf(main).getNextStartedActivity();
    }

    /** What the list is sized to: its rows' natural heights plus one pixel between rows. */
    private static int rowsHeight(ListView list) {
        // Starting from count minus 1 adds one pixel for each gap between rows. Three rows of 50
        // give 2 + 150 = 152, and an empty list yields -1.
        int height = list.getCount() - 1;
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            row.measure(0, 0);
            height += row.getMeasuredHeight();
        }
        return height;
    }

    @Test
    public void messageListErrorRetryAsksForTheListAgain() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        serve(body -> {
            // Only messagelist requests are counted. Every request still gets null, which the
            // screen is expected to show as Internal Server Error.
            if (body.contains("cmd=messagelist")) {
                asked.incrementAndGet();
            }
            return null;
        });
        prefs.setPreferenceString(app, "userId", "1");
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class).setup());
        idleUntil("the error", () -> "Internal Server Error".equals(snackbarText(main)));
        // Tapping the snackbar's action must send the request again, which brings the count to 2.
        click(newestSnackbar(main, android.support.design.R.id.snackbar_action));
        idleUntil("the second request", () -> asked.get() == 2);
    }

    @Test
    public void envelopeOpensTheUserListsAndAUserOpensTheChat() throws Exception {
        String asha = addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "").getUserId();
        String ravi = addUser("Ravi Shah", "B+ ve", "+91 9123456780", "1001", "No", "").getUserId();
        // Meena receives no message, so she should only be in the all-users list. Ravi, who wrote
        // to Asha, should also show under recent.
        String meena = addUser("Meena Rao", "O+ ve", "+91 9988776655", "1004", "No", "").getUserId();
        RestClient.getBlessBloodWebservice().sendMessage("sendmessage", ravi, asha, "Can you donate?").execute();
        logIn("9876543210");
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class).setup());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        click(main.findViewById(R.id.frm_msg));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        ListView recent = main.findViewById(R.id.lst_recent);
        ListView all = main.findViewById(R.id.lst_all);
        // The all-users list excludes Asha herself, so two laid-out rows are awaited before the
        // height check.
        idleUntil("the user lists", () -> all.getChildCount() == 2);
        assertEquals(Arrays.asList("Ravi Shah"), texts(recent, R.id.tv_user_name));
        assertEquals(Arrays.asList("Ravi Shah", "Meena Rao"), texts(all, R.id.tv_user_name));
        assertEquals(rowsHeight(all), all.getLayoutParams().height);

        // Position 1 of the all-users list is Meena, so the intent must carry her name and id.
        Intent started = tap(main, all, 1);
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Meena Rao", started.getStringExtra("userName"));
        assertEquals(meena, started.getStringExtra("userIdOfReceiver"));

        started = tap(main, recent, 0);
        assertEquals("Ravi Shah", started.getStringExtra("userName"));
        assertEquals(ravi, started.getStringExtra("userIdOfReceiver"));
        // The chat opened from the recent row's intent should load the one message Ravi sent.
        ChatActivity chat = track(Robolectric.buildActivity(ChatActivity.class, started).setup());
        ListView conversation = chat.findViewById(R.id.lst_chat);
        idleUntil("the conversation", () -> conversation.getAdapter().getCount() == 1);
        assertEquals("Ravi Shah", ((TextView) chat.findViewById(R.id.tv_label)).getText().toString());
    }
}
