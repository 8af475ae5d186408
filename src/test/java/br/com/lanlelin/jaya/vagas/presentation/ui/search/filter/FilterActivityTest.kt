/*
 * Tests for the filter screen opened from the results toolbar. Ticking the "Home office" benefit
 * narrows 11 results to 3. The two PcD options exclude each other and stay set when the screen is
 * reopened. searchLoggedOut waits for a given results header, so each test starts from a known
 * count.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.view.View
import android.widget.ImageView
import android.widget.CheckBox
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class FilterActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    private fun searchLoggedOut(role: String, header: String) {
        host.launch()
        check(host.pumpUntil(10000) { host.find("search_off_button") != null })
        host.tap("search_off_button").pump(1000).tapTab("Busca")
        host.type("roleEditText", role).tap("searchButton")
        assertTrue(host.pumpUntil(5000) { host.find(header) != null })
    }

    @Test
    fun aChosenFilterNarrowsTheResults() {
        searchLoggedOut("Desenvolvedor", "11 vagas disponíveis")
        host.tap("searchResultsToolbarFilterMenuItem")
        assertEquals(FilterActivity::class.java, host.front?.javaClass)
        // "Ver mais" shows every benefit.
        host.tap("filterBenefitsFooter")
        // The footer expands the benefits list to all five rows.
        assertEquals(5, host.textsIn("filterBenefitsRecyclerView").size)
        // The row's box, beside the facet the server counted.
        val box = host.find("Home office")!!.let { (it.parent as View).findViewById<ImageView>(R.id.filterListItemSelector)!! }
        val unticked = box.drawable.current
        box.performClick()
        // assertNotSame compares object identity: the click must swap the drawable's current
        // state, for example from unticked to ticked.
        assertNotSame(unticked, box.drawable.current)
        host.tap("filterApplyButton")
        // Applying the filter runs the search again, from 11 results down to 3.
        assertTrue(host.pumpUntil(5000) { host.find("3 vagas disponíveis") != null })
    }

    @Test
    fun pcdChoicesExcludeEachOtherAndStayChosen() {
        searchLoggedOut("Recepcionista", "2 vagas disponíveis")
        host.tap("searchResultsToolbarFilterMenuItem").tap("checkboxNoPcd")
        // Choosing "no PcD" disables "only PcD", so both can't be set at once.
        assertFalse(host.find("checkboxOnlyPcd")!!.isEnabled)
        host.tap("filterApplyButton")
        assertTrue(host.pumpUntil(5000) { host.find("1 vaga disponível") != null })
        // Of the two results, only the job without the PcD restriction is left.
        assertTrue(host.find("Rede Bem Estar Saúde") != null && host.find("Banco Horizonte") == null)
        host.tap("searchResultsToolbarFilterMenuItem")
        assertTrue((host.find("checkboxNoPcd") as CheckBox).isChecked)
        // The choice and the disabled option both come back when the filter screen is reopened.
        assertFalse(host.find("checkboxOnlyPcd")!!.isEnabled)
    }
}
