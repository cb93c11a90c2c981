/*
 * Seven log severities, ordered by ordinal from Verbose (0) to Assert (6).
 */
package com.selmerio.base.util;

public enum LogLevel {
   Verbose,
   Debug,
   Info,
   Warn,
   Error,
   WTF,
   Assert;
}
