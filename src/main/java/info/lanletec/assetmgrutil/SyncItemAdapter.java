/*
 * Lists the data types that can be synced, one row per _VOSyncItem, showing each type's name and
 * when it last synced. getView maps the item's type to a session preference key, reads the stored
 * date, and shows it through formatDateForDisplay, or never when none is stored. Tapping a row's
 * icon selects that row's tab and calls syncData for that type. Row views are recycled through a
 * SyncItemViewHolder kept in the view tag.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.lanletec.assetmgrutil.DateParser;

import java.util.List;

final class SyncItemAdapter extends ArrayAdapter {

    private int layoutRes;

    /**
     * Filled from a raw List; each element must be a _VOSyncItem or reading it throws
     * ClassCastException.
     */
    private List<_VOSyncItem> items;
    private AssetBaseActivity activity;

    // ==================================================================

    SyncItemAdapter( AssetBaseActivity activity, List items ) {
        super( activity, R.layout.a_seti_list_item, items );

        this.activity = activity;
        this.items = items;

        this.layoutRes = R.layout.a_seti_list_item;
    }

    // ==================================================================

    @Override
    public int getCount() {
        // items must not be null here: size() is called without a check.
        return this.items.size();
    }

    // ==================================================================

    @Override
    public Object getItem( int position ) {
        return this.items.get( position );
    }

    // ==================================================================

    @Override
    public long getItemId( int position ) {
        return this.items.get( position ).getId();
    }

    // ==================================================================

    @Override
    public View getView( final int position, View convertView, ViewGroup parent ) {
        try {
            SyncItemViewHolder viewHolder;

            // Inflate only when there is no recycled view
            if ( convertView == null ) {
                viewHolder = new SyncItemViewHolder();
                // Inflates with the parent for layout params but without attaching, since the list
                // view adds the row itself.
                convertView = ( (LayoutInflater) this.activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate( this.layoutRes, parent, false );

                viewHolder.title    = (TextView)  convertView.findViewById( R.id.asetTitleText );
                viewHolder.subtitle = (TextView)  convertView.findViewById( R.id.asetSubTitText );
                viewHolder.icon     = (ImageView) convertView.findViewById( R.id.asetSetiImage );

                // Stored so recycled rows skip the findViewById lookups above.
                convertView.setTag( viewHolder );
            } else {
                viewHolder = (SyncItemViewHolder) convertView.getTag();
            }

            if ( this.items != null ) {
                final _VOSyncItem item = this.items.get( position );
                // Switching on a null type throws NullPointerException; the outer catch then
                // returns the row without binding this item.
                final String type = item.getType();
                final String lastSyncDateStr;
                // Always the same string resource; only the date part of the subtitle varies by
                // item.
                int syncLabelId = R.string.meta_last_synced;
                String dateLabel;
                String subtitle;

                // Read the stored last sync date for this item type
                switch ( type ) {
                    // Each known type reads its own stored date; the keys differ only in the type
                    // name at the end, for example Audit reads PREF_APP_SYNC_LAST_DATE_AUDIT.
                    case "Asset":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_ASSET" );
                        break;

                    case "Category":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_CATEGORY" );
                        break;

                    case "Status":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_STATUS" );
                        break;

                    case "Audit":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_AUDIT" );
                        break;

                    case "List":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_LIST" );
                        break;

                    case "Maintenance":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_MAINTENANCE" );
                        break;

                    case "Media":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_MEDIA" );
                        break;

                    case "Event":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_EVENT" );
                        break;

                    case "Notification":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_NOTIFICATION" );
                        break;

                    case "Customer":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_CUSTOMER" );
                        break;

                    case "Location":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_LOCATION" );
                        break;

                    case "Supplier":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_SUPPLIER" );
                        break;

                    case "Personnel":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_PERSONNEL" );
                        break;

                    case "Field":
                        lastSyncDateStr = this.activity.session.getStringPrefByKey( "PREF_APP_SYNC_LAST_DATE_FIELD" );
                        break;

                    default:
                        // Matching is case-sensitive, so a type of asset in lower case lands here
                        // along with any unlisted type, and shows never.
                        lastSyncDateStr = null;
                }

                // Blank or missing stored text shows never; otherwise the activity formats the
                // stored text for display.
                if ( this.activity.isBlankString( lastSyncDateStr ) ) {
                    dateLabel = "never";
                } else {
                    dateLabel = this.activity.formatDateForDisplay( lastSyncDateStr );
                }

                // If the label resource read Last synced and nothing was stored, this would give
                // Last synced: never.
                subtitle = this.activity.getString( syncLabelId ) + ": " + dateLabel;

                // Assign the data to the row
                viewHolder.title.setText( item.getName() );
                viewHolder.subtitle.setText( subtitle );

                // A new listener is set on every bind, so a recycled icon acts on this row's
                // position and item instead of the row it showed before.
                viewHolder.icon.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // The tab is selected before the sync starts; syncData gets this item's
                        // type with the flags false, true, true, false.
                        activity.setSelectedTab( position );
                        activity.syncData( item.getType(), false, true, true, false );
                    }
                } );

                // Tint the row icon
                this.activity.tintImageView( viewHolder.icon );
            }
        } catch ( Exception exc ) {
        }

        // Returned whether or not binding finished; if inflation itself failed, this is the view
        // passed in, which may be null.
        return convertView;
    }

    // ==================================================================

    protected final static class SyncItemViewHolder {
        /**
         * Child views of one sync row, cached in the row's tag.
         */
        TextView title;
        TextView subtitle;
        ImageView icon;
    }

} // class SyncItemAdapter
