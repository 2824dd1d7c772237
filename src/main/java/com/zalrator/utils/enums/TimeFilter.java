/*
 * Five time-range filter constants, with no fields or methods.
 */
package com.zalrator.utils.enums;

public enum TimeFilter {
  ALL, WEEK, FUTURE, DAY, PASS
}
