/*
 * Declares the menu modes as named constants with no extra data.
 */
package com.zalrator.utils.enums

enum class EcoattiviMenuEnum {
    SIMPLE_BACK, LIST_QUIZ, LIST_MISSION, DASHBOARD, ACTION
}
