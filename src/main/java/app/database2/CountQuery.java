/*
 * Runs one of two statements held by a CountStatements owner and returns, boxed, the int that
 * statement.g yields. Mode 0 uses owner.statement with both parameters bound to 0L. Every other
 * mode uses owner.otherStatement with parameters 0 and 1. Both branches acquire the statement from
 * its cache, bind it, and run it between database.c and database.n. They then hand the statement
 * back through i.
 */
package app.database2;

import java.util.concurrent.Callable;

public final class CountQuery implements Callable {

    public final int mode;

    public final CountStatements owner;

    public CountQuery(CountStatements owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // Only 0 selects the first branch; any other value, negative ones included, falls to
        // default.
        switch (mode) {
            case 0: {
                CountStatements owner = this.owner;
                B2.w_2 database = owner.database;
                B2.E_2 statementCache = owner.statement;
                I2.j_2 statement = statementCache.a();
                statement.C(1, 0L);
                statement.C(2, 0L);
                int result;
                try {
                    database.c();
                    try {
                        int updateDelete = statement.g();

                        // result is assigned only after t returns. If g or t throws, the exception
                        // propagates after the finally blocks run n and give the statement back.
                        database.t();
                        result = updateDelete;
                    } finally {
                        database.n();
                    }
                } finally {
                    statementCache.i(statement);
                }
                return result;
            }
            default: {
                CountStatements owner = this.owner;
                B2.w_2 database = owner.database;
                B2.E_2 statementCache = owner.otherStatement;
                I2.j_2 statement = statementCache.a();
                statement.C(1, 0);
                statement.C(2, 1);
                int result;
                try {
                    database.c();
                    try {
                        int updateDelete = statement.g();

                        database.t();
                        result = updateDelete;
                    } finally {
                        database.n();
                    }
                } finally {
                    statementCache.i(statement);
                }
                return result;
            }
        }
    }
}
