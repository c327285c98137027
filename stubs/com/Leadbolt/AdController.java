// Stand-in for the Leadbolt ad SDK, which no registry serves: it reaches no ad service and only logs each request.
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {
    private final String id;

    public AdController(Context context, String id) {
        this.id = id;
    }

    public void loadNotification() {
        Log.i("AdController", "notification requested for " + id);
    }
}
