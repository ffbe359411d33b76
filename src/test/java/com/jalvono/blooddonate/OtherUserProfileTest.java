/*
 * Opens another donor's profile from the home list and checks the details shown, which actions
 * appear, and what chat and call start. openProfile seeds two users, logs in as the first and taps
 * the wanted name in the donor list. It then builds OtherUserProfileActivity from the intent that
 * tap started, so the tests see the same extras a real launch carries.
 */
package com.jalvono.blooddonate;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.jalvono.blooddonate.models.adduser.AddUser;
import com.jalvono.blooddonate.ui.ChatActivity;
import com.jalvono.blooddonate.ui.MainActivity;
import com.jalvono.blooddonate.ui.OtherUserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherUserProfileTest extends AppTestBase {

    /**
     * Set by openProfile to the second user added, so a test can compare that user's id with the
     * chat extras.
     */
    private AddUser ravi;

    /** Asha logs in, opens home and taps the row of name; the profile opens and loads. */
    private OtherUserProfileActivity openProfile(String name) throws Exception {
        // The logged-in user is added first and the other donor second; the last two arguments
        // give donated-before and the last donate date, which is empty when the user never
        // donated.
        addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "");
        ravi = addUser("Ravi Shah", "B+ ve", "+91 9812345678", "1004", "Yes", "2025-10-20");
        logIn("9876543210");
        MainActivity main = openHome(null, 2);
        ListView list = main.findViewById(R.id.lst_blood_donors);
        // indexOf finds the row by its shown name, so list order does not matter; a name not in
        // the list gives -1.
        shadowOf(list).performItemClick(texts(list, R.id.tv_user_name).indexOf(name));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the started intent rather than a new one, so the profile receives the extras
        // the list put in.
        OtherUserProfileActivity profile = track(Robolectric.buildActivity(OtherUserProfileActivity.class, intent).setup());
        // Details arrive later; waiting until the name appears keeps the field checks from reading
        // an empty screen.
        idleUntil("the profile", () -> name.equals(text(profile, R.id.tv_user_name)));
        return profile;
    }

    @Test
    public void profileShowsTheDonorsDetails() throws Exception {
        OtherUserProfileActivity profile = openProfile("Ravi Shah");
        assertEquals("Ravi Shah", text(profile, R.id.tv_label));
        // Expected texts keep the screen's own prefixes, some with two spaces; city, state and
        // country follow from city id 1004.
        assertEquals(":  B+ ve", text(profile, R.id.tv_blood_group));
        assertEquals(": Mumbai", text(profile, R.id.tv_city));
        assertEquals(": Maharashtra", text(profile, R.id.tv_state));
        assertEquals(": India", text(profile, R.id.tv_country));
        assertEquals(":  30", text(profile, R.id.tv_age));
        assertEquals(":  yes", text(profile, R.id.tv_donate_before));
        assertEquals(": 2025-10-20", text(profile, R.id.tv_last_donate_date));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_last_donate_date).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.img_call).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.img_chat).getVisibility());
        assertTrue(profile.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void ownProfileHasNoCallOrChatAndNoLastDateWhenNeverDonated() throws Exception {
        // Opening the logged-in user's own row hides call and chat, and a "No" for donated-before
        // hides the last date row.
        OtherUserProfileActivity profile = openProfile("Asha Patel");
        assertEquals(":  no", text(profile, R.id.tv_donate_before));
        assertEquals(View.GONE, profile.findViewById(R.id.ll_last_donate_date).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.img_call).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.img_chat).getVisibility());
    }

    @Test
    public void chatOpensTheConversationAndCallDialsTheDonor() throws Exception {
        OtherUserProfileActivity profile = openProfile("Ravi Shah");
        click(profile.findViewById(R.id.img_chat));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ravi.getUserId(), chat.getStringExtra("userIdOfReceiver"));
        assertEquals("Ravi Shah", chat.getStringExtra("userName"));

        // Call first asks for confirmation; only the positive button starts the dial intent, whose
        // tel data keeps the country code and its space.
        click(profile.findViewById(R.id.img_call));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+91 9812345678", dial.getData().getSchemeSpecificPart());
    }
}
