/*
 * Uses the same create-or-update flow as plain rich content, with two extra flags, priorityUpdate
 * and moveAboveContent, forwarded to both branches. loadInBackground needs richContent to be
 * non-null. Action 40962 with a content id other than -1 updates through
 * PriorityMessageRepository; everything else creates through ThreadViewModelA with a
 * ThreadViewModelB payload.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.loader.base.AsyncActivityLoader;
import app.loader.base.LoaderFailures;
import app.thread.PriorityMessageRepository;
import app.thread.PriorityMessageUpdateData;
import app.thread.ThreadViewModelA;
import app.userprofile.ThreadViewModelB;
import compat.BundleCompatKt;

import com.pelnono.apps.android.api.content.RichContentHolder;

import java.util.ArrayList;

public final class RichContentSendWithPriorityLoader extends AsyncActivityLoader {

  public final ThreadViewModelA threadRepository;
  public final PriorityMessageRepository messageRepository;

  // arguments
  public int action;
  public String formId;
  public boolean moveAboveContent = false;
  public boolean priorityUpdate = false;
  public long threadId = -1;
  public RichContentHolder richContent;

  public RichContentSendWithPriorityLoader(Context context, Bundle args, ThreadViewModelA threadRepository, PriorityMessageRepository messageRepository) {
    super(context, args);
    this.threadRepository = threadRepository;
    this.messageRepository = messageRepository;
  }

  @Override
  public final Object loadInBackground() {
    long contentId = richContent.content.id;
    String richTextContent = richContent.getRichText();
    // A new ArrayList copy of the holder's images goes to whichever request is built.
    ArrayList<String> imagesData = new ArrayList<>(richContent.images);
    Result result;
    // an existing content id with the reply action updates that content instead of creating a new one
    if (action == 40962 && contentId != -1 ) {
      // For example, action 40962 with contentId 5 reaches this update call. A contentId of -1
      // falls to the create branch even with action 40962.
      result = messageRepository.send(new PriorityMessageUpdateData(formId, threadId, contentId, richTextContent, priorityUpdate, moveAboveContent, imagesData));
    }else {
      result = threadRepository.send(new ThreadViewModelB(threadId, formId, richTextContent , imagesData, priorityUpdate, moveAboveContent));
    }
    // 1 on success, otherwise the failure's status; failure details are also written into bundle.
    int status = result instanceof Success ? 1 : LoaderFailures.statusOf(((Failure) result).getError());

    if(result instanceof Failure) {
      Failure loginFailure = (Failure) result;
      LoaderFailures.putFailure(bundle, loginFailure.getError());
    }

    // Any failure details are already in the bundle before arg:status is added.
    bundle.putInt("arg:status", status);
    return bundle;
  }

  @Override
  public final void readArguments(Bundle args) {
    // An absent arg:action reads as 0, which never matches 40962, so the create branch runs.
    action = args.getInt("arg:action");
    formId = args.getString("arg:form_id");
    threadId = args.getLong("arg:thread_id", -1);
    args.getLong("arg:thread_type_id", -1);
    richContent = BundleCompatKt.getParcelableCompat(args, "arg:rich_content_holder", RichContentHolder.class);
    // Both flags default to false when absent, matching their field initializers.
    priorityUpdate = args.getBoolean("arg:priority_update", false);
    moveAboveContent = args.getBoolean("arg:move_above_content", false);
  }
}
