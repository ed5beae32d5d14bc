/*
 * Builds and shows one of fourteen AlertDialogs, chosen by the code passed to show(). Each case
 * reads state the caller stored beforehand through the setters: title, list content, text, node
 * path, the row list with its adapter and position, the modify flag and the profile ids. The node
 * dialogs write a value with RootUtility.exec, store it in SharedPref under the node path, then
 * update the FileInfo at mPosition and notify mAdapter so the row shows the new value. Other cases
 * manage folders kept as preference keys, minfree presets, the boot delay, applying, uploading and
 * deleting shared profiles, and login or registration sent as JSON through ExecuteRequest. Fields
 * persist across calls on one instance, so a setter's value stays in force until it is set again;
 * show() clears only command.
 */
package com.melretec.kernelmanager.functions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.adapters.Adapter;
import com.melretec.kernelmanager.db.DatabaseIO;
import com.melretec.kernelmanager.fragments.Settings;
import com.melretec.kernelmanager.utils.RecyclerViewAdvanced;
import com.melretec.kernelmanager.web.ExecuteRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every layout here is inflated with a null parent because the dialog supplies the container, and
 * several layouts reuse the same view ids.
 */
@SuppressLint({"InflateParams", "CutPasteId"})
public class Dialogs {
    // Codes accepted by show(); each one selects one switch case. DIALOG2 and DIALOG6 show their
    // own dialog, and the others are shown at the end of show().
    public final static int DIALOG = 1;
    public final static int DIALOG2 = 2;
    public final static int DIALOG3 = 3;
    public final static int DIALOG4 = 4;
    public final static int DIALOG5 = 5;
    public final static int DIALOG6 = 6;
    public final static int DIALOG7 = 7;
    public final static int DIALOG8 = 8;
    public final static int DIALOG9 = 9;
    public final static int DIALOG10 = 10;
    public final static int DIALOG11 = 11;
    public final static int DIALOG12 = 12;
    public final static int DIALOG13 = 13;
    public final static int DIALOG14 = 14;
    // Five presets, indexed to match the five names built in DIALOG8. Each holds six
    // comma-separated numbers, written whole to the minfree node and split so that element k goes
    // to list row k+1.
    public final static String[] VALUES = {"512,1024,1280,2048,3072,4096", "1024,2048,2560,4096,6144,8192",
            "1024,2048,4096,8192,12288,16384", "2048,4096,8192,16384,24576,32768", "4096,8192,16384,32768,49152,65536"};
    Context context;
    Adapter mAdapter;
    // arrayList is the caller's list behind mAdapter and is changed in place. presets is rebuilt
    // each time DIALOG8 opens.
    ArrayList<FileInfo> arrayList, presets;
    // builder is recreated on every show() call. builder2 is kept apart so DIALOG2 can still
    // dismiss itself after its click calls show(DIALOG7), which replaces builder.
    AlertDialog builder, builder2;
    SharedPref pref;
    ListView listView;
    TextView textView;
    EditText editText, editText2, editText3;
    View view;
    // DIALOG read this and then replaces it with its deduplicated, sorted copy or with the
    // placeholder, so a later show without a new setContentList sees that copy.
    String[] string;
    String title;
    Utility utility;
    DatabaseIO db;
    String text;
    String path;
    String command;
    // Index into arrayList of the row that DIALOG, DIALOG3, DIALOG7 and DIALOG12 edit or remove.
    int mPosition;
    // hasValues is false while the placeholder row is shown, so a click on it writes nothing.
    // success holds the result of the last exec.
    boolean modify, hasValues, success;
    // Starts false, so DIALOG14 first acts as registration. Each tap on the toggle flips it, and
    // the value carries over to the next DIALOG14 on this instance.
    boolean isLogin;
    // value keeps a folder's old name during a rename in DIALOG7 so its preference keys can be
    // moved.
    String value, values, folder, description;
    RecyclerViewAdvanced mRecyclerView;
    // When true, DIALOG12 gets a third button that deletes the profile.
    boolean authorView;
    int idProfile;
    // The server-side profile id, used for the info page, the delete request and the local
    // database delete in DIALOG12.
    int idOnline;

