/*
 * Exercises the chat screen against the app's web service. Helpers create two users, post messages
 * through the Retrofit interface, open ChatActivity addressed to the second user, and read the
 * list back as direction-tagged strings. The tests check that the conversation shows in time order
 * and that sending works, that polling stops once the activity is destroyed, that a blank message
 * posts nothing, and that sending without a stored user is refused. The fields asha, ravi and
 * controller carry state from the helpers into the tests. twoUsers, or a direct assignment to
 * ravi, must therefore run before openChat.
 */
package com.jalvono.blooddonate;

import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.blooddonate.retrofit.RestClient;
import com.jalvono.blooddonate.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    private String asha;
    private String ravi;

    private void twoUsers() throws Exception {
        asha = addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "").getUserId();
        ravi = addUser("Ravi Shah", "B+ ve", "+91 9123456780", "1001", "No", "").getUserId();
    }

    /** Sends through the app's web service interface, then waits so the next message gets a later second. */
    private void message(String from, String to, String text) throws Exception {
        RestClient.getBlessBloodWebservice().sendMessage("sendmessage", from, to, text).execute();
        // Without this pause, messages sent within the same second could tie, and the first test's
        // order check would become unreliable.
        Thread.sleep(1000);
    }

    /**
     * Kept so a test can drive the activity through pause, stop and destroy after openChat has
     * returned it.
     */
    private ActivityController<ChatActivity> controller;

    private ChatActivity openChat() {
        // The chat is always opened toward ravi, and the first test expects the userName extra to
        // appear in tv_label.
        Intent intent = new Intent(app, ChatActivity.class).putExtra("userIdOfReceiver", ravi).putExtra("userName", "Ravi Shah");
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return track(controller);
    }

    /** The rows as shown: "< text" for the left layout, "> text" for the right one. */
    private static List<String> rows(ChatActivity chat) {
        ListView list = chat.findViewById(R.id.lst_chat);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for a fresh row for each position instead of reading laid-out
            // children, so off-screen rows are read too.
            LinearLayout row = (LinearLayout) list.getAdapter().getView(i, null, list);
            // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so LEFT combined with
            // CENTER_VERTICAL still counts as left. Any other horizontal gravity is tagged as
            // right.
            boolean left = (row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
            rows.add((left ? "< " : "> ") + ((TextView) row.findViewById(R.id.tv_msg)).getText());
        }
        return rows;
    }

    @Test
    public void chatShowsTheConversationInTimeOrderAndSends() throws Exception {
        twoUsers();
        message(ravi, asha, "Can you donate?");
        message(asha, ravi, "Yes, tomorrow");
        message(ravi, asha, "Thank you");
        // Logging in with asha's number makes her the local user, so ravi's messages should sit on
        // the left and hers on the right.
        logIn("9876543210");
        ChatActivity chat = openChat();
        assertEquals("Ravi Shah", ((TextView) chat.findViewById(R.id.tv_label)).getText().toString());
        idleUntil("the conversation", () -> rows(chat).size() == 3);
        assertEquals(Arrays.asList("< Can you donate?", "> Yes, tomorrow", "< Thank you"), rows(chat));

        // The padded text checks trimming: the row must show the text without the surrounding
        // spaces, and the input must be empty right after the click.
        type(chat, R.id.et_type_msg, "  See you at ten  ");
        click(chat.findViewById(R.id.btn_send));
        assertEquals("", ((TextView) chat.findViewById(R.id.et_type_msg)).getText().toString());
        idleUntil("the sent message", () -> rows(chat).size() == 4);
        assertEquals("> See you at ten", rows(chat).get(3));
    }

    @Test
    public void pollingShowsAOneSidedReplyAndStopsWhenTheChatCloses() throws Exception {
        // An AtomicInteger is used because the serve handler can run on another thread while the
        // test reads the count.
        AtomicInteger polls = new AtomicInteger();
        serve(body -> {
            polls.incrementAndGet();
            return "{\"status\":1,\"response\":{\"receive_message\":[{\"from_user_id\":\"2\",\"to_user_id\":\"1\","
                    + "\"message\":\"Hello\",\"createdat\":\"2026-12-17 10:00:00\"}],\"msg\":null}}";
        });
        // The ids are set directly to match the canned reply, where user 2 writes to user 1. The
        // reply should therefore show on the left.
        prefs.setPreferenceString(app, "userId", "1");
        ravi = "2";
        ChatActivity chat = openChat();
        idleUntil("the reply", () -> rows(chat).size() == 1);
        assertEquals("< Hello", rows(chat).get(0));
        shadowOf(chat).clickMenuItem(android.R.id.home);
        controller.pause().stop().destroy();
        // The count is sampled only after destroy. Six seconds of looper time plus a short real
        // sleep give any timer-driven poll the chance to fire, and the count must not grow.
        int asked = polls.get();
        idle(6000);
        Thread.sleep(300);
        assertEquals(asked, polls.get());
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        twoUsers();
        logIn("9876543210");
        ChatActivity chat = openChat();
        type(chat, R.id.et_type_msg, "   ");
        click(chat.findViewById(R.id.btn_send));
        // There is no screen signal to wait for, so a half-second sleep gives any stray request
        // time to reach the server before the messages are read back.
        Thread.sleep(500);
        // An empty sent-message list here shows that the whitespace-only text was never posted.
        assertEquals(0, RestClient.getBlessBloodWebservice().receiveMessage("receive_message", asha, ravi)
                .execute().body().getChatResponse().getSentMessage().size());
    }

    @Test
    public void withoutAStoredUserSendingAsksForAProfile() throws Exception {
        twoUsers();
        // There is no logIn here, so no user id is stored. The send must be refused with a
        // snackbar, and the typed text must stay in the field.
        ChatActivity chat = openChat();
        type(chat, R.id.et_type_msg, "Hello");
        click(chat.findViewById(R.id.btn_send));
        assertEquals("Please create profile", snackbarText(chat));
        assertEquals("Hello", ((TextView) chat.findViewById(R.id.et_type_msg)).getText().toString());
    }
}
