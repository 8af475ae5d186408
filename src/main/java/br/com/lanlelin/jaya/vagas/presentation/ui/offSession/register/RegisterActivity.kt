/*
 * Drives the account sign-up form. It collects the fields, checks them locally, builds a
 * RegisterRequest and sends it through RegisterPresenter, which it attaches with onTakeView and
 * which can answer through the IRegister.View callbacks. isBrazilian switches between a CPF field
 * and a foreign path, where the user picks a country, then a document type filtered for it, then
 * types the document. The country and document-type lists arrive from the presenter and are saved
 * and restored across recreation. A duplicate answer stacks DuplicateRegisterFragment over the
 * form, and its option can call forceRegister to resend with isForced true. Success opens
 * SuccessRegisterActivity in a cleared task.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityRegisterBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Country
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Terms
import br.com.lanlelin.jaya.vagas.presentation.components.FadeAnimation
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.IOffSession
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemeColorHelper
import br.com.lanlelin.jaya.vagas.presentation.utils.ValidatesHelper
import com.google.android.material.snackbar.Snackbar
import java.text.DecimalFormat
import java.util.regex.Pattern
import org.koin.android.ext.android.inject

private const val MIN_AGE_FOR_REGISTER = 14

class RegisterActivity : OffSessionActivity(),
    IRegister.View,
    DatePickerDialog.OnDateSetListener,
    IOffSession.View {

    /**
     * Value parsed from languages_array_values for the picked language; 0 means none chosen and
     * fails checkFieldsisEmpty.
     */
    private var languageId: Int = 0
    /**
     * Id of the chosen DocType, with 0 meaning none. It is reset to 0 whenever a country is picked
     * and is required only when isBrazilian is false.
     */
    private var docType: Int = 0
    /**
     * Null until a country is picked; it is required on the foreign path, and its id goes into
     * RegisterRequest.Documents.
     */
    private var countrySelected: Country? = null
    private val registerPresenter: RegisterPresenter by inject()
    private val webViewPresenter: WebViewPresenter by inject()
    private lateinit var binding: ActivityRegisterBinding

    /**
     * Rebuilt by buildDocTypesByCountry for each country; null until the first filtered list
     * arrives.
     */
    private var docsAdapter: DocTypesAdapter? = null
    /**
     * Unfiltered document types from the presenter; the per-country list in docsSpinner comes from
     * getDocTypesByCountry over this list.
     */
    private var allDocTypes: List<DocType> = ArrayList()
    /**
     * True shows the CPF block and false the country, document type and document fields. It also
     * picks the branch in checkFieldsisEmpty, buildBodyToRequest and the duplicate-document text.
     */
    private var isBrazilian: Boolean = true
    private var countryAdapter: CountryAdapter? = null
    /**
     * Kept so onSaveInstanceState can store it and buildForeignSpinners can rebuild the adapter
     * from it.
     */
    private var countries: List<Country> = ArrayList()

    /**
     * Toggles the checkbox's selected state, which checkFieldsisEmpty and Terms read. Only
     * selecting clears the red error style; unselecting leaves the layout unchanged until the next
     * submit.
     */
    private val onTermsLayoutClickListener = View.OnClickListener {
        binding.registerContentArea.termsCheckbox.isSelected = !binding.registerContentArea.termsCheckbox.isSelected

        if (binding.registerContentArea.termsCheckbox.isSelected) {
            setTermsLayout(true)
        }
    }

    /**
     * position indexes docsAdapter, which holds only the current country's types, so docType gets
     * the id of the item as shown.
     */
    private val docTypeItemClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = docsAdapter!!.getItem(position)!!

            docType = item.id
            binding.registerContentArea.docsSpinner.isFocusableInTouchMode = true
            binding.registerContentArea.docsSpinner.requestFocus()
        }

    /**
     * Acts on ACTION_UP only, so one tap opens one picker rather than one per touch event. The
     * picker is preloaded with the field's current text. Returning false leaves the event
     * unconsumed, so the EditText still handles the touch, and performClick keeps click handling
     * consistent for accessibility.
     */
    private val showDatePickerDialog = { view: View, motionEvent: MotionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            hideKeyboard()
            clearAllFocus()
            binding.registerContentArea.dateBirthCustomField.textInputEditText.isFocusable = true
            binding.registerContentArea.dateBirthCustomField.textInputEditText.isFocusableInTouchMode = true
            binding.registerContentArea.dateBirthCustomField.textInputEditText.requestFocus()
            val datePicker = DatePickerFragment()
            datePicker.setDate(binding.registerContentArea.dateBirthCustomField.textInputEditText.text.toString())
            datePicker.show(supportFragmentManager, "datePicker")
            view.performClick()
        }
        false
    }

    /**
     * Maps the picked position into languages_array_values, which must follow the same order as
     * languages_array used for the labels. For example, position 1 reads the second value and
     * parses it with toInt.
     */
    private val languageItemClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            languageId =
                resources.getStringArray(R.array.languages_array_values)[position].toInt()
            binding.registerContentArea.languageSpinner.isFocusableInTouchMode =
                true
            binding.registerContentArea.languageSpinner.requestFocus()
        }

    /**
     * Drops the previous country's document type, because the new country may offer different
     * ones: docType goes back to 0 and the doc spinner is emptied. Filtering and showing
     * docsSpinner happen only once allDocTypes has arrived; before that the spinner is left
     * unchanged.
     */
    private val countryItemClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            binding.registerContentArea.countrySpinner.clearError()
            binding.registerContentArea.countrySpinner.isFocusableInTouchMode =
                true
            binding.registerContentArea.countrySpinner.requestFocus()

            docType = 0
            if (docsAdapter != null) {
                clearDocsTypeSpinner()
            }

            countrySelected = countryAdapter?.getItem(position)

            if (allDocTypes.isNotEmpty()) {
                registerPresenter.getDocTypesByCountry(allDocTypes, countrySelected)
                binding.registerContentArea.docsSpinner.visibility = View.VISIBLE
            }
        }

    /**
     * Restricts the username to letters, digits, underscore, dot and hyphen by deleting the last
     * character whenever the whole text fails the pattern. For example, typing "!" after "ana"
     * gives "ana!", which fails, so the field goes back to "ana". The delete fires this watcher
     * again, so removal repeats until the remaining text matches; an empty field always passes.
     */
    private val userValidateCharsListener = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            //doNothing
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            //doNothing
        }

        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            val length = text.length
            val pattern = "^[a-zA-Z0-9_.-]*$"

            if (length > 0 && !Pattern.matches(pattern, text)) {
                editable.delete(length - 1, length)
            }
        }
    }

    /**
     * Taps on the form background or the header drop focus and hide the keyboard.
     */
    private val clickOutside = View.OnClickListener {
        clearAllFocus()
        hideKeyboard()
    }

    private val clickEyePassword = View.OnClickListener { showAndHidePassword() }

    private val clickForeigner = View.OnClickListener { changeNacionalityField() }


    private val clickBrazilian = View.OnClickListener { changeToBrazilian() }

    private val clickRegister = View.OnClickListener { submitForm() }

    /**
     * Disables the link before opening the terms web view, so further taps do nothing until
     * onResume enables it again; the terms view is also logged.
     */
    private val clickTerms = View.OnClickListener {
        binding.registerContentArea.termsLink.isEnabled = false
        firebaseAnalyticsManager.sendTermsView()
        webViewPresenter.openWebView(WebTypeViews.TERMS, this)
    }

    /**
     * Order matters. binding must exist before any view call. The presenter must be attached
     * before buildSpinners, because buildForeignSpinners asks it for documents and countries.
     * recoverySavedInstance runs last, so restored state overrides the defaults set above and the
     * country adapter is rebuilt from the restored list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        registerPresenter.onTakeView(this)
        resetAllFields()
        buildActionBar()
        createMaskToPersonalId()
        buildSpinners()
        createListeners()
        recoverySavedInstance(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the terms link that clickTerms disabled.
        binding.registerContentArea.termsLink.isEnabled = true
    }

    /**
     * These keys must match the ones read in recoverySavedInstance. countrySelected is written
     * only when set, and a missing key restores it as null.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        if (this.countrySelected != null) {
            savedInstanceState.putParcelable("countrySelected", this.countrySelected)
        }

        savedInstanceState.putInt("languageId", languageId)
        savedInstanceState.putInt("docType", docType)
        savedInstanceState.putBoolean("isBrazilian", isBrazilian)
        savedInstanceState.putParcelableArrayList(
            "countriesList",
            countries as ArrayList<out Parcelable?>?
        )
        savedInstanceState.putParcelableArrayList(
            "allDocTypesList",
            allDocTypes as ArrayList<out Parcelable?>?
        )
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * The toolbar home button puts back the mainColorBackground status bar color before back
     * navigation; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            ThemeColorHelper.changeStatusBarColor(
                R.color.mainColorBackground,
                this
            )
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        firebaseAnalyticsManager.sendRegisterView()
    }

    override fun onStop() {
        // Every stop resets the text fields through resetAllFields; spinner choices, isBrazilian
        // and the terms checkbox are not touched here.
        clearAllFocus()
        resetAllFields()
        super.onStop()
    }

    override fun onDestroy() {
        registerPresenter.detachView()
        super.onDestroy()
    }

    private fun createListeners() {
        with(binding.registerContentArea) {

            // The touch listener opens the date picker; the date watcher added below then checks
            // whatever date lands in the field.
            dateBirthCustomField.textInputEditText.setOnTouchListener(showDatePickerDialog)
            userCustomField.textInputEditText.addTextChangedListener(userValidateCharsListener)
            // Each MyTextWatcher is bound to its custom field and dispatches on that field's id.
            emailCustomField.textInputEditText.addTextChangedListener(MyTextWatcher(emailCustomField))
            emailConfirmCustomField.textInputEditText.addTextChangedListener(MyTextWatcher(emailConfirmCustomField))
            dateBirthCustomField.textInputEditText.addTextChangedListener(MyTextWatcher(dateBirthCustomField))
            registerFieldsLinearLayout.setOnClickListener(clickOutside)
            header.setOnClickListener(clickOutside)
            showAndHidePasswordTextView.setOnClickListener(clickEyePassword)
            foreignerTextView.setOnClickListener(clickForeigner)
            brazilianTextView.setOnClickListener(clickBrazilian)
            registerButton.setOnClickListener(clickRegister)
            termsLink.setOnClickListener(clickTerms)
            termsLayout.setOnClickListener(onTermsLayoutClickListener)
        }
    }

    /**
     * Part of IRegister.View as well, so the presenter may call it too; it also runs in onCreate
     * and onStop. It covers the seven text fields only.
     */
    override fun resetAllFields() {
        with(binding.registerContentArea) {
            userCustomField.resetField()
            nameCustomFiled.resetField()
            passwordCustomField.resetField()
            emailCustomField.resetField()
            emailConfirmCustomField.resetField()
            personalIdCustomField.resetField()
            documentCustomField.resetField()
        }
    }

    private fun buildActionBar() {
        binding.registerContentArea.registerToolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_arrow_white)
        setSupportActionBar(binding.registerContentArea.registerToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    private fun createMaskToPersonalId() {
        // The password field starts with the default typeface, the same one showAndHidePassword
        // sets when revealing the password.
        binding.registerContentArea.passwordCustomField.textInputEditText.typeface = Typeface.DEFAULT
        // MaskHelper.insert returns a TextWatcher built for the ###.###.###-## pattern on the CPF
        // field; buildCpf later receives the field's text.
        val personalIdWatcher =
            MaskHelper.insert("###.###.###-##", binding.registerContentArea.personalIdCustomField.textInputEditText)
        binding.registerContentArea.personalIdCustomField.textInputEditText.addTextChangedListener(
            personalIdWatcher
        )
    }

    private fun buildSpinners() {
        buildLanguageSpinner()
        buildForeignSpinners()
    }

    /**
     * Runs only on recreation. API 33 (TIRAMISU) and up use the typed getters; older versions use
     * the deprecated untyped ones with a safe cast, so a value of another type restores as null. A
     * missing list becomes empty.
     */
    private fun recoverySavedInstance(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {

            countrySelected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable("countrySelected", Country::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable<Parcelable>("countrySelected") as? Country
            }

            languageId = savedInstanceState.getInt("languageId")
            docType = savedInstanceState.getInt("docType")
            isBrazilian = savedInstanceState.getBoolean("isBrazilian")

            countries = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelableArrayList("countriesList", Country::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelableArrayList<Country>("countriesList")
            } ?: emptyList()

            allDocTypes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelableArrayList("allDocTypesList", DocType::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelableArrayList<DocType>("allDocTypesList")
            } ?: emptyList()

            // Restores the foreign layout and filters document types again for the restored
            // country, because the doc spinner's adapter is not saved.
            if (!isBrazilian) {
                changeNacionalityField()
                binding.registerContentArea.docsSpinner.visibility = View.VISIBLE
                registerPresenter.getDocTypesByCountry(allDocTypes, countrySelected)
            }

            // Rebuilds the country adapter from the restored countries list.
            buildForeignSpinners()
        }
    }

    /**
     * DatePicker months are zero-based, hence the +1, and DecimalFormat("00") pads day and month.
     * For example, year 1990, month 0, day 5 gives "05/01/1990". Setting the text triggers
     * MyTextWatcher's birthday check.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val df = DecimalFormat("00")
        val sDay = df.format(dayOfMonth.toLong())
        val sMonth = df.format((monthOfYear + 1).toLong())
        val sYear = year.toString()
        val date = "$sDay/$sMonth/$sYear"
        binding.registerContentArea.dateBirthCustomField.textInputEditText.setText(date)
        binding.registerContentArea.dateBirthCustomField.clearFocus()
    }

    override fun showLoading() {
        FadeAnimation.fadeIn(binding.registerContentArea.registerButton)

        binding.registerContentArea.progressView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        FadeAnimation.fadeOut(binding.registerContentArea.registerButton)

        binding.registerContentArea.progressView.visibility = View.GONE
    }

    /**
     * Logs a failed register with a single reason, then marks the CPF field with an error and
     * focuses it.
     */
    override fun buildPersonalIdInvalid() {
        val listError = ArrayList<String>()
        listError.add("CPF inválido")
        firebaseAnalyticsManager.sendActionRegister(false, listError)
        binding.registerContentArea.personalIdCustomField.buildError(getString(R.string.message_invalid_cpf))
        binding.registerContentArea.personalIdCustomField.requestFocus()
    }

    override fun buildUserExists() {
        val listError = ArrayList<String>()
        listError.add("Usuário já existe")
        firebaseAnalyticsManager.sendActionRegister(false, listError)

        binding.registerContentArea.userCustomField.buildError(getString(R.string.message_user_exists))
        binding.registerContentArea.userCustomField.requestFocus()
    }

    override fun buildDateBirthInvalid() {
        binding.registerContentArea.dateBirthCustomField.buildError(getString(R.string.err_msg_invalid_birthDay))
        binding.registerContentArea.dateBirthCustomField.requestFocus()
    }

    /**
     * Only stores the list; filtering happens when a country is picked or state is restored.
     */
    override fun saveDocTypesList(docTypes: List<DocType>) {
        allDocTypes = docTypes
    }

    /**
     * Replaces the adapter's contents in place and keeps the list for saving; before
     * buildForeignSpinners creates the adapter, only the field is updated.
     */
    override fun saveCountriesList(body: List<Country>) {
        countryAdapter?.clear()
        this.countries = body
        countryAdapter?.addAll(body)
        countryAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds a new adapter per call over a mutable copy, so clearDocsTypeSpinner can clear it
     * without touching allDocTypes.
     */
    override fun buildDocTypesByCountry(docTypesFiltered: List<DocType>) {
        docsAdapter = DocTypesAdapter(this, docTypesFiltered.toMutableList())
        binding.registerContentArea.docsSpinner.spinner.setAdapter(docsAdapter)
        binding.registerContentArea.docsSpinner.spinner.onItemClickListener =
            docTypeItemClickListener
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.registerContentArea.registerFieldsLinearLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Builds the text that replaces #DOC in the fragment's message. Brazilian users get "BRA (CPF)
     * " plus the CPF field text, others the document field text, and both end in a period; e.g.
     * document "X123" gives "X123.". The fragment is added to register_duplicate_fragment on the
     * back stack, so back or popBackStack removes it.
     */
    override fun showDuplicateCurriculumView() {
        val listError = ArrayList<String>()
        listError.add("Currículo duplicado")
        firebaseAnalyticsManager.sendActionRegister(false, listError)

        val duplicate =
            if (isBrazilian) {
                DuplicateRegisterFragment().newInstanceCurriculum("BRA (CPF) ${binding.registerContentArea.personalIdCustomField.textInputEditText.text}.")
            } else {
                DuplicateRegisterFragment().newInstanceCurriculum("${binding.registerContentArea.documentCustomField.textInputEditText.text}.")
            }

        val manager = supportFragmentManager.beginTransaction()
        manager.add(R.id.register_duplicate_fragment, duplicate, "DuplicateRegisterFragment")
        manager.addToBackStack(null)
        manager.commit()
    }

    /**
     * Same as showDuplicateCurriculumView but uses the register variant, which shows the option
     * that calls forceRegister, and logs a different reason.
     */
    override fun showDuplicateRegisterView() {
        val listError = ArrayList<String>()
        listError.add("CPF duplicado")
        firebaseAnalyticsManager.sendActionRegister(false, listError)

        val duplicate =
            if (isBrazilian) {
                DuplicateRegisterFragment().newInstanceRegister("BRA (CPF) ${binding.registerContentArea.personalIdCustomField.textInputEditText.text}.")
            } else {
                DuplicateRegisterFragment().newInstanceRegister("${binding.registerContentArea.documentCustomField.textInputEditText.text}.")
            }

        val manager = supportFragmentManager.beginTransaction()
        manager.add(R.id.register_duplicate_fragment, duplicate, "DuplicateRegisterFragment")
        manager.addToBackStack(null)
        manager.commit()
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the task, so back from the success screen cannot
     * return to this form.
     */
    override fun openHomeView() {
        val intentSuccess = Intent(this, SuccessRegisterActivity::class.java)
        intentSuccess.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intentSuccess)
        finish()
    }

    /**
     * Labels come from languages_array; languageItemClickListener maps the same position into
     * languages_array_values.
     */
    private fun buildLanguageSpinner() {
        val languages = resources.getStringArray(R.array.languages_array)
        val adapterLanguage = SpinnerAdapter(this, R.layout.item_dropdown_list)
        adapterLanguage.setDropDownViewResource(R.layout.item_dropdown_list)
        adapterLanguage.addAll(*languages)

        binding.registerContentArea.languageSpinner.spinner.setAdapter(adapterLanguage)
        binding.registerContentArea.languageSpinner.spinner.onItemClickListener =
            this.languageItemClickListener
    }

    /**
     * Creates a fresh CountryAdapter over the current countries list and asks the presenter for
     * documents and countries. It runs from buildSpinners and again after state is restored.
     */
    private fun buildForeignSpinners() {
        countryAdapter = CountryAdapter(this, countries)
        binding.registerContentArea.countrySpinner.spinner.setAdapter(countryAdapter)
        binding.registerContentArea.countrySpinner.spinner.onItemClickListener =
            this.countryItemClickListener
        registerPresenter.getDocumentsAndCountries()
    }

    /**
     * Makes the logo focusable, including in touch mode; it does not request focus itself.
     */
    private fun clearAllFocus() {
        binding.registerContentArea.logoImageView.isFocusable = true
        binding.registerContentArea.logoImageView.isFocusableInTouchMode = true
    }

    /**
     * Switches to the CPF layout and moves focus from the country spinner to the CPF field.
     */
    private fun changeToBrazilian() {
        isBrazilian = true
        binding.registerContentArea.personalIdRelativeLayout.visibility = View.VISIBLE
        binding.registerContentArea.countryLinearLayout.visibility = View.GONE
        binding.registerContentArea.countrySpinner.spinner.clearFocus()
        binding.registerContentArea.personalIdCustomField.textInputEditText.requestFocus()
    }

    /**
     * Switches to the foreign layout: hides the CPF block, shows the country block and focuses the
     * country spinner.
     */
    private fun changeNacionalityField() {
        isBrazilian = false
        binding.registerContentArea.personalIdRelativeLayout.visibility = View.GONE
        binding.registerContentArea.countryLinearLayout.visibility = View.VISIBLE
        binding.registerContentArea.personalIdCustomField.textInputEditText.clearFocus()
        binding.registerContentArea.countrySpinner.spinner.requestFocus()
    }

    /**
     * Clears the adapter's items, detaches the adapter and blanks the spinner text, so no type
     * from the previous country stays visible.
     */
    private fun clearDocsTypeSpinner() {
        docsAdapter?.clear()
        binding.registerContentArea.docsSpinner.spinner.setAdapter(null)
        docsAdapter?.notifyDataSetChanged()
        binding.registerContentArea.docsSpinner.spinner.setText("")
    }

    /**
     * Returns true when any required input is missing or the terms are not selected. Every missing
     * field gets its own error, so all gaps show at once, and their labels go out in one analytics
     * failure event. An unselected terms box sets the error style but adds no label. Foreign users
     * need docType, a document and a country, Brazilian users the CPF, and everyone a languageId
     * other than 0.
     */
    private fun checkFieldsisEmpty(): Boolean {
        val listError = ArrayList<String>()
        var isEmpty = false

        if (TextUtils.isEmpty(binding.registerContentArea.nameCustomFiled.textInputEditText.text)) {
            binding.registerContentArea.nameCustomFiled.buildError(getString(R.string.error_empty_name))
            listError.add("Nome Completo")
            isEmpty = true
        }

        if (TextUtils.isEmpty(binding.registerContentArea.userCustomField.textInputEditText.text)) {
            binding.registerContentArea.userCustomField.buildError(getString(R.string.error_empty_user))
            listError.add("Usuário")
            isEmpty = true
        }

        if (TextUtils.isEmpty(binding.registerContentArea.dateBirthCustomField.textInputEditText.text)) {
            binding.registerContentArea.dateBirthCustomField.buildError(getString(R.string.err_msg_empty))
            listError.add("Data de nascimento")
            isEmpty = true
        }

        if (TextUtils.isEmpty(binding.registerContentArea.passwordCustomField.textInputEditText.text)) {
            binding.registerContentArea.passwordCustomField.buildError(getString(R.string.error_empty_password))
            listError.add("Senha")
            isEmpty = true
        }

        if (TextUtils.isEmpty(binding.registerContentArea.emailCustomField.textInputEditText.text)) {
            binding.registerContentArea.emailCustomField.buildError(getString(R.string.err_msg_empty))
            listError.add("Email")
            isEmpty = true
        }

        if (TextUtils.isEmpty(binding.registerContentArea.emailConfirmCustomField.textInputEditText.text)) {
            binding.registerContentArea.emailConfirmCustomField.buildError(getString(R.string.err_msg_empty))
            listError.add("Confirme seu email")
            isEmpty = true
        }

        if (!isBrazilian) {
            if (docType == 0) {
                binding.registerContentArea.docsSpinner.buildError(getString(R.string.err_msg_docs_type))
                listError.add("Tipo de documento")
                isEmpty = true
            }

            if (TextUtils.isEmpty(binding.registerContentArea.documentCustomField.textInputEditText.text)) {
                binding.registerContentArea.documentCustomField.buildError(getString(R.string.err_msg_document))
                listError.add("Documento")
                isEmpty = true
            }

            if (countrySelected == null) {
                binding.registerContentArea.countrySpinner.buildError(getString(R.string.err_msg_country))
                listError.add("País")
                isEmpty = true
            }
        } else {
            if (TextUtils.isEmpty(binding.registerContentArea.personalIdCustomField.textInputEditText.text)) {
                binding.registerContentArea.personalIdCustomField.buildError(getString(R.string.err_msg_cpf))
                listError.add("CPF")
                isEmpty = true
            }
        }

        if (languageId == 0) {
            binding.registerContentArea.languageSpinner.buildError(getString(R.string.err_msg_empty))
            listError.add("Idioma do currículo")
            isEmpty = true
        }

        if (!binding.registerContentArea.termsCheckbox.isSelected) {
            isEmpty = true
            setTermsLayout(false)
        }

        if (isEmpty) {
            firebaseAnalyticsManager.sendActionRegister(false, listError)
        }

        return isEmpty
    }

    /**
     * true hides the terms error and restores the label color; false shows the error, activates
     * the checkbox and paints the label red.
     */
    private fun setTermsLayout(wasChecked: Boolean) {
        if (wasChecked) {
            binding.registerContentArea.termsLinkError.visibility = View.GONE
            binding.registerContentArea.termsCheckbox.isActivated = false
            binding.registerContentArea.termsCheckboxLabel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.register_terms_label
                )
            )
        } else {
            binding.registerContentArea.termsLinkError.visibility = View.VISIBLE
            binding.registerContentArea.termsCheckbox.isActivated = true
            binding.registerContentArea.termsCheckboxLabel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.redError
                )
            )
        }
    }

    /**
     * Moves focus to the progress view first, so no field keeps focus. Only when nothing is
     * missing does it clear the terms error and run the four format checks. Each failed check adds
     * a label, all failures go out in one analytics event, and the request is sent with isForced
     * false only if every check passes.
     */
    private fun submitForm() {
        hideKeyboard()
        binding.registerContentArea.progressView.isFocusable = true
        binding.registerContentArea.progressView.isFocusableInTouchMode = true
        binding.registerContentArea.progressView.requestFocus()

        if (!checkFieldsisEmpty()) {
            setTermsLayout(true)

            var isAllOK = true
            val listError = ArrayList<String>()

            // MIN_AGE_FOR_REGISTER is the same second argument used by the live check in
            // MyTextWatcher, so both checks agree.
            if (!ValidatesHelper.validateBirthday(
                    binding.registerContentArea.dateBirthCustomField.textInputEditText.text.toString(),
                    MIN_AGE_FOR_REGISTER
                )
            ) {
                listError.add("Data de nascimento")
                isAllOK = false
            }

            val password = binding.registerContentArea.passwordCustomField
            if (!ValidatesHelper.validatePassword(password, this)) {
                listError.add("Senha")
                isAllOK = false
            }

            if (!ValidatesHelper.validateEmail(binding.registerContentArea.emailCustomField, false, this)) {
                listError.add("Email")
                isAllOK = false
            }

            if (!ValidatesHelper.validateEmailConfirmation(
                    binding.registerContentArea.emailCustomField,
                    binding.registerContentArea.emailConfirmCustomField,
                    false, this
                )
            ) {
                listError.add("Confirme email")
                isAllOK = false
            }

            if (!isAllOK) {
                firebaseAnalyticsManager.sendActionRegister(false, listError)
            } else {
                val body = buildBodyToRequest(false)
                registerPresenter.register(body)
            }
        }
    }

    /**
     * Called from DuplicateRegisterFragment. Sends the current field values again with isForced
     * true, without rerunning the local checks.
     */
    fun forceRegister() {
        val body = buildBodyToRequest(true)
        registerPresenter.register(body)
    }

    /**
     * documents is null for Brazilian users or when no country is chosen; otherwise it carries the
     * country id, docType and the document text. cpf is set only for Brazilian users with a
     * non-empty CPF field, through the presenter's buildCpf.
     */
    private fun buildBodyToRequest(isForced: Boolean): RegisterRequest {

        val documents = if (isBrazilian || countrySelected == null) {
            null
        } else RegisterRequest.Documents(
            countrySelected!!.id,
            docType,
            binding.registerContentArea.documentCustomField.textInputEditText.text.toString()
        )

        val terms = Terms(binding.registerContentArea.termsCheckbox.isSelected)

        var cpf: String? = null

        if (isBrazilian) {
            if (!TextUtils.isEmpty(binding.registerContentArea.personalIdCustomField.textInputEditText.text)) {

                cpf = registerPresenter.buildCpf(binding.registerContentArea.personalIdCustomField.textInputEditText.text.toString())
            }
        }

        return RegisterRequest(
            binding.registerContentArea.userCustomField.textInputEditText.text.toString(),
            binding.registerContentArea.nameCustomFiled.textInputEditText.text.toString(),
            binding.registerContentArea.dateBirthCustomField.textInputEditText.text.toString(),
            cpf,
            languageId,
            binding.registerContentArea.emailCustomField.textInputEditText.text.toString(),
            binding.registerContentArea.passwordCustomField.textInputEditText.text.toString(),
            documents,
            terms,
            isForced,
            17
        )
    }

    /**
     * The tag holds the state, with "0" meaning hidden. A tap then reveals the password and sets
     * the hide label and tag "1". Any other tag, including none, hides the password and sets tag
     * "0". Either way the cursor moves to the end of the text.
     */
    private fun showAndHidePassword() {
        if (binding.registerContentArea.showAndHidePasswordTextView.getTag() == "0") {
            binding.registerContentArea.showAndHidePasswordTextView.setText(R.string.hide_text)
            binding.registerContentArea.showAndHidePasswordTextView.tag = "1"
            binding.registerContentArea.passwordCustomField.textInputEditText.typeface = Typeface.DEFAULT
            binding.registerContentArea.passwordCustomField.textInputEditText.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            binding.registerContentArea.passwordCustomField.textInputEditText.setSelection(
                binding.registerContentArea.passwordCustomField.textInputEditText.text.length
            )
        } else {
            binding.registerContentArea.showAndHidePasswordTextView.setText(R.string.show_text)
            binding.registerContentArea.showAndHidePasswordTextView.tag = "0"
            binding.registerContentArea.passwordCustomField.textInputEditText.transformationMethod =
                PasswordTransformationMethod.getInstance()
            binding.registerContentArea.passwordCustomField.textInputEditText.setSelection(
                binding.registerContentArea.passwordCustomField.textInputEditText.text.length
            )
        }
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Checks the field it was built with while the user types, dispatching on that view's id, so
     * the ids must match the custom fields passed in createListeners.
     */
    private inner class MyTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            //doNothing
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            //doNothing
        }

        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                // The birthday check only sets an error on failure; a later valid date does not
                // clear it here.
                R.id.date_birth_custom_field -> if (!ValidatesHelper.validateBirthday(
                        binding.registerContentArea.dateBirthCustomField.textInputEditText.text.toString(),
                        MIN_AGE_FOR_REGISTER
                    )
                ) {
                    binding.registerContentArea.dateBirthCustomField.buildError(getString(R.string.err_msg_invalid_birthDay))
                }

                R.id.email_confirm_custom_field -> ValidatesHelper.validateEmailConfirmation(
                    binding.registerContentArea.emailCustomField,
                    binding.registerContentArea.emailConfirmCustomField,
                    true,
                    this@RegisterActivity
                )

                // An email edit checks the confirmation again too, but only once the confirmation
                // field has text.
                R.id.email_custom_field -> {
                    ValidatesHelper.validateEmail(binding.registerContentArea.emailCustomField, true, this@RegisterActivity)
                    if (!TextUtils.isEmpty(binding.registerContentArea.emailConfirmCustomField.textInputEditText.text)) {
                        ValidatesHelper.validateEmailConfirmation(
                            binding.registerContentArea.emailCustomField,
                            binding.registerContentArea.emailConfirmCustomField,
                            false,
                            this@RegisterActivity
                        )
                    }
                }
            }
        }
    }
}
