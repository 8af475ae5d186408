/*
 * Fills a LazyColumn with up to four items, all built from the state of
 * JobApplicationResultsViewModel: an image, a title, a read-only message and, for one failure
 * type, a list of incompatible items. The class implements (LazyListScope) -> Unit, so it can be
 * passed wherever LazyColumn content is expected. Every item reads viewModel.messageType, and the
 * title item reads titleTopPadding.element, when that item composes, not when the class is built.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages.*
import kotlin.jvm.internal.Ref

/**
 * Builds the body of the job application result list. The title padding is passed as a shared Ref
 * and the title item adds the extra gap for failure types without an image.
 */
class JobApplicationResultsLazyContent(
    private val viewModel: JobApplicationResultsViewModel,
    private val titleTopPadding: Ref.FloatRef,
    private val context: Context,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            when (viewModel.messageType) {
                // APPLIED_JOB is the only type that gets the remote imageUrl. For any other type,
                // an image shows only when imageId is non-null; otherwise this item emits nothing.
                APPLIED_JOB -> AppliedJobImageArea(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 30.dp),
                    viewModel.messageType.imageId,
                    imageUrl = viewModel.imageUrl
                )

                else -> {
                    val imageId = viewModel.messageType.imageId
                    if (imageId != null)
                        BasicFailedReturnJobApplicationImage(imageId)
                }
            }
        }
        // Must follow the image item; the padding here is raised by 10 when that item shows no
        // image.
        lazyColumn.item {
            // Worked example: with titleTopPadding.element at 20, a non-APPLIED_JOB type with a
            // null imageId gets 30.dp, while APPLIED_JOB gets 20.dp.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = (titleTopPadding.element +
                            if (viewModel.messageType != APPLIED_JOB &&
                                viewModel.messageType.imageId == null
                            ) 10F else 0F).dp
                    ),
                text = getTitle(
                    viewModel.messageType,
                    viewModel.messageType.titleId,
                    viewModel.userName,
                    context
                ),
                style = textStyle
            )
        }
        lazyColumn.item {

            // A string resource wins when messageId is set. Otherwise messageContent is used;
            // collectData fills it only for UNAVAILABLE_JOB_N2, and it stays empty by default.
            val error = viewModel.messageType.messageId?.let {
                context.getString(it)
            } ?: viewModel.messageContent

            // Black text goes with APPLIED_JOB, INCOMPATIBLE_PROFILE_N4 and IMPOSSIBLE_JOB_N5;
            // every other type gets red.
            val myStyle = when (viewModel.messageType) {
                APPLIED_JOB,
                INCOMPATIBLE_PROFILE_N4,
                IMPOSSIBLE_JOB_N5 -> textFieldStyleBlack

                else -> textFieldStyleRed
            }
            // A disabled, read-only TextField with a transparent background and indicators serves
            // as styled text; onValueChange drops any edit.
            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                enabled = false,
                readOnly = true,
                value = error,
                onValueChange = {},
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
                textStyle = myStyle
            )
        }
        // incompatibleList is only filled by collectData for INCOMPATIBLE_PROFILE_N4, so the list
        // item is added only for that type.
        if (viewModel.messageType == INCOMPATIBLE_PROFILE_N4)
        lazyColumn.item {
            ListImcompatibleItens(viewModel.incompatibleList)
        }
    }
}
