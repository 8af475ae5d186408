/*
 * Renders the screen shown after a job application attempt: a top bar in the message type's header
 * color with a close icon, a scrolling result list, and up to two full-width buttons pinned at the
 * bottom. JobApplicationResultsView reads the header color and button label ids from the view
 * model's messageType and forwards every tap to the optional callback, so a null callback leaves
 * all buttons inert. Image helpers show either a company picture fetched by URL through Glide or a
 * drawable placeholder, always overlaid with a check mark. The preview fills a view model with a
 * sample message type, image URL and error list, then passes the list through collectData before
 * rendering.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.Locale
import kotlin.jvm.internal.Ref

@Composable
fun JobApplicationResultsView(viewModel: JobApplicationResultsViewModel, context: Context, callback: JobApplicationResultsViewCallback?) {
    val density = LocalDensity.current
    // Dp already scales by screen density, so multiplying by density.density again makes the side
    // padding grow with density: at density 3.0 this is Dp(30), which draws as 90 px.
    val padding = Dp(10 * density.density)
    // Only the float value reaches the list content, wrapped in a FloatRef, so any writes the
    // content makes to element do not flow back into titleTopPadding.
    var titleTopPadding = Dp(20f)

    JobApplicationTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {

            // top bar area
            TopBarArea(viewModel.messageType.headerColor, callback)

            // weight(1f) gives the list all the height left between the 56dp top bar and the
            // bottom buttons, so the buttons stay fixed while the list scrolls.
            LazyColumn(
                modifier = Modifier
                    .weight(1f).padding(start = padding, end = padding).fillMaxWidth(),
                content = JobApplicationResultsLazyContent(
                    viewModel,
                    Ref.FloatRef().apply { element = titleTopPadding.value },
                    context
                )
            )


            // bottom buttons area
            BottomButtonsArea(viewModel.messageType.button1LabelId, viewModel.messageType.button2LabelId, context, callback)


        }
    }
}

/**
 * Every "#NAME" in the resolved string is replaced by userName verbatim, but only for APPLIED_JOB;
 * any other message type returns the resource text unchanged, even if it contains the placeholder.
 */
fun getTitle(messageType: JobApplicationMessages, titleId: Int, userName: String, context: Context): String {
    var txt = context.getString(titleId)
    return if (messageType == JobApplicationMessages.APPLIED_JOB) {
        txt.replace("#NAME", userName)
    } else txt
}

@Composable
fun TopBarArea(headerColor: Color, callback: JobApplicationResultsViewCallback?) {
    // Fixed 56dp bar filled with headerColor; the close button sits at the start edge and calls
    // onClose only when a callback was given.
    Box(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .background(headerColor)
    ) {
        // Botão de fechar
        IconButton(
            onClick = {callback?.onClose()},
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(4.dp)
        ) {
            // The tint forces the drawable to white whatever its own colors are, and the null
            // contentDescription leaves the icon without an accessibility label.
            Icon(
                painter = painterResource(R.drawable.ic_close_black),
                contentDescription = null,
                modifier = Modifier.size(24.dp), // Ajuste do tamanho do ícone
                tint = Color.White
            )
        }
    }
}

@Composable
fun BasicFailedReturnJobApplicationImage(image: Int) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 30.dp)) {
        Box(modifier = Modifier
            .align(Alignment.Center)) {
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 12.dp).align(Alignment.Center),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
fun AppliedJobImageArea(modifier: Modifier, imageInt: Int? = null, imageUrl: String? = null) {
    Box(modifier = modifier){
        Box(modifier = Modifier
            .align(Alignment.Center)) {
            if (imageUrl.isNotNullOrEmpty()) {
                // The remote logo is held to a 72x72dp square with a 3dp rounded border in the
                // same color as the bottom button separator line.
                AppliedJobEnterpriseImage(modifier =
                Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 16.dp)
                    .width(72.dp)
                    .height(72.dp)
                    .border(3.dp, buttonTopLine, RoundedCornerShape(4.dp))
                    , imageUrl = imageUrl!!)
            } else {
                imageInt?.let {
                    AppliedJobPlaceholderImage(
                        Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 16.dp), it)
                }
            }

            // Declared after the logo inside the same Box, so the check mark paints on top of it
            // at the bottom-end corner.
            CheckedMarkImage(modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = 2.dp))

        }
    }
}

