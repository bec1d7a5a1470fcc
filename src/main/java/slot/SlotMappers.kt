/*
 * Turns a server slot into an uploaded image, keeping its id, URL and size.
 */
package slot

import app.submission.model.UploadedImage
import com.pelnono.network.apirepresentation.SlotApiRepresentation

fun SlotApiRepresentation.toUploadedImage(): UploadedImage = UploadedImage(imageId, url, width, height)
