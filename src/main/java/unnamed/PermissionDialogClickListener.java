/*
 * Handles the buttons of a permission rationale dialog. The positive button calls onAccepted on
 * the denied callback, then requests the configured permissions with the configured request code
 * through a PermissionRequest built from the host. Any other button calls onDenied, then, through
 * notifyDenied, passes the code and the permission list to the granted callback's
 * onPermissionsDenied.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import pub.devrel.easypermissions.RationaleDialogFragment;

public class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds an Activity or a Fragment; onClick throws if it is neither, including when it is null.
     */
    public Object host;
    public DialogPermissionConfig request;
    public PermissionRequester.GrantedCallback granted;
    public PermissionRequester.DeniedCallback denied;

    public PermissionDialogClickListener(RationaleDialogFragment host,  DialogPermissionConfig request,
                                         PermissionRequester.GrantedCallback granted, PermissionRequester.DeniedCallback denied) {
        this.host = host.getActivity();
        this.request = request;
        this.granted = granted;
        this.denied = denied;
    }

    public PermissionDialogClickListener(RationaleHost host,  DialogPermissionConfig request,
                                         PermissionRequester.GrantedCallback granted, PermissionRequester.DeniedCallback denied) {

        // Prefers the parent fragment and uses the host's activity only when there is no parent.
        this.host = (host.getParentFragment()==null) ? host.getActivity() : host.getParentFragment();
        this.request = request;
        this.granted = granted;
        this.denied = denied;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        int requestCode = request.requestCode;

        // Any other button, negative or neutral, is treated as a refusal.
        if(which == DialogInterface.BUTTON_POSITIVE){
            String[] perms = request.permissions;

            // Both callbacks are optional; a null one is simply skipped.
            if(null != denied) {
                denied.onAccepted(requestCode);
            }

            PermissionRequest pr ;
            if (host instanceof Fragment) {
                pr = PermissionRequest.of((Fragment)host);
            } else if (host instanceof Activity) {
                pr = PermissionRequest.of((Activity) host);
            } else {
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }

            pr.requestPermissions(requestCode, perms);
        }else{
            if(null != denied) {
                denied.onDenied(requestCode);
            }

            notifyDenied();
        }
    }

    public final void notifyDenied(){
        if(null != granted){
            granted.onPermissionsDenied(request.requestCode, Arrays.asList(request.permissions));
        }
    }

}