@Composable
fun AppliedJobEnterpriseImage(modifier: Modifier, imageUrl: String) {
    // Carregar a imagem com Glide
    val bitmap = loadImageFromUrlWithGlide(imageUrl)

    bitmap?.let { bmp ->
        Box(modifier = modifier) {
            Image(
                bitmap = bmp,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
fun AppliedJobPlaceholderImage(modifier: Modifier, imageInt: Int) {
    Box(modifier = modifier){
        Image(
            painter = painterResource(id = imageInt),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun loadImageFromUrlWithGlide(url: String): ImageBitmap? {
    // remember keeps the same state holder across recompositions, so a bitmap delivered by Glide
    // survives the redraw it triggers.
    val bitmapState = remember { mutableStateOf<Bitmap?>(null) } // Estado para armazenar o Bitmap

    val view = LocalView.current // Obtemos a view actual

    // Usar Glide para carregar a imagem de forma assíncrona
    Glide.with(view)
        .asBitmap()
        .load(url)
        .into(object : CustomTarget<Bitmap>() {
            // Writing the state from the Glide callback is what makes readers of this function
            // recompose with the loaded image.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmapState.value = resource // Atualizar o estado com o bitmap carregado
            }

            // Nothing is done here, so the last delivered bitmap stays referenced by the state
            // after Glide clears the target.
            override fun onLoadCleared(placeholder: Drawable?) {
                // Caso a imagem seja removida da memória
            }
        })

    // Retornamos a imagem no formato ImageBitmap
    return bitmapState.value?.asImageBitmap()
}

@Composable
fun CheckedMarkImage(modifier: Modifier) {
    Box(modifier = modifier){
        Image(
            painter = painterResource(id = R.drawable.ic_checked_circle),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun ListImcompatibleItens(itemList: List<String>) {
    val state = remember { mutableStateOf(TextFieldValue()) }

    Column(modifier = Modifier) {
        // TextField de Input
        BasicTextField(value = state.value,
            onValueChange = { state.value = it },
            modifier = Modifier.fillMaxWidth()
        )

        // Exibição da lista de textos
        itemList.forEach {
            Text(text = it,
                modifier = Modifier.fillMaxWidth().padding(bottom = 18.dp),
                style = textFieldStyleRed
            )
        }
    }
}

@Composable
fun BottomButtonsArea(whileButtonId: Int?, blueButtonId: Int?,  context: Context, callback: JobApplicationResultsViewCallback?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        whileButtonId?.let {
            Box(modifier = Modifier){
                Button(
                    onClick = { callback?.onWhiteButtonClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    shape = RectangleShape, // Define o formato como retângulo
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // Labels are resolved from resources and uppercased with the device's default
                    // locale, so casing follows the current language rules.
                    Text(
                        text = context.getString(it).uppercase(Locale.getDefault()),
                        color = Color(0xFF797979)
                    )
                }
                // Placed after the Button in the same Box, the 1dp line paints over the button's
                // top edge and separates it from the list above.
                BorderLine(buttonTopLine, Dp(1f), modifier =
                    Modifier.fillMaxWidth().align(Alignment.TopCenter))
            }
        }

        blueButtonId?.let {
            // Unlike the white button, this one keeps the default content padding.
            Button(
                onClick = { callback?.onBlueButtonClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                shape = RectangleShape, // Define o formato como retângulo
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF0081DE)
                )
            ) {
                Text(text = context.getString(it).uppercase(Locale.getDefault()), color = Color.White)
            }
        }
    }
}

@Composable
fun BorderLine(color: Color, height: Dp, modifier: Modifier = Modifier) {
    Spacer(
        modifier = modifier
            .height(height) // Ajuste da altura da borda
            .background(SolidColor(color)) // Cor da borda

    )
}

@Preview(showBackground = true)
@Composable
fun PreviewCustomScreen() {
    // Simulando o estado
    val context = LocalContext.current

    val model = JobApplicationResultsViewModel()
    // INCOMPATIBLE_PROFILE_N4 decides the header color and button labels the preview shows.
    model.messageType = JobApplicationMessages.INCOMPATIBLE_PROFILE_N4

    model.imageUrl = "https://logos.example/img/logo-empresa.gif"
    // Twelve errors are added below, one with code 13 and eleven with code 7, several with
    // identical text.
    val errorList = arrayListOf<JobApplicationError.Error>()

    errorList.add(JobApplicationError.Error(13, "A vaga requer o nível de escolaridade mínimo Ensino Fundamental (1o. Grau) completo"))
    errorList.add(JobApplicationError.Error(7, "Vaga exclusiva para pessoas com deficiência."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento."))

    // The errors go through the view model's collectData, the same entry point the screen's data
    // takes, before the view is composed.
    model.collectData(errorList)

    // Chamada do Composable
    JobApplicationResultsView(model, context, null)
}
