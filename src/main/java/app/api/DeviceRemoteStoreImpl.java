package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.DeviceApiRepresentation;
import com.squareup.moshi.Moshi;
import retrofit2.Response;

/**
 * Remote store for device registration: the device API and the data of its answers.
 */
public final class DeviceRemoteStoreImpl {

    public final DeviceApi deviceApi;

    public final Moshi moshi;

    public DeviceRemoteStoreImpl(DeviceApi deviceApi, Moshi moshi) {
        this.deviceApi = deviceApi;
        this.moshi = moshi;
    }

    /**
     * The registered device under the answer's data.
     */
    public final DeviceApiRepresentation prepareData(Response<ApiSuccessRepresentation<DeviceApiRepresentation, Void>> response) {
        return response.body().getData();
    }
}
