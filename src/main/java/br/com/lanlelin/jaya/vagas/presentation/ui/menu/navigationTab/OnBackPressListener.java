/*
 * Single-method callback contract; each implementer answers onBackPressed with a boolean.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab;

public interface OnBackPressListener {
    boolean onBackPressed();
}
