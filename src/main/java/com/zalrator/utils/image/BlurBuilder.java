/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalrator.utils.image;

public class BlurBuilder {

}
