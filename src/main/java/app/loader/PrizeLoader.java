/*
 * Builds a list of sync tasks that always starts with PrizeStatusSync and runs them one after
 * another with a shared SyncRequest. The status of the last task run goes into arg:status.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import api.sync.task.CompetitionClaimSync;
import api.sync.task.PrizeStatusSync;
import api.sync.task.PrizeSync;
import syncing.BaseSyncTask;
import http.SyncRequest;
import synctask.SyncTask;

public final class PrizeLoader extends app.loader.base.AsyncActivityLoader {
    public String campaignIdentifier;
    public String campaignUrl;
    public long prizeIdentifier;

    public PrizeLoader(Context pContext, Bundle pArgs) {
        super(pContext, pArgs);
    }

    @Override
    public final void parseArguments(Bundle pArgs) {
        // -1 means no prize id; any value above -1, including 0, selects PrizeSync during the
        // load.
        this.prizeIdentifier = pArgs.getLong("arg:prize_identifier", -1L);
        this.campaignIdentifier = pArgs.getString("arg:campaign_identifier", null);
        this.campaignUrl = pArgs.getString("arg:campaign_url", null);
    }

    @Override
    public final Object loadInBackground() {
        Context context = getContext();
        ArrayList<SyncTask> syncTasks = new ArrayList<>();
        Bundle bundle = this.bundle;
        syncTasks.add(new PrizeStatusSync(0, context, bundle));

        // A prize id takes precedence over a campaign id; with neither, only the status sync runs.
        if (this.prizeIdentifier > -1) {
            syncTasks.add(new PrizeSync(context, this.prizeIdentifier, bundle));
        } else if (!TextUtils.isEmpty(this.campaignIdentifier)) {
            syncTasks.add(new CompetitionClaimSync(context, this.campaignIdentifier, this.campaignUrl, bundle));
        }
        SyncTask[] tasksArray = syncTasks.toArray(new SyncTask[syncTasks.size()]);
        // One request from SyncRequest.create is given to every BaseSyncTask in the list; other
        // SyncTask types run without it.
        SyncRequest sync = SyncRequest.create(context);
        // Run the tasks in order and stop at the first status other than 1 or 2
        int status = 0;
        for (int j = 0; j < tasksArray.length; j++) {
            SyncTask syncTask = tasksArray[j];
            if (syncTask instanceof BaseSyncTask) {
                ((BaseSyncTask) syncTask).request = sync;
            }
            // The list always holds the status sync, so the initial 0 is always replaced. If the
            // status sync returns 2 and PrizeSync returns 5, 5 is reported; if the status sync
            // returns 5, PrizeSync never runs.
            status = syncTask.run();
            if (status != 1 && status != 2) {
                break;
            }
        }
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
