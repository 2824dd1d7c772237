/*
 * Declares BaseAdapter as a class with no body and no members.
 */
package com.zalrator.utils.kotlinAdapters

class BaseAdapter
