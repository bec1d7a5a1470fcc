/*
 * Retrofit interface that reports analytics events as form-encoded POSTs to one endpoint, with
 * each event's name fixed in the URL query. Every report returns Call<Void>, so only the HTTP
 * outcome is observable.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AnalyticsEventApi {

	@FormUrlEncoded
	@POST("analytics-event-report?event=thread_visit")
	Call<Void> reportThreadVisit(
			@Field("ocular_context") String ocularContext,
			@Field("time") long time,
			@Field("thread_id") long threadId
	);

	@FormUrlEncoded
	@POST("analytics-event-report?event=thread_share")
	Call<Void> reportThreadShare(
			@Field("ocular_context") String ocularContext,
			@Field("time") long time,
			@Field("thread_id") long threadId,
			@Field("application_id") String appId
	);

	/**
	 * The push payload goes as one form string; unlike the thread events, no ocular context is
	 * sent.
	 */
	@FormUrlEncoded
	@POST("analytics-event-report?event=mobile_push_notification_click")
	Call<Void> reportPushNotificationClick(
			@Field("push_payload") String payload,
			@Field("time") long time
	);
}
