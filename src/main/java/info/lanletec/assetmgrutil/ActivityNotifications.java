/*
 * Hosts a tabbed search-results fragment for notifications, rebuilt on each refresh with the
 * pager's current tab and the current search query. A result from another screen leads to a sync
 * of "Notification" data, and a saved custom field leads straight to a refresh.
 */
package info.lanletec.assetmgrutil;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityNotifications extends AssetBaseActivity
        implements CustomFieldDialogFragment.CustomFieldSavedListener {

    @Override
    protected final void onRefreshData() {
        // Rebinds the title view and replaces the body fragment. The fab ends up hidden whether
        // dirty is true or false.
        statsTitleView = findViewById(R.id.text_view_title);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.quantum_ic_add_circle_outline_white_24);
        if (!dirty) {
            fab.setVisibility(FloatingActionButton.GONE);
        } else {
            fab.setVisibility(FloatingActionButton.GONE);
        }
        // Starts at tab 0 when no pager exists yet, so the first build opens the first tab.
        int position = 0;
        if (pager != null) {
            position = pager.getCurrentItem();
        }
        String searchText = getSearchQuery();
        Fragment fragment = new SearchResultsTabsFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_POSITION", position);
        args.putString("ARG_SEARCH_QUERY", searchText);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, fragment, null);
        transaction.commit();
    }

    @Override
    protected final void onPendingChanged(int newPending) {
        gridAdapter.toggleSelection(newPending);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, triggers a sync.
        onDataChanged();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        setupToolbar(getString(R.string.title_notifications), null, false);
        applyPadding(findViewById(R.id.container_body));
        setMode(23);

        // Permission check used for the FAB
        dirty = getUserPermissionBoolean("can_post_notifications");
        handleSearchIntent(getIntent());
        onRefreshData();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        setupSearchView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent calls see it, clears the saved title, and
        // then runs the search handling again.
        setIntent(intent);
        setSavedTitle("");
        handleSearchIntent(intent);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        setSoftInputMode2();
    }

    @Override
    public final void onCustomFieldSaved() {
        onRefreshData();
    }

    @Override
    protected final void onDataChanged() {
        syncData("Notification", false, true, false, false);
    }
}
