/*
 * Registers users through the web service, logs one in, opens the home screen with three donors,
 * and reaches ChangeCityActivity through img_city. The tests check the per-city donor totals, that
 * choosing a city stores it and filters the home list, the three-letter search threshold, and how
 * CityAdapter's reused rows show or hide state and country.
 */
package com.jalvono.blooddonate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.blooddonate.adapters.CityAdapter;
import com.jalvono.blooddonate.models.changeCity.ChangeCity;
import com.jalvono.blooddonate.ui.ChangeCityActivity;
import com.jalvono.blooddonate.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A taller screen, so the city list shows all three rows of a state. */
@Config(qualifiers = "h800dp")
public class ChangeCityTest extends AppTestBase {

    private static final List<String> STATE_CITIES = Arrays.asList("Mumbai", "Pune", "Nagpur");

    /** Asha (Pune, so state 102) logs in and taps img_city on the home screen. */
    private ListView openCities() throws Exception {
        // City ids 1005 and 1004 match Pune and Mumbai in the assertions. Only Meera has donated,
        // a month ago, which fits Mumbai's expected 2 total and 1 active donor.
        addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "");
        addUser("Ravi Shah", "B+ ve", "+91 9812345678", "1004", "No", "");
        addUser("Meera Joshi", "O- ve", "+91 9811111111", "1004", "Yes", LocalDate.now().minusMonths(1).toString());
        logIn("9876543210");
        return cities(openHome(null, 3));
    }

    private ListView cities(MainActivity main) {
        click(main.findViewById(R.id.img_city));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChangeCityActivity change = track(Robolectric.buildActivity(ChangeCityActivity.class, intent).setup());
        ListView list = change.findViewById(R.id.lst_city);
        // The list fills from a network call, so this waits until exactly the three state cities
        // show, in order.
        idleUntil("the state's cities", () -> texts(list, R.id.tv_city).equals(STATE_CITIES));
        return list;
    }

    @Test
    public void choosingACityKeepsItAndShowsOnlyItsDonorsAtHome() throws Exception {
        ListView list = openCities();
        View mumbai = row(list, R.id.tv_city, "Mumbai");
        assertEquals("2", text(mumbai, R.id.tv_total_donor));
        assertEquals("1", text(mumbai, R.id.tv_active_donor));
        // Nagpur has no registered donors, so its total reads 0.
        assertEquals("0", text(row(list, R.id.tv_city, "Nagpur"), R.id.tv_total_donor));

        click(mumbai.findViewById(R.id.ll_city));
        ChangeCityActivity change = (ChangeCityActivity) list.getContext();
        assertEquals("Mumbai", prefs.getPreferenceString(app, "changeCityName"));
        // Choosing a city finishes the picker and starts a new home screen, whose intent is used
        // here; that screen lists only the two Mumbai donors, and Asha from Pune is left out.
        assertTrue(change.isFinishing());
        MainActivity main = openHome(shadowOf(change).getNextStartedActivity(), 2);
        assertEquals(Arrays.asList("Ravi Shah", "Meera Joshi"), texts(main.findViewById(R.id.lst_blood_donors), R.id.tv_user_name));

        // Reopening the picker checks that the stored choice is marked: Mumbai's img_selected_city
        // is visible and Pune's is gone.
        ListView again = cities(main);
        assertEquals(View.VISIBLE, row(again, R.id.tv_city, "Mumbai").findViewById(R.id.img_selected_city).getVisibility());
        assertEquals(View.GONE, row(again, R.id.tv_city, "Pune").findViewById(R.id.img_selected_city).getVisibility());
    }

    @Test
    public void threeLettersSearchAllCitiesAndFewerReloadTheState() throws Exception {
        ListView list = openCities();
        TextView search = ((ChangeCityActivity) list.getContext()).findViewById(R.id.et_search);
        // Three letters trigger a search across all cities, so cities outside the state appear.
        // Cutting the text to two letters goes back to the state's own list.
        search.setText("San");
        idleUntil("the search", () -> texts(list, R.id.tv_city).equals(Arrays.asList("San Francisco", "San Diego")));
        search.setText("Sa");
        idleUntil("the state's cities", () -> texts(list, R.id.tv_city).equals(STATE_CITIES));
    }

    private static ChangeCity city(String name, String state, String country) {
        ChangeCity city = new ChangeCity();
        city.setCityName(name);
        city.setStateName(state);
        city.setCountryName(country);
        city.setPhoto("");
        return city;
    }

    @Test
    public void aRowReusedForACityWithAStateAndCountryShowsThem() {
        Activity activity = track(Robolectric.buildActivity(Activity.class).setup());
        // The first item has state "unknown" and a null country, and its row hides both views.
        CityAdapter adapter = new CityAdapter(activity, new ArrayList<>(Arrays.asList(city("Goa", "unknown", null),
                city("Pune", "Maharashtra", "India"))));
        ListView parent = new ListView(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.tv_state).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_country).getVisibility());

        // The first row is passed back as convertView and must be reused; the checks then prove
        // that its views are shown again for a city with both values, not left GONE from the
        // earlier bind.
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_state).getVisibility());
        assertEquals("Maharashtra", text(row, R.id.tv_state));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_country).getVisibility());
        assertEquals("India", text(row, R.id.tv_country));
    }
}
