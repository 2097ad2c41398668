/*
 * Accessor is an empty object that serves as the receiver for the string extension properties.
 */
package com.dortano.feature.reports.strings

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
public object Strings {

  @kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
  public object Accessor
}
