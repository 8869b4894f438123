/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined with AND; its text has a ? for each value. */
public class ConditionGroup {
    private final List<String> clauses = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    /** A condition "column = value". */
    public static ConditionGroup equalTo(String column, Object value) {
        ConditionGroup condition = new ConditionGroup();
        condition.clauses.add("`" + column + "`=?");
        // Values go in as string ? arguments here; DBFlow writes each value into the SQL text.
        condition.args.add(String.valueOf(value));
        return condition;
    }

    public ConditionGroup and(ConditionGroup condition) {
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
