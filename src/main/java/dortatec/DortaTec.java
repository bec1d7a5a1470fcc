/*
 * List item base that supplies a payload object and a status.
 */
package dortatec;

import app.network.adapter.AppHelpers;

import app.list.state.ListItem;

public abstract class DortaTec implements ListItem {

    public abstract AppHelpers getPayload();

    public abstract DortaTecStatus getStatus();
}
