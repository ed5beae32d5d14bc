/*
 * Downloads the online profile list and merges it into the local database on a background thread,
 * optionally behind a progress dialog. It then gives the list view a new adapter built from the
 * local profiles. The reply is expected as {"profiles":[{"profile":{title, content, id, deleted,
 * edit, ...}}]}. Each online id is matched against the local "id_online" column to decide whether
 * to insert, delete or update.
 */
package com.melretec.kernelmanager.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.adapters.Adapter;
import com.melretec.kernelmanager.db.DatabaseIO;
import com.melretec.kernelmanager.functions.Utility;
import com.melretec.kernelmanager.utils.RecyclerViewAdvanced;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sync extends AsyncTask<Void, Void, Void> {
    Context context;
    boolean showDialog;
    ProgressDialog progressDialog;
    JSONArray jsonArray;
    RecyclerViewAdvanced recyclerView;

    DatabaseIO db;

    public Sync(Context context, boolean showDialog, RecyclerViewAdvanced recyclerView) {
        this.context = context;
        this.showDialog = showDialog;
        this.recyclerView = recyclerView;
        this.db = new DatabaseIO(context);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.sync));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        JSONObject jsonObject;
        try {
            String ret = WebUtility.getOutputFromUrl(ServerCostants.PROFILES_URL);
            if (ret != null) {
                jsonObject = new JSONObject(ret);
                // A null download leaves jsonArray null, so nothing is merged and only the
                // database is closed.
                jsonArray = jsonObject.getJSONArray(ServerCostants.PROFILES);
            }

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i).getJSONObject(ServerCostants.PROFILE);
                    String title = object.getString(ServerCostants.TITLE);
                    String content = object.getString(ServerCostants.CONTENT);
                    // The id arrives as a string. A non-numeric id throws NumberFormatException,
                    // which the JSONException catch below does not handle.
                    int idOnline = Integer.valueOf(object.getString(ServerCostants.ID));
                    boolean exists = db.exists("id_online", idOnline);
                    boolean deleted;

                    // Only the exact string "1" marks a profile as deleted.
                    if (object.getString("deleted").equals("1"))
                        deleted = true;
                    else
                        deleted = false;

                    /* Profiles not yet stored locally are inserted, profiles
                     * deleted online are removed locally by their online id,
                     * and existing ones are updated when the online edit
                     * counter is newer than the local one */

                    if (exists || deleted) {
                        // Deletion takes priority: a deleted profile is removed by its online id,
                        // whether or not it exists locally.
                        if (deleted)
                            db.delete(idOnline, "id_online");
                        else {
                            String local = db.getProfileInfo(idOnline, "edit", "id_online");
                            String online = object.getString("edit");

                            // Edit counters are compared as integers. For example, local "3" and
                            // online "5" trigger an update, while equal counters or an empty side
                            // leave the row untouched.
                            if (!Utility.isEmpty(local) && !Utility.isEmpty(online))
                                if (Integer.valueOf(local) < Integer.valueOf(online))
                                    db.saveProfileValues(idOnline, "id_online", String.valueOf(idOnline), object);
                        }
                    } else {
                        // A new profile is inserted with its title and content first. Its
                        // remaining values are then saved against the new local row id, together
                        // with the online id.
                        int id = (int) db.insertProfile(title, content);
                        db.saveProfileValues(id, "id", String.valueOf(idOnline), object);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException ends the whole loop; profiles merged before it stay saved.
            e.printStackTrace();
        }

        //Finally close db
        db.closeDb();

        return null;
    }

    @Override
    public void onPostExecute(Void param) {
        super.onPostExecute(param);
        if (showDialog)
            progressDialog.dismiss();
        if (recyclerView != null) {
            // Uses a fresh DatabaseIO because this.db was closed in doInBackground. setAdapter
            // also updates the empty-state view.
            recyclerView.setAdapter(new Adapter(context, new DatabaseIO(context).getProfiles(DatabaseIO.DEVICE)));
            Log.e("test", "qui");
        } else
            Log.e("test", "qua");
    }

}
