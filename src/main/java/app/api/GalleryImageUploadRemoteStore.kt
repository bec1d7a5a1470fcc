/*
 * Uploads or fetches a gallery image and turns the server's slot reply into an UploadedImage. A
 * slot source is fetched by its slot id. A local source is first checked against a fixed list of
 * image media types, then opened as a file through the content file source and sent as a multipart
 * upload. Both network paths go through performRequest and meet in one final mapping, while media
 * type and file-opening failures return early.
 */
package app.api

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.SlotApiRepresentation
import com.squareup.moshi.Moshi
import app.result.ContentFileSource
import image.ImageSource
import image.LocalImageSource
import image.SlotImageSource
import app.submission.model.UploadedImage
import app.network.ApiCallExecutor
import app.remote.readFailure
import app.media.GenericError
import app.media.MediaTypeNotAuthorized
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.result.Result.Failure
import app.result.Result
import app.result.Result.Success
import retrofit2.Call
import slot.toUploadedImage
import java.io.File

class GalleryImageUploadRemoteStore2(
    val api: GalleryImageApi,
    val moshi: Moshi,
    val contentResolver: ContentResolver,
    val dispatcher: ContentFileSource
) {

    suspend fun uploadImage(source: ImageSource): Result<UploadedImage> {
        val result = when (source) {
            is SlotImageSource ->
                performRequest(api.getGalleryImage(source.slotId))
            is LocalImageSource -> {
                // An existing file path takes its type from its extension. Any other path is
                // parsed as a content URI and typed by the ContentResolver, so an unrecognised
                // path can end up with a null type.
                val mimeType = if (File(source.path).exists()) {
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(File(source.path).extension)?.toMediaTypeOrNull()
                } else {
                    contentResolver.getType(Uri.parse(source.path))?.toMediaTypeOrNull()
                }

                // Rejecting here happens before the file is opened, so a null or unlisted type,
                // such as image/gif, never reaches the network.
                if (mimeType == null || mimeType !in allowedMimeTypes) {
                    return Failure(MediaTypeNotAuthorized.INSTANCE)
                }

                when (val result = dispatcher.openFileSource2(source.path)) {
                    is Success -> {
                        val file = result.value
                        val filePart = file.asRequestBody(mimeType)

                        // The part is named image and carries the file's own name, with a body
                        // typed by the media type checked above.
                        MultipartBody.Part.createFormData("image", file.name, filePart).let {
                            performRequest(api.uploadGalleryImage(it))
                        }
                    }
                    is Failure -> {
                        return Failure(GenericError(result.error))
                    }
                }
            }
        }

        // Only network results reach this mapping; a server failure is wrapped in GenericError in
        // the same way as a file-opening failure.
        return when (result) {
            is Success -> Success(result.value.toUploadedImage())
            is Failure -> Failure(GenericError(result.error))
        }
    }

    /**
     * Hands the call to ApiCallExecutor with a tag, a non-null check, an extractor that takes data
     * out of the response body, a non-null unwrap, and a failure reader that parses the error
     * response with moshi.
     */
    suspend fun performRequest(call: Call<ApiSuccessRepresentation<SlotApiRepresentation, Void>>) =
        ApiCallExecutor.execute(
            this,
            "GalleryImageFileUploadRemoteStoreImpl",
            call,
            { it != null },
            { response -> response.body()?.data },
            { it!! },
            { response -> readFailure(response, moshi) },
        )

    companion object {
        @JvmField
        val allowedMimeTypes = listOf(
            "image/jpeg".toMediaType(),
            "image/jpg".toMediaType(),
            "image/png".toMediaType(),
            "image/heif".toMediaType(),
            "image/heic".toMediaType(),
        )
    }
}
