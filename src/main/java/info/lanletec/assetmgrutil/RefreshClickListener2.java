package info.lanletec.assetmgrutil;

import android.view.View;

// listener to reload view with all asmtl
final class RefreshClickListener2 implements View.OnClickListener{
  
  final DashboardFragment host;
  
  RefreshClickListener2(DashboardFragment host){
    this.host = host;
  }
  
  /**
   * Passes null for both arguments, unlike the per-asset call that passes an asset id second.
   */
  public final void onClick(View view) {
    // invoke loading method
    host.activity.openAsmtlList(null, null);
  }
}
