/*
 * Holds one pager page: its adapter id and its fragment.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter

import androidx.fragment.app.Fragment

class PageItem(
    var id: Long = 0,
    val fragment: Fragment = Fragment()
)
