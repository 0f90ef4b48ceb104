/*
 * A fragment whose view is inflated from layout fragment_t2, with no code of its own.
 */
package com.quadalia

import androidx.fragment.app.Fragment

class TFragment2 : Fragment(R.layout.fragment_t2)
