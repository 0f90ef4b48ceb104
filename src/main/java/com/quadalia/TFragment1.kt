/*
 * A fragment whose view is inflated from layout fragment_t1, with no code of its own.
 */
package com.quadalia

import androidx.fragment.app.Fragment

class TFragment1 : Fragment(R.layout.fragment_t1)
