/*
 * Lists fields inside a tabbed fragment that is rebuilt on each refresh and is given the current
 * tab and search query. A new intent stores its search, a saved custom field rebuilds the list,
 * and a returning activity syncs field data.
 */
package info.lanletec.assetmgrutil;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ActivityAsfldList extends AssetBaseActivity implements CustomFieldDialogFragment.CustomFieldSavedListener {

    @Override
    protected final void onPendingChanged(int selectedId) {
        // Selection only toggles the field here; this screen starts no action mode.
        fieldListAdapter.toggleSelection(selectedId);
    }

    @Override
    public final void onCustomFieldSaved() {
        onRefreshData();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        // A return from another activity syncs field data rather than only rebuilding the
        // fragment.
        onDataChanged();
    }

    @Override
    protected final void onRefreshData() {

        statsTitleView = (TextView) findViewById(R.id.summary);
        // The current tab is kept across rebuilds and falls back to 0 before a pager exists.
        int position = 0;
        if (pager != null) {
            position = pager.getCurrentItem();
        }
        String searchText = getSearchQuery();

        Fragment fragment = new AssetTabsFragment();

        Bundle args = new Bundle();

        args.putInt("ARG_POSITION", position);
        args.putString("ARG_SEARCH_QUERY", searchText);

        fragment.setArguments(args);
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();

        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment, null);
        // commitAllowingStateLoss does not throw if the state has already been saved, though the
        // change can then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_asfld);

        final String title = getString(R.string.menu_org_fields);

        setupToolbar(title, null, false);

        applyPadding(findViewById(R.id.fragment_container));
        setMode(12);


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
        setIntent(intent);
        setSavedTitle("");
        handleSearchIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSoftInputMode2();
    }

    @Override
    protected final void onDataChanged() {
        syncData("Field", false, true, false, false);
    }
}
