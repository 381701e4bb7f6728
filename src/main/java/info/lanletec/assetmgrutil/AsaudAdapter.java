/*
 * Binds a list of Asaud audit records to list rows, using the owning AssetBaseActivity for names,
 * text helpers, permission checks and navigation. getView inflates a row once, caches its child
 * views in an AuditViewHolder stored as the view's tag, and rebinds title, location, creator,
 * note, date icon and time from the record at that position. Records whose id is not above zero
 * keep their row slot but are drawn invisible. Edit and delete icons appear only when the matching
 * permission check passes, and both lead to showAuditDetails with a different action string.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.assetmgr.DateFormats;
import app.db.error.DatabaseException;
import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.assetmgrutil.NumberUtils.ZeroPadder;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * getCount, getItem and getItemId are overridden to read the audits field directly, so the list
 * given to the constructor is the one shown and changes made to it are seen the next time rows are
 * counted or bound.
 */
final class AsaudAdapter extends ArrayAdapter {

    // Selected item flags
    private SparseBooleanArray selectedItems;

    private List<Asaud> audits;
    private AssetBaseActivity activity;
    private int layoutRes;

    // =====================================================================================

    AsaudAdapter( AssetBaseActivity activity, List<Asaud> audits ) {
        super( activity, R.layout.a_audi_list_item, audits );

        this.activity = activity;
        this.audits = audits;
        this.layoutRes = R.layout.a_audi_list_item;

        this.selectedItems = new SparseBooleanArray();
    }

    // =====================================================================================

    @Override
    public int getCount() {
        // Zero when the activity's isEmptyList check reports the list empty; otherwise the full
        // size, which still counts records with ids of zero or below that getView hides.
        return ( this.activity.isEmptyList( this.audits ) ? 0 : this.audits.size() );
    }

    // =====================================================================================

    @Override
    public Object getItem( int position ) {
        return this.audits.get( position );
    }

    // =====================================================================================

    @Override
    public long getItemId( int position ) {
        // Row ids come from the record's _id value.
        return this.audits.get( position ).get_id();
    }

    // =====================================================================================

    static final class AuditViewHolder {
        /**
         * Child views of one row, found once at inflation and reused whenever the row is recycled,
         * so findViewById runs only for new rows.
         */
        TextView title;
        TextView location;
        TextView createdBy;
        TextView note;
        TextView time;
        TextView date;
        TextView day;
        TextView monthYear;
        ImageView editButton;
        ImageView deleteButton;
    }

    // =====================================================================================

