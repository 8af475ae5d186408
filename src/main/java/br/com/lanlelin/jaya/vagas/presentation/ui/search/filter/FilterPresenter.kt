/*
 * Works out which hiring types were newly chosen and passes each non-empty value to the attached
 * view for analytics. The view reference is set by onTakeView and cleared by detachView, so calls
 * made after detaching send nothing.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import br.com.lanlelin.jaya.vagas.datasource.model.FilterType
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

class FilterPresenter : BasePresenter(), IFilter.Presenter {

    private var view: IFilter.View? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // Throws if the given view is not an IFilter.View.
        this.view = view as IFilter.View
    }

    override fun detachView() {
        view = null
        super.detachView()
    }

    override fun checkIfHasHiringTypesEventToSend(
        actualChosenHiringTypes: List<FilterType>,
        oldChosenHiringTypes: List<FilterType>
    ) {
        var finalHiringTypes = mutableListOf<FilterType>()

        if (actualChosenHiringTypes.isNotEmpty()) {

            // Only a grown selection is compared: current A, B, C with old A gives B, C, while a
            // list of the same size or smaller leaves the result empty.
            if (actualChosenHiringTypes.size > oldChosenHiringTypes.size)
                finalHiringTypes = actualChosenHiringTypes.minus(oldChosenHiringTypes.toSet()).toMutableList()

            if (finalHiringTypes.size == actualChosenHiringTypes.size + oldChosenHiringTypes.size)
                oldChosenHiringTypes.forEach { oldHiringType ->
                    finalHiringTypes.removeIf { it == oldHiringType }
                }

            finalHiringTypes.forEach {
                if (it.value.isNotNullOrEmpty())
                    view?.sendHiringTypeToAnalytics(it.value)
            }
        }

    }
}
