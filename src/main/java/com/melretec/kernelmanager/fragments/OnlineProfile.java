/*
 * Shows web profiles in a RecyclerViewAdvanced that Sync fills each time the view is built, so
 * every visit fetches again. The FAB slides out while the list scrolls down and returns when it
 * scrolls up. It hands the same list to Dialogs. The menu item replaces the list's adapter with
 * the user's profiles read through DatabaseIO.
 */
package com.melretec.kernelmanager.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.melretec.kernelm.R;
import com.melretec.kernelmanager.adapters.Adapter;
import com.melretec.kernelmanager.db.DatabaseIO;
import com.melretec.kernelmanager.functions.Dialogs;
import com.melretec.kernelmanager.functions.SharedPref;
import com.melretec.kernelmanager.listener.RecyclerViewScroll;
import com.melretec.kernelmanager.utils.Fragment;
import com.melretec.kernelmanager.utils.RecyclerViewAdvanced;
import com.melretec.kernelmanager.web.Sync;

/**
 * The profiles shared for this device, synced from the web service. The FAB uploads a profile,
 * after a login or sign-up; the menu lists the user's own profiles, which can be deleted.
 */
public class OnlineProfile extends Fragment {

    RecyclerViewAdvanced recyclerView;
    FloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment, and the my-profiles
        // item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_recyclerview_fab, container, false);

        activity.getSupportActionBar().setTitle(activity.getString(R.string.web_profiles));

        recyclerView = (RecyclerViewAdvanced) view.findViewById(R.id.recycler_view);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(activity.getString(R.string.no_profiles));
        // The no-profiles text stands in for the list while it has no rows.
        recyclerView.setEmptyView(textView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        recyclerView.addOnScrollListener(new RecyclerViewScroll() {
            @Override
            public void show() {
                fab.show();
            }

            @Override
            public void hide() {
                fab.hide(true);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upload (dialog 13) once logged in, else log in or sign up first (dialog 14).
                Dialogs dialogs = new Dialogs(activity);
                dialogs.setRecyclerView(recyclerView);
                if (new SharedPref(activity).loadBooleanPref("login_executed"))
                    dialogs.show(Dialogs.DIALOG13);
                else
                    dialogs.show(Dialogs.DIALOG14);
            }
        });

        // Sync is given the list it fills, and it starts on every onCreateView.
        new Sync(activity, true, recyclerView).execute();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // DatabaseIO.USER is both this item's id and the selector passed to getProfiles, which is
        // why onOptionsItemSelected compares against it.
        menu.add(0, DatabaseIO.USER, 0, activity.getString(R.string.my_profiles));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == DatabaseIO.USER) {
            // Replaces the synced adapter outright. The web list comes back only when the view is
            // built again.
            recyclerView.setAdapter(new Adapter(activity, new DatabaseIO(activity).getProfiles(DatabaseIO.USER)));
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
