/*
 * Pages through a list of Asmda media records in a ViewPager, one image page each. instantiateItem
 * inflates a page holding a TouchImageView, hands the image to an AsyncImageLoader built on the
 * activity's image cache, and adds the page to the container; the inflated view is itself the page
 * key, which isViewFromObject checks by identity. When toggleOnClick is set, a tap shows or hides
 * the activity's content layout, and a long press opens the media viewer for the asset found by
 * the record's asmda_recc.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.assetmgr.AssetContract;
import app.db.error.DatabaseException;
import app.imageloader.AsyncImageLoader;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.List;

final class AssetImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    AssetBaseActivity activity;
    List<Asmda> assets;

    private boolean toggleOnClick;

    // ============================================================================

    AssetImagePagerAdapter( AssetBaseActivity activity, List<Asmda> assets, boolean toggleOnClick ) {
        this.activity = activity;
        this.assets = assets;
        // When true, tapping the image toggles the content layout
        this.toggleOnClick = toggleOnClick;
    }

    // ============================================================================

    @Override
    public final int getCount() {
        // An empty list, as judged by the activity's isEmptyList, gives zero pages.
        return ( this.activity.isEmptyList( this.assets ) ? 0 : this.assets.size() );
    }

    // ============================================================================

    @Override
    public final boolean isViewFromObject( View view, Object object ) {
        return ( view == object );
    }

    // ============================================================================

    public final Asmda getAssetAt( int position ) {
        // Returns null for an empty list; a position outside a non-empty list still throws
        // IndexOutOfBoundsException.
        return ( this.activity.isEmptyList( this.assets ) ? null : this.assets.get( position ) );
    }

    // ============================================================================

    @Override
    public final Object instantiateItem( ViewGroup container, final int position ) {
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // attachToRoot is false so the layout takes the container's layout params but is added
        // only by the addView call at the end.
        View view = layoutInflater.inflate( R.layout.a_image_pager_item, container, false );
        final TouchImageView imageView = (TouchImageView) view.findViewById( R.id.passImageView );

        if ( this.toggleOnClick ) {
            imageView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // Toggle the content layout and immersive mode
                    if ( AssetImagePagerAdapter.this.activity.getContentLayout().getVisibility() == View.VISIBLE ) {
                       AssetImagePagerAdapter.this.activity.getContentLayout().setVisibility( View.GONE );
                       AssetImagePagerAdapter.this.activity.setImmersiveMode( false );
                    } else {
                       AssetImagePagerAdapter.this.activity.getContentLayout().setVisibility( View.VISIBLE );
                       AssetImagePagerAdapter.this.activity.setImmersiveMode( true );
                    }
                }
            });
        }

        try {
            // Only DatabaseException is caught here; a null record skips loading and the page is
            // still added without an image.
            final Asmda assmda = this.assets.get( position );
            if ( assmda != null ) {
                String mediaFile = this.activity.buildAsmdaKey( assmda );
                String mediaPath = this.activity.buildAttachmentPath( assmda, AssetContract.ASSETS_TABLE[ 1 ] );

                AsyncImageLoader imageLoader = new AsyncImageLoader( this.activity.imageCache );
                imageLoader.load( this.activity, assmda.get_id() + "", mediaFile, mediaPath, imageView, null );

                // The long press is wired only when this lookup returns at least one row, and only
                // the first row is used as the asset.
                ArrayList arrayList = this.activity.assetDao.findById( assmda.getAsmda_recc() );
                if ( !activity.isEmptyList( arrayList ) ) {
                    final Pelvazo asset = (Pelvazo) arrayList.get( 0 );
                    imageView.setOnLongClickListener( new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick ( View view ) {
                            // Passes the asset, the activity's selectedId as text and this page's
                            // position to the viewer.
                            AssetImagePagerAdapter.this.activity.openMediaViewer( asset, String.valueOf( activity.selectedId ), position );
                            // Returning true consumes the long press so the tap handler does not also fire.
                            return true;
                        }
                    } );
                }
            }

        } catch ( DatabaseException ose ) {
            // A failed lookup leaves the page without a long-press action, but the image load
            // above has already been handed off.
            Log.e( "AssetImagePagerAdapter", "Asset lookup failed for media at position " + position, ose );
        }

        // Tag the page so it can be found by position
        view.setTag( "image_" + position );
        // The page view is added and returned even when the lookup failed, so the pager always
        // gets a page for this position.
        container.addView( view );
        return view;
    }

    // ============================================================================

    @Override
    public final void destroyItem( ViewGroup container, int position, Object object ) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView( (ImageView) object );
    }

} // class AssetImagePagerAdapter
