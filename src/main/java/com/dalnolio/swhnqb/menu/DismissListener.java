/*
 * Callback that both tap-dismiss handlers run just before MessageDialog hides itself.
 */
package com.dalnolio.swhnqb.menu;

public interface DismissListener {
    void onDismiss();
}
