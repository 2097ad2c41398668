/*
 * Declares the Accessor object that the admin string extension properties hang off.
 */
package com.dortano.feature.admin.strings

public object StringAccessors {
  public object Accessor
}
