/*
 * Checks how donor rows on the home list render for each donor. The availability marks depend on
 * the last donation date. The call button is hidden on the logged-in user's own row, and elsewhere
 * it opens a confirm dialog that leads to a dial intent. shown reads the visibility of one child
 * view in a row that the base class finds by user name.
 */
package com.jalvono.blooddonate;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.blooddonate.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DonorRowTest extends AppTestBase {

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void availableMarkShowsForDonorsWhoNeverOrLongAgoDonated() throws Exception {
        addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "");
        // Dates are computed from today so the test keeps its meaning over time. Four months ago
        // counts as available and one month ago does not. A donor marked No with no date counts as
        // available too.
        addUser("Ravi Shah", "B+ ve", "+91 9812345678", "1004", "Yes", LocalDate.now().minusMonths(4).toString());
        addUser("Meera Joshi", "O- ve", "+91 9811111111", "1004", "Yes", LocalDate.now().minusMonths(1).toString());
        logIn("9876543210");
        // The 3 passed to openHome matches the three donors added above.
        ListView list = openHome(null, 3).findViewById(R.id.lst_blood_donors);

        for (String name : new String[]{"Asha Patel", "Ravi Shah"}) {
            assertEquals(name, View.VISIBLE, shown(row(list, R.id.tv_user_name, name), R.id.img_available_donor));
            assertEquals(name, View.VISIBLE, shown(row(list, R.id.tv_user_name, name), R.id.tv_available));
        }
        assertEquals(View.GONE, shown(row(list, R.id.tv_user_name, "Meera Joshi"), R.id.img_available_donor));
        assertEquals(View.GONE, shown(row(list, R.id.tv_user_name, "Meera Joshi"), R.id.tv_available));
    }

    @Test
    public void callButtonDialsTheDonorAndIsMissingOnOwnRow() throws Exception {
        addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "");
        addUser("Ravi Shah", "B+ ve", "+91 9812345678", "1004", "No", "");
        logIn("9876543210");
        MainActivity main = openHome(null, 2);
        ListView list = main.findViewById(R.id.lst_blood_donors);
        // Asha is the logged-in user, so her own row must have no call button.
        assertEquals(View.GONE, shown(row(list, R.id.tv_user_name, "Asha Patel"), R.id.img_call));
        assertEquals(View.VISIBLE, shown(row(list, R.id.tv_user_name, "Ravi Shah"), R.id.img_call));

        click(row(list, R.id.tv_user_name, "Ravi Shah").findViewById(R.id.img_call));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to call Ravi Shah?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming must start ACTION_DIAL with a tel URI whose scheme-specific part is the
        // donor's full number, including the country code and the space.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("+91 9812345678", dial.getData().getSchemeSpecificPart());
    }
}
