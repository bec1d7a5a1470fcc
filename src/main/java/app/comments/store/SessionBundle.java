/*
 * Holds a ConversationStore and two other collaborators in public final fields, set once by the
 * constructor and never changed here.
 */
package app.comments.store;

public final class SessionBundle {
      public final app.database2.ConversationStore userRepo;
      public final com.facebook.a_2 accountManager;
      public final com.facebook.f_2 sessionStore;

      public SessionBundle(app.database2.ConversationStore userRepo, com.facebook.a_2 accountManager, com.facebook.f_2 sessionStore) {
         super();
         this.userRepo = userRepo;
         this.accountManager = accountManager;
         this.sessionStore = sessionStore;
      }
   }
