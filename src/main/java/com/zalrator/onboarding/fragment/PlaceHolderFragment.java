/*
 * Empty class with no members or behaviour.
 */
package com.zalrator.onboarding.fragment;

public class PlaceHolderFragment {}
