/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.d.a;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined with AND; its text has a ? for each value. */
public class e {
    private final List<String> clauses = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    public static e h() {
        return new e();
    }

    /** A condition "column = value". */
    public static e equalTo(String column, Object value) {
        e condition = new e();
        condition.clauses.add("`" + column + "`=?");
        condition.args.add(String.valueOf(value));
        return condition;
    }

    public e a(e condition) {
        clauses.addAll(condition.clauses);
        args.addAll(condition.args);
        return this;
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return String.join(" AND ", clauses);
    }
}
