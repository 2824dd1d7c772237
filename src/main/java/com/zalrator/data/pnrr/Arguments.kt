package com.zalrator.data.pnrr

/**
 * One topic ("argomento") a page or a point of interest is tagged with, shown by its name.
 */
data class Arguments(
    val name: String
)
