/*
 * Sends rich content for a thread, either as an update to an existing message or as a new one,
 * then reports through the inherited bundle. loadInBackground dereferences the RichContentHolder
 * set in readArguments, so richContent must be non-null when it runs.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.loader.base.AsyncActivityLoader;
import app.loader.base.LoaderFailures;
import app.thread.MessageCreateData;
import app.thread.MessageRepository;
import app.thread.MessageUpdateData;
import app.thread.ThreadDescriptionRepository;
import compat.BundleCompatKt;

import com.pelnono.apps.android.api.content.RichContentHolder;

import java.util.ArrayList;

public final class RichContentSendLoader extends AsyncActivityLoader {

  public final ThreadDescriptionRepository threadRepository;
  public final MessageRepository messageRepository;

  // arguments
  public int action;
  public String formId;
  public long threadId = -1;
  public RichContentHolder richContent;

  public RichContentSendLoader(Context context, Bundle args, ThreadDescriptionRepository threadRepository, MessageRepository messageRepository) {
    super(context, args);
    this.threadRepository = threadRepository;
    this.messageRepository = messageRepository;
  }

  @Override
  public final Object loadInBackground() {
    long contentId = richContent.content.id;
    String richTextContent = richContent.getRichText();
    // Copies the holder's image list into a new ArrayList before handing it to the request.
    ArrayList<String> imagesData = new ArrayList<>(richContent.images);
    Result result;
    // an existing content id with the reply action updates that content instead of creating a new one
    if (action == 40962 && contentId != -1 ) {
      // For example, action 40962 with content id 17 comes here, while action 40962 with id -1, or
      // any other action, takes the create branch. The update data takes formId before threadId;
      // the create data takes them in the reverse order.
      result = messageRepository.send(new MessageUpdateData(formId, threadId, contentId, richTextContent, imagesData));
    }else {
      result = threadRepository.send(new MessageCreateData(threadId, formId, richTextContent , imagesData));
    }
    // 1 on success, otherwise the failure's status; failure details are also written into bundle.
    int status = result instanceof Success ? 1 : LoaderFailures.statusOf(((Failure) result).getError());

    if(result instanceof Failure) {
      Failure loginFailure = (Failure) result;
      LoaderFailures.putFailure(bundle, loginFailure.getError());
    }

    // Status is added last, after any failure details.
    bundle.putInt("arg:status", status);
    return bundle;
  }

  @Override
  public final void readArguments(Bundle args) {
    // With no default, an absent arg:action reads as 0, which never matches 40962, so the loader
    // always creates.
    action = args.getInt("arg:action");
    formId = args.getString("arg:form_id");
    threadId = args.getLong("arg:thread_id", -1);
    args.getLong("arg:thread_type_id", -1);
    richContent = BundleCompatKt.getParcelableCompat(args, "arg:rich_content_holder", RichContentHolder.class);
  }
}
