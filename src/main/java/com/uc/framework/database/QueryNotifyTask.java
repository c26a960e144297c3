/*
 * Runs a helper query for the given columns and table names, then hands the query's boolean result
 * to the observer through the same helper, so the observer is notified only after the query has
 * finished within one run.
 */
package com.uc.framework.database;

final class QueryNotifyTask
  implements Runnable
{
  final DaoObserver observer;
  final DatabaseHelper owner;
  final DbColumn[] columns;
  final String[] tableNames;
  final String[] notifyTableNames;

  QueryNotifyTask(DatabaseHelper helper, DbColumn[] columns, String[] tableNames, String[] notifyTableNames, DaoObserver observer)
  {
    this.owner = helper;
    this.columns = columns;
    this.tableNames = tableNames;
    this.notifyTableNames = notifyTableNames;
    this.observer = observer;
  }

  @Override
  public final void run()
  {
    boolean result = this.owner.query(this.columns, this.tableNames, this.notifyTableNames);
    this.owner.notifyObserver(this.observer, result);
  }
}
