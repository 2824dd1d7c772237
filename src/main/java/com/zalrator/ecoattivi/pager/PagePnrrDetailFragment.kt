/*
 * Declares an empty fragment with no behaviour of its own.
 */
package com.zalrator.ecoattivi.pager

import androidx.fragment.app.Fragment

class PagePnrrDetailFragment : Fragment()
