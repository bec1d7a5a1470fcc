/*
 * Uploads an image for one form field from a remote URL, a local file or a content Uri, and keeps
 * the server's description of the stored image on the task. execute returns 4 when the reply lacks
 * any of the URL, path, id or name, and 1 when all four are present. A 400 reply maps to a single
 * result regardless of error code.
 */
package api.sync.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.json.reader.UploadedImageJsonReader;
import app.alneria.AbstractUntypedDecoder;
import app.ui.ImageButtonHelpers;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable$ErrorCode;
import com.pelnono.apps.android.tools.image.PepperUploadedImage;

import java.io.File;
import java.io.IOException;

import http.SyncRequest;
import syncing.BaseSyncTask;

public final class ProfileImageUploadSync extends BaseSyncTask {
    public final String imagePath;
    /**
     * Replaced by its prepared form during execute, so after a URL upload it holds the value that
     * was sent.
     */
    public String imageUrl;
    public final Uri imageUri;
    /**
     * Set after every upload that returns, even one that returns 4, so callers can inspect what
     * came back.
     */
    public PepperUploadedImage uploadedImage;
    public final String uploadFieldName;
    
    public ProfileImageUploadSync(Context context, String uploadFieldName, String imageUrl, String imagePath, Uri imageUri) {
        super(context);
        this.uploadFieldName = uploadFieldName;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
        this.imageUri = imageUri;
    }

    @Override
    public final int execute(SyncRequest request) throws ErrorSyncableException {
        try {
            UploadedImageJsonReader build = new UploadedImageJsonReader();
            // Upload by URL first, else a local path, else a content Uri.
            if (!TextUtils.isEmpty(this.imageUrl)) {
                this.imageUrl = AbstractUntypedDecoder.prepareUrl(this.imageUrl);
                request.uploadField(build, this.uploadFieldName, this.imageUrl);
            } else {
                File resizeImageToCache;
                if (!TextUtils.isEmpty(this.imagePath)) {
                    // A local path is first resized into a cache file, and that copy is what gets
                    // uploaded.
                    resizeImageToCache = ImageButtonHelpers.resizeImageToCache(this.context, new File(this.imagePath));
                } else if (this.imageUri != null) {
                    resizeImageToCache = ImageButtonHelpers.resolveUriToFile(this.context, this.imageUri);
                } else {
                    // With all three sources empty, execute throws before any request is made.
                    throw new ErrorSyncableException("mImageUrl and mImageUri and mImagePath are null");
                }
                request.uploadFile(build, this.uploadFieldName, resizeImageToCache);
            }
            this.uploadedImage = build.image;
            if (TextUtils.isEmpty(this.uploadedImage.data.url)) {
                return 4;
            }
            if (TextUtils.isEmpty(this.uploadedImage.data.path)) {
                return 4;
            }
            if (TextUtils.isEmpty(this.uploadedImage.data.id)) {
                return 4;
            }
            if (TextUtils.isEmpty(this.uploadedImage.name)) {
                return 4;
            }
            return 1;
        } catch (IOException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public final int mapHttpError(HttpStatusCodeSyncableException httpStatusCodeSyncableException, int statusCode, Syncable$ErrorCode errorCode) {
        if (statusCode != 400) {
            return super.mapHttpError(httpStatusCodeSyncableException, statusCode, errorCode);
        }
        return 61492;
    }
}
