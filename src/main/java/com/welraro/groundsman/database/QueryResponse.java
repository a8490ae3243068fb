/*
 * Callback through which a database query reports a result or an error.
 */
package com.welraro.groundsman.database;

public interface QueryResponse<T> {
  void onSuccess(T result);

  void onFailure(String message);
}
