// Stand-in for update-app (com.vector.update_app.UpdateCallback): the app turns the server's answer
// into an UpdateAppBean and decides what to do with a new version.
package com.vector.update_app;

public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** Before the check request is sent. */
    public void onBefore() {
    }

    /** After the check request has answered, before parseJson. */
    public void onAfter() {
    }

    /** No new version, or the check failed; error says why. */
    public void noNewApp(String error) {
    }
}
