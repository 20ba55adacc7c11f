/*
 * Lists the remotes saved as files in the app's Favourites/NewRemote folder and opens the remote
 * screen for the one the user taps. Startup asks for external-storage write permission; onResume
 * and a granted permission result both call loadRemotes, which rebuilds the entry list from file
 * names, switches between the empty and filled layouts, and attaches a fresh RemoteListAdapter.
 * Taps travel from RemoteViewHolder through the adapter's OnItemClickListener back to the
 * activity. The activity stores the entry in the static selectedRemote, starts
 * DarkAc_Diff_RemoteActivity with the entry's fields as extras, and shows an interstitial ad if
 * one is loaded. The floating button and the plus icon both open All_Names_Activity once the
 * permission is held.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.aldenex.tvremote.controller.alltvremotes.R;
import com.aldenex.tvremote.controller.alltvremotes.model.RemoteEntry;
import com.aldenex.tvremote.controller.alltvremotes.decoration.SpacingItemDecoration;
import com.aldenex.tvremote.controller.alltvremotes.utils.AppState;
import com.aldenex.tvremote.controller.alltvremotes.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ActivityListandAddMore extends AppCompatActivity
{
    /**
     * Set in onItemClick just before the next screen starts, and kept until the next tap, across
     * instances of this activity as well.
     */
    public static RemoteEntry selectedRemote;
    FloatingActionButton addRemoteButton;
    RemoteListAdapter adapter;
    LinearLayout noRemotesLayout;
    LinearLayout yesRemotesLayout;
    InterstitialAd interstitialAd;
    ImageView plusIcon;
    /**
     * Rebuilt by loadRemotes and shared by reference with the adapter, so its index order is the
     * order shown on screen.
     */
    ArrayList<RemoteEntry> remotes;
    RecyclerView remotesList;
    /**
     * -1 means no answer has been recorded yet, and hasStoragePermission only sends a request
     * while the value is -1. onRequestPermissionsResult later sets it from checkSelfPermission;
     * PERMISSION_DENIED is also -1, so after a denial the next check asks again, while
     * PERMISSION_GRANTED (0) ends the requests.
     */
    int storagePermission;
    
    public ActivityListandAddMore() {
        super();
        this.remotes = new ArrayList<RemoteEntry>();
        this.storagePermission = -1;
    }
    
    /**
     * Below API 23 (M), the denied test is false, so the method returns true without checking.
     * Otherwise a missing permission returns false and, while storagePermission is still -1,
     * starts the system request with code 1, which onRequestPermissionsResult matches.
     */
    private boolean hasStoragePermission(final Activity activity) {
        final boolean denied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED;
        if (denied) {
            if (this.storagePermission == -1) {
                ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
            }
            return false;
        }
        return true;
    }
    
    /**
     * Inverse of hasStoragePermission on this activity, so every call can still trigger the
     * permission request as a side effect.
     */
    private boolean lacksStoragePermission() {
        return !this.hasStoragePermission(this);
    }
    
    /**
     * Runs on every resume, so the list is cleared first to avoid adding each entry twice. The
     * layout toggles and setAdapter are skipped while the views are still null, as they are before
     * onCreate has found them.
     */
    private void loadRemotes() {
        this.remotes.clear();
        // Folder under the app's internal files directory; mkdirs creates it on first run so that
        // listFiles below has a directory to read.
        final File file = new File(new ContextWrapper(this.getApplicationContext()).getFilesDir().getAbsolutePath() + "/Favourites/NewRemote");
        if (!file.exists()) {
            file.mkdirs();
        }
        final File[] listFiles = file.listFiles();
        for (int i = 0; i < listFiles.length; ++i) {
            final RemoteEntry remoteEntry = new RemoteEntry();
            // File names hold the title, brand and remote file name separated by '@'
            final String[] split = listFiles[i].getName().split("@");
            remoteEntry.brandName = split[1];
            remoteEntry.actionTitle = split[0];
            remoteEntry.fileName = listFiles[i].getName();
            // With more than three parts, brandName stays the second part and remoteFileName takes
            // the last one; for example, "A@B@C@D" gives brandName "B" and remoteFileName "D".
            remoteEntry.remoteFileName = split[-1 + split.length];
            this.remotes.add(remoteEntry);
        }
        // Reverses whatever order listFiles returned, and adapter positions follow this reversed
        // list.
        Collections.reverse(this.remotes);
        // A non-empty list shows the yes_remote layout and hides no_remote; an empty folder does
        // the opposite.
        if (this.remotes.size() != 0) {
            final LinearLayout yesRemotesLayout = this.yesRemotesLayout;
            if (yesRemotesLayout != null) {
                yesRemotesLayout.setVisibility(View.VISIBLE);
            }
            final LinearLayout noRemotesLayout = this.noRemotesLayout;
            if (noRemotesLayout != null) {
                noRemotesLayout.setVisibility(View.GONE);
            }
        }
        else {
            final LinearLayout yesRemotesLayout = this.yesRemotesLayout;
            if (yesRemotesLayout != null) {
                yesRemotesLayout.setVisibility(View.GONE);
            }
            final LinearLayout noRemotesLayout = this.noRemotesLayout;
            if (noRemotesLayout != null) {
                noRemotesLayout.setVisibility(View.VISIBLE);
            }
        }
        this.adapter = new RemoteListAdapter(this, this.remotes);
        // The listener is assigned before setAdapter so it is already in place when the
        // RecyclerView creates view holders, which copy it when they are created.
        this.adapter.listener = new RemoteListAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(final int position) {
                AppState.remoteOpened = true;
                // position indexes the list the adapter shows. The static field lets the next screen
                // read the whole entry.
                ActivityListandAddMore.selectedRemote = ActivityListandAddMore.this.remotes.get(position);
                final Intent intent = new Intent(ActivityListandAddMore.this, DarkAc_Diff_RemoteActivity.class);
                // loadRemotes never assigns testNumber, so this extra carries the int default of
                // 0.
                intent.putExtra("test_number", ActivityListandAddMore.selectedRemote.testNumber);
                intent.putExtra("remotefilename", ActivityListandAddMore.selectedRemote.remoteFileName);
                intent.putExtra("rmt_brand_name", ActivityListandAddMore.selectedRemote.brandName);
                intent.putExtra("action_title", ActivityListandAddMore.selectedRemote.actionTitle);
                intent.putExtra("file", ActivityListandAddMore.selectedRemote.fileName);
                ActivityListandAddMore.this.startActivity(intent);
                final ActivityListandAddMore activity = ActivityListandAddMore.this;
                // The ad is shown only once loading has finished; otherwise the tap just opens the
                // remote screen.
                if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
                    activity.interstitialAd.show();
                }
            }
        };
        final RecyclerView remotesList = this.remotesList;
        if (remotesList != null) {
            remotesList.setAdapter(this.adapter);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back asks for confirmation: Yes finishes the activity, and No only dismisses the dialog,
        // so the screen stays open.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(this.getResources().getString(R.string.app_name));
        dialog.setMessage("Are you sure to Exit?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialogInterface, final int n) {
                ActivityListandAddMore.this.finish();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialogInterface, final int n) {
                dialogInterface.cancel();
            }
        });
        dialog.show();
    }
    
    @Override
    @SuppressLint({ "RestrictedApi" })
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Locks the screen to portrait before the layout is set.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_listandaddmore);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(this.getResources().getString(R.string.app_name));
        }
        // The result is ignored; the call is made for its side effect of requesting the permission
        // when the screen first appears.
        this.lacksStoragePermission();
        this.addRemoteButton = (FloatingActionButton)this.findViewById(R.id.add_remote_fab);
        this.plusIcon = (ImageView)this.findViewById(R.id.plusiconimage);
        this.remotesList = (RecyclerView)this.findViewById(R.id.listSavedRemote);
        this.yesRemotesLayout = (LinearLayout)this.findViewById(R.id.yes_remote);
        this.noRemotesLayout = (LinearLayout)this.findViewById(R.id.no_remote);
        // Both add controls check the permission first, which may prompt again, and open
        // All_Names_Activity only when the permission is held.
        this.addRemoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if (ActivityListandAddMore.this.lacksStoragePermission()) {
                    return;
                }
                final ActivityListandAddMore activity = ActivityListandAddMore.this;
                activity.startActivity(new Intent(activity, All_Names_Activity.class));
            }
        });
        this.plusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if (ActivityListandAddMore.this.lacksStoragePermission()) {
                    return;
                }
                final ActivityListandAddMore activity = ActivityListandAddMore.this;
                activity.startActivity(new Intent(activity, All_Names_Activity.class));
            }
        });
        // The layout manager and the spacing decoration are set once here, while loadRemotes
        // replaces only the adapter.
        this.remotesList.setLayoutManager(new LinearLayoutManager(this));
        this.remotesList.addItemDecoration(new SpacingItemDecoration((int)ScreenUtils.getItemSpacing(this)));
        MobileAds.initialize(this, this.getResources().getString(R.string.am_app_id));
        (this.interstitialAd = new InterstitialAd(this)).setAdUnitId(this.getResources().getString(R.string.am_int_id));
        // The first ad is requested at creation; onAdClosed below requests the next one, so a
        // later tap can show another ad.
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                ActivityListandAddMore.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Code 1 matches the request sent from hasStoragePermission. The result is read again with
        // checkSelfPermission rather than taken from grantResults.
        if (requestCode == 1) {
            this.storagePermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
            // On denial, the dialog's Grant button opens this app's system details page so the
            // user can turn the permission on by hand, and Cancel just closes the dialog. The
            // early return skips the super call.
            if (this.storagePermission == PackageManager.PERMISSION_DENIED) {
                final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Allow Storage Permission");
                dialog.setMessage("This app needs storage permission for storing your remote in your storage.");
                dialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int n) {
                        dialogInterface.cancel();
                        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", ActivityListandAddMore.this.getPackageName(), null));
                        ActivityListandAddMore.this.startActivity(intent);
                        Toast.makeText(ActivityListandAddMore.this, "Go to Permissions to Grant Storage", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int n) {
                        dialogInterface.cancel();
                    }
                });
                dialog.show();
                return;
            }
            if (this.storagePermission != PackageManager.PERMISSION_GRANTED) {
                this.lacksStoragePermission();
                return;
            }
            // Once the permission is granted, the list loads right away instead of waiting for the
            // next resume, and super is then called, as it is for other request codes.
            this.loadRemotes();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Uses ContextCompat directly instead of hasStoragePermission, so resuming never triggers
        // a permission request; without the permission, the list is simply not reloaded.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            this.loadRemotes();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    /**
     * Shows each entry's brandName in a names_list_itemview row and passes row taps, by adapter
     * position, to listener.
     */
    public static final class RemoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private Context context;
        OnItemClickListener listener;
        SharedPreferences preferences;
        private ArrayList<RemoteEntry> remotes;
        
        /**
         * Stores the list reference it is given, so getItemCount and onBindViewHolder see whatever
         * the activity puts in that list.
         */
        public RemoteListAdapter(final Context context, final ArrayList<RemoteEntry> remotes) {
            this.preferences = null;
            this.remotes = remotes;
            this.context = context;
        }
        
        @Override
        public final int getItemCount() {
            return this.remotes.size();
        }
        
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            // Each holder takes the listener's value at creation, so a listener assigned later
            // does not reach holders that already exist.
            return new RemoteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.names_list_itemview, viewGroup, false), this.listener);
        }
        
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((RemoteViewHolder)holder).titleView.setText(this.remotes.get(position).brandName);
        }
        
        public interface OnItemClickListener
        {
            void onItemClick(final int position);
        }
        
        public final class RemoteViewHolder extends RecyclerView.ViewHolder
        {
            TextView titleView;
            ImageView roundImage;

            RemoteViewHolder(final View view, final OnItemClickListener onItemClickListener) {
                super(view);
                this.titleView = (TextView)view.findViewById(R.id.home_list_title);
                this.roundImage = (ImageView) view.findViewById(R.id.round);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        if (onItemClickListener != null) {
                            // getAdapterPosition returns NO_POSITION while a row is being removed
                            // or the data is changing; such taps are dropped, so the listener
                            // never receives -1.
                            final int position = RemoteViewHolder.this.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                onItemClickListener.onItemClick(position);
                            }
                        }
                    }
                });
            }
        }
    }
}
