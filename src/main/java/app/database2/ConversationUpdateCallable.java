/*
 * Takes the delete statement and database of a CriteriaStatements holder and passes that statement
 * a flag and a conversation id. Nested try/finally blocks make sure the call on deleteStatement in
 * the outer finally runs even when the inner calls throw.
 */
package app.database2;

import java.util.concurrent.Callable;

public final class ConversationUpdateCallable implements Callable {
    public final CriteriaStatements statements;
    public final boolean outcome;
    public final String conversationId;

    public ConversationUpdateCallable(CriteriaStatements statements, boolean outcome, String conversationId) {
        this.statements = statements;
        this.outcome = outcome;
        this.conversationId = conversationId;
    }

    @Override
    public final Object call() {
        CriteriaStatements statements = this.statements;
        B2.w_2 database = statements.database;
        B2.E_2 deleteStatement = statements.deleteStatement;
        I2.j_2 compiled = deleteStatement.a();
        // The flag goes in as the number 1 for true or 0 for false, at position 1, and the id goes
        // in at position 2.
        compiled.C(1, (long) (outcome ? 1 : 0));
        compiled.n(2, conversationId);
        try {
            database.c();
            try {
                compiled.g();
                database.t();
            } finally {
                database.n();
            }
        } finally {
            deleteStatement.i(compiled);
        }
        return wi.A_2.a;
    }
}
