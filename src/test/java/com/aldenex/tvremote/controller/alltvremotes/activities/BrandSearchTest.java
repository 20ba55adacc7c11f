/*
 * Robolectric tests of the brand list. Typing in its SearchView filters the static filteredBrands
 * list. An empty result replaces the list with a no-results view. Tapping a row opens the
 * connection-mode screen with that brand's extras.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import com.aldenex.tvremote.controller.alltvremotes.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandSearchTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own freshly built
     * activity.
     */
    private final All_Names_Activity brands = Robolectric.buildActivity(All_Names_Activity.class).setup().get();

    /**
     * Searches depth-first for the first SearchView under the given view, and returns null if
     * there is none.
     */
    private static SearchView findSearch(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = findSearch(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Idles before and after setting the query, so list setup and the filtered update have both
     * run before the asserts.
     */
    private void search(String query) {
        shadowOf(Looper.getMainLooper()).idle();
        findSearch(brands.getWindow().getDecorView()).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFiltersAndATapOpensConnectionMode() {
        // 75 is the full brand list before any query.
        assertEquals(75, All_Names_Activity.filteredBrands.size());
        search("SA");
        // The match ignores case and can fall anywhere in the name, as "Mitsai" shows.
        assertEquals(Arrays.asList("Mitsai", "Samsung", "Samsung Smart", "Sansui", "Sanyo"), All_Names_Activity.filteredBrands);

        search("lg");
        ((RecyclerView) brands.findViewById(R.id.losebellyfatrecyclerview)).getChildAt(0).performClick();
        // After the "lg" query the first row is LG, and tapping it sends its asset file,
        // tvno37.txt.
        Intent mode = shadowOf(brands).getNextStartedActivity();
        assertEquals(NewRecNetActivity.class.getName(), mode.getComponent().getClassName());
        assertEquals("LG", mode.getStringExtra("rmt_brand_name"));
        assertEquals("tvno37.txt", mode.getStringExtra("remotefilename"));
    }

    @Test
    public void noMatchShowsNoResultsUntilTheQueryMatches() {
        search("xyz");
        assertEquals(View.VISIBLE, brands.findViewById(R.id.nosearchresults).getVisibility());
        assertEquals(View.GONE, brands.findViewById(R.id.losebellyfatrecyclerview).getVisibility());

        // Clearing the query restores all 75 brands and shows the list view again.
        search("");
        assertEquals(75, All_Names_Activity.filteredBrands.size());
        assertEquals(View.GONE, brands.findViewById(R.id.nosearchresults).getVisibility());
        assertEquals(View.VISIBLE, brands.findViewById(R.id.losebellyfatrecyclerview).getVisibility());
    }
}
