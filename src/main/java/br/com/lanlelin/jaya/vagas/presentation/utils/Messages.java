/*
 * Fixed catalogue of dialog contents. Each constant bundles a Portuguese title and message, an
 * icon drawable id, a background drawable id and an optional button label. All five values are set
 * once by the constructor and exposed only through getters, so callers pick a constant and read
 * its values. The texts are literal strings rather than string resources, so the Android resource
 * system does not translate them.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils;

import br.com.lanlelin.jaya.vagas.R;

/**
 * This class is responsible for managing all error and alert messages used in the application
 */
public enum Messages {

    /**
     * Same title, message and icon as ERROR_CONNECTION_WITH_BUTTON; the null button title is the
     * only difference.
     */
    ERROR_CONNECTION(
            "Sem conexão",
            "Verifique sua configuração Wi-Fi ou de dados.",
            R.drawable.ic_network_fail,
            R.drawable.dialog_orange_background,
            null
    ),

    ERROR_CONNECTION_OR_SERVER(
            "Falha na conexão",
            "Não foi possível se conectar ao servidor. Verifique sua conexão ou tente novamente mais tarde.",
            R.drawable.ic_network_fail,
            R.drawable.dialog_orange_background,
            null
    ),

    ERROR_SERVER(
            "Falha ao se conectar com o servidor.",
            "Por favor, tente novamente mais tarde",
            R.drawable.ic_error_request,
            R.drawable.dialog_orange_background,
            null
    ),

    /**
     * Identical to ERROR_CONNECTION except for its retry button label.
     */
    ERROR_CONNECTION_WITH_BUTTON(
            "Sem conexão",
            "Verifique sua configuração Wi-Fi ou de dados.",
            R.drawable.ic_network_fail,
            R.drawable.dialog_orange_background,
            "TENTAR NOVAMENTE"
    ),

    PERMISSION_REQUIRED(
            "Permissão negada",
            "Permissão necessária para atualizar informações",
            R.drawable.ic_error_request,
            R.drawable.dialog_orange_background,
            null
    ),

    ERROR_REQUEST_WITH_BUTTON(
            "Ocorreu um erro inesperado",
            "Ocorreu um erro ao tentar realizar a requisição. Deseja tentar novamente?",
            R.drawable.ic_error_request,
            R.drawable.dialog_orange_background,
            "TENTAR NOVAMENTE"
    ),

    /**
     * Shares its message, icon, background and button with ERROR_REQUEST_WITH_BUTTON and differs
     * only in its title.
     */
    ERROR_LOCAL_REQUEST(
            "Ocorreu um erro ao tentar obter lista de locais",
            "Ocorreu um erro ao tentar realizar a requisição. Deseja tentar novamente?",
            R.drawable.ic_error_request,
            R.drawable.dialog_orange_background,
            "TENTAR NOVAMENTE"
    ),

    /**
     * Uses the pink background and the same image as REGISTER_USER; every other constant uses the
     * orange background.
     */
    CURRICULUM_INCOMPLETE(
            "Atenção",
            "Para conseguir se candidatar a vagas de emprego é necessário preencher seu currículo.",
            R.drawable.ic_img_preencher_cv,
            R.drawable.dialog_pink_background,
            "PREENCHER CURRÍCULO"
    ),

    REGISTER_USER(
            "Atenção!",
            "Para conseguir se candidatar a vaga é necessário criar o seu perfil.",
            R.drawable.ic_img_preencher_cv,
            R.drawable.dialog_pink_background,
            "CRIAR PERFIL"
    ),

    ERROR_GENERIC(
            "Houve uma falha no aplicativo",
            "Enviamos o problema para nosso suporte. Por favor, tente novamente mais tarde.",
            R.drawable.ic_error_request,
            R.drawable.dialog_orange_background,
            null
    ),

    LOAD_FILE_ERROR(
            "Não foi possível efetuar o upload do arquivo",
            "Por favor tente novamente, ou escolha outro arquivo.",
            R.drawable.ic_error_request,
            R.drawable.dialog_orange_background,
            null
    );

    private String title;
    private String message;
    /**
     * image and background hold drawable resource ids from R, not colors or pixel values.
     */
    private int image;
    private int background;
    /**
     * Null in six of the eleven constants, so any reader of getButtonTitle has to handle null.
     */
    private String buttonTitle;

    Messages(String title, String message, int image, int background, String buttonTitle) {
        this.title = title;
        this.message = message;
        this.image = image;
        this.background = background;
        this.buttonTitle = buttonTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getImage() {
        return image;
    }

    public int getBackground() {
        return background;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }
}
