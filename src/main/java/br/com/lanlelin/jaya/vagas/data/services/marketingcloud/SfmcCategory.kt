/*
 * Holds a category id and link, and reports a usable link only when the link is non-empty and the
 * SfmcCategories entry with that id expects one; an unknown id counts as not expected.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

data class SfmcCategory (var id: String = "", var link: String = "") {
    fun linkIsExpectedAndReceived(): Boolean {
        return link.isNotEmpty() && linkIsExpected(id)
    }

    private fun linkIsExpected(id: String): Boolean {
        SfmcCategories.values().forEach {
            if (it.id == id) {
                return it.expectLink
            }
        }
        return false
    }
}
