/*
 * Tests for the registration form: a successful sign-up, refusals, duplicate documents and the
 * foreigner's country and document choices. openRegister starts from the tutorial, and fill enters
 * every field except the document and the terms. posts counts POST requests to the users endpoint.
 * A count of 0 shows that validation stopped the form before anything was sent, and 1 shows that
 * the server was asked.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.app.DatePickerDialog
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.components.VagasCustomSpinner
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.shadows.ShadowDialog
import stubs.api.ApiServer
import java.time.LocalDate

@RunWith(AppTestRunner::class)
class RegisterActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    private fun openRegister() {
        host.launch()
        assertTrue(host.pumpUntil(20000) { host.front?.javaClass?.simpleName == "TutorialActivity" })
        // The 500 ms pump lets RegisterActivity start before the class check.
        host.tap("Cadastre-se").pump(500)
        assertEquals(RegisterActivity::class.java, host.front?.javaClass)
    }

    private fun fill(birth: LocalDate) {
        host.type("name_custom_filed", "Maria Nova").type("user_custom_field", "maria.nova")
            .type("email_custom_field", "maria@example.com").type("email_confirm_custom_field", "maria@example.com")
            .type("password_custom_field", "segredo1")
        // pickDate takes a month from 1 to 12 (monthValue), so May is passed as 5.
        host.touch("date_birth_custom_field").pickDate(birth.year, birth.monthValue, birth.dayOfMonth)
        host.pick("language_spinner", "Português")
    }

    /**
     * This is a prefix match, so any path that starts with the users endpoint counts.
     */
    private fun posts() = ApiServer.current().requestLog().count { it.startsWith("POST /v3/pt-BR/api_mobile_v3/usuarios") }

    @Test
    fun aNewAccountGetsTheSuccessScreenThenTheSession() {
        openRegister()
        fill(LocalDate.of(2000, 5, 10))
        host.type("personal_id_custom_field", "12345678909")
        // The eleven typed digits show masked as 123.456.789-09.
        assertTrue(host.texts().contains("[123.456.789-09]"))
        // Reopened, the picker shows the chosen date (its months count from 0).
        host.touch("date_birth_custom_field")
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        // DatePicker months are 0-based, so May 2000 reads back as month 4.
        assertEquals(listOf(2000, 4, 10), listOf(picker.year, picker.month, picker.dayOfMonth))
        // Back closes the picker without changing the date.
        host.back()
        // tick works the checkbox inside termsLayout to accept the terms before submitting.
        host.tick("termsLayout", "termsCheckbox").tap("Cadastrar")
        assertTrue(host.pumpUntil(10000) { host.front is SuccessRegisterActivity })
        host.tap("accessAppButton")
        assertTrue(host.pumpUntil(10000) { host.front is SessionActivity })
        // The new account's login, "maria.nova", is now the stored session.
        assertEquals("maria.nova", get<SessionManager>(SessionManager::class.java).getUser()?.identity)
    }

    @Test
    fun emptyFormUnderFourteenAndAKnownCpfAreRefused() {
        openRegister()
        host.tap("Cadastrar")
        val texts = host.texts()
        // An empty submit reports name, CPF and terms errors all at once. The texts are the
        // failure message.
        assertTrue(texts.toString(), texts.containsAll(listOf("Informe seu nome completo", "Informe seu CPF", "É preciso aceitar os termos de uso para continuar.")))

        // Subtracting 13 years from today always gives an age under 14, whatever day the test
        // runs. Run on 1 March 2030, for example, the birth date is 1 March 2017.
        fill(LocalDate.now().minusYears(13))
        host.type("personal_id_custom_field", "12345678909").tap("termsLayout").tap("Cadastrar").pump(1000)
        assertTrue(host.texts().contains("Data de nascimento inválida: é preciso ter pelo menos 14 anos"))
        // Zero posts: the age check runs on the device, before any request.
        assertEquals(0, posts())

        host.touch("date_birth_custom_field").pickDate(2000, 5, 10)
        // The stub server already knows CPF 52998224725, so this submit is the first to reach it,
        // taking posts to 1.
        host.type("personal_id_custom_field", "52998224725").tap("Cadastrar").pump(1500)
        assertEquals(1, posts())
        assertTrue(host.texts().toString(), host.texts().contains("Você já possui cadastro"))
        assertTrue(host.texts().any { it.contains("BRA (CPF) 529.982.247-25. Entre") })
        // A CV with this document: no new account on top of it.
        assertEquals(null, host.find("Quero criar outro cadastro"))

        // The duplicate screen's login button opens LoginActivity. Back from there lands on the
        // tutorial, not on the register form.
        host.tap("duplicateRegisterLoginButton")
        assertEquals(LoginActivity::class.java, host.front?.javaClass)
        host.back()
        assertEquals(TutorialActivity::class.java, host.front?.javaClass)
    }

    @Test
    fun aForeignerChoosesCountryAndDocumentType() {
        openRegister()
        fill(LocalDate.of(1990, 1, 20))
        // "Sou estrangeiro" replaces the CPF with country and document-type drop-downs.
        // termsLayout is tapped to accept the terms.
        host.tap("Sou estrangeiro").tap("termsLayout").tap("Cadastrar")
        // Drop-down fields draw their error under the line (no text view of their own).
        fun error(spinner: String) = (host.find(spinner) as VagasCustomSpinner).spinner.error?.toString()
        assertEquals("Selecione o país", error("country_spinner"))
        // The missing country stops the form before any POST.
        assertEquals(0, posts())

        host.pick("country_spinner", "Portugal")
        // Once a country is chosen, the next missing field is the document type.
        assertEquals("Selecione o tipo de documento", error("docs_spinner"))
        host.touch("docs_spinner")
        assertTrue(host.texts().contains("Cartão de Cidadão"))
        // The document types depend on the country: Portugal offers "Cartão de Cidadão" but not
        // "DNI".
        assertFalse(host.texts().contains("DNI"))
        host.pick("docs_spinner", "Passaporte")
        host.type("document_custom_field", "P1234567").tap("Cadastrar").pump(1500)
        assertTrue(host.texts().toString(), host.texts().contains("Você já possui cadastro"))
        assertTrue(host.texts().any { it.contains("P1234567. Entre") })
        // An account without a CV: the user may create another one.
        host.tap("Quero criar outro cadastro")
        // Choosing another account leads on to the success screen.
        assertTrue(host.pumpUntil(10000) { host.front is SuccessRegisterActivity })
    }

    @Test
    fun anotherCountryDropsTheDocumentTypeChosenBefore() {
        openRegister()
        fill(LocalDate.of(1990, 1, 20))
        host.tap("Sou estrangeiro").tap("termsLayout")
        host.pick("country_spinner", "Portugal").pick("docs_spinner", "Passaporte")
        // Changing the country must clear the document type picked for Portugal.
        host.pick("country_spinner", "Argentina")
        host.type("document_custom_field", "P1234567").tap("Cadastrar").pump(1000)
        assertEquals(0, posts())
        // The cleared type blocks the submit: no POST, and the type error shows again.
        assertEquals("Selecione o tipo de documento", (host.find("docs_spinner") as VagasCustomSpinner).spinner.error?.toString())
    }
}
