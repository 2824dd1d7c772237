/*
 * Nine SPID provider constants, declared without fields or methods.
 */
package com.zalrator.utils.enums;

public enum SpidProviders {
  ARUBA, INFOCERT, NAMIRIAL, POSTE, REGISTER, SIELTE, TIM, INTESA, LEPIDA
}
