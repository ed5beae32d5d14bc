/*
 * Sends a JSON body to a server URL on a background thread behind a non-cancelable progress
 * dialog, then acts on the reply text. A reply containing "Success" with a username given stores
 * the login state, author name and author id, then opens a dialog. "Already inserted" and any
 * other non-empty reply each show a toast. Every run ends by starting a Sync that reloads the
 * list.
 */
package com.melretec.kernelmanager.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.functions.Dialogs;
import com.melretec.kernelmanager.functions.SharedPref;
import com.melretec.kernelmanager.functions.Utility;
import com.melretec.kernelmanager.utils.RecyclerViewAdvanced;

public class ExecuteRequest extends AsyncTask<Void, Void, String> {
    ProgressDialog progressDialog;
    Context context;
    RecyclerViewAdvanced recyclerView;

    String url, username;
    SharedPref pref;
    String json;

    public ExecuteRequest(Context context, String url, String json, String username, RecyclerViewAdvanced recyclerView) {
        this.pref = new SharedPref(context);
        this.recyclerView = recyclerView;
        this.context = context;
        this.username = username;
        this.json = json;
        this.url = url;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.executing));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return WebUtility.sendTo(url, json);
    }

    @Override
    public void onPostExecute(String res) {
        super.onPostExecute(res);
        progressDialog.dismiss();

        // An empty reply shows no message but still falls through to the sync below.
        if (!Utility.isEmpty(res)) {
            if (res.contains(ServerCostants.RESPONSE_SUCCESS)) {

                // With a null username, a successful reply changes nothing here and only the sync
                // follows.
                if (username != null) {
                    pref.saveBooleanValue("login_executed", true);
                    pref.saveStringValue(ServerCostants.AUTHOR, username);
                    // Expects the reply in the form "Success <id>". For example, "Success 42"
                    // stores "42". A reply with no space throws ArrayIndexOutOfBoundsException.
                    pref.saveStringValue("authorId", res.split(" ")[1].trim());

                    Dialogs dialogs = new Dialogs(context);
                    dialogs.setRecyclerView(recyclerView);
                    dialogs.show(Dialogs.DIALOG13);

                }

            } else if (res.equals(ServerCostants.RESPONSE_DUPLICATE)) {
                // Matched by exact equality, whereas success is matched with contains.
                Toast.makeText(context, context.getString(R.string.unavailable), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }

        //Automatically re-Sync database
        new Sync(context, true, recyclerView).execute();
    }
}