    // DIALOG5 casts the context to AppCompatActivity, so that case needs an activity context.
    public Dialogs(Context context) {
        this.context = context;
        pref = new SharedPref(context);
        utility = new Utility(context);
        db = new DatabaseIO(context);
    }

    // Builds the dialog for the code, clears command, and shows builder for every code except
    // DIALOG2 and DIALOG6. An unknown code shows an empty dialog.
    public void show(int dialog) {
        // A new dialog per call, so buttons and views from a previous call never carry over.
        builder = new AlertDialog.Builder(context).create();
        switch (dialog) {
            case DIALOG:
                view = LayoutInflater.from(context).inflate(R.layout.dialog_listview, null);
                listView = (ListView) view.findViewById(R.id.listView);
                // A null list becomes a single message row, with hasValues false so that clicking
                // it only dismisses.
                if (string == null) {
                    string = new String[]{context.getString(R.string.unable_retrieve_values)};
                    hasValues = false;
                } else
                    hasValues = true;
                // The HashSet drops duplicates but loses order; the sort below puts numbers back
                // in order.
                Set<String> set = new HashSet<>(Arrays.asList(string));
                string = set.toArray(new String[0]);
                Arrays.sort(string, new Comparator<String>() {
                    public int compare(String o1, String o2) {
                        // Numbers in order first, then the names in the order they came
                        if (Utility.isNumber(o1) && Utility.isNumber(o2))
                            return Double.valueOf(o1).compareTo(Double.valueOf(o2));
                        // For one number and one name this gives Boolean.compare(false, true) =
                        // -1, so the number comes first. Two names compare as 0, and Arrays.sort
                        // on objects is stable, so they keep the set's iteration order. Example:
                        // {"1200", "ondemand", "300"} gives 300, 1200, ondemand.
                        return Boolean.compare(!Utility.isNumber(o1), !Utility.isNumber(o2));
                    }
                });
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, string);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        String selected = (String) parent.getItemAtPosition(position);
                        // A placeholder or missing state skips the write, but the dialog is still
                        // dismissed below.
                        if (hasValues && path != null && selected != null && string != null && arrayList != null) {
                            // The congestion control node is set through sysctl, and every other
                            // node by echoing the choice into its path.
                            if (!path.equals("/proc/sys/net/ipv4/tcp_congestion_control"))
                                command = "echo " + selected + " > " + path;
                            else
                                command = "sysctl -w net.ipv4.tcp_congestion_control=" + selected;
                            // The choice is saved before exec runs, so the preference holds it
                            // even when the write fails.
                            pref.saveStringValue(path, selected);
                            success = RootUtility.exec(command, path);
                            if (success) {
                                // Only the row at mPosition changes, so the caller must set the
                                // position of the row that opened this list.
                                FileInfo item = arrayList.get(mPosition);
                                item.value = selected;
                                arrayList.set(mPosition, item);
                                mAdapter.notifyDataSetChanged();
                                if (path.equals("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor")) {
                                    // The governor tunables entry sits two rows below and follows the selected governor
                                    FileInfo tunablesItem = arrayList.get(mPosition + 2);
                                    // Example: choosing interactive points that row at
                                    // /sys/devices/system/cpu/cpufreq/interactive. The list must
                                    // have a row at mPosition + 2.
                                    tunablesItem.path = "/sys/devices/system/cpu/cpufreq/" + selected;
                                    arrayList.set(mPosition + 2, tunablesItem);
                                    mAdapter.notifyDataSetChanged();
                                }
                                Toast.makeText(context, context.getString(R.string.successfully_applied), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, context.getString(R.string.writing_failed) + " " + path, Toast.LENGTH_SHORT).show();
                        }
                        // Closes after any click, whether the write was done, skipped or failed.
                        builder.dismiss();
                    }
                });
                builder.setTitle(title);
                builder.setView(view);
                break;
            case DIALOG2:
                builder2 = new AlertDialog.Builder(context).create();
                // The modify layout is used when the text leads to an editor; otherwise the text
                // is read-only.
                if (modify)
                    view = LayoutInflater.from(context).inflate(R.layout.dialog_info_2, null);
                else
                    view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
                textView = (TextView) view.findViewById(R.id.textView);
                // A null text leaves the layout's own text; an empty one shows the not-available
                // string; anything else is rendered as HTML.
                if (text != null)
                    if (text.length() > 0)
                        textView.setText(Html.fromHtml(text));
                    else
                        textView.setText(context.getString(R.string.not_avaiable));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With modify set, a tap opens the folder editor for the row at mPosition
                        // and closes this info dialog.
                        if (modify) {
                            show(DIALOG7);
                            builder2.dismiss();
                        }
                    }
                });
                builder2.setView(view);
                // Shown here because show() skips DIALOG2 at its end.
                builder2.show();
                break;
            case DIALOG3:
                view = LayoutInflater.from(context).inflate(R.layout.dialog_editext, null);
                editText = (EditText) view.findViewById(R.id.editText);
                if (text != null) {
                    // Texts longer than five characters are prefilled for editing, and shorter
                    // ones only appear as a hint. For example, "120" is a hint, so the user must
                    // type the value.
                    if (text.length() > 5)
                        editText.setText(text);
                    else
                        editText.setHint(text);
                }
                builder.setTitle(title);
                builder.setView(view);
                // arrayList must be set before this dialog. An empty list skips the minfree check
                // and keeps the default keyboard.
                if (arrayList.size() > 0)
                    if (arrayList.get(mPosition).isMinfree)
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.setButton(context.getString(R.string.apply), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String textEdit = editText.getText().toString();
                        FileInfo item = arrayList.get(mPosition);
                        // An empty entry only shows a toast; the dialog has already closed because
                        // this is its button.
                        if (path != null && textEdit != null && arrayList != null) {
                            if (textEdit.length() > 0) {
                                // A numeric minfree row goes through getMinfree, which builds the
                                // command for the whole node from this position. Any other text is
                                // quoted, e.g. it's becomes 'it'\''s', so it reaches echo as one
                                // word.
                                if (item.isMinfree && Utility.isNumber(textEdit))
                                    command = RootUtility.getMinfree(mPosition, textEdit);
                                else
                                    command = "echo " + quoteShellArg(textEdit) + " > " + path;
                                if (command == null) {
                                    // getMinfree could not read the other values to write with this one
                                    Toast.makeText(context, context.getString(R.string.writing_failed) + " " + path, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // For minfree the value saved is the second space-separated token
                                // of the command rather than the typed number.
                                success = RootUtility.exec(command, path);
                                // The su write is not waited for: minfree saves the values written
                                if (item.isMinfree)
                                    pref.saveStringValue(path, command.split(" ")[1]);
                                else
                                    pref.saveStringValue(path, textEdit);
                                if (success) {
                                    // A numeric minfree row is shown converted by Utility.inMb,
                                    // and any other row shows the text as typed.
                                    if (item.isMinfree && Utility.isNumber(textEdit))
                                        item.value = String.valueOf(Utility.inMb(Long.valueOf(textEdit)));
                                    else
                                        item.value = textEdit;
                                    arrayList.set(mPosition, item);
                                    mAdapter.notifyDataSetChanged();
                                    Toast.makeText(context, context.getString(R.string.successfully_applied), Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(context, context.getString(R.string.writing_failed) + " " + path, Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, context.getString(R.string.insert_value), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case DIALOG4:
                // Clears every SharedPref entry and deletes the log file under external storage.
                builder.setTitle(context.getString(R.string.delete_settings_title));
                builder.setMessage(context.getString(R.string.delete_settings_content));
                builder.setButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        pref.clear();
                        File fileLog = new File(Environment.getExternalStorageDirectory() + File.separator + "Kernel Manager/log.txt");
                        // The toast appears only when a log file existed and was deleted, so
                        // clearing without a log shows nothing.
                        if (fileLog.exists())
                            if (fileLog.delete())
                                Toast.makeText(context, context.getString(R.string.operation_succesfully_completed), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case DIALOG5:
                builder.setTitle(title);
                builder.setMessage(text);
                // With modify the button opens a web explanation and the dialog can be cancelled.
                // Without it OK finishes the activity, and the dialog cannot be cancelled, so OK
                // is the only way out.
                builder.setButton((modify) ? context.getString(R.string.why_dialog) : context.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (modify) {
                                    // Saved before the link opens so the flag is set even if the
                                    // browser does not return here.
                                    pref.saveBooleanValue("DialogSound", true);
                                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://forum.xda-developers.com/showpost.php?p=53971441&postcount=4394")));
                                } else
                                    ((AppCompatActivity) context).finish();
                            }
                        });
                builder.setCancelable(modify);
                break;
            case DIALOG6:
                // A chooser: the first entry creates a folder through DIALOG7, and the second
                // opens PathSelector with the caller's list and adapter.
                builder2 = new AlertDialog.Builder(context).create();
                builder2.setTitle(context.getString(R.string.dialog_title));
                view = LayoutInflater.from(context).inflate(R.layout.dialog_listview, null);
                listView = (ListView) view.findViewById(R.id.listView);
                ArrayAdapter<String> adapterListView = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                        new String[]{context.getString(R.string.create_folder), context.getString(R.string.choose_file)});
                listView.setAdapter(adapterListView);
                builder2.setView(view);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // DIALOG7 reads modify as it was last set, so modify must be false here
                        // for a new folder to be created rather than the row at mPosition renamed.
                        if (position == 0)
                            show(DIALOG7);
                        else
                            new PathSelector(context, false, null, arrayList, mAdapter);
                        builder2.dismiss();
                    }
                });
                builder2.show();
                break;
            case DIALOG7:
                view = LayoutInflater.from(context).inflate(R.layout.dialog_editext_2, null);
                editText = (EditText) view.findViewById(R.id.editText);
                editText2 = (EditText) view.findViewById(R.id.editText2);
                // Editing prefills both fields from the row and keeps the old name in value for
                // the rename below.
                if (modify) {
                    FileInfo item = arrayList.get(mPosition);
                    value = item.name;
                    editText.setText(item.name);
                    editText2.setText(item.text);
                }
                builder.setButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String folderName = editText.getText().toString();
                        String description = editText2.getText().toString();
                        // An empty name only shows a toast, and the dialog still closes below.
                        if (folderName.length() == 0)
                            Toast.makeText(context, context.getString(R.string.insert_value), Toast.LENGTH_SHORT).show();
                        else {
                            // Folders are built as card rows marked isPath, using the card layout.
                            FileInfo newFolder = new FileInfo();
                            newFolder.name = folderName;
                            newFolder.text = description;
                            newFolder.adapter = R.layout.simple_adapter_cardview;
                            newFolder.isPath = true;
                            newFolder.card = true;
                            if (modify) {
                                // Rename: move the folder's items under the new name
                                String data = pref.loadStringValue("folder_items:" + value);
                                // Keys are "folder:<name>" for the description and
                                // "folder_items:<name>" for the contents. Renaming Gpu to Graphics
                                // moves folder_items:Gpu to folder_items:Graphics. The contents
                                // are loaded before removal, or they would be lost.
                                pref.removeValue("folder:" + value);
                                pref.removeValue("folder_items:" + value);
                                pref.saveStringValue("folder:" + folderName, description);
                                pref.saveStringValue("folder_items:" + folderName, data);
                                arrayList.set(mPosition, newFolder);
                            } else {
                                // A new folder gets only its description key; it has no items key
                                // until something is added.
                                pref.saveStringValue("folder:" + folderName, description);
                                arrayList.add(newFolder);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        builder.dismiss();
                    }
                });
                builder.setView(view);
                break;
            case DIALOG8:
                builder.setTitle("Presets");
                view = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null);
                RecyclerViewAdvanced recyclerView = (RecyclerViewAdvanced) view.findViewById(R.id.recycler_view);
                String[] names = new String[]{context.getString(R.string.very_light), context.getString(R.string.light),
                        context.getString(R.string.average), context.getString(R.string.aggressive), context.getString(R.string.very_aggressive)};
                presets = new ArrayList<>();
                // One row per name, paired by index with VALUES, so names and VALUES must stay the
                // same length.
                for (int i = 0; i < names.length; i++) {
                    FileInfo item = new FileInfo();
                    item.name = names[i];
                    item.value = VALUES[i];
                    item.adapter = R.layout.adapter_presets;
                    presets.add(item);
                }
                recyclerView.setAdapter(new Adapter(context, presets));
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Only a single tap counts as a tap, so scrolls and flings over the list do not
                // apply a preset.
                final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
                recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean arg0) {
                    }

                    @Override
                    public void onTouchEvent(RecyclerView view, MotionEvent e) {
                    }

                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                        // Touches outside any child, and gestures that are not single taps, fall
                        // through without applying anything.
                        if (child != null && gestureDetector.onTouchEvent(motionEvent)) {
                            int position = recyclerView.getChildAdapterPosition(child);
                            String values = presets.get(position).value;
                            // The whole preset string goes to the node in one write.
                            RootUtility.exec("echo " + values + " > /sys/module/lowmemorykiller/parameters/minfree",
                                    "/sys/module/lowmemorykiller/parameters/minfree");
                            // The su write is not waited for: the rows take the preset's values
                            String[] string = values.split(",");
                            // The first row is not a minfree value
                            for (int i = 0; i < arrayList.size(); i++)
                                if (i != 0) {
                                    FileInfo item = arrayList.get(i);
                                    // Row i takes preset element i - 1. With the first preset, row
                                    // 3 gets "1280". The list must hold the first row plus at most
                                    // six value rows.
                                    item.value = string[i - 1];
                                    arrayList.set(i, item);
                                }
                            // The preset is saved under the node path, the same key DIALOG3 uses
                            // for minfree.
                            pref.saveStringValue("/sys/module/lowmemorykiller/parameters/minfree", values);
                            mAdapter.notifyDataSetChanged();
                            builder.dismiss();
                            // Returns false even after applying, so the RecyclerView still
                            // receives the touch; the dialog is dismissed first.
                            return false;
                        }
                        return false;
                    }
                });
                builder.setView(view);
                break;
            case DIALOG9:
                builder.setTitle(context.getString(R.string.minutes_delay));
                view = LayoutInflater.from(context).inflate(R.layout.dialog_editext, null);
                editText = (EditText) view.findViewById(R.id.editText);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setText(text);
                builder.setButton(context.getString(R.string.apply), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String string = editText.getText().toString();
                        if (string != null) {
                            // Empty or non-numeric entries are ignored without a message. A valid
                            // one is saved as DelayTime and shown in the Settings preference
                            // summary, which must exist by then.
                            if (string.length() > 0)
                                if (Utility.isNumber(string)) {
                                    pref.saveStringValue("DelayTime", string);
                                    Settings.delayTimePreference.setSummary(string);
                                }
                        }
                    }
                });
                builder.setView(view);
                break;
            case DIALOG10:
                builder.setTitle(context.getString(R.string.pro_version));
                view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
                TextView textView = (TextView) view.findViewById(R.id.textView);
                textView.setText(Html.fromHtml(context.getString(R.string.pro_features)));
                builder.setView(view);
                // The buy button opens the store page of the other edition through a VIEW intent.
                builder.setButton(context.getString(R.string.buy), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=com.melretec.kernelmpro")));
                    }
                });
                break;
            case DIALOG11:
                view = LayoutInflater.from(context).inflate(R.layout.dialog_cookie, null);
                TextView cookie = (TextView) view.findViewById(R.id.textView);
                cookie.setText(Html.fromHtml("We use device identifiers to personalise content and ads, to provide " +
                        "social media features and to analyse our traffic. We also share such identifiers and other information " +
                        "from your device with our social media, advertising and analytics partners. " +
                        "<a href=\"https://www.google.com/about/company/user-consent-policy.html\">See details</a>"));
                // Needed for the HTML link in the text to respond to taps.
                cookie.setMovementMethod(LinkMovementMethod.getInstance());
                builder.setTitle("Google Cookie");
                builder.setView(view);
                builder.setButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved only through OK; closing the dialog any other way
                        // leaves it unset.
                        pref.saveBooleanValue("cookie", true);
                    }
                });
                builder.setView(view);
                break;
            case DIALOG12:
                builder.setTitle(title);
                // The profile title appears bold in the question, built from HTML.
                builder.setMessage(Html.fromHtml(context.getString(R.string.apply_profile) + " <b>" + title + "</b>?"));
                builder.setButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!Utility.isEmpty(text)) {
                            // Each line of the profile is handled on its own. Lines without '>',
                            // lines whose head is not echo, and lines whose target is not a kernel
                            // node are skipped without notice.
                            String commands[] = text.split("\n");
                            for (int i = 0; i < commands.length; i++) {
                                String command = commands[i];
                                if (!Utility.isEmpty(command))
                                    if (command.contains(">")) {
                                        // The target is everything after the first '>'. Example:
                                        // "echo 1 > /sys/a/../b" targets /sys/b, while "echo 1 >
                                        // /data/x" gives null and is skipped.
                                        String path = kernelNode(command.substring(command.indexOf(">") + 1).trim());
                                        String head = command.substring(0, command.indexOf(">")).trim();
                                        if (head.startsWith("echo ") && path != null) {
                                            // The value is the rest of the head after "echo",
                                            // trimmed, so "echo  60 " gives 60.
                                            String value = head.substring("echo ".length()).trim();
                                            // The node is quoted for su and for the chmod that exec runs first
                                            RootUtility.exec("echo " + quoteShellArg(value) + " > " + quoteShellArg(path), quoteShellArg(path));
                                        }
                                    }
                            }
                            // Shown whenever the text is non-empty, however many lines were
                            // written.
                            Toast.makeText(context, context.getString(R.string.applied), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Opens the profile's info page for idOnline.
                builder.setButton2(context.getString(R.string.show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("http://profiles.example/kernel_manager/profile_info.php?id=" + idOnline)));
                    }
                });
                if (authorView) {
                    // Deletes the local row by id_online, sends the delete request, then removes
                    // the row at mPosition and refreshes at once without waiting for the server's
                    // reply.
                    builder.setButton3(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("id", idOnline);
                                db.delete(idOnline, "id_online");
                                new ExecuteRequest(context, "http://profiles.example/kernel_manager/core/delete.php", jsonObject.toString(),
                                        null, null).execute();
                                arrayList.remove(mPosition);
                                mAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case DIALOG13:
                // The title is the stored author name, which is also sent as the author below.
                builder.setTitle(pref.loadStringValue("author"));
                view = LayoutInflater.from(context).inflate(R.layout.dialog_upload, null);
                editText = (EditText) view.findViewById(R.id.editText); //title
                editText2 = (EditText) view.findViewById(R.id.editText2); //device
                editText3 = (EditText) view.findViewById(R.id.content); //profile content
                editText2.setText(Build.MODEL);
                // Build the profile from the values set to be applied at boot
                for (Map.Entry entry : pref.getAllPrefs().entrySet()) {
                    String key = (String) entry.getKey();
                    if (key != null) {
                        // Example: key "boot:/sys/x" gives path /sys/x, whose value is loaded from
                        // the key /sys/x written by the node dialogs, producing the line "echo
                        // <value> > /sys/x".
                        if (key.startsWith("boot")) {
                            String path = key.replace("boot:", "");
                            String value = pref.loadStringValue(path);
                            editText3.append("echo " + value + " > " + path + "\n");
                        }
                    }
                }
                builder.setView(view);
                builder.setButton(context.getString(R.string.send), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        try {
                            String title = editText.getText().toString();
                            String content = editText3.getText().toString();
                            // Nothing is sent, and no message is shown, unless both title and
                            // content are filled in.
                            if (!Utility.isEmpty(title) && !Utility.isEmpty(content)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("author", pref.loadStringValue("author"));
                                jsonObject.put("device", Build.MODEL);
                                jsonObject.put("content", content);
                                jsonObject.put("title", title);
                                // The device sent is Build.MODEL; mRecyclerView is passed to the
                                // request.
                                new ExecuteRequest(context, "http://profiles.example/kernel_manager/core/add.php",
                                        jsonObject.toString(), null, mRecyclerView).execute();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case DIALOG14:
                // One form serves both login and registration, switched by tapping the text above
                // it.
                view = LayoutInflater.from(context).inflate(R.layout.dialog_login_register, null);
                builder.setView(view);
                final TextView loginText = (TextView) view.findViewById(R.id.login);
                editText = (EditText) view.findViewById(R.id.email);
                editText2 = (EditText) view.findViewById(R.id.username);
                editText3 = (EditText) view.findViewById(R.id.password);
                final Button button = (Button) view.findViewById(R.id.button);
                loginText.setText(Html.fromHtml(context.getString(R.string.login_desc)));
                loginText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isLogin = !isLogin;
                        // Login hides the email field, and the button and link text swap to match
                        // the mode.
                        editText.setVisibility((isLogin) ? View.GONE : View.VISIBLE);
                        button.setText((isLogin) ? context.getString(R.string.signin) : context.getString(R.string.signup));
                        loginText.setText(Html.fromHtml((isLogin) ? context.getString(R.string.sign_up_desc) : context.getString(R.string.login_desc)));
                    }
                });
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject jsonObject = new JSONObject();
                        String email, username, password, url;
                        email = editText.getText().toString();
                        username = editText2.getText().toString();
                        password = editText3.getText().toString();
                        url = null;
                        // Login needs username and password, and registration also needs an email.
                        // Otherwise url stays null and only a toast is shown.
                        if (!Utility.isEmpty(username) && !Utility.isEmpty(password)) {
                            try {
                                jsonObject.put("username", username);
                                jsonObject.put("password", password);
                                if (isLogin)
                                    url = "http://profiles.example/kernel_manager/core/login.php";
                                else if (!Utility.isEmpty(email)) {
                                    jsonObject.put("email", email);
                                    url = "http://profiles.example/kernel_manager/core/register.php";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // No request without the fields its form needs
                        if (url != null)
                            new ExecuteRequest(context, url, jsonObject.toString(), username, mRecyclerView).execute();
                        else
                            Toast.makeText(context, context.getString(R.string.insert_value), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
        // Clicks that happen later set command themselves; clearing it here stops a command left
        // from an earlier dialog from remaining in the field.
        command = null;
        // DIALOG2 and DIALOG6 already showed builder2, so builder stays unshown for them.
        if (dialog != DIALOG2 && dialog != DIALOG6) builder.show();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Read by DIALOG; null makes it show the placeholder row.
    public void setContentList(String[] string) {
        this.string = string;
    }

    // Read by DIALOG2, DIALOG3, DIALOG5, DIALOG9 and DIALOG12, each in its own way.
    public void setContentText(String text) {
        this.text = text;
    }

    // The node DIALOG and DIALOG3 write to and save under.
    public void setPath(String path) {
        this.path = path;
    }

    public void setArrayList(ArrayList<FileInfo> arrayList) {
        this.arrayList = arrayList;
    }

    // Must be a valid index into arrayList for the dialogs that read it.
    public void setPosition(int i) {
        mPosition = i;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    // Changes DIALOG2, DIALOG5 and DIALOG7, and DIALOG6 through the DIALOG7 it opens.
    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public void setAuthorView(boolean authorView) {
        this.authorView = authorView;
    }

    public void setIdProfile(int id) {
        idProfile = id;
    }

    // Used in DIALOG12's info link, its delete request and its local delete.
    public void setIdOnline(int id) {
        idOnline = id;
    }

    public void setRecyclerView(RecyclerViewAdvanced recyclerView) {
        mRecyclerView = recyclerView;
    }

    // Wraps the text in single quotes and turns each quote into close, escaped quote, reopen, so
    // it's becomes 'it'\''s', one shell word with nothing expanded.
    private static String quoteShellArg(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * A profile only writes kernel nodes: the canonical path of one under /sys or /proc/sys, else null.
     */
    private static String kernelNode(String path) {
        try {
            // getCanonicalPath resolves ".." and symbolic links, so "/sys/../data/x" becomes
            // /data/x and is rejected by the prefix check.
            String node = new File(path).getCanonicalPath();
            return (node.startsWith("/sys/") || node.startsWith("/proc/sys/")) ? node : null;
        } catch (IOException e) {
            // A path that cannot be resolved counts as no kernel node, and the profile line is
            // skipped.
            return null;
        }
    }
}
