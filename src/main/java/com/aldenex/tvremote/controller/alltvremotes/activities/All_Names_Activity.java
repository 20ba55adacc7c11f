/*
 * Shows a searchable list of TV brand names and, when one is tapped, opens NewRecNetActivity with
 * that brand name and the remote file paired with it. The static brands and remoteFiles arrays are
 * matched by index. filteredBrands is the very list object the adapter displays, so the search
 * edits it in place and then notifies the adapter. onCreate fills the lists, sets up the banner
 * and interstitial ads and installs the click listener; onCreateOptionsMenu adds the search box
 * that filters the same list.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.aldenex.tvremote.controller.alltvremotes.R;
import com.aldenex.tvremote.controller.alltvremotes.decoration.SpacingItemDecoration;
import com.aldenex.tvremote.controller.alltvremotes.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class All_Names_Activity
        extends AppCompatActivity {
    /**
     * Display names in list order. The entry at index i pairs with remoteFiles[i], so adding or
     * reordering a brand needs the same change in remoteFiles.
     */
    static String[] brands = {"Acer", "Aiwa", "Akai", "Aoc", "Audiovox", "Bose", "Bush", "Coby", "Colby", "Condor", "Dynex", "Element", "Emerson", "Haier", "Hisense", "Hitachi", "Hyundai", "Insignia", "JVC", "Jensen", "Kenwood", "LG", "Logik", "Mediaset Premium", "Medion", "Micromax", "Mitsai", "Mitsubishi","Multi TV", "Mystery", "NEC", "Nexus", "Nikai", "Niko", "Noblex", "Olevia", "Onida", "Orion","Palsonic", "Panasonic", "Philco", "Philips", "Pioneer", "Polaroid", "Polytron", "Prima", "Promac", "Proscan", "Proton", "Samsung", "Samsung Smart", "Sansui", "Sanyo", "Scott", "Seiki", "Sharp", "Skyworth", "Sony", "Swisstec", "Symphonic", "TCL", "Technical", "Telefunken", "Thomson", "Tokai", "Toshiba", "Total Play", "Trend", "TurboX", "Upstar", "Venturer", "Veon", "Videocon", "Vizio", "Zenith"};
    /**
     * Rows currently shown. The adapter keeps a reference to this exact list, so it must be
     * cleared and refilled, never replaced by a new object. Being static it outlives the activity,
     * which is why onCreate clears it first.
     */
    static List<String> filteredBrands = new ArrayList<>();
    /**
     * Full unfiltered list, used to restore the rows when the search text becomes empty.
     */
    static ArrayList<String> allBrands = new ArrayList<>();
    /**
     * Remote data file base names, one per brand at the same index; the click handler appends
     * ".txt".
     */
    String[] remoteFiles={"tvno1","tvno3","tvno4","tvno5","tvno7","tvno9","tvno10","tvno13","tvno14","tvno15","tvno19","tvno21","tvno22","tvno26","tvno27","tvno28","tvno29","tvno30","tvno32","tvno31","tvno33","tvno37","tvno39","tvno110","tvno42","tvno43","tvno44","tvno45","tvno111","tvno46","tvno47","tvno48","tvno49","tvno50","tvno51","tvno53","tvno54","tvno55","tvno58","tvno59","tvno60","tvno61","tvno62","tvno63","tvno64","tvno65","tvno66","tvno67","tvno68","tvno72","tvno73","tvno74","tvno75","tvno76","tvno78","tvno79","tvno83","tvno84","tvno86","tvno88","tvno89","tvno91","tvno92","tvno93","tvno94","tvno95","tvno116","tvno117","tvno96","tvno98","tvno99","tvno100","tvno101","tvno103","tvno17"};
    private AdView adView;
    private InterstitialAd interstitialAd;
    private LinearLayout noResultsLayout;
    private RecyclerView recyclerView;
    private BrandAdapter adapter;

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_allnames);
        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setTitle(getResources().getString(R.string.selecttv));
        }
        // The interstitial is requested here so it may be ready by the time a brand is tapped.
        MobileAds.initialize(this, this.getResources().getString(R.string.am_app_id));
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getResources().getString(R.string.am_int_id));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // After each close a new ad is requested, so a later tap can show one again.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                All_Names_Activity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        this.adView = (AdView) findViewById(R.id.adviewselecttv);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        // The banner is made visible only once an ad has loaded.
        this.adView.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                All_Names_Activity.this.adView.setVisibility(View.VISIBLE);
            }
        });
        noResultsLayout = (LinearLayout) findViewById(R.id.nosearchresults);
        recyclerView = (RecyclerView) findViewById(R.id.losebellyfatrecyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it skips
        // re-measuring itself on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both static lists are emptied before filling; without this, reopening the screen would
        // append every brand a second time.
        filteredBrands.clear();
        allBrands.clear();
        for (int i = 0; i < brands.length; i++) {
            String s = brands[i];
            // Underscores in a name are shown as spaces, and both lists get the same display form.
            String s1 = s.replace("_", " ");
            filteredBrands.add(s1);
            allBrands.add(s1);
        }
        adapter = new BrandAdapter(this, filteredBrands);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) ScreenUtils.getItemSpacing(this)));
        // Set after setAdapter but still inside onCreate, before any row is laid out. Each holder
        // captures the listener when it is created, so a holder made before this line would keep
        // null.
        adapter.listener = new BrandAdapter.OnBrandClickListener() {
            @Override
            public final void onBrandClick(int position) {
                Intent intent = new Intent(All_Names_Activity.this, NewRecNetActivity.class);
                // The position indexes filteredBrands, not brands, so the name is read first and
                // then matched back to its index. Example: the query "son" leaves ["Emerson",
                // "Sony"]; tapping position 1 gives "Sony", found at brands index 57, so
                // remotefilename is "tvno84.txt".
                String brandName = All_Names_Activity.filteredBrands.get(position);
                intent.putExtra("rmt_brand_name", brandName);
                // If no brand matches, the intent carries no remotefilename extra.
                for (int i=0;i<brands.length;i++){
                    if (brands[i].equalsIgnoreCase(brandName)){
                        intent.putExtra("remotefilename",remoteFiles[i]+".txt");
                        break;
                    }
                }

                All_Names_Activity.this.startActivity(intent);
                // The ad is shown only if one has finished loading; otherwise the tap just opens
                // the next screen.
                if (All_Names_Activity.this.interstitialAd != null && All_Names_Activity.this.interstitialAd.isLoaded())
                    All_Names_Activity.this.interstitialAd.show();
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_tvinlist, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.mi_search).getActionView();
        searchView.setFocusable(false);
        // Maximum width lets the expanded search box fill the toolbar instead of keeping its
        // default width limit.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String text) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public final boolean onQueryTextChange(String text) {
                // Matching is a case-insensitive substring test, with both sides lowercased in the
                // device locale.
                CharSequence query = text.toLowerCase(Locale.getDefault());
                All_Names_Activity.filteredBrands.clear();
                // Empty text restores allBrands. Non-empty text scans the raw brands array, so
                // matched names are added without the underscore replacement.
                if (query.length() == 0) {
                    All_Names_Activity.filteredBrands.addAll(All_Names_Activity.allBrands);
                } else {
                    String[] names = All_Names_Activity.brands;

                    for (String name : names) {
                        String lowerName = name.toLowerCase(Locale.getDefault());
                        if (lowerName.contains(query)) {
                            All_Names_Activity.filteredBrands.add(name);
                        }
                    }
                }
                // The adapter reads filteredBrands directly, so one full refresh is enough after
                // the in-place edit.
                adapter.notifyDataSetChanged();
                // When nothing matches, the list is hidden and the no-results view is shown; any
                // match reverses this.
                if (All_Names_Activity.filteredBrands.size() == 0) {
                    All_Names_Activity.this.noResultsLayout.setVisibility(View.VISIBLE);
                    All_Names_Activity.this.recyclerView.setVisibility(View.GONE);
                } else {
                    All_Names_Activity.this.noResultsLayout.setVisibility(View.GONE);
                    All_Names_Activity.this.recyclerView.setVisibility(View.VISIBLE);
                }

                return false;
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner's resources when the screen is destroyed.
        AdView adView = this.adView;
        if (adView != null)
            adView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up arrow behaves like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Adapter over a list of display names. It holds the caller's list rather than a copy, so
     * outside edits appear after a notify call.
     */
    public static final class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        SharedPreferences preferences = null;
        All_Names_Activity.BrandAdapter.OnBrandClickListener listener;
        public BrandAdapter(Context context, List<String> items) {
            this.list = items;
            this.context = context;
        }

        List<String> list;

        @Override
        public final int getItemCount() {
            return this.list.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder is given the listener held at this moment.
            return new All_Names_Activity.BrandAdapter.BrandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.names_list_itemview, parent, false), listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            All_Names_Activity.BrandAdapter.BrandViewHolder holder = (All_Names_Activity.BrandAdapter.BrandViewHolder) viewHolder;
            String name = this.list.get(position);
            // A name containing "tvno" is shown as the brands entry at the same position; any
            // other name is shown as it is.
            if (name.contains("tvno")) {
                holder.titleView.setText(All_Names_Activity.brands[position]);
            }else {
                holder.titleView.setText(name);
            }
        }

        public final class BrandViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            ImageView roundImage;

            BrandViewHolder(View view, All_Names_Activity.BrandAdapter.OnBrandClickListener listener) {
                super(view);
                this.titleView = (TextView) view.findViewById(R.id.home_list_title);
                this.roundImage = (ImageView) view.findViewById(R.id.round);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (listener != null) {
                            // The position is read at tap time so it reflects later list changes.
                            // NO_POSITION, for a row being removed or not yet laid out, is ignored
                            // to avoid an out-of-range lookup.
                            int position = BrandViewHolder.this.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                listener.onBrandClick(position);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Receives the adapter position of the tapped row.
         */
        public interface OnBrandClickListener {
            void onBrandClick(int position);
        }
    }
}
