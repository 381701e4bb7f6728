/*
 * Shows a non-cancelable picker dialog for one kind of record (asset, category, location, status
 * or list), chosen by the screen-mode string in the fragment arguments. onCreateDialog reads the
 * arguments and any preselected item, builds the dialog, then starts LoadItemsTask. That task
 * fills a TreeNode root in the background through loadItems and, back on the main thread, shows it
 * as an AndroidTreeView. onStart replaces the Clear and OK handlers so the dialog closes only
 * after a choice has gone through notifySelected. The static assetList and statusIds, set by the
 * factory methods, are shared by every instance and read while loading.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectionDialogFragment extends DialogFragment {
    /**
     * Asset mode skips any asset whose id matches one in this list. It is static, so the latest
     * newAssetInstance call decides it for every instance. If it is null, the Asset load throws
     * inside loadItems and stops, caught there.
     */
    private static List<Pelvazo> assetList;
    /**
     * Status ids to leave out in Status mode. Only newStatusInstance sets this, and it is shared
     * statically like assetList.
     */
    private static List<Integer> statusIds;
    AssetBaseActivity activity;
    TextView titleView;
    /**
     * Preselected records from the arguments. Only the one for the current mode is filled, and the
     * first non-null one in the order asset, category, location, status, list names the record in
     * the title text.
     */
    Assta status;
    Aslst list;
    Asloc location;
    Pelvazo asset;
    Ascat category;
    /**
     * Set in onAttach when the host context implements SelectionListener. While it is null,
     * notifySelected reports nothing.
     */
    SelectionListener listener;
    /**
     * One of "Asset", "Category", "Location", "Status", "List", "Add to List" or "Remove from
     * List", read from the arguments in onCreateDialog. Loading, notifying and both button
     * handlers switch on it, and a switch on a null string throws, so the arguments must carry
     * this key.
     */
    String screenMode;
    String selectedPrefix = "Last selected: ";
    /**
     * Read from the "HIDE_SELECTED" argument, which is 0 when absent. In Category, Location and
     * List modes the row with this id is left out. Neither factory method puts this key, so their
     * instances read 0, an id that is skipped anyway.
     */
    private int hideSelectedId;
    /**
     * When true, Status mode offers only statusDao.getActive() rows and the Clear button is not
     * added.
     */
    private boolean showActionOnly;
    private ViewGroup contentLayout;
    /**
     * Built in onCreateDialog and returned from it; it stays null if building threw.
     */
    private AlertDialog dialog;
    /**
     * Created and started at the end of onCreateDialog. The Cancel button cancels it, and
     * loadItems checks for that between rows.
     */
    private LoadItemsTask loadTask;
    /**
     * The item that OK reports. It is seeded from the arguments in onCreateDialog, replaced by a
     * new id-0 record on Clear, and otherwise changed through setSelected.
     */
    private Object selected;

    public SelectionDialogFragment() {
    }

    /**
     * Runs on the LoadItemsTask background thread and adds one TreeNode child to root per offered
     * record, sorted by name. Asset mode with topLevelOnly queries top-level assets; otherwise
     * Asset, and Category and Location always, query by parentId, which LoadItemsTask passes as 0.
     * Each mode first checks its read permission and adds nothing without it. Cancellation is
     * checked before starting and before each row. Any exception is printed and ends the load,
     * keeping the rows already added.
     */
    static void loadItems(SelectionDialogFragment fragment, int parentId, TreeNode root, boolean topLevelOnly, AsyncTask task) {
        try {
            if (!task.isCancelled()) {
                // An unrecognised mode adds no rows.
                switch (fragment.screenMode) {
                    case "Asset":
                        if (fragment.activity.hasPermission("can_read_pelvazo")) {
                            List items;
                            if (topLevelOnly) {
                                // Top-level assets are those whose pelvazo_ascd is null or 0.
                                items = fragment.activity.assetDao.query(" (pelvazo_ascd is null or pelvazo_ascd = 0)");
                            } else {
                                items = fragment.activity.assetDao.findByAscd(parentId);
                            }
                            // Sorting reorders the returned list in place. A null list throws
                            // here, before the emptiness check, and lands in the catch below.
                            Collections.sort(items, new PelvazoNameComparator());
                            if (!AssetBaseActivity.isNullOrEmpty(items)) {
                                for (Pelvazo pelvazo : (List<Pelvazo>) items) {
                                    if (task.isCancelled()) {
                                        break;
                                    }
                                    // assets already in assetList are not offered again
                                    boolean alreadyListed = false;
                                    for (Pelvazo listed : assetList) {
                                        if (listed.get_id() == pelvazo.get_id()) {
                                            alreadyListed = true;
                                            break;
                                        }
                                    }
                                    if (!alreadyListed) {
                                        AssetRadioItem itemView = new AssetRadioItem(fragment.activity);
                                        TreeNode node = new TreeNode(pelvazo);
                                        node.setViewHolder(itemView);
                                        // Asset, Category and Location rows get their own save
                                        // listener built from the fragment, the record, the node
                                        // and the task. Status and List rows have no listener of
                                        // their own and get only the tree's default LabelUpdater
                                        // set in onPostExecute.
                                        node.setClickListener(new PelvazoSaveListener(fragment, pelvazo, node, task));
                                        root.addChild(node);
                                    }
                                }
                            }
                        }
                        break;
                    case "Category":
                        if (fragment.activity.hasPermission("can_read_ascat")) {
                            ArrayList items = fragment.activity.categoryDao.findByCcod(parentId);
                            Collections.sort(items, new AscatNameComparator());
                            if (!AssetBaseActivity.isNullOrEmpty(items)) {
                                for (Ascat ascat : (ArrayList<Ascat>) items) {
                                    if (task.isCancelled()) {
                                        break;
                                    }
                                    // Rows with id 0, the id the Clear button reports, are
                                    // skipped, and so is the row whose id equals hideSelectedId.
                                    if (ascat.get_id() != 0 && fragment.hideSelectedId != ascat.get_id()) {
                                        AscatItemView itemView = new AscatItemView(fragment.activity);
                                        TreeNode node = new TreeNode(ascat);
                                        node.setViewHolder(itemView);
                                        node.setClickListener(new AscatSaveListener(fragment, ascat, node, task));
                                        root.addChild(node);
                                    }
                                }
                            }
                        }
                        break;
                    case "Location":
                        if (fragment.activity.hasPermission("can_read_asloc")) {
                            ArrayList items = fragment.activity.locationDao.findByLcod(parentId);
                            Collections.sort(items, new AslocNameComparator());
                            if (!AssetBaseActivity.isNullOrEmpty(items)) {
                                for (Asloc asloc : (ArrayList<Asloc>) items) {
                                    if (task.isCancelled()) {
                                        break;
                                    }
                                    if (asloc.get_id() != 0 && fragment.hideSelectedId != asloc.get_id()) {
                                        AslocRadioItem itemView = new AslocRadioItem(fragment.activity);
                                        TreeNode node = new TreeNode(asloc);
                                        node.setViewHolder(itemView);
                                        node.setClickListener(new AslocSaveListener(fragment, asloc, node, task));
                                        root.addChild(node);
                                    }
                                }
                            }
                        }
                        break;
                    case "Status":
                        if (fragment.activity.hasPermission("can_read_assta")) {
                            List items = fragment.activity.statusDao.getAll();
                            // With showActionOnly, only the rows from statusDao.getActive() are
                            // offered.
                            if (fragment.showActionOnly) {
                                items = fragment.activity.statusDao.getActive();
                            }
                            Collections.sort(items, new AstaNameComparator());
                            if (!AssetBaseActivity.isNullOrEmpty(items)) {
                                for (Assta assta : (List<Assta>) items) {
                                    if (task.isCancelled()) {
                                        break;
                                    }
                                    // statuses whose id is in statusIds are left out
                                    boolean excluded = false;
                                    // statusIds must already be set by newStatusInstance. If it is
                                    // null, this loop throws on the first status row and the load
                                    // stops there.
                                    for (Integer statusId : statusIds) {
                                        if (assta.get_id() == statusId.intValue()) {
                                            excluded = true;
                                            break;
                                        }
                                    }
                                    // Status rows ignore hideSelectedId; only id 0 and ids in
                                    // statusIds are dropped.
                                    if (assta.get_id() != 0 && !excluded) {
                                        AssetSelectionItem itemView = new AssetSelectionItem(fragment.activity);
                                        TreeNode node = new TreeNode(assta);
                                        node.setViewHolder(itemView);
                                        root.addChild(node);
                                    }
                                }
                            }
                        }
                        break;
                    // The three list modes share one flat list of every list, and parentId and
                    // topLevelOnly do not affect it.
                    case "List":
                    case "Add to List":
                    case "Remove from List":
                        if (fragment.activity.hasPermission("can_read_aslst")) {
                            ArrayList items = fragment.activity.listRepo.listAll();
                            Collections.sort(items, new AslstNameComparator());
                            if (!AssetBaseActivity.isNullOrEmpty(items)) {
                                for (Aslst aslst : (ArrayList<Aslst>) items) {
                                    if (task.isCancelled()) {
                                        break;
                                    }
                                    if (aslst.get_id() != 0 && fragment.hideSelectedId != aslst.get_id()) {
                                        AslstRadioItem itemView = new AslstRadioItem(fragment.activity);
                                        TreeNode node = new TreeNode(aslst);
                                        node.setViewHolder(itemView);
                                        root.addChild(node);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts item to the record type of the current mode and passes it to the matching
     * SelectionListener method. Nothing happens when no listener is attached or the mode is
     * unknown. A mismatched item type throws ClassCastException, which the button handlers catch,
     * leaving the dialog open.
     */
    static void notifySelected(SelectionDialogFragment fragment, Parcelable item) {
        if (fragment.listener != null) {
            switch (fragment.screenMode) {
                case "Status":
                    fragment.listener.selectStatus((Assta) item);
                    break;
                case "Add to List":
                case "List":
                case "Remove from List":
                    fragment.listener.selectList((Aslst) item);
                    break;
                case "Asset":
                    fragment.listener.selectAsset((Pelvazo) item);
                    break;
                case "Category":
                    fragment.listener.selectCategory((Ascat) item);
                    break;
                case "Location":
                    fragment.listener.selectLocation((Asloc) item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the shared assetList as a side effect, then puts mode "Asset", the preselected asset
     * (which may be null) and the add-button flag into the arguments. SHOW_ACTION_ONLY is not put,
     * so it reads false.
     */
    public static SelectionDialogFragment newAssetInstance(Pelvazo selected, boolean showAdd, List<Pelvazo> assets) {
        assetList = assets;
        SelectionDialogFragment dialogFragment = new SelectionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.assetmgr.SCREEN_MODE", "Asset");
        bundle.putParcelable("EXTRA_PARCELABLE_KEY", selected);
        bundle.putBoolean("ALLOW_ADD", showAdd);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Replaces the shared statusIds, then puts mode "Status", the preselected status, the add flag
     * and showActionOnly into the arguments.
     */
    public static SelectionDialogFragment newStatusInstance(Assta selected, boolean showAdd, ArrayList<Integer> statusIds, boolean showActionOnly) {
        SelectionDialogFragment.statusIds = statusIds;
        SelectionDialogFragment dialogFragment = new SelectionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.assetmgr.SCREEN_MODE", "Status");
        bundle.putParcelable("EXTRA_PARCELABLE_KEY", selected);
        bundle.putBoolean("ALLOW_ADD", showAdd);
        bundle.putBoolean("SHOW_ACTION_ONLY", showActionOnly);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public final Object getSelected() {
        return this.selected;
    }

    public final void setSelected(Object o) {
        this.selected = o;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            this.listener = (SelectionListener) context;
        } catch (ClassCastException ignored) {
        }

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment itself is not cancelable, so back presses and outside touches do not close
        // it; only the buttons do.
        setCancelable(false);
        activity = (AssetBaseActivity) getActivity();
        screenMode = getArguments().getString("com.assetmgr.SCREEN_MODE");
        boolean showAdd = getArguments().getBoolean("ALLOW_ADD");
        hideSelectedId = getArguments().getInt("HIDE_SELECTED");
        showActionOnly = getArguments().getBoolean("SHOW_ACTION_ONLY");

        // For a new fragment with no preselected item, selected stays null, and OK shows a toast
        // until something is selected.
        switch (screenMode) {
            case "Asset":
                asset = getArguments().getParcelable("EXTRA_PARCELABLE_KEY");
                if (asset != null) {
                    selected = asset;
                }
                break;
            case "Location":
                location = getArguments().getParcelable("EXTRA_PARCELABLE_KEY");
                if (location != null) {
                    selected = location;
                }
                break;
            case "Category":
                category = getArguments().getParcelable("EXTRA_PARCELABLE_KEY");
                if (category != null) {
                    selected = category;
                }
                break;
            case "Status":
                status = getArguments().getParcelable("EXTRA_PARCELABLE_KEY");
                if (status != null) {
                    selected = status;
                }
                break;
            case "Remove from List":
            case "Add to List":
            case "List":
                list = getArguments().getParcelable("EXTRA_PARCELABLE_KEY");
                if (list != null) {
                    selected = list;
                }
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        try {
            activity = (AssetBaseActivity) getActivity();
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = layoutInflater.inflate(R.layout.layout_dialog, null, false);
            contentLayout = (ViewGroup) dialogView.findViewById(R.id.v10LinearLayout);
            titleView = (TextView) dialogView.findViewById(R.id.v10TextView3);
            // Example: a preselected asset named "Pump 3" gives "Last selected: Pump 3"; with
            // nothing preselected the bare prefix is used.
            String selectedString = selectedPrefix;

            if (asset != null) {
                selectedString += asset.getPelvazo_name();
            } else if (category != null) {
                selectedString += category.getAscat_name();
            } else if (location != null) {
                selectedString += location.getAsloc_name();
            } else if (status != null) {
                selectedString += status.getAssta_name();
            } else if (list != null) {
                selectedString += list.getAslst_name();
            }

            titleView.setText(AssetBaseActivity.unwrapString(selectedString));

            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.ok), new PositiveClickListener());

            // Clear is offered unless the activity mode is 21 or only active statuses are shown.
            if (activity.getMode() != 21 && !showActionOnly) {
                builder.setNegativeButton(getString(R.string.clear), new NegativeClickListener());
            }

            // Cancel stops loading and closes the dialog without notifying anyone. loadTask is
            // assigned only after this block, but a click can come only once the dialog is shown,
            // which is after the task has started.
            builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    loadTask.cancel(true);
                    dialogInterface.dismiss();
                }
            });

            dialog = builder.create();
            // The header comes from the activity, which receives the created dialog, the mode and
            // both flags. The inflated content area becomes the dialog body, where onPostExecute
            // later adds the tree.
            View titleBar = activity.createSelectHeader(layoutInflater, screenMode, dialog, showAdd, showActionOnly);
            dialog.setCustomTitle(titleBar);
            dialog.setView(contentLayout);
        } catch (Exception ignored) {
        }

        // The task is created after the layout is inflated so that its constructor can find the
        // progress frame inside contentLayout.
        loadTask = new LoadItemsTask();
        loadTask.execute();
        return dialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();

        if (dialog != null) {
            // -2 is DialogInterface.BUTTON_NEGATIVE, the Clear button.
            dialog.getButton(-2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clear builds a new record of the mode's type with its id set to 0, stores it
                    // as the selection and reports it. An unknown mode leaves the dialog open.
                    boolean selectionDone = false;

                    try {
                        switch (screenMode) {
                            case "Asset":
                                Pelvazo asset = new Pelvazo();
                                asset.set_id(0);
                                setSelected(asset);
                                notifySelected(SelectionDialogFragment.this, asset);
                                selectionDone = true;
                                break;
                            case "Category":
                                Ascat category = new Ascat();
                                category.set_id(0);
                                setSelected(category);
                                notifySelected(SelectionDialogFragment.this, category);
                                selectionDone = true;
                                break;
                            case "Location":
                                Asloc location = new Asloc();
                                location.set_id(0);
                                setSelected(location);
                                notifySelected(SelectionDialogFragment.this, location);
                                selectionDone = true;
                                break;
                            case "Status":
                                Assta status = new Assta();
                                status.set_id(0);
                                setSelected(status);
                                notifySelected(SelectionDialogFragment.this, status);
                                selectionDone = true;
                                break;
                            case "Remove from List":
                            case "Add to List":
                            case "List":
                                Aslst list = new Aslst();
                                list.set_id(0);
                                setSelected(list);
                                notifySelected(SelectionDialogFragment.this, list);
                                selectionDone = true;
                                break;
                            default:
                                break;
                        }
                    } catch (Exception ignored) {
                    }

                    // The dialog closes only when a mode matched and notifying did not throw.
                    if (selectionDone) {
                        dialog.dismiss();
                    }

                }
            });
            // -1 is DialogInterface.BUTTON_POSITIVE, the OK button.
            dialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // OK reports the current selection cast to the mode's type. With nothing
                    // selected, it shows a toast and keeps the dialog open.
                    boolean selectionDone = false;

                    try {
                        switch (screenMode) {
                            case "Asset": {
                                if (getSelected() != null) {
                                    notifySelected(SelectionDialogFragment.this, (Pelvazo) getSelected());
                                    selectionDone = true;
                                }
                                else {
                                    activity.showToast(Toast.LENGTH_LONG, getString(R.string.no_item_selected));
                                }
                                break;
                            }
                            case "Category": {
                                if (getSelected() != null) {
                                    notifySelected(SelectionDialogFragment.this, (Ascat) getSelected());
                                    selectionDone = true;
                                }
                                else {
                                    activity.showToast(Toast.LENGTH_LONG, getString(R.string.no_item_selected));
                                }
                                break;
                            }
                            case "Location": {
                                if (getSelected() != null) {
                                    notifySelected(SelectionDialogFragment.this, (Asloc) getSelected());
                                    selectionDone = true;
                                }
                                else {
                                    activity.showToast(Toast.LENGTH_LONG, getString(R.string.no_item_selected));
                                }
                                break;
                            }
                            case "Status": {
                                if (getSelected() != null) {
                                    notifySelected(SelectionDialogFragment.this, (Assta) getSelected());
                                    selectionDone = true;
                                }
                                else {
                                    activity.showToast(Toast.LENGTH_LONG, getString(R.string.no_item_selected));
                                }
                                break;
                            }
                            case "Remove from List":
                            case "Add to List":
                            case "List": {
                                if (getSelected() != null) {
                                    notifySelected(SelectionDialogFragment.this, (Aslst) getSelected());
                                    selectionDone = true;
                                }
                                else {
                                    activity.showToast(Toast.LENGTH_LONG, getString(R.string.no_item_selected));
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (Exception ignored) {
                    }

                    if (selectionDone) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shows the progress frame, fills a fresh root off the main thread from parent 0 with
     * top-level assets only, then on the main thread wraps the root in an AndroidTreeView and adds
     * it to contentLayout. Being an inner class, it reads the fragment's fields directly.
     */
    final class LoadItemsTask extends AsyncTask<Void, Void, Void> {
        final SelectionDialogFragment fragment = SelectionDialogFragment.this;
        private TreeNode items;
        private FrameLayout progressView;

        LoadItemsTask() {
            // contentLayout must already be set, so the task can be created only after
            // onCreateDialog has inflated the layout.
            this.items = TreeNode.root();
            this.progressView = (FrameLayout) contentLayout.findViewById(R.id.v11FrameLayout);
        }

        @Override
        protected final Void doInBackground(Void[] voids) {
            loadItems(SelectionDialogFragment.this, 0, this.items, true, this);
            return null;
        }

        @Override
        protected final void onPreExecute() {
            this.progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected final void onPostExecute(Void aVoid) {
            try {
                // Nodes without a view holder of their own fall back to AscatItemView, and
                // LabelUpdater, given this task, is the tree's default node click listener.
                AndroidTreeView adapterBuilder = new AndroidTreeView(activity, this.items);
                adapterBuilder.setDefaultAnimation(true);
                adapterBuilder.setDefaultContainerStyle(R.style.TreeNodeStyle);
                adapterBuilder.setUseAutoToggle(true);
                adapterBuilder.setDefaultViewHolder(AscatItemView.class);
                adapterBuilder.setDefaultNodeClickListener(new LabelUpdater(this));
                View propAdapter = adapterBuilder.getView();
                propAdapter.setVerticalScrollBarEnabled(false);
                contentLayout.addView(propAdapter);
            } catch (Exception ex) {
            }

            // The progress frame is hidden even when building the tree threw.
            this.progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host context to receive the chosen record. notifySelected calls one of
     * these per selection, and the three list modes all go to selectList.
     */
    interface SelectionListener {
        void selectAsset(Pelvazo asset);

        void selectLocation(Asloc location);

        void selectCategory(Ascat category);

        void selectStatus(Assta status);

        void selectList(Aslst list);
    }
}
