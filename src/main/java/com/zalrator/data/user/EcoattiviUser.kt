/*
 * Holds a person's cf, username, municipality and a changeable phone number.
 */
package com.zalrator.data.user

class EcoattiviUser(val cf: String, val username: String?, var phone: String?, val municipality: String?)
