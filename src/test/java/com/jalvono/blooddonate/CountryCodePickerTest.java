/*
 * Tests the country code picker as reached from the sign-up screen. openPicker taps the country
 * code field, builds a picker from the intent that was started, and waits for its list to fill.
 * Row helpers render adapter views to read their text. assertResult checks that a tap finishes the
 * picker with RESULT_OK and the extras result, code and countryId. The tests cover picking from
 * the full four-country list and case-insensitive filtering, including the no-match state and
 * clearing the filter.
 */
package com.jalvono.blooddonate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.blooddonate.ui.CountryCodePickerActivity;
import com.jalvono.blooddonate.ui.UserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CountryCodePickerTest extends AppTestBase {

    private CountryCodePickerActivity openPicker() {
        UserProfileActivity signUp = openSignUp();
        click(signUp.findViewById(R.id.edt_country_code));
        // Building the picker from the intent the sign-up screen actually started exercises the
        // real hand-off, including any extras it carries.
        Intent intent = shadowOf(signUp).getNextStartedActivity();
        CountryCodePickerActivity picker = track(Robolectric.buildActivity(CountryCodePickerActivity.class, intent).setup());
        // The countries arrive asynchronously, so waiting for a non-zero count keeps the tests
        // from reading an empty list.
        idleUntil("the countries", () -> list(picker).getCount() > 0);
        return picker;
    }

    private static ListView list(Activity picker) {
        return picker.findViewById(R.id.listCountry);
    }

    /**
     * A null convertView makes the adapter build a fresh row, so rows that are not on screen can
     * be read too.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txtCountryCode)).getText().toString();
    }

    private static void assertResult(CountryCodePickerActivity picker, String name, String code, String id) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(name, result.getStringExtra("result"));
        assertEquals(code, result.getStringExtra("code"));
        assertEquals(id, result.getStringExtra("countryId"));
    }

    @Test
    public void tappingACountryReturnsItsNameCodeAndId() {
        CountryCodePickerActivity picker = openPicker();
        ListView list = list(picker);
        assertEquals(4, list.getCount());
        assertEquals("India (+91)", rowText(list, 0));
        assertEquals("United States (+1)", rowText(list, 1));
        // performItemClick takes the view, the position and the id. Position 3 is Australia, which
        // must come back as name Australia, code 61 without the plus sign, and id 4.
        list.performItemClick(row(list, 3), 3, 3);
        assertResult(picker, "Australia", "61", "4");
    }

    @Test
    public void typingFiltersByNameInAnyCaseAndClearingShowsAll() {
        CountryCodePickerActivity picker = openPicker();
        // The search field only becomes visible after the search icon is tapped, hence the
        // visibility check before typing.
        click(picker.findViewById(R.id.imgSearch));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.edtSearch).getVisibility());
        ListView list = list(picker);

        // Upper-case UNITED must still match both United rows, in list order, which shows that
        // case is ignored.
        type(picker, R.id.edtSearch, "UNITED");
        assertEquals(2, list.getCount());
        assertEquals("United States (+1)", rowText(list, 0));
        assertEquals("United Kingdom (+44)", rowText(list, 1));

        // With no match, the no-result text replaces the title. Clearing the text afterwards must
        // bring back all four rows and the title.
        type(picker, R.id.edtSearch, "zzz");
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.txtNoResultFound).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.txtTitle).getVisibility());

        type(picker, R.id.edtSearch, "");
        assertEquals(4, list.getCount());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.txtTitle).getVisibility());

        type(picker, R.id.edtSearch, "kingdom");
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, picker.findViewById(R.id.txtNoResultFound).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.txtTitle).getVisibility());
        // Position 0 of the filtered list is United Kingdom, so the result must come from the
        // filtered row and not from row 0 of the full list.
        list.performItemClick(row(list, 0), 0, 0);
        assertResult(picker, "United Kingdom", "44", "3");
    }
}
