/*
 * Empty base fragment whose refreshData and setData hooks do nothing unless a subclass overrides
 * them.
 */
package info.evvovio.common.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ReportFragment extends Fragment {
    public ReportFragment() {
        //Do Nothing
    }

    public void refreshData(String SysNo) {
    }

    public void setData(Bundle bundle) {
    }
}
