/*
 * Five payment state constants, with no fields or methods.
 */
package com.zalrator.utils.enums;

public enum PaymentState {
  COMPLETED, WAITING_CONFIRM, PENDING, CANCELED, ZOMBIE
}