    @Override
    public View getView( final int position, View convertView, ViewGroup parent ) {
        // Any exception during inflation or binding is caught at the end and the view is returned
        // as it stands, possibly with some fields still showing the record it held before.
        try {
            AuditViewHolder viewHolder;

            if ( convertView == null ) {
                viewHolder = new AuditViewHolder();

                // Inflate only when there is no recycled view
                convertView = ( (LayoutInflater) this.activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate( this.layoutRes, null );

                viewHolder.title    = (TextView) convertView.findViewById( R.id.asauL1TitleText );
                viewHolder.location = (TextView) convertView.findViewById( R.id.asauL1LocnText );
                viewHolder.createdBy= (TextView) convertView.findViewById( R.id.asauL1CreaText );
                viewHolder.note     = (TextView) convertView.findViewById( R.id.asauL2DescText );
                viewHolder.date     = (TextView) convertView.findViewById( R.id.asauL2RightDateText );
                viewHolder.day      = (TextView) convertView.findViewById( R.id.asauL2RightDayText );
                viewHolder.monthYear= (TextView) convertView.findViewById( R.id.asauL2RightMoyeText );
                viewHolder.time     = (TextView) convertView.findViewById( R.id.asauL2RightTimeText );

                LinearLayout rightLayout = (LinearLayout) convertView.findViewById( R.id.asauL2RightLayout );
                LinearLayout rowLayout = (LinearLayout) convertView.findViewById( 2131296382 );

                viewHolder.editButton   = (ImageView) convertView.findViewById( R.id.asauL1RightEditImage );
                viewHolder.deleteButton = (ImageView) convertView.findViewById( R.id.asauL1RightDelnImage );
                // The grey tint is set only when a row is inflated; rebinding never changes it, so
                // recycled rows keep it.
                viewHolder.editButton.setColorFilter( Color.LTGRAY );
                viewHolder.deleteButton.setColorFilter( Color.LTGRAY );

                // The holder must be stored here, since the else branch casts getTag() back to
                // AuditViewHolder when the view comes back recycled.
                convertView.setTag( viewHolder );
            } else {
                viewHolder = (AuditViewHolder) convertView.getTag();
            }

            if ( this.audits != null ) {
                // The local named activity holds the Asaud record and shadows the activity field;
                // inside the click listeners below, activity means this record, while
                // AsaudAdapter.this.activity means the screen.
                final Asaud activity = this.audits.get( position );

                // A row whose record id is zero or below is made invisible rather than gone, so it
                // keeps its space; VISIBLE is set again here because a recycled view may have been
                // hidden by such a row.
                if ( activity.get_id() > 0 ) {
                    convertView.setVisibility( View.VISIBLE );

                    String actiName = this.activity.getAuditName( activity.getAsaud_auhc() );
                    String locnName = this.activity.unwrapString( this.activity.getLocationName( activity.getAsaud_lcod() ) );
                    Integer createdBy = activity.getAsaud_crtb();
                    final String descText = this.activity.unwrapString( activity.getAsaud_note() );
                    final String datetext = activity.getAsaud_date();
                    final String timetext = activity.getAsaud_time();

                    viewHolder.title.setText( actiName );

                    // Each optional field sets its visibility in both branches, because a recycled
                    // row may carry GONE or VISIBLE from the record it showed before.
                    if ( this.activity.isBlankString( locnName ) ) {
                        viewHolder.location.setVisibility( View.GONE );
                    } else {
                        locnName = "Loc: " + locnName;
                        viewHolder.location.setText( locnName );
                        viewHolder.location.setVisibility( View.VISIBLE );
                    }

                    // createdBy is an Integer, so it goes through isBlankObject; a value of 12 is
                    // shown as Created by: 12.
                    if ( this.activity.isBlankObject( createdBy ) ) {
                        viewHolder.createdBy.setVisibility( View.GONE );
                    } else {
                        String bycr = ( "Created by: " + createdBy );
                        viewHolder.createdBy.setText( bycr );
                        viewHolder.createdBy.setVisibility( View.VISIBLE );
                    }

                    if ( this.activity.isBlankString( descText ) ) {
                        viewHolder.note.setVisibility( View.GONE );
                    } else {
                        viewHolder.note.setText( descText );
                        viewHolder.note.setVisibility( View.VISIBLE );
                    }

                    // Split the audit date into the parts shown in the date icon
                    DateFormat sourceFormat = DateFormats.compactDateFormat;

                    // The date text must match compactDateFormat; otherwise the date parts are
                    // cleared and the rest of the row is still bound.
                    try {
                    // dateObj feeds both the long day text and the Calendar that supplies day,
                    // month and year for the icon; a null date text also ends in the catch below.
                    Date dateObj = sourceFormat.parse( datetext );
                    Calendar cal = Calendar.getInstance();
                    cal.setTime( dateObj );

                    DateFormat dateFormat = DateFormats.longDayDateFormat;
                    DateFormat dayOfMonFormat = DateFormats.monthFormat;

                    String daysFull = dateFormat.format( dateObj );
                    String dayOfYr  = ZeroPadder.pad( "00", cal.get( Calendar.DATE ) );
                    // Calendar.MONTH counts from zero, hence the +1: an audit in March gives 2
                    // from the calendar and 3 here before padding.
                    String monOfYr  = ZeroPadder.pad( "00", cal.get( Calendar.MONTH ) + 1 );
                    String yearOfYr = String.valueOf( cal.get( Calendar.YEAR ) );
                    // Joins the year, month and day strings in that order, parses the result with
                    // the same compact format, then formats it with monthFormat for the icon's
                    // month label; if the compact format does not accept that joined text, parse
                    // throws and the catch clears the icon.
                    String day3char = dayOfMonFormat.format( sourceFormat.parse( yearOfYr + monOfYr + dayOfYr ) );

                    viewHolder.date.setText( daysFull );
                    viewHolder.day.setText( dayOfYr );
                    // The month label and the year are stacked on two lines in one view.
                    viewHolder.monthYear.setText( day3char + "\n" + yearOfYr );
                    } catch ( Exception dateExc ) {
                        // Needed because the row may be recycled; without it the previous record's
                        // date would stay visible under this record.
                        viewHolder.date.setText( "" );
                        viewHolder.day.setText( "" );
                        viewHolder.monthYear.setText( "" );
                    }

                    // Time is shown only for text of four or more characters and is formatted by
                    // the activity; shorter or missing text hides the view.
                    if ( timetext != null && !timetext.isEmpty() && timetext.length() >= 4 ) {
                        viewHolder.time.setVisibility( View.VISIBLE );
                        String hrsMin = this.activity.formatTime( timetext );
                        viewHolder.time.setText( hrsMin );
                    } else {
                        viewHolder.time.setVisibility( View.GONE );
                    }

                    // Hide Delete and Edit button if user doesn't have appropriate permission
                    if ( !this.activity.getUserPermissionBoolean( "can_wrte_asauh" ) ) {
                        viewHolder.editButton.setVisibility( View.GONE );
                    } else {
                        viewHolder.editButton.setVisibility( View.VISIBLE );
                        // A new listener replaces any left on the recycled icon, so a click always
                        // acts on the record bound most recently.
                        viewHolder.editButton.setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                try {
                                    // Select the audit's assets before showing its details
                                    AsaudAdapter.this.activity.setSelectedAssets( AsaudAdapter.this.activity.assetDao.findById( activity.getAsaud_ascd() ) );
                                    // Runs only if the asset lookup above did not throw; on a
                                    // DatabaseException the trace is printed and no details screen
                                    // opens.
                                    AsaudAdapter.this.activity.showAuditDetails( activity, "com.assetmgr.EDIT" );
                                } catch ( DatabaseException ose ) {
                                    ose.printStackTrace();
                                }
                            }
                        } );
                    }

                    // Mirrors the edit icon but checks can_delt_asauh and passes the DELETE action
                    // string to the same details screen.
                    if ( !this.activity.getUserPermissionBoolean( "can_delt_asauh" ) ) {
                        viewHolder.deleteButton.setVisibility( View.GONE );
                    } else {
                        viewHolder.deleteButton.setVisibility( View.VISIBLE );
                        viewHolder.deleteButton.setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                try {
                                    // Select the audit's assets before showing its details
                                    AsaudAdapter.this.activity.setSelectedAssets( AsaudAdapter.this.activity.assetDao.findById( activity.getAsaud_ascd() ) );
                                    AsaudAdapter.this.activity.showAuditDetails( activity, "com.assetmgr.DELETE" );
                                } catch ( DatabaseException ose ) {
                                    ose.printStackTrace();
                                }
                            }
                        } );
                    }
                } else {
                    convertView.setVisibility( View.INVISIBLE );
                }
            }

            return convertView;
        } catch ( Exception exc ) {
            // Returned even when binding failed; if inflation itself failed, this is the view that
            // was passed in, which may be null.
            return convertView;
        }
    }

} // class AsaudAdapter
