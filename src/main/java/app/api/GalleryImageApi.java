/*
 * Retrofit interface with two POSTs to the same gallery image path. One uploads an image as a
 * multipart part; the other sends an existing image URL as a form field. Both expect a slot
 * representation back.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.SlotApiRepresentation;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface GalleryImageApi {

	@Headers("Pepper-JSON-Format: message=with_code")
	@Multipart
	@POST("gallery/image")
	Call<ApiSuccessRepresentation<SlotApiRepresentation, Void>> uploadGalleryImage(@Part MultipartBody.Part image);

	@FormUrlEncoded
	@Headers("Pepper-JSON-Format: message=with_code")
	@POST("gallery/image")
	Call<ApiSuccessRepresentation<SlotApiRepresentation, Void>> getGalleryImage(@Field("image_url") String imageUrl);
}
