/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Maps one model class to its table; the generated subclasses give the SQL and the bindings. */
public abstract class ModelAdapter {
    private final DatabaseDefinition databaseDefinition;

    protected ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    /** The primary-key condition of a model. */
    public abstract ConditionGroup getPrimaryConditionClause(Model model);

    public abstract void bindToContentValues(ContentValues values, Model model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, Model model, int start);

    /** Hands a new row id back to the model. */
    public abstract void updateAutoIncrement(Model model, Number id);

    public abstract boolean exists(Model model, DatabaseWrapper wrapper);

    public abstract Class<?> getModelClass();

    /** The quoted table name. */
    public abstract String getTableName();

    public abstract String getInsertStatementQuery();

    public abstract String getCreationQuery();

    /** Updates the row when it exists, else inserts it and gives the model its new id. */
    public void save(Model model) {
        // Nothing is announced after the save here, unlike DBFlow, which notifies model listeners
        // after each save and delete.
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        if (exists(model, wrapper)) {
            ContentValues values = new ContentValues();
            bindToContentValues(values, model);
            ConditionGroup condition = getPrimaryConditionClause(model);
            wrapper.update(getTableName(), values, condition.toString(), condition.getArgs());
        } else {
            DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
            bindToInsertStatement(statement, model, 0);
            updateAutoIncrement(model, statement.executeInsert());
        }
    }

    public void delete(Model model) {
        ConditionGroup condition = getPrimaryConditionClause(model);
        databaseDefinition.getWritableDatabase().delete(getTableName(), condition.toString(), condition.getArgs());
    }
}
