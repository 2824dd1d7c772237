package com.zalrator.viewmodels;

/**
 * Empty class with no fields or methods. It holds no state.
 */
public class ItemMappe {
}
